/*
 * Sets up one character with nine standing frames plus selection, name and battle-head image ids;
 * no other action is defined.
 */
package lanvania.nicetest.scarletweatherrhapsody.role;

import android.graphics.Bitmap;

import lanvania.nicetest.scarletweatherrhapsody.R;

public class Udonge extends Role{

	public Udonge(){
		
		action_stand_R = new int[]{
			R.drawable.udonge_stand000,
			R.drawable.udonge_stand001,
			R.drawable.udonge_stand002,
			R.drawable.udonge_stand003,
			R.drawable.udonge_stand004,
			R.drawable.udonge_stand005,
			R.drawable.udonge_stand006,
			R.drawable.udonge_stand007,
			R.drawable.udonge_stand008,
		};

		stand_R = R.drawable.role_stand10;
		name_R = R.drawable.role_name_10;
		battle_head_R = R.drawable.udonge_battle_head; // 战斗图
		
		// Sized from the id list so that slot i receives frame i during loading.
		action_stand = new Bitmap[action_stand_R.length];
	}
}
