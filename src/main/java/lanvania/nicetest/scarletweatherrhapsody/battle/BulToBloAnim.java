/*
 * Player 1 fires rightward from its start point while player 2 blocks. The exchange ends once
 * player 1's shot frames are done and the bullet has been stopped at the block.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;

public class BulToBloAnim extends BattleAnim {

	@Override
	public boolean battleAnim(Role player01, Role player02) {
		boolean isAnimEnd = true;
		switch (action_switch) {

		case 0:
			if (battle_index == 0) {
				player01.createAction_Array(player01.action_shot_R,
						player01.action_shot);
				player01.action = player01.action_shot;
				player01.action_index = 0;
				player01.action_bul = player01
						.createBitmap(player01.action_bul_R);
				player01.position_bul_X = player01.position_battleInit_player01_X;
				player01.position_bul_Y = player01.position_battleInit_player01_Y
						+ 0.1f * GameData.getScreenH();
				player01.recycleAction(player01.action_stand);
				player02.block = player02.createBitmap(player02.block_R);
				player02.isBlockOn = true;
				battle_index = 1;
				isAnimEnd = false;
			} else if (battle_index == 1) {
				if (player01.isBulOn) {
					// Moves right 0.02 screen widths per call, and only after launch.
					player01.position_bul_X += 0.02f * GameData.getScreenW();
				}
				// The bullet launches on shot frame 3, and the shot sound plays once because
				// isBulOn is set in the same step.
				if (player01.action_index == 3&& !player01.isBulOn) {
					SoundPoolUtils.shotSound();
					player01.isBulOn=true;
				}
				// Only player 1 animates, so finishing its shot frames sets both end flags.
				if (player01.action_index >= player01.action.length
						&& player01.action != player01.action_stand) {
					player01.createAction_Array(player01.action_stand_R,
							player01.action_stand);
					player01.action = player01.action_stand;
					player01.action_index = 0;
					player01.recycleAction(player01.action_shot);
					isPlayer01AnimEnd = isPlayer02AnimEnd = true;
				}
				// The block face is half a block width left of player 2's start x, not its current
				// positionX. The bullet in flight stops when its right edge crosses that face.
				if (player02.position_battleInit_player02_X
						- player02.block.getWidth() * 0.5f
						- (player01.position_bul_X + player01.action_bul
								.getWidth()) <= 0f
						&& player02.isBlockOn && player01.isBulOn) {
					// With player 2's start x at 800 and a 100-pixel block, the face sits at 750,
					// so a 40-pixel bullet is stopped once its x reaches 710.
					SoundPoolUtils.blockSound();
					player01.isBulOn = false;
				}

				// The bullet must also be stopped, so the block and the bullet are recycled only
				// after the hit.
				if (isPlayer01AnimEnd && isPlayer02AnimEnd
						&& !player01.isBulOn) {
					player02.isBlockOn = false;
					player01.recycleBullet();
					player02.recycleBlock();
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
