/*
 * Base for the exchange animations: battleAnim is called repeatedly with both roles and returns
 * true when done, keeping its progress in these public counters and flags between calls.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.role.Role;

public abstract class BattleAnim {

	public int battle_index = 0;//帧控制索引
	public int action_switch = 0;//动画控制索引
	public abstract boolean battleAnim(Role player01,Role player02);
	public boolean isPlayer01AnimEnd = false;
	public boolean isPlayer02AnimEnd = false;
	public BattleEngine battleEngine;
}
