/*
 * The second full fighting character, with id lists for standing, dash, normal attack, crash,
 * dash-back, shot, down and stand-up, plus a bullet image. Its frame counts differ from the other
 * full set, and every list gets a Bitmap array of equal length for Role.createAction_Array. Block
 * and dodge stay null.
 */
package lanvania.nicetest.scarletweatherrhapsody.role;

import android.graphics.Bitmap;

import lanvania.nicetest.scarletweatherrhapsody.R;

/**
 * Inherits the shared block_R image from Role, since no block frames of its own are given.
 */
public class Reimu extends Role {

	/**
	 * Only ids and empty arrays are set up here; frames are decoded later through
	 * createAction_Array, after isMirror has been chosen.
	 */
	public Reimu() {

		// ****************小图者处理*************************

		// 站立
		action_stand_R = new int[] { 
				R.drawable.reimu_stand000,
				R.drawable.reimu_stand001, 
				R.drawable.reimu_stand002,
				R.drawable.reimu_stand003,
				R.drawable.reimu_stand004, 
				R.drawable.reimu_stand005,
				R.drawable.reimu_stand006,
				R.drawable.reimu_stand007,
				R.drawable.reimu_stand008,
				R.drawable.reimu_stand009,
				};

		// 移动
		action_dash_R = new int[] { 
				R.drawable.reimu_dash000,
				R.drawable.reimu_dash001,
				R.drawable.reimu_dash002,
				R.drawable.reimu_dash003,
				};

		// 攻击
		action_nor_R = new int[] {
				R.drawable.reimu_nor000, 
				R.drawable.reimu_nor001,
				R.drawable.reimu_nor002, 
				R.drawable.reimu_nor003,
				R.drawable.reimu_nor004,
				R.drawable.reimu_nor005, 
				R.drawable.reimu_nor006, 
				};

		// 碰撞
		action_crash_R = new int[] { 
				R.drawable.reimu_crash000,
				R.drawable.reimu_crash001,
				R.drawable.reimu_crash002, 
				};

		// 后撤
		action_dashback_R = new int[] { 
				R.drawable.reimu_dashback000,
				R.drawable.reimu_dashback001,
				R.drawable.reimu_dashback002,
				R.drawable.reimu_dashback003,
				R.drawable.reimu_dashback004,
				R.drawable.reimu_dashback005,
				R.drawable.reimu_dashback006,
				R.drawable.reimu_dashback007,
				R.drawable.reimu_dashback008,
				};

		// 射击
		action_shot_R = new int[] { 
				R.drawable.reimu_shot000,
				R.drawable.reimu_shot001,
				R.drawable.reimu_shot002,
				R.drawable.reimu_shot003,
				R.drawable.reimu_shot004,
				R.drawable.reimu_shot005,
				R.drawable.reimu_shot006,
				R.drawable.reimu_shot007,
				R.drawable.reimu_shot008,
				R.drawable.reimu_shot009,
				};

		//倒地
		action_down_R = new int[] { 
				R.drawable.reimu_down000,
				R.drawable.reimu_down001, 
				R.drawable.reimu_down002,
				R.drawable.reimu_down003,
				R.drawable.reimu_down004, 
				R.drawable.reimu_down005,
				R.drawable.reimu_down006,
				R.drawable.reimu_down007,
				R.drawable.reimu_down008,
				R.drawable.reimu_down009,
				};
		
    //起身
		action_standup_R = new int[] { 
				R.drawable.reimu_standup000,
				R.drawable.reimu_standup001,
				R.drawable.reimu_standup002,
				R.drawable.reimu_standup003,
				R.drawable.reimu_standup004,
				R.drawable.reimu_standup005,
				R.drawable.reimu_standup006,
				R.drawable.reimu_standup007,
				};
		
		

		// The order of these assignments does not matter; they are plain ids read later by the
		// loading code.
		name_R = R.drawable.role_name_00;
		stand_R = R.drawable.role_stand00;
		battle_head_R = R.drawable.reimu_battle_head; // 战斗图
		// A single bullet image, loaded as one bitmap with Role.createBitmap.
		action_bul_R = R.drawable.reimu_bullet;

		// Each Bitmap array is sized from its id list so slot i matches resource i during loading.
		action_stand = new Bitmap[action_stand_R.length];
		action_dash = new Bitmap[action_dash_R.length];
		// Seven attack frames, looping 0 to 6 under drawAction.
		action_nor = new Bitmap[action_nor_R.length];
		action_crash = new Bitmap[action_crash_R.length];
		// Nine dash-back frames; the array length is the loop length drawAction wraps at.
		action_dashback = new Bitmap[action_dashback_R.length];
		//射击
		action_shot = new Bitmap[action_shot_R.length];
		//倒地
    action_down = new Bitmap[action_down_R.length];
    //起身
    action_standup = new Bitmap[action_standup_R.length];

		

		
	}
}
