/*
 * One of two characters here with a full fight set: id lists for standing, dash, normal attack,
 * crash, dash-back, shot, down and stand-up, plus a bullet image. Each list gets a Bitmap array of
 * equal length so Role.createAction_Array can decode it frame by frame. Block and dodge ids are
 * not set, so those arrays stay null.
 */
package lanvania.nicetest.scarletweatherrhapsody.role;

import android.graphics.Bitmap;

import lanvania.nicetest.scarletweatherrhapsody.R;

public class Marisa extends Role {

	/**
	 * Only fills ids and allocates empty arrays; nothing is decoded here, so the cost of loading
	 * frames comes later, once isMirror is known.
	 */
	public Marisa() {

		// 站立
		action_stand_R = new int[] {
			R.drawable.marisa_stand000,
			R.drawable.marisa_stand001,
			R.drawable.marisa_stand002,
			R.drawable.marisa_stand003,
			R.drawable.marisa_stand004,
			R.drawable.marisa_stand005,
			R.drawable.marisa_stand006,
			R.drawable.marisa_stand007,
			R.drawable.marisa_stand008,
			R.drawable.marisa_stand009,
			};

		// 移动
		action_dash_R = new int[]{ 
			R.drawable.marisa_dash000,
			R.drawable.marisa_dash001,
			R.drawable.marisa_dash002,
			R.drawable.marisa_dash003,
		};

		// 攻击
		action_nor_R = new int[] {
			R.drawable.marisa_nor000,
			R.drawable.marisa_nor001,
			R.drawable.marisa_nor002,
			R.drawable.marisa_nor003,
			R.drawable.marisa_nor004,
			R.drawable.marisa_nor005,
			R.drawable.marisa_nor006,
		};

		// 碰撞
		action_crash_R = new int[] {
			R.drawable.marisa_crash000,
			R.drawable.marisa_crash001,
			R.drawable.marisa_crash002,
		};

		// 后撤
		action_dashback_R = new int[] {
			R.drawable.marisa_dashback000,
			R.drawable.marisa_dashback001,
			R.drawable.marisa_dashback002,
			R.drawable.marisa_dashback003,
			R.drawable.marisa_dashback004,
			R.drawable.marisa_dashback005,
			R.drawable.marisa_dashback006,
			R.drawable.marisa_dashback007,
			R.drawable.marisa_dashback008,
		};

		// 射击
		action_shot_R = new int[] {
			R.drawable.marisa_shot000,
			R.drawable.marisa_shot001,
			R.drawable.marisa_shot002,
			R.drawable.marisa_shot003,
			R.drawable.marisa_shot004,
			R.drawable.marisa_shot005,
			R.drawable.marisa_shot006,
			R.drawable.marisa_shot007,
			R.drawable.marisa_shot008,
			R.drawable.marisa_shot009,
			R.drawable.marisa_shot010,
			R.drawable.marisa_shot011,
			R.drawable.marisa_shot012,
		};

		// 倒地
		action_down_R = new int[] {
			R.drawable.marisa_down000,
			R.drawable.marisa_down001,
			R.drawable.marisa_down002,
			R.drawable.marisa_down003,
			R.drawable.marisa_down004,
			R.drawable.marisa_down005,
			R.drawable.marisa_down006,
		};

		// 起身
		action_standup_R = new int[] {
			R.drawable.marisa_standup000,
			R.drawable.marisa_standup001,
			R.drawable.marisa_standup002,
			R.drawable.marisa_standup003,
			R.drawable.marisa_standup004,
			R.drawable.marisa_standup005,
			R.drawable.marisa_standup006,
			R.drawable.marisa_standup007,
			R.drawable.marisa_standup008,
			R.drawable.marisa_standup009,
			R.drawable.marisa_standup010,
			R.drawable.marisa_standup011,
			R.drawable.marisa_standup012,
		};

		
		
		// Selection image and name ids, like the stand-only characters; the standing frames above
		// drive the battle animation.
		stand_R = R.drawable.role_stand01;
		name_R = R.drawable.role_name_01;
		battle_head_R = R.drawable.marisa_battle_head; // 战斗图
		// A single image, not a frame list, so it is loaded with Role.createBitmap rather than
		// createAction_Array.
		action_bul_R = R.drawable.marisa_bullet; //子弹


		// Every Bitmap array takes its length from its id array; if a frame is added to a list
		// above, the matching array grows with it.
		action_stand = new Bitmap[action_stand_R.length];
		action_dash = new Bitmap[action_dash_R.length];
		// Seven attack frames: drawAction shows indexes 0 to 6 and then wraps back to 0.
		action_nor = new Bitmap[action_nor_R.length];
		// Three crash frames, the shortest loop in this set.
		action_crash = new Bitmap[action_crash_R.length];
		// With action_dash allocated here, recycleAction_dash can be called for this character
		// once the frames are decoded.
		action_dashback = new Bitmap[action_dashback_R.length];
		// 射击
		action_shot = new Bitmap[action_shot_R.length];
		// 倒地
		action_down = new Bitmap[action_down_R.length];
		// 起身
		action_standup = new Bitmap[action_standup_R.length];
		

	}
}
