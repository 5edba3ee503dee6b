/*
 * Plays player02 dashing left at an idle player01, striking it and jumping back to its start spot.
 * action_switch walks through four phases: approach, strike, recoil while player01 crashes, and a
 * finish where player01 either stands or goes down. battle_index marks setup versus waiting within
 * a phase. Player02's X changes by 2% of the screen width per call in each moving step. The method
 * returns true once both end flags are set.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;

public class NoActionToNorAnim extends BattleAnim {

    @Override
    public boolean battleAnim(final Role player01, final Role player02) {
        switch (action_switch) {
            case 0:
                // The setup call does not move player02; movement starts on the next call.
                if (battle_index == 0) {
                    player02.createAction_Array(player02.action_dash_R, player02.action_dash);//准备接触
                    player02.action = player02.action_dash;
                    player02.action_index = 0;
                    player02.recycleAction_Stand();
                    battle_index = 1;
                } else if (battle_index == 1) {
                    player02.positionX -= 0.02f * GameData.getScreenW();
                    // Switches to the strike once player02's X is within 20% of the screen width
                    // of player01's centre; on a 1000 px screen, a 500 px gap takes 15 moving
                    // calls to reach 200 px.
                    if (player02.positionX - (player01.positionX + player01.action[0].getWidth() * 0.5f) <= 0.2f * GameData.getScreenW()) {
                        battle_index = 0;
                        action_switch = 1;
                    }
                }
                break;
            case 1://开始接触
                if (battle_index == 0) {
                    player02.createAction_Array(player02.action_nor_R, player02.action_nor);//准备攻击
                    player02.action = player02.action_nor;
                    player02.action_index = 0;
                    player02.recycleAction_dash();
                    battle_index = 1;
                } else if (battle_index == 1) {
                    player02.positionX -= 0.02f * GameData.getScreenW();
                    // The hit lands when the strike frames run out or player02 reaches player01's
                    // centre, whichever comes first; only the sound plays here, and phase 2 sets
                    // up both reactions.
                    if (player02.action_index >= player02.action_nor.length
                            || player02.positionX - (player01.positionX + player01.action[0].getWidth() * 0.5f) <= 0
                            ) {
                        SoundPoolUtils.attackSound();//攻击到了
                        action_switch = 2;
                        battle_index = 0;
                    }
                }
                break;
            case 2://尝试着后跳回到正常位置
                if (battle_index == 0) {
                    player02.createAction_Array(player02.action_dashback_R, player02.action_dashback);//后跳
                    player02.action = player02.action_dashback;
                    player02.action_index = 0;
                    player02.recycleAction(player02.action_nor);
                    player01.createAction_Array(player01.action_crash_R, player01.action_crash);//碰撞
                    player01.action = player01.action_crash;
                    player01.action_index = 0;
                    player01.recycleAction(player01.action_stand);
                    battle_index = 1;
                } else if (battle_index == 1) {
                    player02.positionX += 0.02f * GameData.getScreenW();
                    // Player02 retreats only while player01's crash frames play; the rest of the
                    // retreat happens in phase 3.
                    if (player01.action_index >= player01.action.length) {
                        action_switch = 3;
                        battle_index = 0;
                    }
                }

                break;

            case 3://开始后跳并低血，stand,被击打，不需要前进退出,只需要后跳低血。
                // Decided once from hp_now after the crash: above 0 gives stand (sub-step 1), 0 or
                // below gives down (sub-step 2); the checks below are separate ifs, so the chosen
                // sub-step also runs in this same call.
                if (battle_index == 0) {
                    if (player01.hp_now > 0) {
                        player01.createAction_Array(player01.action_stand_R, player01.action_stand);
                        player01.action = player01.action_stand;
                        player01.action_index = 0;
                        player01.recycleAction(player01.action_crash);
                        battle_index = 1;
                    } else {
                        player01.createAction_Array(player01.action_down_R, player01.action_down);
                        player01.action = player01.action_down;
                        player01.action_index = 0;
                        player01.recycleAction(player01.action_crash);
                        battle_index = 2;
                    }
                }
                if (battle_index == 1) {
                    player02.positionX += 0.02f * GameData.getScreenW();
                    // When player02 reaches or passes its start X it is snapped onto it, and both
                    // sides are marked done together because a standing player01 has nothing left
                    // to play.
                    if (player02.positionX >= player02.position_battleInit_player02_X && !isPlayer02AnimEnd) {//动画结束，切换
                        isPlayer01AnimEnd = true;
                        isPlayer02AnimEnd = true;

                        player02.createAction_Array(player02.action_stand_R, player02.action_stand);//Stand
                        player02.action = player02.action_stand;
                        player02.action_index = 0;
                        player02.recycleAction(player02.action_dashback);
                        player02.positionX = player02.position_battleInit_player02_X;

                    }
                    if (isPlayer01AnimEnd && isPlayer02AnimEnd) {
                        return true;
                    }
                }
                if (battle_index == 2) {
                    // In the down case, player02 moves only while still in its dashback, so it
                    // stops once snapped to its start X.
                    if (player02.action == player02.action_dashback)
                        player02.positionX += 0.02f * GameData.getScreenW();

                    // Player01's side ends on its own when its down frames run out, so true is
                    // returned only after both the down animation and player02's retreat are
                    // complete.
                    if (player01.action_index >= player01.action.length && !isPlayer01AnimEnd)
                        isPlayer01AnimEnd = true;

                    if (player02.positionX >= player02.position_battleInit_player02_X && !isPlayer02AnimEnd) {//动画结束，切换
                        isPlayer02AnimEnd = true;

                        player02.createAction_Array(player02.action_stand_R, player02.action_stand);//Stand
                        player02.action = player02.action_stand;
                        player02.action_index = 0;
                        player02.recycleAction(player02.action_dashback);
                        player02.positionX = player02.position_battleInit_player02_X;

                    }
                    if (isPlayer01AnimEnd && isPlayer02AnimEnd) {
                        return true;
                    }
                }
                break;
            default:

                break;
        }
        return false;
    }
}
