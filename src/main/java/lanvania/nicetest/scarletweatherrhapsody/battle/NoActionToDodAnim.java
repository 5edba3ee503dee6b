/*
 * Plays player02 jumping back while player01 does nothing: the first call swaps player02 to its
 * dashback frames, and later calls wait for them to end, restore stand and return true.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.role.Role;

public class NoActionToDodAnim extends BattleAnim {
    @Override
    public boolean battleAnim(final Role player01, final Role player02) {
        boolean result = true;
        switch (action_switch) {
            case 0:
                if (battle_index == 0) {
                    player02.createAction_Array(player02.action_dashback_R, player02.action_dashback);//后跳
                    player02.action = player02.action_dashback;
                    player02.action_index = 0;
                    player02.recycleAction(player02.action_stand);
                    battle_index = 1;
                }
                if (battle_index == 1) {
                    if (player02.action.length <= player02.action_index) {
                        player02.createAction_Array(player02.action_stand_R, player02.action_stand);//Stand
                        player02.action = player02.action_stand;
                        player02.action_index = 0;
                        player02.recycleAction(player02.action_dashback);
                        // Breaking here skips default, so result stays true; on every other call,
                        // case 0 falls through into default and returns false.
                        break;
                    }
                }
                // 后跳未结束时继续执行 default，返回 false
            default:
                result = false;
                break;
        }
        return result;
    }
}
