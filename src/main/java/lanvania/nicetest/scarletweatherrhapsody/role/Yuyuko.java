/*
 * Sets up one playable role: ten standing-animation frame IDs, plus portrait, name and battle-head
 * image IDs, with room reserved for the decoded frames.
 */
package lanvania.nicetest.scarletweatherrhapsody.role;

import android.graphics.Bitmap;

import lanvania.nicetest.scarletweatherrhapsody.R;

public class Yuyuko extends Role {

	public Yuyuko() {

		action_stand_R = new int[] { R.drawable.yuyuko_stand000,
				R.drawable.yuyuko_stand001, R.drawable.yuyuko_stand002,
				R.drawable.yuyuko_stand003, R.drawable.yuyuko_stand004,
				R.drawable.yuyuko_stand005, R.drawable.yuyuko_stand006,
				R.drawable.yuyuko_stand007, R.drawable.yuyuko_stand008,
				R.drawable.yuyuko_stand009

		};
		stand_R = R.drawable.role_stand07;
		name_R = R.drawable.role_name_07;
		battle_head_R = R.drawable.yuyuko_battle_head;

		// Created empty with one slot per frame ID; no frames are decoded here.
		action_stand = new Bitmap[action_stand_R.length];

	}

}
