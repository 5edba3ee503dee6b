/*
 * Supplies one character's sixteen standing-animation frames and its selection, name and
 * battle-head image ids. Only the standing action is set up, so every other action array inherited
 * from Role stays null.
 */
package lanvania.nicetest.scarletweatherrhapsody.role;

import android.graphics.Bitmap;

import lanvania.nicetest.scarletweatherrhapsody.R;

public class Alice extends Role{

	public Alice(){
		
		action_stand_R = new int[]{
			R.drawable.alice_stand000,
			R.drawable.alice_stand001,
			R.drawable.alice_stand002,
			R.drawable.alice_stand003,
			R.drawable.alice_stand004,
			R.drawable.alice_stand005,
			R.drawable.alice_stand006,
			R.drawable.alice_stand007,
			R.drawable.alice_stand008,
			R.drawable.alice_stand009,
			R.drawable.alice_stand010,
			R.drawable.alice_stand011,
			R.drawable.alice_stand012,
			R.drawable.alice_stand013,
			R.drawable.alice_stand014,
			R.drawable.alice_stand015,
		};

		stand_R = R.drawable.role_stand03; // 选择界面动画
		name_R = R.drawable.role_name_03;
		battle_head_R = R.drawable.alice_battle_head; // 战斗图
		
		// One empty slot per frame id, so createAction_Array can fill slot i from id i; the
		// entries stay null until then.
		action_stand = new Bitmap[action_stand_R.length];
	}
}
