/*
 * Sets up one character with eight standing frames plus selection, name and battle-head image ids;
 * its other action arrays stay null.
 */
package lanvania.nicetest.scarletweatherrhapsody.role;

import android.graphics.Bitmap;

import lanvania.nicetest.scarletweatherrhapsody.R;

public class Youmu extends Role{

	public Youmu(){
		
		action_stand_R = new int[]{
			R.drawable.youmu_stand000,
			R.drawable.youmu_stand001,
			R.drawable.youmu_stand002,
			R.drawable.youmu_stand003,
			R.drawable.youmu_stand004,
			R.drawable.youmu_stand005,
			R.drawable.youmu_stand006,
			R.drawable.youmu_stand007,
		};

		stand_R = R.drawable.role_stand05;
		name_R = R.drawable.role_name_05;
		battle_head_R = R.drawable.youmu_battle_head; // 战斗图
		
		// One empty slot per id until createAction_Array runs.
		action_stand = new Bitmap[action_stand_R.length];
	}
}
