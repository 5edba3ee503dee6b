/*
 * Sets up one character with eighteen standing frames plus selection, name and battle-head image
 * ids. No other action is defined, so its dash, attack and other arrays stay null.
 */
package lanvania.nicetest.scarletweatherrhapsody.role;

import android.graphics.Bitmap;

import lanvania.nicetest.scarletweatherrhapsody.R;

public class Suika extends Role {
	public Suika(){
		
		// Eighteen ids, so drawAction loops through indexes 0 to 17.
		action_stand_R = new int[]{
			R.drawable.suika_stand000,
			R.drawable.suika_stand001,
			R.drawable.suika_stand002,
			R.drawable.suika_stand003,
			R.drawable.suika_stand004,
			R.drawable.suika_stand005,
			R.drawable.suika_stand006,
			R.drawable.suika_stand007,
			R.drawable.suika_stand008,
			R.drawable.suika_stand009,
			R.drawable.suika_stand010,
			R.drawable.suika_stand011,
			R.drawable.suika_stand012,
			R.drawable.suika_stand013,
			R.drawable.suika_stand014,
			R.drawable.suika_stand015,
			R.drawable.suika_stand016,
			R.drawable.suika_stand017,
		};

		stand_R = R.drawable.role_stand09;
		name_R = R.drawable.role_name_09;
		battle_head_R = R.drawable.suika_battle_head; // 战斗图
		
		// Matches the id list in length; createAction_Array fills it later.
		action_stand = new Bitmap[action_stand_R.length];
	}
}
