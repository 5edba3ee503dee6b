/*
 * Player 1 raises a block while player 2 plays its dash-back frames in place. Once those frames
 * run out, player 2 returns to standing and the block drops.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.role.Role;

public class BloToDodAnim extends BattleAnim {

	@Override
	public boolean battleAnim(Role player01, Role player02) {
		boolean isAnimEnd = true;
		switch (action_switch) {
		case 0:
			// Setup runs on the first call only and moves battle_index to 1, so later calls only
			// watch player 2's frame count.
			if (battle_index == 0) {
				player01.block = player01.createBitmap(player01.block_R);
				player01.isBlockOn = true;
				player02.createAction_Array(player02.action_dashback_R,
						player02.action_dashback);
				player02.action = player02.action_dashback;
				player02.action_index = 0;
				player02.recycleAction(player02.action_stand);
				battle_index = 1;
				isAnimEnd = false;
			} else if (battle_index == 1) {

				// This method only resets action_index and never advances it, so the end relies on
				// it reaching the frame count between calls.
				if (player02.action_index >= player02.action.length) {
					player02.createAction_Array(player02.action_stand_R,
							player02.action_stand);
					player02.action = player02.action_stand;
					player02.action_index = 0;
					player02.recycleAction(player02.action_dashback);
					player01.isBlockOn = false;
					player01.recycleBlock();
				} else {
					isAnimEnd = false;
				}
			} else {
				isAnimEnd = false;
			}
			break;
		default:
			isAnimEnd = false;
			break;
		}
		return isAnimEnd;
	}

}
