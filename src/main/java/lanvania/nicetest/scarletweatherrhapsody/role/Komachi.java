/*
 * Sets up one character with eight standing frames plus selection, name and battle-head image ids;
 * no other action is defined.
 */
package lanvania.nicetest.scarletweatherrhapsody.role;

import android.graphics.Bitmap;

import lanvania.nicetest.scarletweatherrhapsody.R;

public class Komachi extends Role{

	public Komachi(){
	
		action_stand_R = new int[]{
			R.drawable.komachi_stand000,
			R.drawable.komachi_stand001,
			R.drawable.komachi_stand002,
			R.drawable.komachi_stand003,
			R.drawable.komachi_stand004,
			R.drawable.komachi_stand005,
			R.drawable.komachi_stand006,
			R.drawable.komachi_stand007,
		};

		stand_R = R.drawable.role_stand12;
		name_R = R.drawable.role_name_12;
		battle_head_R = R.drawable.komachi_battle_head; // 战斗图
		
		// Empty slots matching the id list, filled later by createAction_Array.
		action_stand = new Bitmap[action_stand_R.length];
	}
}
