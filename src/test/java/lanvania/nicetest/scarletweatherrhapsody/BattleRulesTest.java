/*
 * Checks BattleEngine's rules by calling the engine directly, without stepping frames. The rules
 * covered are damage by attack level, border spending and crashes, border recovery per
 * refreshBorder call, round and match wins, and the QTE swipe order. Reimu and Marisa are put in
 * BattleData before each test, since the engine reads both players from there. The GameHost field
 * is declared first, so the activity and GameData are set up before the roles and the engine are
 * built.
 */
package lanvania.nicetest.scarletweatherrhapsody;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import lanvania.nicetest.scarletweatherrhapsody.battle.BattleEngine;
import lanvania.nicetest.scarletweatherrhapsody.battle.QTENum;
import lanvania.nicetest.scarletweatherrhapsody.gamedata.BattleData;
import lanvania.nicetest.scarletweatherrhapsody.role.Marisa;
import lanvania.nicetest.scarletweatherrhapsody.role.Reimu;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;
import lanvania.nicetest.scarletweatherrhapsody.utils.Position;

/** The rules of battle/BattleEngine that the versus battle and its QTE rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BattleRulesTest {

	private final GameHost host = new GameHost();
	private final Role p1 = new Reimu();
	private final Role p2 = new Marisa();
	private final BattleEngine engine = new BattleEngine(2, true);

	@Before
	public void setUp() {
		BattleData.player01 = p1;
		BattleData.player02 = p2;
	}

	/**
	 * Runs one slot: each side's list holds a single action, and round01 must return non-null.
	 */
	private void judge(int player01Action, int player02Action) {
		engine.player01_action_list = Arrays.asList(player01Action);
		engine.player02_action_list = Arrays.asList(player02Action);
		assertNotNull(engine.round01());
	}

	@Test
	public void damageGrowsWithTheAttackLevelAndStopsAtZero() {
		// A normal attack against no action takes p2 from 100 to 95 at level 1. At nor_att_lv 2 it
		// takes 8 more, to 87. A level 2 bullet takes 16, to 71, and leaves p1's border at 2. At 3
		// HP a hit clamps to 0 instead of going negative.
		judge(2001, 2005);
		assertEquals(95, p2.hp_now, 0);
		p1.nor_att_lv = 2;
		judge(2001, 2005);
		assertEquals(87, p2.hp_now, 0);
		p1.bul_att_lv = 2;
		judge(2002, 2005);
		assertEquals(71, p2.hp_now, 0);
		assertEquals(2, p1.border_now);
		p2.hp_now = 3;
		judge(2001, 2005);
		assertEquals(0, p2.hp_now, 0);
	}

	@Test
	public void bordersAreSpentAndABreakCrashesAndCostsTheAction() {
		// Bullet against block costs each side one border point.
		judge(2002, 2003);
		assertEquals(2, p1.border_now);
		assertEquals(2, p2.border_now);
		// With no border left, p1's block against a bullet crashes. border_crash becomes 1,
		// border_full drops to 2 and p1 loses its action, while p2's bullet still costs p2 a point
		// (2 to 1).
		p1.border_now = 0;
		judge(2003, 2002);
		assertEquals(1, p1.border_crash);
		assertEquals(2, p1.border_full);
		assertEquals(0, p1.border_now);
		assertTrue(p1.isLostAction);
		assertEquals(1, p2.border_now);
		// A side that lost its action fires no bullet: the attack lands, with no QTE.
		p2.isLostAction = true;
		judge(2001, 2002);
		assertFalse(engine.isQTESystemOn);
		assertEquals(95, p2.hp_now, 0);
		// One crash gave border_full 2, so three crashes give 0. A border_now of -1 is raised to
		// 0.
		p1.border_crash = 3;
		p1.border_now = -1;
		engine.checkBorder();
		assertEquals(3, p1.border_crash);
		assertEquals(0, p1.border_full);
		assertEquals(0, p1.border_now);
	}

	@Test
	public void refreshBorderRecoversAPointACrashAndALostRound() {
		// Each refreshBorder call restores one point, capped at 3, so 2 becomes 3 after two calls,
		// not 4.
		p1.border_now = 2;
		engine.refreshBorder();
		engine.refreshBorder();
		assertEquals(3, p1.border_now);
		// A crashed side regains a point and its action on the first call. The crash clears only
		// after the third call, and border_full is then back to 3.
		p1.border_crash = 1;
		p1.border_full = 2;
		p1.border_now = 0;
		p1.isLostAction = true;
		engine.refreshBorder();
		assertEquals(1, p1.border_now);
		assertFalse(p1.isLostAction);
		assertEquals(1, p1.border_crash);
		engine.refreshBorder();
		engine.refreshBorder();
		assertEquals(0, p1.border_crash);
		assertEquals(3, p1.border_full);
		// At three crashes and no border the side sits out a round. The next call clears the
		// crashes and refills the border to 3.
		p2.border_crash = 3;
		p2.border_full = 0;
		p2.border_now = 0;
		engine.refreshBorder();
		assertTrue(p2.isLostRound);
		engine.refreshBorder();
		assertFalse(p2.isLostRound);
		assertEquals(0, p2.border_crash);
		assertEquals(3, p2.border_now);
		// Both sides are handled in the same call: p1 is set to lose a round while p2 still
		// recovers one point.
		p1.border_crash = 3;
		p2.border_now = 1;
		engine.refreshBorder();
		assertTrue(p1.isLostRound);
		assertEquals(2, p2.border_now);
	}

	@Test
	public void aRoundGoesToTheSideStandingAndTwoWinsEndTheMatch() {
		// Each call credits a win to the side still standing. The first win gives next round 1015,
		// and the second win gives 1017. In the third case p2's HP is still 0, so with p1 also
		// down neither win count changes and the next round is 1015 again.
		p2.hp_now = 0;
		engine.deadCheck_VSMode();
		assertEquals(1, p1.win_time);
		assertEquals(1015, engine.getNextRound());
		engine.deadCheck_VSMode();
		assertEquals(2, p1.win_time);
		assertEquals(1017, engine.getNextRound());
		p1.win_time = 1;
		p2.win_time = 1;
		p1.hp_now = 0;
		engine.deadCheck_VSMode();
		assertEquals(1, p1.win_time);
		assertEquals(1, p2.win_time);
		assertEquals(1015, engine.getNextRound());
	}

	/**
	 * Appends the point to qte_path before checkTouchPoint, so the check has the path leading up
	 * to this point.
	 */
	private void swipeTo(float x, float y) {
		engine.qte_path.add(new Position(x, y));
		engine.checkTouchPoint(x, y);
	}

	@Test
	public void aFastSwipeTakesTheNumbersItJumpsOverInOrderOnly() {
		engine.initQTESystem();
		engine.isPlayer01QTE = true;
		engine.isNorToBulQTE = true;
		Bitmap bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		// Index 0 sits at x 400 and index 1 at x 100, so a left-to-right swipe meets them out of
		// order. Tips are at y 100 and targets at y 300..340.
		for (float x : new float[] { 400, 100 }) {
			engine.qteNum_tip.add(new QTENum(x, 100, 40, 40, engine.qteNum_tip.size(), bmp));
			engine.qteNum_random.add(new QTENum(x, 300, 40, 40, engine.qteNum_random.size(), bmp));
		}
		// From x 20 to 200 the swipe crosses index 1 (100..140) out of turn, and nothing is taken.
		// From 200 to 500 it crosses index 0 (400..440), which is taken. The move back to 50
		// crosses index 1, now next in order, so the QTE succeeds and p2 drops from 100 to 95.
		swipeTo(20, 320);
		swipeTo(200, 320);
		assertEquals(2, engine.qteNum_random.size());
		swipeTo(500, 330);
		assertEquals(1, engine.qteNum_random.size());
		assertFalse(engine.isQTESuccess);
		swipeTo(50, 310);
		assertTrue(engine.isQTESuccess);
		assertEquals(95, p2.hp_now, 0);
	}
}
