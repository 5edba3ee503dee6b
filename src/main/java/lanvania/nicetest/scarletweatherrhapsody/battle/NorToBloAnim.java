/*
 * Plays player01 dashing right to strike a blocking player02, then jumping back to its start spot.
 * Phase 0 turns on player02's block and dashes player01 in, phase 1 strikes until contact with the
 * block, and phase 2 retreats. Player01 moves by 2% of the screen width on every call. Player02
 * never changes animation, so both end flags are set together when player01 is back.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;

public class NorToBloAnim extends BattleAnim {

    @Override
    public boolean battleAnim(final Role player01, final Role player02) {
        switch (action_switch) {
            //起手前摇
            case 0:
                player01.positionX += 0.02f * GameData.getScreenW();
                if (battle_index == 0) {
                    player02.isBlockOn = true;

                    player01.createAction_Array(player01.action_dash_R, player01.action_dash);//准备接触
                    player01.action = player01.action_dash;
                    player01.action_index = 0;

                    player01.recycleAction_Stand();

                    player02.block = player02.createBitmap(player02.block_R);
                    battle_index = 1;
                } else if (battle_index == 1) {
                    // Switches to the strike when the block's left edge, taken as player02's
                    // centre minus half the block width, is within 20% of the screen width of
                    // player01's centre.
                    if (player02.positionX + player02.action[0].getWidth() * 0.5f - player02.block.getWidth() * 0.5f -  (player01.positionX + player01.action[0].getWidth() * 0.5f) <= 0.2f * GameData.getScreenW()) {
                        player01.createAction_Array(player01.action_nor_R, player01.action_nor);//准备攻击
                        player01.action = player01.action_nor;
                        player01.action_index = 0;

                        player01.recycleAction_dash();


                        action_switch = 1;
                        battle_index = 0;
                    }
                }
                break;

            //接触
            case 1:
                player01.positionX += 0.02f * GameData.getScreenW();
                // Here contact is measured from player02.positionX minus half the block width to
                // player01's right edge; the strike also ends if its frames run out first, and
                // either way the block sound plays and player01 jumps back.
                if (player01.action_index >= player01.action_nor.length || player02.positionX - player02.block.getWidth()*0.5f - (player01.positionX + player01.action[0].getWidth()) <= 0) {
                    SoundPoolUtils.blockSound();//BLOCK
                    player01.createAction_Array(player01.action_dashback_R, player01.action_dashback);//后跳
                    player01.action = player01.action_dashback;
                    player01.action_index = 0;
                    player01.recycleAction(player01.action_nor);
                    action_switch = 2;
                    battle_index = 0;
                }
                break;

            //后退归位
            case 2:
                player01.positionX -= 0.02f * GameData.getScreenW();
                // Once at or left of its start X, player01 is snapped onto it; the
                // isPlayer01AnimEnd guard keeps the block from being recycled again on later
                // calls.
                if (player01.positionX <= player01.position_battleInit_player01_X && !isPlayer01AnimEnd) {//动画结束，切换
                    isPlayer01AnimEnd = true;
                    isPlayer02AnimEnd = true;

                    player02.isBlockOn = false;
                    player02.recycleBlock();

                    player01.createAction_Array(player01.action_stand_R, player01.action_stand);//Stand
                    player01.action = player01.action_stand;
                    player01.action_index = 0;
                    player01.recycleAction(player01.action_dashback);
                    player01.positionX = player01.position_battleInit_player01_X;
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
