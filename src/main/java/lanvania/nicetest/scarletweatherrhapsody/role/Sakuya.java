/*
 * Sets up one character with six standing frames, the shortest full loop here, plus selection,
 * name and battle-head image ids.
 */
package lanvania.nicetest.scarletweatherrhapsody.role;

import android.graphics.Bitmap;

import lanvania.nicetest.scarletweatherrhapsody.R;

public class Sakuya extends Role {

	public Sakuya() {

		action_stand_R = new int[] { R.drawable.sakuya_stand000,
				R.drawable.sakuya_stand001, R.drawable.sakuya_stand002,
				R.drawable.sakuya_stand003, R.drawable.sakuya_stand004,
				R.drawable.sakuya_stand005 };

		stand_R = R.drawable.role_stand02;
		name_R = R.drawable.role_name_02;
		battle_head_R = R.drawable.sakuya_battle_head; // 战斗图
		
		// Six empty slots, filled later by createAction_Array.
		action_stand = new Bitmap[action_stand_R.length];
	}
}
