/*
 * Drives player 2 through a dash, a normal attack and a dash back against player 1's block, with
 * action_switch as the phase: 0 closes in, 1 attacks, 2 returns to the start x. Player 2 moves
 * 0.02 screen widths on every call, left in phases 0 and 1 and right in phase 2, and only phase 2
 * can return true.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;

public class BloToNorAnim extends BattleAnim {

	@Override
	public boolean battleAnim(Role player01, Role player02) {
		boolean isAnimEnd = true;
		switch (action_switch) {
		case 0:// 冲刺接近人物1
			player02.positionX -= GameData.getScreenW() * 0.02f;
			if (battle_index == 0) {
				player01.isBlockOn = true;
				// 更换人物2动作为冲刺
				player02.createAction_Array(player02.action_dash_R,
						player02.action_dash);
				player02.action = player02.action_dash;
				player02.action_index = 0;
				player02.recycleAction_Stand();
				// The block bitmap must exist before the next call, because the distance check
				// reads its width.
				player01.block = player01.createBitmap(player01.block_R);
				battle_index = 1;
			} else if (battle_index == 1 && player02.positionX
					+ player02.action[0].getWidth() * 0.5f
					- (player01.positionX + player01.action[0].getWidth()
							+ player01.block.getWidth() * 0.5f) <= 0.2f
					* GameData.getScreenW()) {
				// 更换人物2动作为普通攻击
				player02.createAction_Array(player02.action_nor_R,
						player02.action_nor);
				// Reached once player 2's centre is within 0.2 screen widths of the point half a
				// block width past player 1's right edge, which is 200 pixels on a 1000-pixel
				// screen.
				player02.action = player02.action_nor;
				player02.action_index = 0;
				// 回收冲刺
				player02.recycleAction_dash();
				action_switch = 1;
				battle_index = 0;
			}
			isAnimEnd = false;
			break;
		case 1:// 攻击并返回
			player02.positionX -= GameData.getScreenW() * 0.02f;
			// The attack ends when the attack frames run out or player 2's left edge reaches that
			// same point, whichever comes first.
			if (player02.action_index >= player02.action_nor.length
					|| player02.positionX
							- (player01.positionX + player01.action[0]
									.getWidth() + player01.block.getWidth()
									* 0.5) <= 0.0) {
				SoundPoolUtils.blockSound();
				// 更换人物2动作为dash_back
				player02.createAction_Array(player02.action_dashback_R,
						player02.action_dashback);
				player02.action = player02.action_dashback;
				player02.action_index = 0;
				player02.recycleAction(player02.action_nor);
				action_switch = 2;
				battle_index = 0;
			}
			isAnimEnd = false;
			break;
		case 2:
			player02.positionX += GameData.getScreenW() * 0.02f;
			if (player02.positionX >= player02.position_battleInit_player02_X) {
				// The guard keeps the restore to one run, since any later call still pushes
				// positionX past the start.
				if (!isPlayer02AnimEnd) {
					isPlayer01AnimEnd = isPlayer02AnimEnd = true;
					player01.isBlockOn = false;
					player01.recycleBlock();
					player02.createAction_Array(player02.action_stand_R,
							player02.action_stand);
					player02.action = player02.action_stand;
					player02.action_index = 0;
					player02.recycleAction(player02.action_dashback);
					// Steps of 0.02 widths can overshoot, so positionX is snapped back. With start
					// x 800 and a step of 20, 790 becomes 810 and is then reset to 800.
					player02.positionX = player02.position_battleInit_player02_X;
				}

			}
			if (isPlayer01AnimEnd && isPlayer02AnimEnd) {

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
