/*
 * Player 1 shoots while player 2 dodges. In phase 0 the bullet flies right, and once it comes
 * within 0.1 screen widths of player 2, the dash-back frames start and phase 1 takes over. Phase 1
 * keeps the bullet moving, lets player 1 finish shooting, and puts player 2 back to standing after
 * the bullet passes its right edge. Player 2's positionX is never changed.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;

public class BulToDodAnim extends BattleAnim {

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
				battle_index = 1;
			} else if (battle_index == 1) {
				if (player01.isBulOn) {
					player01.position_bul_X += 0.02f * GameData.getScreenW();
				}
				if (player01.action_index == 3 && !player01.isBulOn) {
					player01.isBulOn = true;
					SoundPoolUtils.shotSound();
				}

				if (player01.action_index >= player01.action.length
						&& player01.action != player01.action_stand) {
					player01.createAction_Array(player01.action_stand_R,
							player01.action_stand);
					player01.action = player01.action_stand;
					player01.action_index = 0;
					player01.recycleAction(player01.action_shot);
					isPlayer01AnimEnd = true;
				}
				// Compares player 2's left x with the bullet's x: with player 2 at 800 on a
				// 1000-pixel screen, the dodge starts once the bullet reaches 700.
				if (player02.positionX - player01.position_bul_X <= 0.1f
						* GameData.getScreenW()) {
					// 更换人物2动作为dash_back
					player02.createAction_Array(player02.action_dashback_R,
							player02.action_dashback);
					player02.action = player02.action_dashback;
					player02.action_index = 0;
					player02.recycleAction(player02.action_stand);
					battle_index = 0;
					action_switch = 1;
				}

			}
			// Phase 0 never ends the exchange; it always hands over to phase 1 first.
			isAnimEnd = false;
			break;
		case 1:
			// Here the bullet moves on every call without checking isBulOn.
			player01.position_bul_X += GameData.getScreenW() * 0.02f;
			//射击动作结束
			if (player01.action_index >= player01.action.length && !isPlayer01AnimEnd) {
				player01.createAction_Array(player01.action_stand_R,
						player01.action_stand);
				player01.action = player01.action_stand;
				player01.action_index = 0;
				player01.recycleAction(player01.action_shot);
				isPlayer01AnimEnd = true;
			}
			// With player 2 at 800 and a 100-pixel first frame, standing returns once the bullet x
			// passes 900.
			if (player01.position_bul_X > player02.positionX
					+ player02.action[0].getWidth() && !isPlayer02AnimEnd) {
				player02.createAction_Array(player02.action_stand_R,
						player02.action_stand);
				player02.action = player02.action_stand;
				player02.action_index = 0;
				player02.recycleAction(player02.action_dashback);
				isPlayer02AnimEnd = true;
			}
			if(isPlayer01AnimEnd&&isPlayer02AnimEnd){
				player01.isBulOn=false;
				player01.recycleBullet();
			}else{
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
