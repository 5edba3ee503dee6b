/*
 * Plays player02 firing a projectile at an idle player01: player02 runs its shot frames and the
 * projectile flies left until it reaches player01. Player01 then crashes and either stands again
 * or goes down. Phase 0 covers the shot and the flight, and phase 1 resolves player01's reaction.
 * Player02's return to stand may happen in either phase. The method returns true only once both
 * isPlayer01AnimEnd and isPlayer02AnimEnd are set.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;

public class NoActionToBulAnim extends BattleAnim {

    @Override
    public boolean battleAnim(final Role player01, final Role player02) {
        switch (action_switch) {
            case 0:
                if (battle_index == 0) {
                    player02.createAction_Array(player02.action_shot_R, player02.action_shot);//释放弹幕
                    player02.action = player02.action_shot;
                    player02.action_index = 0;
                    player02.action_bul = player02.createBitmap(player02.action_bul_R);
                    // The projectile starts at player02's start position, shifted vertically by a
                    // tenth of the screen height, e.g. 192 px on a 1920 px tall screen.
                    player02.position_bul_X = player02.position_battleInit_player02_X;
                    player02.position_bul_Y = player02.position_battleInit_player02_Y + 0.1f * GameData.getScreenH();
                    player02.recycleAction(player02.action_stand);
                    battle_index = 1;
                } else if (battle_index == 1) {
                    // The projectile appears on the shot animation's fourth frame (action_index
                    // 3); isBulOn makes the sound play once and keeps the projectile still until
                    // then.
                    if (player02.action_index == 3 && !player02.isBulOn) {
                        SoundPoolUtils.shotSound();
                        player02.isBulOn = true;
                    }
                    if (player02.isBulOn)
                        player02.position_bul_X -= 0.02f * GameData.getScreenW();
                    // The shot frames can end before or after the hit, so this switch to stand is
                    // repeated in phase 1; the action_stand test keeps it from running twice.
                    if (player02.action_index >= player02.action.length && player02.action != player02.action_stand) {//动画结束，切换
                        player02.createAction_Array(player02.action_stand_R, player02.action_stand);//Stand
                        player02.action = player02.action_stand;
                        player02.action_index = 0;
                        player02.recycleAction(player02.action_shot);
                        isPlayer02AnimEnd = true;
                    }
                    // A hit registers when the projectile's X reaches player01's centre (positionX
                    // plus half the width of its current first frame); on a 1000 px screen the
                    // projectile closes 20 px per call.
                    if (player02.position_bul_X - (player01.positionX + player01.action[0].getWidth() * 0.5f) <= 0) {
                        //碰撞了
                        player01.createAction_Array(player01.action_crash_R, player01.action_crash);//碰撞
                        player01.action = player01.action_crash;
                        player01.action_index = 0;
                        player01.recycleAction(player01.action_stand);
                        SoundPoolUtils.bulhitSound();
                        player02.isBulOn = false;
                        player02.recycleBullet();
                        action_switch = 1;
                        battle_index = 0;
                    }
                }
                break;
            case 1:
                if (battle_index == 0) {
                    if (player02.action_index >= player02.action.length && player02.action != player02.action_stand) {//动画结束，切换
                        player02.createAction_Array(player02.action_stand_R, player02.action_stand);//Stand
                        player02.action = player02.action_stand;
                        player02.action_index = 0;
                        player02.recycleAction(player02.action_shot);
                        isPlayer02AnimEnd = true;
                    }

                    // Once player01's crash frames run out, a player01 with hp_now above 0 stands
                    // and its side is done; otherwise it plays the down animation and battle_index
                    // becomes 1.
                    if (player01.action.length <= player01.action_index) {
                        if (player01.hp_now > 0) {
                            player01.createAction_Array(player01.action_stand_R, player01.action_stand);
                            player01.action = player01.action_stand;
                            player01.action_index = 0;
                            player01.recycleAction(player01.action_crash);
                            isPlayer01AnimEnd = true;
                        } else {
                            player01.createAction_Array(player01.action_down_R, player01.action_down);
                            player01.action = player01.action_down;
                            player01.action_index = 0;
                            player01.recycleAction(player01.action_crash);
                            battle_index = 1;
                        }
                    }
                }
                // This is a separate if rather than an else-if, so the call that switches player01
                // to down also checks here at once; player01's side ends only when the down frames
                // run out.
                if (battle_index == 1) {
                    if (player02.action_index >= player02.action.length && player02.action != player02.action_stand) {//动画结束，切换
                        player02.createAction_Array(player02.action_stand_R, player02.action_stand);//Stand
                        player02.action = player02.action_stand;
                        player02.action_index = 0;
                        player02.recycleAction(player02.action_shot);
                        isPlayer02AnimEnd = true;
                    }
                    if (player01.action_index >= player01.action.length)
                        isPlayer01AnimEnd = true;
                }
                if (isPlayer01AnimEnd && isPlayer02AnimEnd) {
                    return true;
                }

                break;
            default:

                break;
        }
        return false;
    }

}
