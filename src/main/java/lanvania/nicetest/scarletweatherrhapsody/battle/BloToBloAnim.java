/*
 * Both roles hold a block for twenty calls and then drop it together.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.role.Role;

public class BloToBloAnim extends BattleAnim {

	@Override
	public boolean battleAnim(Role player01, Role player02) {
		boolean isAnimEnd = true;
		switch (action_switch) {
		case 0:
			// On the first call only, both block bitmaps are created and raised. battle_index
			// counts calls, so the first call leaves it at 1 and the twentieth reaches 20, which
			// lowers both blocks, recycles them and returns true. Any action_switch other than 0
			// returns false.
			if(battle_index == 0){
				player01.block = player01.createBitmap(player01.block_R);
				player01.isBlockOn = true;
				player02.block = player02.createBitmap(player02.block_R);
				player02.isBlockOn = true;
			}
			battle_index++;
			if (battle_index >= 20) {
				player01.isBlockOn = false;
				player02.isBlockOn = false;
				player01.recycleBlock();
				player02.recycleBlock();
			} else {
				isAnimEnd = false;
			}
			break;

		default:
			isAnimEnd = false;
			break;
		}
		return isAnimEnd;
	}

}
