/*
 * Animates player 2 shooting while player 1 blocks. At battle_index 0 the shot frames, bullet and
 * block are set up; at battle_index 1 the bullet is moved and stopped at the block. The call
 * returns true once the shot frames are done and the bullet is off.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;

public class BloToBulAnim extends BattleAnim {

	@Override
	public boolean battleAnim(Role player01, Role player02) {
		boolean isAnimEnd = true;
		switch (action_switch) {

		case 0:
			if (battle_index == 0) {
				player02.createAction_Array(player02.action_shot_R,
						player02.action_shot);
				player02.action = player02.action_shot;
				player02.action_index = 0;
				player02.action_bul = player02.createBitmap(player02.action_bul_R);
				// The bullet starts at player 2's battle start point, 0.1 screen heights lower.
				player02.position_bul_X = player02.position_battleInit_player02_X;
				player02.position_bul_Y = player02.position_battleInit_player02_Y
						+ 0.1f * GameData.getScreenH();
				player02.recycleAction(player02.action_stand);
				player01.block = player01.createBitmap(player01.block_R);
				player01.isBlockOn = true;
				battle_index = 1;
				isAnimEnd = false;
			} else if (battle_index == 1) {
				if (player02.isBulOn) {
					// Moves left 0.02 screen widths per call, and only after launch; on a
					// 1000-pixel-wide screen that is 20 pixels.
					player02.position_bul_X -= 0.02f * GameData.getScreenW();
				}
				// Launch happens when the shot reaches frame 3; the isBulOn test keeps the sound
				// to a single play.
				if (player02.action_index == 3 && !player02.isBulOn) {
					player02.isBulOn = true;
					SoundPoolUtils.shotSound();
				}

				// The action != action_stand guard makes the switch back to standing run once.
				// Both end flags are set here because only player 2 has frames to finish.
				if (player02.action_index >= player02.action.length
						&& player02.action != player02.action_stand) {
					player02.createAction_Array(player02.action_stand_R,
							player02.action_stand);
					player02.action = player02.action_stand;
					player02.action_index = 0;
					player02.recycleAction(player02.action_shot);
					isPlayer01AnimEnd = isPlayer02AnimEnd = true;
				}

				// The bullet is stopped when its x reaches player 1's right edge, but only while
				// the block is up and the bullet is in flight.
				if (player02.position_bul_X
						- (player01.positionX + player01.action[0].getWidth()) <= 0f
						&& player01.isBlockOn && player02.isBulOn) {
					SoundPoolUtils.blockSound();
					player02.isBulOn = false;
				}

				if (isPlayer01AnimEnd && isPlayer02AnimEnd
						&& !player02.isBulOn) {
					player01.isBlockOn = false;
					player01.recycleBlock();
					player02.recycleBullet();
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
