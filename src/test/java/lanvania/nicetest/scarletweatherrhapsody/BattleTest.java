/*
 * Drives the versus battle end to end through GameHost. Taps on the select screens open
 * BattleView_VS, and each turn then waits for the action choice, taps four actions and start, and
 * steps frames through the four slots. The private fields battle_switch and battleEngine are read
 * by reflection, so the state code and the engine's action lists can be checked and overwritten
 * mid-turn. Pairings are fixed by replacing the lists right after the start tap, before the first
 * slot's frame runs.
 */
package lanvania.nicetest.scarletweatherrhapsody;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

import lanvania.nicetest.scarletweatherrhapsody.battle.BattleEngine;
import lanvania.nicetest.scarletweatherrhapsody.battle.QTENum;
import lanvania.nicetest.scarletweatherrhapsody.gamedata.BattleData;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;
import lanvania.nicetest.scarletweatherrhapsody.view.BattleView_VS;
import lanvania.nicetest.scarletweatherrhapsody.view.VSModePlayerSelect;

/**
 * Jobs 7 and 8: the versus battle against the computer and its QTE, played from the VS COM select
 * (Reimu as 1P, Marisa or Reimu as 2P, a random map). Where a test needs a given pairing, it sets the
 * computer's four actions after start, in place of the random ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleTest {

	/**
	 * The loops below rely on these codes being consecutive from ATTACK to NOACTION.
	 */
	private static final int ATTACK = 2001, BULLET = 2002, BLOCK = 2003, DODGE = 2004, NOACTION = 2005;

	private final GameHost host = new GameHost();
	private BattleView_VS battle;
	private BattleEngine engine;

	/**
	 * Reads a field declared on the object's own class, private or not. A field declared only in a
	 * superclass throws NoSuchFieldException.
	 */
	private static Object field(Object object, String name) throws Exception {
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	/**
	 * battle_switch holds the state code, for example 1008 while actions are picked and 1011 to
	 * 1014 for the four slots.
	 */
	private int state() throws Exception {
		return (Integer) field(battle, "battle_switch");
	}

	/** Opens the battle; a given point is the head that 2P picks in place of its default. */
	private void toBattle(int... player02Head) throws Exception {
		// The menu item at y 215 opens the VS select. The taps then fix 1P at (280, 400),
		// optionally pick 2P's head, confirm at (760, 400), wait six frames and start at (200,
		// 240). The battle view gets up to twelve frames to appear.
		host.open(215, VSModePlayerSelect.class);
		host.tap(280, 400);
		if (player02Head.length == 2) {
			host.tap(player02Head[0], player02Head[1]);
		}
		host.tap(760, 400);
		host.frames(6);
		host.tap(200, 240);
		battle = host.until(BattleView_VS.class, 12);
		engine = (BattleEngine) field(battle, "battleEngine");
	}

	/** Steps frames until the battle is in the state, at most max frames. */
	private void until(int state, int max) throws Exception {
		// The assertion comes after the loop, so a state not reached within max frames fails
		// showing the state actually reached.
		for (int i = 0; i < max && state() != state; i++) {
			host.frame();
		}
		assertEquals(state, state());
	}

	/** Waits for the action choice, picks attack, bullet, block, dodge and starts. */
	private void playTurn() throws Exception {
		// The four taps pick attack, bullet, block and dodge in that order. A frame is stepped
		// before the start tap at (595, 153), which must leave the battle at 1011.
		until(1008, 3000);
		host.frame();
		host.tap(50, 222);
		host.tap(50, 312);
		host.tap(754, 222);
		host.tap(754, 312);
		host.frame();
		host.tap(595, 153);
		assertEquals(1011, state());
	}

	/** Plays a turn against the computer's given actions; returns player 1's QTE numbers. */
	private List<QTENum> qteAgainst(Integer... computer) throws Exception {
		// The list is replaced before any slot frame runs, so slot 0 uses computer[0].
		playTurn();
		engine.player02_action_list = new ArrayList<>(Arrays.asList(computer));
		host.frame();
		return qteNumbers();
	}

	/** The QTE numbers, once they show. */
	private List<QTENum> qteNumbers() throws Exception {
		// Waits up to 100 frames for numbers to show. A copy is returned because the engine
		// removes numbers from qteNum_random as they are taken.
		for (int i = 0; i < 100 && engine.qteNum_random.isEmpty(); i++) {
			host.frame();
		}
		assertTrue(engine.isQTESystemOn);
		return new ArrayList<>(engine.qteNum_random);
	}

	@Test
	public void vsSelectStartsTheBattleAndATurnPlays() throws Exception {
		toBattle();
		// Track and map are drawn at random at start, so the expected track name and background
		// colour are built from BattleData.
		assertEquals(String.format("battle_bg%02d.mp3", BattleData.music_index), host.track());
		until(1003, 20);
		until(1008, 60);
		host.frame();
		// With map_index 8, for example, the hue is 8 * 360 / 16 = 180 degrees.
		int map = Color.HSVToColor(new float[] { BattleData.map_index * 360 / 16f, 0.45f, 0.55f });
		assertTrue(host.shows(400, 100, Color.red(map), Color.green(map), Color.blue(map)));
		host.tap(50, 222);
		// Tapping a chosen action's button removes it from the list, and the buttons after it
		// close up. Once bullet is removed from attack, bullet, block, block moves to the second
		// button position.
		assertEquals(Arrays.asList(ATTACK), engine.player01_action_list);
		host.tap(engine.nor_attack.getX() + 5, engine.nor_attack.getY() + 5);
		assertTrue(engine.player01_action_list.isEmpty());
		host.tap(50, 222);
		host.tap(50, 312);
		host.tap(754, 222);
		host.frame();
		host.tap(engine.bul_attack.getX() + 5, engine.bul_attack.getY() + 5);
		assertEquals(Arrays.asList(ATTACK, BLOCK), engine.player01_action_list);
		assertEquals(engine.action_btn_position.get(1).getX(), engine.block.getX(), 0);
		// With only two actions chosen, start does nothing and the state stays at 1008.
		host.tap(595, 153);
		assertEquals(1008, state());
		host.tap(50, 312);
		host.tap(754, 312);
		host.frame();
		host.tap(595, 153);
		assertEquals(1011, state());
		// The computer's four actions must be distinct and each in attack..dodge, so it never
		// chooses no action.
		assertEquals(4, new HashSet<>(engine.player02_action_list).size());
		for (int action : engine.player02_action_list) {
			assertTrue(action >= ATTACK && action <= DODGE);
		}
		until(1012, 400);
		until(1007, 1200);
	}

	@Test
	public void aMatchPlaysToTheWinnerScreenAndBackToVsSelect() throws Exception {
		toBattle();
		// Turns go on until a side has two wins, bounded at 200 turns. Each turn runs until 1007
		// or 1016, and then until it leaves 1016.
		for (int turn = 0; turn < 200 && BattleData.player01.win_time < 2 && BattleData.player02.win_time < 2; turn++) {
			playTurn();
			for (int i = 0; i < 3000 && state() != 1007 && state() != 1016; i++) {
				host.frame();
			}
			for (int i = 0; i < 100 && state() == 1016; i++) {
				host.frame();
			}
			// After 1015 a new round starts at 1003 with both sides reset, checked here as full HP
			// for 1P and full border for 2P.
			if (state() == 1015) {
				until(1003, 300);
				assertEquals(100, BattleData.player01.hp_now, 0);
				assertEquals(3, BattleData.player02.border_now);
			}
		}
		// After 1018 the test waits 52 frames before a tap at the centre returns to the VS select,
		// with op.mp3 playing again.
		until(1017, 300);
		until(1018, 40);
		host.frames(52);
		host.tap(400, 240);
		host.frame();
		assertTrue(host.screen() instanceof VSModePlayerSelect);
		assertEquals("op.mp3", host.track());
	}

	@Test
	public void backAsksToQuitAndYesReturnsToVsSelect() throws Exception {
		toBattle();
		until(1008, 100);
		host.key(KeyEvent.KEYCODE_BACK);
		// Back opens a confirm dialog. Clicking its positive button and running the handler leaves
		// the battle.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.idle();
		assertTrue(host.screen() instanceof VSModePlayerSelect);
		assertEquals("op.mp3", host.track());
	}

	@Test
	public void aQteSwipedInOrderHitsTheOtherSide() throws Exception {
		toBattle();
		List<QTENum> numbers = qteAgainst(BULLET, BLOCK, DODGE, BLOCK);
		// The touch begins 30 px left of the first number, and each move lands inside the next
		// number in order. 1P's slot 0 attack therefore beats the computer's bullet: 2P loses 5 HP
		// and 1P none.
		host.touch(MotionEvent.ACTION_DOWN, numbers.get(0).getX() - 30, numbers.get(0).getY() + 20);
		for (QTENum number : numbers) {
			host.touch(MotionEvent.ACTION_MOVE, number.getX() + 20, number.getY() + 20);
		}
		assertTrue(engine.isQTESuccess);
		assertEquals(95, BattleData.player02.hp_now, 0);
		assertEquals(100, BattleData.player01.hp_now, 0);
		until(1012, 300);
	}

	@Test
	public void aQteLeftOrRunOutFails() throws Exception {
		toBattle();
		// Lifting the finger after one number fails the QTE at once, and the computer's bullet
		// takes 1P from 100 to 92. In slot 3, dodge against attack, numbers show again; left
		// untouched they run out within 60 frames and fail with neither HP changed.
		List<QTENum> numbers = qteAgainst(BULLET, BLOCK, DODGE, ATTACK);
		host.touch(MotionEvent.ACTION_DOWN, numbers.get(0).getX() + 20, numbers.get(0).getY() + 20);
		host.touch(MotionEvent.ACTION_UP, numbers.get(0).getX() + 20, numbers.get(0).getY() + 20);
		assertTrue(engine.isQTEFail);
		assertEquals(92, BattleData.player01.hp_now, 0);
		until(1014, 1000);
		host.frame();
		qteNumbers();
		for (int i = 0; i < 60 && !engine.isQTEFail; i++) {
			host.frame();
		}
		assertTrue(engine.isQTEFail);
		assertEquals(92, BattleData.player01.hp_now, 0);
		assertEquals(100, BattleData.player02.hp_now, 0);
		until(1007, 300);
	}

	@Test
	public void everyPairingEndsItsAnimation() throws Exception {
		toBattle();
		List<int[]> pairs = new ArrayList<>();
		// The 25 pairings of the five actions, plus one bullet-against-bullet pair marked by a
		// third element for zero border, make 26 pairs. They are played four to a turn over seven
		// turns, and the last turn is padded with two no-action pairs.
		for (int a = ATTACK; a <= NOACTION; a++) {
			for (int b = ATTACK; b <= NOACTION; b++) {
				pairs.add(new int[] { a, b });
			}
		}
		// Bullet against bullet where neither side has border left.
		pairs.add(new int[] { BULLET, BULLET, 0 });
		while (!pairs.isEmpty()) {
			List<int[]> turn = new ArrayList<>(pairs.subList(0, Math.min(4, pairs.size())));
			// Arrays compare by identity, so removeAll drops exactly the pair objects just taken.
			pairs.removeAll(turn);
			while (turn.size() < 4) {
				turn.add(new int[] { NOACTION, NOACTION });
			}
			playTurn();
			engine.player01_action_list = new ArrayList<>();
			engine.player02_action_list = new ArrayList<>();
			for (int[] pair : turn) {
				engine.player01_action_list.add(pair[0]);
				engine.player02_action_list.add(pair[1]);
			}
			// Both roles are reset before every slot, so a knockout or crash from an earlier slot
			// cannot end the turn early. Each slot must then begin within 10 frames and finish
			// within 1000, and slot 3 ends at 1007.
			for (int slot = 0; slot < 4; slot++) {
				for (Role role : new Role[] { BattleData.player01, BattleData.player02 }) {
					role.hp_now = 100;
					role.initBorder();
					role.isLostAction = false;
					if (turn.get(slot).length == 3) {
						role.border_now = 0;
					}
				}
				until(1011 + slot, 10);
				host.frame();
				until(slot == 3 ? 1007 : 1012 + slot, 1000);
			}
		}
		// Over all pairings, each of the attack, shot, block and bullet-hit sounds must have been
		// played.
		ShadowSoundPool sounds = shadowOf(SoundPoolUtils.sp);
		for (int sound : new int[] { R.raw.sound_attack, R.raw.sound_shot, R.raw.sound_block, R.raw.sound_bulhit }) {
			assertTrue(sounds.wasResourcePlayed(sound));
		}
	}

	/**
	 * 1P's bullet against the computer's attack, slot by slot with the given HP until a side is
	 * knocked out; returns 2P's x on each frame. A first slot with no damage brings the HP bars
	 * down to the HP given.
	 */
	private List<Float> bulletAgainstAttack(float player01Hp, float player02Hp) throws Exception {
		List<Float> player02X = new ArrayList<>();
		for (int turn = 0; turn < 20 && state() != 1016; turn++) {
			playTurn();
			engine.player01_action_list = new ArrayList<>(Arrays.asList(BLOCK, BULLET, BULLET, BULLET));
			engine.player02_action_list = new ArrayList<>(Arrays.asList(BLOCK, ATTACK, ATTACK, ATTACK));
			// 1P's border is refilled and both HPs are set again at the start of each slot, so
			// 1P's bullet can always fire and the given HP applies. Turns repeat until a knockout
			// reaches 1016, at most 20 turns.
			for (int slot = 0; slot < 4 && state() == 1011 + slot; slot++) {
				BattleData.player01.initBorder();
				BattleData.player01.hp_now = player01Hp;
				BattleData.player02.hp_now = player02Hp;
				for (int i = 0; i < 1000 && state() == 1011 + slot; i++) {
					host.frame();
					// 2P's x is recorded after every frame, so a caller can check how 2P moved.
					player02X.add(BattleData.player02.positionX);
				}
			}
		}
		assertEquals(1016, state());
		return player02X;
	}

	@Test
	public void aKnockoutByBulletEndsTheRoundWithTheLoserDown() throws Exception {
		// The head at (310, 110) makes the computer Reimu, whose bullet the second half faces.
		toBattle(310, 110);
		Role player01 = BattleData.player01, player02 = BattleData.player02;
		// Until the computer's QTE fails and the bullet hits.
		bulletAgainstAttack(100, 5);
		assertEquals(0, player02.hp_now, 0);
		// A knocked-out side is left showing its action_down frames.
		assertSame(player02.action_down, player02.action);
		// 1P's attack against the bullet of the computer's Reimu, with 1P's QTE lifted.
		List<QTENum> numbers = qteAgainst(BULLET, BLOCK, BLOCK, BLOCK);
		// HP is set to 5 once the numbers show, so one hit ends the round, and lifting on the
		// first number fails the QTE.
		player01.hp_now = 5;
		host.touch(MotionEvent.ACTION_DOWN, numbers.get(0).getX() + 20, numbers.get(0).getY() + 20);
		host.touch(MotionEvent.ACTION_UP, numbers.get(0).getX() + 20, numbers.get(0).getY() + 20);
		until(1016, 1000);
		assertEquals(0, player01.hp_now, 0);
		assertSame(player01.action_down, player01.action);
	}

	@Test
	public void aKnockoutByTheCloseAttackWalksTheAttackerHome() throws Exception {
		toBattle();
		// Until the computer's QTE succeeds and its attack lands first.
		List<Float> player02X = bulletAgainstAttack(5, 100);
		assertEquals(0, BattleData.player01.hp_now, 0);
		assertSame(BattleData.player01.action_down, BattleData.player01.action);
		// Between frames 2P moves at most 2% of the 800 px width, which is 16 px plus a small
		// tolerance, so the walk back is steady and ends exactly at 2P's starting battle x.
		for (int i = 1; i < player02X.size(); i++) {
			assertEquals(player02X.get(i - 1), player02X.get(i), 0.02f * 800 + 0.01f);
		}
		assertEquals(BattleData.player02.position_battleInit_player02_X, BattleData.player02.positionX, 0);
	}

	@Test
	public void aDodgeThatCountersReleasesItsAttackFrames() throws Exception {
		toBattle();
		boolean countered = false;
		// Up to five turns of attack against dodge are tried, because a counter does not come in
		// every slot. isQTESuccess after a slot shows that one happened.
		for (int turn = 0; turn < 5 && !countered; turn++) {
			playTurn();
			engine.player01_action_list = new ArrayList<>(Arrays.asList(ATTACK, ATTACK, ATTACK, ATTACK));
			engine.player02_action_list = new ArrayList<>(Arrays.asList(DODGE, DODGE, DODGE, DODGE));
			for (int slot = 0; slot < 4 && !countered; slot++) {
				for (int i = 0; i < 1000 && state() == 1011 + slot; i++) {
					host.frame();
				}
				countered = engine.isQTESuccess;
			}
		}
		assertTrue(countered);
		// Once countered, every bitmap of 2P's normal attack frames must be recycled.
		for (Bitmap frame : BattleData.player02.action_nor) {
			assertTrue(frame.isRecycled());
		}
	}
}
