/*
 * Sets up one character with nine standing frames plus selection, name and battle-head image ids;
 * its other action arrays stay null.
 */
package lanvania.nicetest.scarletweatherrhapsody.role;

import android.graphics.Bitmap;

import lanvania.nicetest.scarletweatherrhapsody.R;

public class Iku extends Role{
	public Iku(){
		action_stand_R = new int[]{
			R.drawable.iku_stand000,
			R.drawable.iku_stand001,
			R.drawable.iku_stand002,
			R.drawable.iku_stand003,
			R.drawable.iku_stand004,
			R.drawable.iku_stand005,
			R.drawable.iku_stand006,
			R.drawable.iku_stand007,
			R.drawable.iku_stand008,
		};

		stand_R = R.drawable.role_stand13;
		name_R = R.drawable.role_name_13;
		battle_head_R = R.drawable.iku_battle_head; // 战斗图
		
		// Sized from the id list so createAction_Array can decode frame i into slot i.
		action_stand = new Bitmap[action_stand_R.length];
	}
}
