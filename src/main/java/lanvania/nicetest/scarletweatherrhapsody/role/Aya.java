/*
 * Sets up one character with eight standing frames plus selection, name and battle-head image ids;
 * no other action is defined.
 */
package lanvania.nicetest.scarletweatherrhapsody.role;

import android.graphics.Bitmap;

import lanvania.nicetest.scarletweatherrhapsody.R;

public class Aya extends Role{

	public Aya(){
		
		action_stand_R = new int[]{
			R.drawable.aya_stand000,
			R.drawable.aya_stand001,
			R.drawable.aya_stand002,
			R.drawable.aya_stand003,
			R.drawable.aya_stand004,
			R.drawable.aya_stand005,
			R.drawable.aya_stand006,
			R.drawable.aya_stand007,
		};

		stand_R = R.drawable.role_stand11;
		name_R = R.drawable.role_name_11;
		battle_head_R = R.drawable.aya_battle_head; // 战斗图
		
		// Same length as the id list; createAction_Array fills these slots later.
		action_stand = new Bitmap[action_stand_R.length];
	}
}
