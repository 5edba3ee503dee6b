/*
 * Plays the scripted exchange in which both fighters make a normal attack at once: they dash
 * toward each other, swing, collide, then each either dashes back to its starting X or falls if
 * its hp_now is no longer positive. battleAnim advances this by one step per call, driven by the
 * inherited action_switch phase (0 to 3) and battle_index sub-step (0 sets up the phase's frames,
 * 1 runs it). It returns true only once both inherited end flags are set in phase 3.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;

public class NorToNorAnim extends BattleAnim {

	@Override
	public boolean battleAnim(Role player01, Role player02) {
		
		// A fresh exchange needs action_switch and battle_index at 0, because each phase loads its
		// frames only on the call where battle_index is 0.
		switch(action_switch){
		
		case 0:
			if(battle_index == 0){
				// Every phase uses the same pattern for each fighter: createAction_Array with the
				// _R and plain frame arrays, action pointed at the plain array, and the frame
				// index reset to 0 so the new animation starts from its first frame.
				player01.createAction_Array(player01.action_dash_R, player01.action_dash);
				player01.action = player01.action_dash;
				player01.action_index = 0;
				player01.recycleAction_Stand();
				
				player02.createAction_Array(player02.action_dash_R, player02.action_dash);
				player02.action = player02.action_dash;
				player02.action_index = 0;
				player02.recycleAction_Stand();
				
				battle_index = 1;
			}
			else if(battle_index ==1){
				// Compares horizontal centres, each taken as positionX plus half the first frame's
				// width, and ends the dash once player two's centre is within 0.4 screen widths of
				// player one's.
				if(player02.positionX + player02.action[0].getWidth() * 0.5f - 
					(player01.positionX + player01.action[0].getWidth() * 0.5f) <= 0.4f * GameData.getScreenW()){
					action_switch = 1;
					battle_index = 0;
				}	
			}
			// Movement runs on every call of phase 0, including the setup call and the switching
			// call. The fighters close by 4% of the screen width per call in total: with screenW
			// 1000 and centres 800 apart, the gap shrinks by 40 per call and the eleventh call
			// sees exactly 400 and switches.
			player01.positionX += GameData.getScreenW() * 0.02f;
			player02.positionX -= GameData.getScreenW() * 0.02f;
			break;
			
		case 1:
			if(battle_index == 0){
				player01.createAction_Array(player01.action_nor_R, player01.action_nor);
				player01.action = player01.action_nor;
				player01.action_index = 0;
				player01.recycleAction_dash();
				
				player02.createAction_Array(player02.action_nor_R, player02.action_nor);
				player02.action = player02.action_nor;
				player02.action_index = 0;
				player02.recycleAction_dash();
				
				battle_index = 1;
			}
			else if(battle_index == 1){
				player01.positionX += GameData.getScreenW() * 0.02f;
				player02.positionX -= GameData.getScreenW() * 0.02f;
				
				//如果动画结束，则进入下一个阶段
				if(!(player01.action_index < player01.action_nor.length && 
						player02.action_index < player02.action_nor.length)){
					// Reached when either fighter's frame index has passed the end of its
					// normal-attack frames, so the other fighter's swing may still be unfinished.
					action_switch =2;
					battle_index = 0;
				}
			}
			break;
			
		case 2:
			if(battle_index == 0){
				//音效部分
				SoundPoolUtils.attackSound();
				// The attack sound plays once per fighter, twice in all, on the setup call only.
				player01.createAction_Array(player01.action_crash_R, player01.action_crash);
				player01.action = player01.action_crash;
				player01.action_index = 0;
				player01.recycleAction(player01.action_nor);
				SoundPoolUtils.attackSound();
				player02.createAction_Array(player02.action_crash_R, player02.action_crash);
				player02.action = player02.action_crash;
				player02.action_index = 0;
				player02.recycleAction(player02.action_nor);
				
				battle_index = 1;
			}
			else if(battle_index == 1){
				//如果动画结束，则进入下一个阶段
				if(!(player01.action_index < player01.action_crash.length && 
						player02.action_index < player02.action_crash.length)){
					action_switch =3;
					battle_index = 0;
					
				}
			}
			// On every call of the collision phase the fighters are pushed apart by 1% of the
			// screen width each, half the approach speed.
			player01.positionX -= GameData.getScreenW() * 0.01f;
			player02.positionX += GameData.getScreenW() * 0.01f;
			break;
			
		case 3:
			if(battle_index == 0){
				// A fighter with hp_now above 0 dashes back; at 0 or below it plays its fall
				// frames, so a double knockout gives both fighters the fall.
				if(player01.hp_now > 0){
					player01.createAction_Array(player01.action_dashback_R, player01.action_dashback);
					player01.action = player01.action_dashback;
					player01.action_index = 0;
					player01.recycleAction(player01.action_crash);
				}
				else{
					player01.createAction_Array(player01.action_down_R, player01.action_down);
					player01.action = player01.action_down;
					player01.action_index = 0;
					player01.recycleAction(player01.action_crash);
				}
				
				if(player02.hp_now > 0){
					player02.createAction_Array(player02.action_dashback_R, player02.action_dashback);
					player02.action = player02.action_dashback;
					player02.action_index = 0;
					player02.recycleAction(player02.action_crash);
				}
				else{
					player02.createAction_Array(player02.action_down_R, player02.action_down);
					player02.action = player02.action_down;
					player02.action_index = 0;
					player02.recycleAction(player02.action_crash);
				}
				battle_index = 1;
			}
			else if(battle_index == 1){
				// Only a fighter that is still on its back-dash frames and not yet done keeps
				// retreating; a falling fighter stays where it is.
				if(!isPlayer01AnimEnd){
					if(player01.action == player01.action_dashback)
						player01.positionX -= GameData.getScreenW() * 0.02f;
				}
				if(!isPlayer02AnimEnd){
					if(player02.action == player02.action_dashback)
						player02.positionX += GameData.getScreenW() * 0.02f;
				}

				//如果后跳回到原位置，则产生站立动画组，并标志一次完结
				if(player01.positionX <= player01.position_battleInit_player01_X && !isPlayer01AnimEnd){
					
					if(player01.action == player01.action_dashback){
						isPlayer01AnimEnd = true;
						
						player01.createAction_Array(player01.action_stand_R, player01.action_stand);
						player01.action = player01.action_stand;
						player01.recycleAction(player01.action_dashback);
						// Assigning the start value after the check removes overshoot: with start
						// 100, a fighter at 110 stepping 20 lands at 90 and is set back to 100.
						player01.positionX = player01.position_battleInit_player01_X;
					}
				}
				if(player02.positionX >= player02.position_battleInit_player02_X && !isPlayer02AnimEnd){
					
					if(player02.action == player02.action_dashback){
						isPlayer02AnimEnd = true;
						
						player02.createAction_Array(player02.action_stand_R, player02.action_stand);
						player02.action = player02.action_stand;
						player02.recycleAction(player02.action_dashback);
						player02.positionX = player02.position_battleInit_player02_X;
					}
				}
				//如果倒地动画播完，标志一次结束。
				if(player01.action == player01.action_down && player01.action.length <= player01.action_index){
					// A falling fighter is done once its frame index reaches the fall frame count,
					// without returning to its start X.
					isPlayer01AnimEnd = true;
				}
				if(player02.action == player02.action_down && player02.action.length <= player02.action_index){
					isPlayer02AnimEnd = true;
				}
				// Every earlier call, including phase 3's setup call, ends at the false below.
				if(isPlayer01AnimEnd && isPlayer02AnimEnd){
					
					return true;
				}
			}
			break;
			
		}
		
		return false;
	}

}
