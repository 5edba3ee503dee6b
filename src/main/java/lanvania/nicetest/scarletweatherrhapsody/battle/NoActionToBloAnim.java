/*
 * Flashes player02's block while player01 does nothing: the first call builds the block bitmap and
 * turns it on.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.role.Role;

public class NoActionToBloAnim extends BattleAnim {
    @Override
    public boolean battleAnim(final Role player01, final Role player02) {
        boolean result = true;
        if (battle_index == 0) {
            player02.block = player02.createBitmap(player02.block_R);//构建Block
            player02.isBlockOn = true;
        }
        battle_index++;
        // battle_index is incremented before this test, so the block is hidden and freed, and true
        // returned, on the 20th call.
        if (battle_index >= 20) {//闪现一瞬间
            player02.isBlockOn = false;
            player02.recycleBlock();
        } else {
            result = false;
        }
        return result;
    }
}
