/*
 * Sets up one character with ten standing frames plus selection, name and battle-head image ids;
 * its other action arrays stay null.
 */
package lanvania.nicetest.scarletweatherrhapsody.role;

import android.graphics.Bitmap;

import lanvania.nicetest.scarletweatherrhapsody.R;

public class Yukari extends Role{

	public Yukari(){
		
		action_stand_R = new int[]{
			R.drawable.yukari_stand000,
			R.drawable.yukari_stand001,
			R.drawable.yukari_stand002,
			R.drawable.yukari_stand003,
			R.drawable.yukari_stand004,
			R.drawable.yukari_stand005,
			R.drawable.yukari_stand006,
			R.drawable.yukari_stand007,
			R.drawable.yukari_stand008,
			R.drawable.yukari_stand009,
		};

		stand_R = R.drawable.role_stand08;
		name_R = R.drawable.role_name_08;
		battle_head_R = R.drawable.yukari_battle_head; // 战斗图
		
		// Ten empty slots, filled by createAction_Array before drawAction can use them.
		action_stand = new Bitmap[action_stand_R.length];
	}
}
