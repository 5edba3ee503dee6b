/*
 * Plays both players dodging at once. Each runs its dashback frames, switches back to standing
 * when they run out and sets its end flag, and the method returns true once both flags are set.
 * Setup and the end checks run on separate calls, because step 0 breaks out of the switch.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.role.Role;

//回避对回避动画类
public class DodToDodAnim extends BattleAnim{

    /**
     * Returns true on the call where the second player finishes; it reads action_index but never
     * advances it.
     */
    @Override
    public boolean battleAnim(Role player01,Role player02) {

        switch (action_switch) {
            case 0:
                //碰撞在回归过程中抵消
                if (battle_index == 0) {
                    player01.createAction_Array(player01.action_dashback_R, player01.action_dashback);
                    player01.action = player01.action_dashback;
                    player01.action_index = 0;

                    player01.recycleAction(player01.action_stand);

                    player02.createAction_Array(player02.action_dashback_R, player02.action_dashback);
                    player02.action = player02.action_dashback;
                    player02.action_index = 0;

                    player02.recycleAction(player02.action_stand);


                    battle_index = 1;
                    break;
                }
                if (battle_index == 1) {
                    // The stand check keeps a player who finished first from being rebuilt on each
                    // later call while the other is still dodging.
                    if (player01.action_index >= player01.action.length && player01.action != player01.action_stand) {
                        //动画结束
                        player01.createAction_Array(player01.action_stand_R, player01.action_stand);
                        player01.action = player01.action_stand;
                        player01.action_index = 0;

                        //回收静止图片占用内存
                        player01.recycleAction(player01.action_dashback);


                        isPlayer01AnimEnd = true;
                    }
                    // Each player is checked on its own, so the two dashbacks may differ in length
                    // and finish on different calls.
                    if (player02.action_index >= player02.action.length && player02.action != player02.action_stand) {
                        //动画结束
                        player02.createAction_Array(player02.action_stand_R, player02.action_stand);
                        player02.action = player02.action_stand;
                        player02.action_index = 0;

                        //回收静止图片占用内存
                        player02.recycleAction(player02.action_dashback);

                        isPlayer02AnimEnd = true;
                    }
                    if (isPlayer01AnimEnd && isPlayer02AnimEnd) {
                        //动作完成，切换动作
                        //复位,为下一次动作播放做准备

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
