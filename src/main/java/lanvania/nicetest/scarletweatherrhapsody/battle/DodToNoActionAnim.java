/*
 * Plays player01 dodging while player02 does nothing. player01 runs its dashback frames, switches
 * back to standing when they run out, and the method returns true on that call. Only battle_index
 * is used, and because both tests are plain ifs, setup and the first end check share a call.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.role.Role;

//回避对不动动画类
public class DodToNoActionAnim extends BattleAnim{
    @Override
    public boolean battleAnim(Role player01, Role player02) {
        if (battle_index == 0) {
            player01.createAction_Array(player01.action_dashback_R, player01.action_dashback);
            player01.action = player01.action_dashback;
            player01.action_index = 0;

            player01.recycleAction(player01.action_stand);

            battle_index = 1;
        }
        if (battle_index == 1) {
            if (player01.action.length <= player01.action_index) {
                //动画结束
                player01.createAction_Array(player01.action_stand_R, player01.action_stand);
                player01.action = player01.action_stand;
                player01.action_index = 0;

                player01.recycleAction(player01.action_dashback);

                return true;
            }
        }
        return false;
    }

}
