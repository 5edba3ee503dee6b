/*
 * Player 1 holds a block alone for twenty calls, then lowers and recycles it and returns true;
 * action_switch is never consulted.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.role.Role;

public class BloToNoActionAnim extends BattleAnim {

	@Override
	public boolean battleAnim(Role player01, Role player02) {
		boolean isAnimEnd = true;
		if (battle_index == 0) {
			player01.block = player01.createBitmap(player01.block_R);
			player01.isBlockOn = true;
		}
		battle_index++;
		if (battle_index >= 20) {
			player01.isBlockOn = false;
			player01.recycleBlock();
		} else {
			isAnimEnd = false;
		}
		return isAnimEnd;
	}

}
