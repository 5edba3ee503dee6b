/*
 * Sets up one character with eight standing frames plus selection, name and battle-head image ids;
 * its other action arrays stay null.
 */
package lanvania.nicetest.scarletweatherrhapsody.role;

import android.graphics.Bitmap;

import lanvania.nicetest.scarletweatherrhapsody.R;

public class Tenshi extends Role{

	public Tenshi(){
		
		action_stand_R = new int[]{
			R.drawable.tenshi_stand000,
			R.drawable.tenshi_stand001,
			R.drawable.tenshi_stand002,
			R.drawable.tenshi_stand003,
			R.drawable.tenshi_stand004,
			R.drawable.tenshi_stand005,
			R.drawable.tenshi_stand006,
			R.drawable.tenshi_stand007,
		};

		stand_R = R.drawable.role_stand14;
		name_R = R.drawable.role_name_14;
		battle_head_R = R.drawable.tenshi_battle_head; // 战斗图
		
		// Empty slots, one per id, decoded later by createAction_Array.
		action_stand = new Bitmap[action_stand_R.length];
	}
}
