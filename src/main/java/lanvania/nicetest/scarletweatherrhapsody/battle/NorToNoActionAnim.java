/*
 * Plays out, call by call, a normal attack from player01 against a player02 that takes no action.
 * Player01 dashes until the centres are within 20% of screen width. It then attacks until its
 * frames run out or it reaches player02's centre, and then backs off while player02 plays hit
 * frames. Player02 then stands (hp above 0) or falls (hp 0 or below) while player01 returns to its
 * start X. action_switch and battle_index keep the phase and sub-step between calls, and
 * battleAnim returns true when both end flags are set.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;

// 普攻对无行动对手时的战斗动画
public class NorToNoActionAnim extends BattleAnim {

    // 玩家01走向玩家02
    // 当玩家与玩家02相碰时，发起攻击
    // 发起攻击后，玩家2被击飞，玩家01后退
    // 玩家2站立或被击倒，玩家01移动至原位
    // 结束
    @Override
    public boolean battleAnim(Role player01, Role player02) {

        // Setup sub-steps here do not break. After the frames are swapped, battle_index becomes 1,
        // and the movement sub-step runs on the same call.
        switch (action_switch) {

            // 玩家01走向玩家02
            case 0:

                //移动到指定位置
                if (battle_index == 0) {

                    //玩家01转变为移动图片
                    player01.createAction_Array(player01.action_dash_R, player01.action_dash);
                    player01.action = player01.action_dash;
                    player01.action_index = 0;
                    // 回收站立动画
                    player01.recycleAction_Stand();
                    //进入下次循环
                    battle_index = 1;
                }

                //玩家01接近玩家02
                if (battle_index == 1) {
                    // Player01 advances 2% of screen width per call. On a 1000 px screen it moves
                    // 20 px each call and stops dashing once the centres are 200 px apart or less.
                    player01.positionX += GameData.getScreenW() * 0.02f;
                    //调整到特定位置时
                    if (player02.positionX + player02.action[0].getWidth() * 0.5f
                            - (player01.positionX + player01.action[0].getWidth() * 0.5f) <=
                            GameData.getScreenW() * 0.2f) {
                        //初始化下次循环标
                        battle_index = 0;
                        //进入下次子进程
                        action_switch = 1;
                    }
                }
                break;

            // 当玩家与玩家02相碰时，发起攻击
            case 1:

                //玩家01转变为攻击图片
                if (battle_index == 0) {

                    //玩家01转为攻击图片
                    player01.createAction_Array(player01.action_nor_R, player01.action_nor);
                    player01.action = player01.action_nor;
                    player01.action_index = 0;
                    // 回收移动动画
                    player01.recycleAction_dash();
                    //进入下次循环
                    battle_index = 1;
                }

                //玩家01播放攻击图片时的移动
                if (battle_index == 1) {
                    player01.positionX += GameData.getScreenW() * 0.02f;

                    //玩家01碰到玩家02的检测
                    if (player01.action_index >= player01.action_nor.length ||
                            player02.positionX + player02.action[0].getWidth() * 0.5f
                                    - (player01.positionX + player01.action[0].getWidth() * 0.5f) <=
                            0) {
                        // The hit lands when the attack frames have all played or player01's
                        // centre reaches player02's centre, whichever comes first. The attack
                        // sound plays once as phase 2 begins.
                        SoundPoolUtils.attackSound();
                        //进入到下次子进程
                        action_switch = 2;
                        //初始化子进程角标
                        battle_index = 0;
                    }
                }
                break;

            // 发起攻击后，玩家2被击飞，玩家01后退
            case 2:

                // Setup swaps player01 to dashback frames and player02 to hit frames, then falls
                // through so player01 starts backing off on this same call.
                if (battle_index == 0) {
                    //玩家01转为后退图片
                    player01.createAction_Array(player01.action_dashback_R, player01.action_dashback);
                    player01.action = player01.action_dashback;
                    player01.action_index = 0;
                    player01.recycleAction(player01.action_nor);
                    //玩家02转为被击图片
                    player02.createAction_Array(player02.action_crash_R, player02.action_crash);
                    player02.action = player02.action_crash;
                    player02.action_index = 0;
                    player02.recycleAction(player02.action_stand);

                    // 进入下次循环
                    battle_index = 1;
                }

                // Phase 3 waits only for player02's hit frames to finish, while player01 keeps
                // retreating 2% of screen width per call.
                if (battle_index == 1) {
                    //玩家01的后退
                    player01.positionX -= GameData.getScreenW() * 0.02f;
                    //玩家02被击图片播放完毕
                    if (player02.action_index >= player02.action.length) {
                        //进入下次子进程
                        action_switch = 3;
                        //初始化子进程角标
                        battle_index = 0;
                    }
                }
                break;

            // 玩家2站立或被击倒，玩家01回到原位
            case 3:
                // This runs once per phase 3. Hp above 0 picks sub-step 1 and anything else picks
                // sub-step 2. The chosen sub-step also runs on this call.
                if (battle_index == 0) {
                    //玩家02血量不为0
                    if (player02.hp_now > 0) {
                        //玩家转为站立图片
                        player02.createAction_Array(player02.action_stand_R, player02.action_stand);
                        player02.action = player02.action_stand;
                        player02.action_index = 0;
                        player02.recycleAction(player02.action_crash);

                        //进入到角标1
                        battle_index = 1;
                    } else {
                        //玩家02转为倒地图片
                        player02.createAction_Array(player02.action_down_R, player02.action_down);
                        player02.action = player02.action_down;
                        player02.action_index = 0;
                        player02.recycleAction(player02.action_crash);

                        //进入到角标2
                        battle_index = 2;
                    }
                }

                if (battle_index == 1){
                    //玩家01回到原位
                    player01.positionX -= GameData.getScreenW() * 0.02f;
                    //玩家01已达到原位，且原位判定为false
                    if (player01.positionX <= player01.position_battleInit_player01_X
                            && !isPlayer01AnimEnd){
                        //动画已经由玩家01触发
                        isPlayer01AnimEnd = true;
                        // A standing player02 has no more frames to wait for, so its end flag is
                        // set together with player01's when player01 reaches or passes its start
                        // X.
                        isPlayer02AnimEnd = true;

                        //玩家01转为站立图片
                        player01.createAction_Array(player01.action_stand_R, player01.action_stand);
                        player01.action = player01.action_stand;
                        player01.action_index = 0;
                        player01.recycleAction(player01.action_dashback);
                        //确保玩家01定在初始位置
                        player01.positionX = player01.position_battleInit_player01_X;
                    }
                    if (isPlayer01AnimEnd && isPlayer02AnimEnd){
                        return true;
                    }
                }
                
                // In the down branch, the scene ends only after both the down frames and
                // player01's return are done, in either order. Player01 stops moving once it is on
                // stand frames.
                if (battle_index == 2) {
                    //退到原位的移动
                    if (player01.action == player01.action_dashback){
                        player01.positionX -= GameData.getScreenW() * 0.02f;
                    }
                    //玩家02的倒地图片播放完毕，且判定为false
                    if (player02.action_index >= player02.action.length
                            && !isPlayer02AnimEnd){
                        //此动画由玩家02触发
                        isPlayer02AnimEnd = true;
                    }
                    //玩家01已达到原位，且原位判定为false
                    if (player01.positionX <= player01.position_battleInit_player01_X
                            && !isPlayer01AnimEnd){
                        //动画已经由玩家01触发
                        isPlayer01AnimEnd = true;

                        //玩家01定到原位
                        player01.createAction_Array(player01.action_stand_R, player01.action_stand);
                        player01.action = player01.action_stand;
                        player01.action_index = 0;
                        player01.recycleAction(player01.action_dashback);
                        //确保玩家01定在初始位置
                        player01.positionX = player01.position_battleInit_player01_X;
                    }
                    //当两个动作都完成时
                    if (isPlayer01AnimEnd && isPlayer02AnimEnd){
                        /**** 动画结束 ****/
                        return true;
                    }
                }
                break;
        }

        // Returning false means the scene continues on the next call.
        return false;
    }
}
