/*
 * Both players shoot at the same time. battle_index 0 builds both shot animations and places each
 * bullet at its owner's start point. battle_index 1 then flies each bullet toward the other after
 * that player's own launch frame. Each end flag is set only when that player's shot frames finish,
 * and the call returns true once both are finished and both bullets are off.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;

public class BulToBulAnim extends BattleAnim {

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

				player02.createAction_Array(player02.action_shot_R,
						player02.action_shot);
				player02.action = player02.action_shot;
				player02.action_index = 0;
				player02.action_bul = player02
						.createBitmap(player02.action_bul_R);
				player02.position_bul_X = player02.position_battleInit_player02_X;
				player02.position_bul_Y = player02.position_battleInit_player02_Y
						+ 0.1f * GameData.getScreenH();
				player02.recycleAction(player02.action_stand);
				battle_index = 1;
				isAnimEnd = false;
			} else if (battle_index == 1) {
				// Each bullet moves 0.02 screen widths per call in its own direction, but only
				// after it has launched.
				if (player01.isBulOn) {
					player01.position_bul_X += 0.02f * GameData.getScreenW();
				}
				if (player02.isBulOn) {
					player02.position_bul_X -= 0.02f * GameData.getScreenW();
				}
				// Each launch is tied to that player's own frame 3, so the two bullets can leave
				// on different calls.
				if (player01.action_index == 3 && !player01.isBulOn) {
					SoundPoolUtils.shotSound();
					player01.isBulOn = true;
				}
				if (player02.action_index == 3 && !player02.isBulOn) {
					SoundPoolUtils.shotSound();
					player02.isBulOn = true;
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
				if (player02.action_index >= player02.action.length
						&& player02.action != player02.action_stand) {
					player02.createAction_Array(player02.action_stand_R,
							player02.action_stand);
					player02.action = player02.action_stand;
					player02.action_index = 0;
					player02.recycleAction(player02.action_shot);
					isPlayer02AnimEnd = true;
				}
				// Only the x values are compared, with no widths, and both bullets stop together.
				// Starting at 100 and 800 on a 1000-pixel screen and launched together, the
				// 700-pixel gap closes by 40 per call, so the 18th call leaves it at -20 and stops
				// both.
				if (player02.position_bul_X - player01.position_bul_X <= 0f) {
					player01.isBulOn = false;
					player02.isBulOn = false;
				}

				// Until all four conditions hold, the call keeps returning false even if one side
				// has finished.
				if (isPlayer01AnimEnd && isPlayer02AnimEnd
						&& !player01.isBulOn && !player02.isBulOn) {
					player01.recycleBullet();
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
