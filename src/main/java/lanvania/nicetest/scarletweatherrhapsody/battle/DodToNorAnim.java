/*
 * Plays the exchange in which player02 dashes left into a strike while player01 dashes back, and
 * the outcome depends on the engine's QTE flag, read when the two get close. Each battleAnim call
 * advances a state machine held in the inherited action_switch and battle_index fields. At each
 * step it swaps a role's animation array and recycles the old one. It returns true only after both
 * isPlayer01AnimEnd and isPlayer02AnimEnd are set. A successful QTE leads to player01's counter
 * and player02's crash (phases 1 to 3); a failed one ends the strike with no hit (phase 4).
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;

public class DodToNorAnim extends BattleAnim {

    /**
     * Keeps the engine so phase 0 can read isQTESuccess at the moment the strike starts; nothing
     * here reads it again afterwards.
     */
    public DodToNorAnim(BattleEngine battleEngine) {
        this.battleEngine = battleEngine;
    }

    @Override
    public boolean battleAnim(final Role player01, final Role player02) {
        // action_switch selects the phase and battle_index the sub-step within it; every phase
        // change resets battle_index to 0, otherwise the new phase would start in the wrong
        // sub-step.
        switch (action_switch) {
            case 0:
                // Player02 advances left by 2% of the screen width on every call of this phase,
                // including the setup call; on a 1000 px wide screen that is 20 px per call.
                player02.positionX -= 0.02f * GameData.getScreenW();
                // The first call swaps player02 from standing to its dash frames and frees the
                // stand frames.
                if (battle_index == 0) {
                    player02.createAction_Array(player02.action_dash_R, player02.action_dash);//准备接触
                    player02.action = player02.action_dash;
                    player02.action_index = 0;
                    player02.recycleAction_Stand();
                    battle_index = 1;
                } else if (battle_index == 1) {
                    // This is the gap from player02's centre (positionX plus half its first frame
                    // width) to player01's right edge. When it shrinks to 20% of the screen width,
                    // e.g. 200 px on a 1000 px screen, player02 starts striking and player01
                    // starts dashing back.
                    if (player02.positionX + player02.action[0].getWidth() * 0.5f - (player01.positionX + player01.action[0].getWidth()) <= 0.2f * GameData.getScreenW()) {

                        player02.createAction_Array(player02.action_nor_R, player02.action_nor);//准备接触
                        player02.action = player02.action_nor;
                        player02.action_index = 0;
                        player02.recycleAction_dash();

                        player01.createAction_Array(player01.action_dashback_R, player01.action_dashback);//准备躲避
                        player01.action = player01.action_dashback;
                        player01.action_index = 0;

                        player01.recycleAction_Stand();
                        // The QTE result is fixed here: success goes to counter phase 1, failure
                        // to phase 4, where no hit lands.
                        if (battleEngine.isQTESuccess) {
                            action_switch = 1;
                        } else {
                            action_switch = 4;
                        }
                        battle_index = 0;
                    }
                }
                break;
            case 1:
                player02.positionX -= 0.02f * GameData.getScreenW();
                if (battle_index == 0) {
                    // Player01 switches from dashing back to its own strike once player02's centre
                    // is within 10% of the screen width of its right edge, or earlier if its
                    // dashback frames have already run out.
                    if (player02.positionX + player02.action[0].getWidth() * 0.5f - (player01.positionX + player01.action[0].getWidth()) <= 0.1f * GameData.getScreenW()
                            || player01.action_index >= player01.action.length) {
                        player01.createAction_Array(player01.action_nor_R, player01.action_nor);//准备接触
                        player01.action = player01.action_nor;
                        player01.action_index = 0;
                        player01.recycleAction(player01.action_dashback);
                        battle_index = 1;
                    }
                } else if (battle_index == 1) {
                    // A hit registers when player02's left X reaches player01's centre; player02
                    // then crashes and phase 2 resolves the crash.
                    if (player02.positionX - (player01.positionX + player01.action[0].getWidth() * 0.5f) <= 0) {
                        SoundPoolUtils.attackSound();//攻击到了
                        player02.createAction_Array(player02.action_crash_R, player02.action_crash);//碰撞
                        player02.action = player02.action_crash;
                        player02.action_index = 0;
                        player02.recycleAction(player02.action_nor);
                        battle_index = 0;
                        action_switch = 2;
                    }
                    // Player01's strike can finish before or after the hit, so this check appears
                    // in both phase 1 and phase 2; the action_stand test makes it run once, and
                    // positionX is snapped back to player01's start value.
                    if (player01.action.length <= player01.action_index && player01.action != player01.action_stand) {//动画结束，切换
                        player01.createAction_Array(player01.action_stand_R, player01.action_stand);//Stand
                        player01.action = player01.action_stand;
                        player01.recycleAction(player01.action_nor);
                        player01.positionX = player01.position_battleInit_player01_X;
                        isPlayer01AnimEnd = true;
                    }
                }
                break;
            case 2:
                // Player02 only drifts right once it is in its dashback animation; during crash
                // and down it stays put.
                if (player02.action == player02.action_dashback)
                    player02.positionX += 0.02f * GameData.getScreenW();

                // When the crash frames end, a surviving player02 (hp_now above 0) jumps back,
                // while one at 0 or below plays the down animation instead.
                if (player02.action.length <= player02.action_index && player02.action == player02.action_crash) {
                    if (player02.hp_now > 0) {
                        player02.createAction_Array(player02.action_dashback_R, player02.action_dashback);//后跳
                        player02.action = player02.action_dashback;
                        player02.action_index = 0;
                        player02.recycleAction(player02.action_crash);

                    } else {
                        player02.createAction_Array(player02.action_down_R, player02.action_down);//倒下
                        player02.action = player02.action_down;
                        player02.action_index = 0;
                        player02.recycleAction(player02.action_crash);

                    }
                }

                if (player01.action.length <= player01.action_index && player01.action != player01.action_stand) {//动画结束，切换
                    player01.createAction_Array(player01.action_stand_R, player01.action_stand);//Stand
                    player01.action = player01.action_stand;
                    player01.recycleAction(player01.action_nor);
                    player01.positionX = player01.position_battleInit_player01_X;
                    isPlayer01AnimEnd = true;
                }

                // Both conditions are needed: player02 must already be retreating and player01
                // back at stand before phase 3 finishes the retreat.
                if (player02.action == player02.action_dashback && player01.action == player01.action_stand) {
                    battle_index = 0;
                    action_switch = 3;
                }

                // A downed player02 has no retreat; its side ends when the down frames run out,
                // and the check below can then return true in this same call.
                if (player02.action == player02.action_down && !isPlayer02AnimEnd)
                    if (player02.action.length <= player02.action_index) {
                        isPlayer02AnimEnd = true;
                    }

                if (isPlayer01AnimEnd && isPlayer02AnimEnd) {
                    return true;
                }
                break;
            case 3:
                // Player02 retreats right by the same 2% step until it reaches or passes its start
                // X, then is snapped onto it; e.g. start 800, at 790 it moves to 810 and is set
                // back to 800.
                player02.positionX += 0.02f * GameData.getScreenW();
                // The isPlayer02AnimEnd guard makes the switch to stand and the recycling of the
                // dashback frames happen once, even if the method is called again.
                if (player02.positionX >= player02.position_battleInit_player02_X && !isPlayer02AnimEnd) {//动画结束，切换
                    isPlayer02AnimEnd = true;

                    player02.createAction_Array(player02.action_stand_R, player02.action_stand);//Stand
                    player02.action = player02.action_stand;
                    player02.recycleAction(player02.action_dashback);
                    player02.positionX = player02.position_battleInit_player02_X;

                }
                if (isPlayer01AnimEnd && isPlayer02AnimEnd) {
                    return true;
                }
                break;
            case 4:
                // On a failed QTE, player02 keeps moving left in its strike until its X reaches
                // player01's centre or player01's dashback frames end. Then, with no hit sound or
                // crash, player02 jumps back and player01 returns to stand, which ends player01's
                // side at once.
                if (battle_index == 0) {
                    player02.positionX -= 0.02f * GameData.getScreenW();
                    if (player02.positionX - (player01.positionX + player01.action[0].getWidth() * 0.5f) <= 0
                            || player01.action_index >= player01.action.length) {
                        player02.createAction_Array(player02.action_dashback_R, player02.action_dashback);//后跳
                        player02.action = player02.action_dashback;
                        player02.action_index = 0;
                        player02.recycleAction(player02.action_nor);

                        player01.createAction_Array(player01.action_stand_R, player01.action_stand);//stand
                        player01.action = player01.action_stand;
                        player01.action_index = 0;
                        player01.recycleAction(player01.action_dashback);
                        isPlayer01AnimEnd = true;
                        battle_index = 1;
                    }
                } else if (battle_index == 1) {
                    // Player02 retreats and is snapped to its start X just as in phase 3.
                    player02.positionX += 0.02f * GameData.getScreenW();
                    if (player02.positionX >= player02.position_battleInit_player02_X && !isPlayer02AnimEnd) {//动画结束，切换
                        isPlayer02AnimEnd = true;

                        player02.createAction_Array(player02.action_stand_R, player02.action_stand);//Stand
                        player02.action = player02.action_stand;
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
