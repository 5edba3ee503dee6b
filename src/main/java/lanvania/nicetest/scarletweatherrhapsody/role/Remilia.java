/*
 * Sets up one character with eight standing frames plus selection, name and battle-head image ids;
 * its other action arrays stay null.
 */
package lanvania.nicetest.scarletweatherrhapsody.role;

import android.graphics.Bitmap;

import lanvania.nicetest.scarletweatherrhapsody.R;

public class Remilia extends Role {

	public Remilia() {

		action_stand_R = new int[] {
			R.drawable.remilia_stand000,
			R.drawable.remilia_stand001,
			R.drawable.remilia_stand002,
			R.drawable.remilia_stand003,
			R.drawable.remilia_stand004,
			R.drawable.remilia_stand005,
			R.drawable.remilia_stand006,
			R.drawable.remilia_stand007,
		};

		stand_R = R.drawable.role_stand06;
		name_R = R.drawable.role_name_06;
		battle_head_R = R.drawable.remilia_battle_head; // 战斗图
		
		// One slot per id, still empty until createAction_Array decodes the frames.
		action_stand = new Bitmap[action_stand_R.length];
	}
}
