/*
 * Plays player01's dodge against player02's bullet block. player02's block image is shown while
 * player01 runs its dashback frames; when those frames run out, player01 stands again, the block
 * is hidden and released, and the method returns true. Only battle_index is stepped: action_switch
 * stays 0 and the end flags are not used.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.role.Role;

//回避对弹防动画类
public class DodToBloAnim extends BattleAnim {

    @Override
    public boolean battleAnim(Role player01,Role player02) {

        switch (action_switch) {
            case 0:
                //弹防播放，完成后回归
                if (battle_index == 0) {
                    player02.block = player02.createBitmap(player02.block_R);
                    player02.isBlockOn = true;

                    player01.createAction_Array(player01.action_dashback_R, player01.action_dashback);
                    player01.action = player01.action_dashback;
                    player01.action_index = 0;

                    player01.recycleAction(player01.action_stand);

                    // Setup and the end check are joined by else-if, so they run on separate
                    // calls.
                    battle_index = 1;
                } else if (battle_index == 1) {
                    if (player01.action_index >= player01.action.length) {
                        //动画结束

                        player01.createAction_Array(player01.action_stand_R, player01.action_stand);
                        player01.action = player01.action_stand;
                        player01.action_index = 0;

                        player01.recycleAction(player01.action_dashback);

                        player02.isBlockOn=false;
                        player02.recycleBlock();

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
