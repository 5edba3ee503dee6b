/*
 * Plays the exchange where player01 fires a bullet while player02 dashes in for a close attack, as
 * a frame-driven state machine that is called once per frame until it returns true. action_switch
 * picks the phase and battle_index picks the step within it; together with the two end flags they
 * are BattleAnim fields kept across calls. The QTE result read from the BattleEngine passed to the
 * constructor decides the outcome. On success player02 closes in and strikes player01 (phases 1 to
 * 3); otherwise the bullet hits player02 first (phases 4 and 5). Each phase hands over by setting
 * action_switch and battle_index, and every frame swap builds the new frames, points action at
 * them and recycles the old ones.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;

//子弹对近攻动画类
public class BulToNorAnim extends BattleAnim{

    /**
     * Keeps the engine so that phase 0 can read isQTESuccess on each call.
     */
    public BulToNorAnim(BattleEngine battleEngine) {
        this.battleEngine = battleEngine;
    }

    /**
     * Returns true only from phase 3, phase 4 step 3 or phase 5, once both end flags are set;
     * action_index is only compared against frame counts here, never advanced.
     */
    @Override
    public boolean battleAnim(Role player01, Role player02) {

            switch (action_switch) {
                case 0://双方相互接近
                    // Setup and movement are joined by else-if, so the first movement happens on
                    // the call after setup.
                    if (battle_index == 0) {
                        //动画初始化
                        player02.createAction_Array(player02.action_dash_R, player02.action_dash);
                        player02.action = player02.action_dash;
                        player02.action_index = 0;
                        //回收静止图片占用内存
                        player02.recycleAction_Stand();

                        //射击状态准备
                        player01.createAction_Array(player01.action_shot_R, player01.action_shot);
                        // The bullet bitmap is created here because the hit test without a QTE
                        // uses its width.
                        player01.action_bul=player01.createBitmap(player01.action_bul_R);
                        player01.action = player01.action_shot;
                        player01.action_index = 0;
                        player01.position_bul_X=player01.position_battleInit_player01_X;
                        // The bullet starts at player01's start point, a tenth of screen height
                        // lower.
                        player01.position_bul_Y=player01.position_battleInit_player01_Y+0.1f*GameData.getScreenH();

                        //回收静止图片占用内存
                        player01.recycleAction_Stand();

                        //动作步骤转化
                        battle_index = 1;
                    } else if (battle_index == 1) {
                        // player02 dashes left by 2% of screen width per call, e.g. 20 px per call
                        // on a 1000 px wide screen.
                        player02.positionX -= 0.02f * GameData.getScreenW();

                        if(player01.isBulOn){
                            player01.position_bul_X +=0.02f * GameData.getScreenW();
                        }
                        // The fourth shot frame (index 3) launches the bullet; the isBulOn test
                        // keeps the shot sound from repeating while the index stays at 3.
                        if(player01.action_index==3&&!player01.isBulOn){
                            //射击音效
                            SoundPoolUtils.shotSound();

                            player01.isBulOn=true;
                        }

                        // When the shot frames run out, player01 switches to standing and is put
                        // back at its start X.
                        if (player01.action_index >= player01.action.length) {
                            player01.createAction_Array(player01.action_stand_R, player01.action_stand);
                            player01.action = player01.action_stand;
                            player01.positionX = player01.position_battleInit_player01_X;
                            player01.action_index = 0;
                            //回收静止图片占用内存
                            player01.recycleAction(player01.action_shot);
                        }

                        // The QTE result chooses how the approach ends: melee range on success, a
                        // bullet hit otherwise.
                        if (battleEngine.isQTESuccess) {
                            // Melee begins once the centres of the two first frames are within a
                            // fifth of screen width. On a 1000 px screen, centres at 750 and 150
                            // are 600 apart, and player02 closing 20 px per call reaches the 200
                            // px gap after 20 calls.
                            if (player02.positionX + player02.action[0].getWidth()*0.5f - (player01.positionX + player01.action[0].getWidth()*0.5f) <= 0.2f * GameData.getScreenW()) {
                                action_switch = 1;
                                battle_index = 0;
                            }
                        } else {
                            // Without a QTE success, the approach ends when the bullet's right
                            // edge reaches player02's centre. On a 1000 px screen both move 20 px
                            // per call, so the gap shrinks by 40 px per call once the bullet is
                            // out.
                            if (player02.positionX + player02.action[0].getWidth()*0.5f - (player01.position_bul_X+player01.action_bul.getWidth()) <= 0) {
                                //子弹音效
                                SoundPoolUtils.bulhitSound();
                                // Only the bullet is hidden here; player02's reaction to the hit
                                // plays in phase 4.
                                player01.isBulOn = false;

                                //回归
                                action_switch = 4;
                                battle_index = 0;
                            }
                        }
                    }

                    break;
                // Phase 1 swaps player02 from the dash to the close attack while it keeps moving
                // in.
                case 1://近攻
                    if (battle_index == 0) {
                        player02.createAction_Array(player02.action_nor_R, player02.action_nor);
                        player02.action = player02.action_nor;
                        player02.action_index = 0;
                        //回收静止图片占用内存
                        player02.recycleAction_dash();
                        //动作步骤转化
                        battle_index = 1;
                    } else if (battle_index == 1) {
                        // player02 keeps closing in, and the bullet position keeps advancing
                        // whether or not isBulOn is set.
                        player02.positionX -= 0.02f * GameData.getScreenW();
                        player01.position_bul_X += 0.02f * GameData.getScreenW();
                        // The step stays here while attack frames remain and the centres have not
                        // met. It moves on as soon as the attack frames run out or player02's
                        // centre reaches player01's, so if the frames end first the strike lands
                        // at whatever gap is left.
                        if (player02.action_index < player02.action_nor.length
                                && !(player02.positionX + player02.action[0].getWidth()*0.5f - (player01.positionX + player01.action[0].getWidth()*0.5f) <= 0)) {
                            break;
                        }
                        //攻击音效
                        SoundPoolUtils.attackSound();
                        // The strike counts as landed here, and phase 2 plays the hit on player01.
                        action_switch = 2;
                        //动作步骤转化
                        battle_index = 0;

                    }
                    break;
                case 2://攻击到打中动画
                    // This runs before the step test, so the bullet position advances on every
                    // phase 2 call.
                    player01.position_bul_X += 0.02f * GameData.getScreenW();
                    // Step 0 starts player02's retreat and player01's crash and hides the bullet.
                    if (battle_index == 0) {
                        //双方复位
                        //双方复位动画
                        player02.createAction_Array(player02.action_dashback_R, player02.action_dashback);
                        player02.action = player02.action_dashback;
                        player02.action_index = 0;
                        //回收静止图片占用内存
                        player02.recycleAction(player02.action_nor);

                        //玩家跌倒动画
                        player01.createAction_Array(player01.action_crash_R, player01.action_crash);
                        player01.isBulOn = false;
                        player01.action = player01.action_crash;
                        player01.action_index = 0;
                        //回收静止图片占用内存
                        player01.recycleAction(player01.action_stand);

                        //动作步骤转化
                        battle_index = 1;
                    } else if (battle_index == 1) {
                        // player02 retreats right by 2% per call while player01's crash frames
                        // play; only the crash length decides when phase 3 starts.
                        player02.positionX += 0.02f * GameData.getScreenW();

                        if (player01.action_index >= player01.action.length) {
                            //将player01复位起立
                            //动作步骤转化
                            action_switch = 3;
                            battle_index = 0;
                        }
                    }
                    break;
                case 3://角色各自复位
                    //回归
                    player01.position_bul_X += 0.02f * GameData.getScreenW();
                    if (battle_index == 0) {
                        // player01's hp picks step 1, where it stands and then waits for player02,
                        // or step 2, where it plays its down frames and then waits for both.
                        if (player01.hp_now > 0) {
                            //动作结束
                            player01.createAction_Array(player01.action_stand_R, player01.action_stand);
                            player01.action = player01.action_stand;
                            player01.action_index = 0;
                            //回收静止图片占用内存
                            player01.recycleAction(player01.action_crash);
                            battle_index = 1;
                        } else {
                            //被击倒(hp应该归零)
                            player01.createAction_Array(player01.action_down_R, player01.action_down);
                            player01.action = player01.action_down;
                            player01.action_index = 0;
                            //回收静止图片占用内存
                            player01.recycleAction(player01.action_crash);
                            //动作步骤转化
                            battle_index = 2;
                        }
                    }
                    // This is a plain if, so step 1 starts in the same call that chose it.
                    if (battle_index == 1) {
                        player02.positionX += 0.02f * GameData.getScreenW();

                        // Once player02 reaches or passes its start X it is snapped back onto it,
                        // e.g. from 910 to 900 when a 20 px step overshoots. Both flags are set
                        // here because player01 is already standing.
                        if (player02.positionX >= player02.position_battleInit_player02_X && !isPlayer02AnimEnd) {
                            //回到原位
                            isPlayer02AnimEnd = true;
                            isPlayer01AnimEnd = true;
                            player02.createAction_Array(player02.action_stand_R, player02.action_stand);
                            player02.action = player02.action_stand;
                            player02.action_index = 0;
                            //回收静止图片占用内存
                            player02.recycleAction(player02.action_dashback);
                            player02.positionX = player02.position_battleInit_player02_X;
                        }

                        if (isPlayer01AnimEnd && isPlayer02AnimEnd) {
                            return true;
                        }
                    } else if (battle_index == 2) {
                        // As in step 1, player02 walks right until it reaches its start point.
                        if (player02.action == player02.action_dashback) {
                            // player02 only moves while it is still retreating, so once it has
                            // switched to standing it stays at its start X.
                            player02.positionX += 0.02f * GameData.getScreenW();
                        }
                        // player01 is done once its down frames run out; those frames stay on
                        // screen.
                        if (player01.action_index >= player01.action.length && !isPlayer01AnimEnd) {
                            isPlayer01AnimEnd = true;
                        }
                        if (player02.positionX >= player02.position_battleInit_player02_X && !isPlayer02AnimEnd) {
                            //回到原位
                            isPlayer02AnimEnd = true;
                            player02.createAction_Array(player02.action_stand_R, player02.action_stand);
                            player02.action = player02.action_stand;
                            player02.action_index = 0;
                            //回收静止图片占用内存
                            player02.recycleAction(player02.action_dashback);
                            player02.positionX = player02.position_battleInit_player02_X;
                        }

                        if (isPlayer01AnimEnd && isPlayer02AnimEnd) {
                            return true;
                        }
                    }

                    break;
                // Phase 4 plays the bullet hit on player02: step 0 starts the crash, step 1 waits
                // for it to end, and step 3 waits out a knockdown.
                case 4:
                    if (battle_index == 0) {
                        //武装解除
                        //动画初始化
                        player02.createAction_Array(player02.action_crash_R, player02.action_crash);
                        player02.action = player02.action_crash;
                        player02.action_index = 0;
                        //回收静止图片占用内存
                        player02.recycleAction(player02.action_dash);

                        // player01 may still be mid-shot when the bullet lands, so each step of
                        // this phase finishes the shot once its frames have run out.
                        if (player01.action != player01.action_stand) {
                            if (player01.action_index >= player01.action.length) {
                                player01.createAction_Array(player01.action_stand_R, player01.action_stand);
                                player01.action = player01.action_stand;
                                player01.positionX=player01.position_battleInit_player01_X;
                                player01.action_index = 0;
                                //回收静止图片占用内存
                                player01.recycleAction(player01.action_shot);
                            }
                        }

                        //动作步骤转化
                        battle_index = 1;
                    } else if (battle_index == 1) {

                        if (player01.action != player01.action_stand) {
                            if (player01.action_index >= player01.action.length) {
                                player01.createAction_Array(player01.action_stand_R, player01.action_stand);
                                player01.action = player01.action_stand;
                                player01.positionX=player01.position_battleInit_player01_X;
                                player01.action_index = 0;
                                //回收静止图片占用内存
                                player01.recycleAction(player01.action_shot);
                            }
                        }

                        // When the crash ends, a player02 with hp left retreats through phase 5,
                        // and one with no hp falls and stays in this phase at step 3.
                        if (player02.action_index >= player02.action.length) {
                            if (player02.hp_now > 0) {
                                player02.createAction_Array(player02.action_dashback_R, player02.action_dashback);
                                player02.action = player02.action_dashback;
                                player02.action_index = 0;
                                //回收静止图片占用内存
                                player02.recycleAction(player02.action_crash);
                                //动作步骤转化
                                action_switch = 5;
                                // Phase 5 does not test battle_index.
                                battle_index = 2;
                            } else {
                                //被击倒(hp应该归零)
                                player02.createAction_Array(player02.action_down_R, player02.action_down);
                                player02.action = player02.action_down;
                                player02.action_index = 0;
                                //回收静止图片占用内存
                                player02.recycleAction(player02.action_crash);
                                //动作步骤转化
                                battle_index = 3;
                            }
                        }
                    }else if (battle_index==3){
                        // player01 counts as done when it is already standing, or once its shot
                        // frames run out and it switches to standing.
                        if (player01.action != player01.action_stand) {
                            if (player01.action_index >= player01.action.length) {
                                player01.createAction_Array(player01.action_stand_R, player01.action_stand);
                                player01.action = player01.action_stand;
                                player01.positionX=player01.position_battleInit_player01_X;
                                player01.action_index = 0;
                                //回收静止图片占用内存
                                player01.recycleAction(player01.action_shot);
                                isPlayer01AnimEnd = true;
                            }
                        } else {
                            isPlayer01AnimEnd = true;
                        }

                        // player02 is finished once its down frames run out.
                        if (player02.action_index >= player02.action.length) {
                            if(!isPlayer02AnimEnd) {
                                isPlayer02AnimEnd = true;
                            }
                        }
                        if (isPlayer01AnimEnd && isPlayer02AnimEnd) {
                            return true;
                        }

                    }
                    break;
                // Phase 5 moves player02 right by 2% per call until it reaches its start X, then
                // snaps it there, hides the bullet and sets both end flags together.
                case 5:

                    player02.positionX += 0.02f * GameData.getScreenW();
                    if (player02.positionX >= player02.position_battleInit_player02_X && !isPlayer02AnimEnd) {
                        //回到原位
                        isPlayer01AnimEnd = true;
                        isPlayer02AnimEnd = true;
                        player01.isBulOn=false;
                        player02.createAction_Array(player02.action_stand_R, player02.action_stand);
                        player02.action = player02.action_stand;
                        player02.action_index = 0;
                        //回收静止图片占用内存
                        player02.recycleAction(player02.action_dashback);
                        player02.positionX = player02.position_battleInit_player02_X;
                    }

                    if (isPlayer01AnimEnd && isPlayer02AnimEnd) {
                        //动作完成，切换动作
                        //复位,为下一次动作播放做准备

                        return true;
                    }
                    break;
                default:
                    break;
            }

        return false;
    }

}
