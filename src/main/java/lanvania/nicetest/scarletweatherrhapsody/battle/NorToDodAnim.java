/*
 * Plays out, call by call, a normal attack from player01 against a player02 that dodges backwards.
 * Phase 0 runs player01 in until the two centres are within 20% of screen width. It then starts
 * player01's attack and player02's dashback, and reads battleEngine.isQTESuccess to choose the
 * ending. On success (phases 1 to 3), player02 counters and player01 is hit, then either backs to
 * its start or falls. On failure (phase 4), player01 retreats while player02 goes to standing.
 * action_switch and battle_index hold the phase and sub-step between calls, and battleAnim returns
 * true once both end flags are set.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;

// 普攻对闪避时的战斗动画
public class NorToDodAnim extends BattleAnim {

    /**
     * Keeps the engine so phase 0 can read its QTE result when player01 gets close.
     */
    public NorToDodAnim(BattleEngine battleEngine) {
        this.battleEngine = battleEngine;
    }

    // 玩家攻击方移动到被攻击方并开始攻击，被攻击方移动到后方
    // QTE成功时，被攻击方反击，攻击方被击飞
    // QTE失败时，攻击方后退到自己的原位
    // 允许被攻击方的动画完成
    @Override
    public boolean battleAnim(Role player01, Role player02) {

        switch (action_switch) {
            // 玩家01移动到玩家02
            case 0:

                // Player01 moves before the sub-step checks, so even the setup call moves it 2% of
                // screen width to the right.
                player01.positionX += GameData.getScreenW() * 0.02f;

                // 移动到指定位置
                if (battle_index == 0) {

                    //玩家01转变为移动图片
                    player01.createAction_Array(player01.action_dash_R, player01.action_dash);
                    player01.action = player01.action_dash;
                    player01.action_index = 0;
                    // 回收站立图片
                    player01.recycleAction_Stand();

                    //进入下次循环
                    battle_index = 1;
                    break;
                }

                //玩家01接近玩家02
                if (battle_index == 1) {
                    // For example, on a 1000 px screen the switch happens once the centres are 200
                    // px apart or less. Player01's attack frames and player02's dashback frames
                    // start on the same call.
                    if (player02.positionX + player02.action[0].getWidth() * 0.5f
                            - (player01.positionX + player01.action[0].getWidth() * 0.5f) <=
                            GameData.getScreenW() * 0.2f) {

                        //进入玩家01攻击图片
                        player01.createAction_Array(player01.action_nor_R, player01.action_nor);
                        player01.action = player01.action_nor;
                        player01.action_index = 0;
                        //回收玩家01移动动画资源
                        player01.recycleAction_dash();

                        //玩家02的闪避
                        player02.createAction_Array(player02.action_dashback_R, player02.action_dashback);
                        player02.action = player02.action_dashback;
                        player02.action_index = 0;
                        player02.recycleAction_Stand();

                        // 进入下次子进程并初始化子进程角标
                        if (battleEngine.isQTESuccess) {
                            // A successful QTE leads to player02's counter in phase 1.
                            action_switch = 1;
                            battle_index = 0;
                        } else {
                            // A failed QTE goes to phase 4, where player01 pulls back without
                            // being hit.
                            action_switch = 4;
                            battle_index = 0;
                        }
                        break;
                    }
                }
                break;

            // 闪避成功
            case 1:

                // 单独把玩家01的移动拎出来
                player01.positionX += GameData.getScreenW() * 0.02f;


                // Player02 swaps dashback for attack frames once player01's centre is within 10%
                // of screen width of player02's X, or when the dashback frames run out. For
                // example, that is 100 px on a 1000 px screen. This measures to player02's X, not
                // to its centre. Player01 keeps advancing on every call of this phase.
                if (battle_index == 0) {

                    //玩家02达到特定位置后换为攻击图片
                    if (player02.positionX - (player01.positionX + player01.action[0].getWidth() * 0.5f) <=
                            GameData.getScreenW() * 0.1f ||
                            player02.action_index >= player02.action.length) {
                        //玩家02转为攻击图片
                        player02.createAction_Array(player02.action_nor_R, player02.action_nor);
                        player02.action = player02.action_nor;
                        player02.action_index = 0;
                        player02.recycleAction(player02.action_dashback);
                        //玩家02进入下次子循环
                        battle_index = 1;
                    }
                    break;
                }
                // Player01 is countered when its centre reaches player02's X. The attack sound
                // plays, player01 goes to hit frames, and phase 2 starts.
                if (battle_index == 1) {
                    //玩家01碰到玩家02时，玩家01被反击
                    if (player02.positionX - (player01.positionX + player01.action[0].getWidth() * 0.5f) <=
                            0) {
                        SoundPoolUtils.attackSound();
                        //玩家01转为被击飞图片
                        player01.createAction_Array(player01.action_crash_R, player01.action_crash);
                        player01.action = player01.action_crash;
                        player01.action_index = 0;
                        player01.recycleAction(player01.action_nor);

                        //切换至下次子程序
                        battle_index = 0;
                        action_switch = 2;
                    }

                    //玩家02不处于站立状态且动画播放完毕
                    if (player02.action.length <= player02.action_index && player02.action != player02.action_stand) {
                        //玩家02转为站立图片
                        player02.createAction_Array(player02.action_stand_R, player02.action_stand);
                        player02.action = player02.action_stand;
                        player02.recycleAction(player02.action_nor);
                        //归位
                        player02.positionX = player02.position_battleInit_player02_X;
                        //玩家02的动画已经由此处完结
                        isPlayer02AnimEnd = true;
                    }
                }
                break;
            // Phase 2 has no sub-steps, and every check below runs on each call. Player01 moves
            // back only while on dashback frames. When its hit frames end, it goes to dashback if
            // hp is above 0, or to down frames if hp is 0 or below.
            case 2:
                //玩家01被击飞后的后退
                if (player01.action == player01.action_dashback) {
                    player01.positionX -= GameData.getScreenW() * 0.02f;
                }

                //玩家01动画播放完毕且动画图片为被击图片
                if (player01.action.length <= player01.action_index && player01.action == player01.action_crash) {
                    //若玩家01血量不为0
                    if (player01.hp_now > 0) {
                        //玩家01转为后退图片
                        player01.createAction_Array(player01.action_dashback_R, player01.action_dashback);
                        player01.action = player01.action_dashback;
                        player01.action_index = 0;
                        player01.recycleAction(player01.action_crash);
                    } else {
                        //玩家01转为倒地图片
                        player01.createAction_Array(player01.action_down_R, player01.action_down);
                        player01.action = player01.action_down;
                        player01.action_index = 0;
                        player01.recycleAction(player01.action_crash);
                    }
                }

                //玩家02不处于站立图片且动画播放完毕
                if (player02.action.length <= player02.action_index && player02.action != player02.action_stand) {
                    //替换为站立图片
                    player02.createAction_Array(player02.action_stand_R, player02.action_stand);
                    player02.action = player02.action_stand;
                    player02.recycleAction(player02.action_nor);
                    //归位
                    player02.positionX = player02.position_battleInit_player02_X;
                    //玩家02的动画已经由此处完结
                    isPlayer02AnimEnd = true;
                }

                //玩家01处于后退图片且玩家02处于站立图片
                if (player01.action == player01.action_dashback && player02.action == player02.action_stand) {
                    //转至下次子进程
                    battle_index = 0;
                    // Phase 3 starts only once player01 is backing off and player02 is standing.
                    // Player02's end flag is set whenever it switches to stand in this scene, so
                    // in phase 3 only player01's return is left.
                    action_switch = 3;
                }

                //玩家01倒下时的判定处理
                if (player01.action == player01.action_down) {
                    //玩家01动画播放完毕
                    if (!isPlayer01AnimEnd && player01.action_index >= player01.action.length) {
                        //玩家01的动画已经由此处完结
                        isPlayer01AnimEnd = true;
                    }
                }

                // In the down branch, this ends the scene once player01's down frames have played
                // and player02 has stood.
                if (isPlayer01AnimEnd && isPlayer02AnimEnd) {

                    /**** 动画结束 ****/
                    return true;
                }

                break;

            case 3:
                // Player01 walks back 2% of screen width per call and is snapped to its start X on
                // arrival. Player02 is already done, so that arrival ends the scene.
                player01.positionX -= GameData.getScreenW() * 0.02f;
                //玩家01已达到原位，且原位判定为false
                if (player01.positionX <= player01.position_battleInit_player01_X
                        && !isPlayer01AnimEnd) {
                    //动画已经由玩家01触发
                    isPlayer01AnimEnd = true;

                    //玩家01转为站立图片
                    player01.createAction_Array(player01.action_stand_R, player01.action_stand);
                    player01.action = player01.action_stand;
                    player01.recycleAction(player01.action_dashback);
                    //确保玩家01定在初始位置
                    player01.positionX = player01.position_battleInit_player01_X;
                }
                if (isPlayer01AnimEnd && isPlayer02AnimEnd) {
                    /**** 动画结束 ****/
                    return true;
                }

                break;

            case 4:

                if (battle_index == 0) {
                    player01.positionX += GameData.getScreenW() * 0.02f;
                    // This test compares right edges rather than centres. Player01 stops advancing
                    // once the gap is at most 10% of screen width, or when player02's dashback
                    // frames run out. Player01 then turns to dashback frames. Player02 goes
                    // straight to stand frames without its position being reset here, and it is
                    // marked done.
                    if (player02.positionX + player02.action[0].getWidth() -
                            (player01.positionX + player01.action[0].getWidth()) <=
                            GameData.getScreenW() * 0.1f ||
                            player02.action_index >= player02.action.length) {
                        //玩家01转变为后退图片
                        player01.createAction_Array(player01.action_dashback_R, player01.action_dashback);
                        player01.action = player01.action_dashback;
                        player01.action_index = 0;

                        player01.recycleAction(player01.action_nor);

                        player02.createAction_Array(player02.action_stand_R, player02.action_stand);
                        player02.action = player02.action_stand;
                        player02.action_index = 0;
                        player02.recycleAction(player02.action_dashback);
                        //玩家02的动作结束
                        isPlayer02AnimEnd = true;

                        //进入下次循环
                        battle_index = 1;
                        break;
                    }
                }

                // From the next call, player01 retreats until it reaches its start X. That ends
                // the scene, since player02's flag was set in sub-step 0.
                if (battle_index == 1) {
                    //向原始位置靠拢
                    player01.positionX -= GameData.getScreenW() * 0.02f;
                    //如果已到达原始位置且判定未更改
                    if (player01.positionX <= player01.position_battleInit_player01_X
                            && !isPlayer01AnimEnd) {
                        //更改判定值
                        isPlayer01AnimEnd = true;

                        player01.createAction_Array(player01.action_stand_R, player01.action_stand);
                        player01.action = player01.action_stand;
                        player01.recycleAction(player01.action_dashback);
                        //确保玩家01定在初始位置
                        player01.positionX = player01.position_battleInit_player01_X;
                    }
                    if (isPlayer01AnimEnd && isPlayer02AnimEnd) {
                        return true;
                    }
                }
        }

        // Returning false keeps the scene running until a true return above.
        return false;
    }

}
