/*
 * Completes at once: battleAnim returns true on its first call without touching either role.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.role.Role;

public class NoActionToNoActionAnim extends BattleAnim {
    @Override
    public boolean battleAnim(Role player01, Role player02) {
        return true;
    }
}
