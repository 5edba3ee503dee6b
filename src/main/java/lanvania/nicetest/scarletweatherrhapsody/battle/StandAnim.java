/*
 * Returns both fighters to a standing pose at their starting X after an exchange. A fallen fighter
 * first plays its stand-up frames, a fighter left away from its start dashes back, and one already
 * standing there is simply marked done. Phase 0 runs once to start any stand-up animation, then
 * phase 1 runs on every later call and returns true when both inherited end flags are set.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;

public class StandAnim extends BattleAnim{

	@Override
	public boolean battleAnim(Role player01, Role player02) {
		
		switch(action_switch){
		
		case 0:
			//1.判断人物是否倒地，如果倒地，就播放“起身动画”
			if(player01.action == player01.action_down && !isPlayer01AnimEnd){
				player01.createAction_Array(player01.action_standup_R, player01.action_standup);
				player01.action = player01.action_standup;
				player01.action_index = 0;
				player01.recycleAction(player01.action_down);
			}
			if(player02.action == player02.action_down && !isPlayer02AnimEnd){
				player02.createAction_Array(player02.action_standup_R, player02.action_standup);
				player02.action = player02.action_standup;
				player02.action_index = 0;
				player02.recycleAction(player02.action_down);
			}
			// The switch is unconditional, so phase 0 runs on exactly one call.
			action_switch = 1;
			break;
			
		case 1:
			//2.判断人物是不是在后跳位置上
			if(player01.action == player01.action_dashback && player01.positionX > player01.position_battleInit_player01_X && !isPlayer01AnimEnd){
				player01.positionX -= GameData.getScreenW() * 0.02f;
				// Snapping to the start X removes overshoot: with start 100, a fighter at 110
				// stepping 20 lands at 90 and is set back to 100.
				if(player01.positionX <= player01.position_battleInit_player01_X){
					player01.positionX = player01.position_battleInit_player01_X;
					
					player01.createAction_Array(player01.action_stand_R, player01.action_stand);
					player01.action = player01.action_stand;
					player01.action_index = 0;
					player01.recycleAction(player01.action_dashback);
					
					isPlayer01AnimEnd = true;
				}
			}
			if(player02.action == player02.action_dashback && player02.positionX < player02.position_battleInit_player02_X && !isPlayer02AnimEnd){
				player02.positionX += GameData.getScreenW() * 0.02f;
				if(player02.positionX >= player02.position_battleInit_player02_X){
					player02.positionX = player02.position_battleInit_player02_X;
					
					player02.createAction_Array(player02.action_stand_R, player02.action_stand);
					player02.action = player02.action_stand;
					player02.action_index = 0;
					player02.recycleAction(player02.action_dashback);
					
					isPlayer02AnimEnd = true;
				}
			}
			//3.如果起身动画播完，不在原位就播后跳动画，否则播放站立动画
			if(player01.action == player01.action_standup && player01.action_index >= player01.action.length && !isPlayer01AnimEnd){
				if(player01.positionX > player01.position_battleInit_player01_X){
					player01.createAction_Array(player01.action_dashback_R, player01.action_dashback);
					player01.action = player01.action_dashback;
					player01.action_index = 0;
					player01.recycleAction(player01.action_standup);
				}else{
					player01.createAction_Array(player01.action_stand_R, player01.action_stand);
					player01.action = player01.action_stand;
					player01.action_index = 0;
					player01.recycleAction(player01.action_standup);
					
					isPlayer01AnimEnd = true;
				}
			}
			
			if(player02.action == player02.action_standup && player02.action_index >= player02.action.length && !isPlayer02AnimEnd){
				if(player02.positionX < player02.position_battleInit_player02_X){
					player02.createAction_Array(player02.action_dashback_R, player02.action_dashback);
					player02.action = player02.action_dashback;
					player02.action_index = 0;
					player02.recycleAction(player02.action_standup);
				}else{
					player02.createAction_Array(player02.action_stand_R, player02.action_stand);
					player02.action = player02.action_stand;
					player02.action_index = 0;
					player02.recycleAction(player02.action_standup);
					
					isPlayer02AnimEnd = true;
				}
			}
			
			//4.如果是步调站立的，那么直接结束
			if(player01.action == player01.action_stand && player01.positionX == player01.position_battleInit_player01_X && !isPlayer01AnimEnd){
				isPlayer01AnimEnd = true;
			}
			
			if(player02.action == player02.action_stand && player02.positionX == player02.position_battleInit_player02_X && !isPlayer02AnimEnd){
				isPlayer02AnimEnd = true;
			}
			
			// This method sets the flags but never clears them, so a fighter that is done stays
			// done while the other finishes.
			if(isPlayer01AnimEnd && isPlayer02AnimEnd){
				return true;
			}
			break;
			
		}
		
		return false;
	}

}
