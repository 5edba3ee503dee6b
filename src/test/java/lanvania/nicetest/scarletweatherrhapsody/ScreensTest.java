/*
 * Drives the app from launch through GameHost: the logo, the opening, the main menu, both select
 * screens and music switching. Checks use the screen class, pixels of the last frame, sounds
 * played, toasts and the track now playing. lagging swaps in a handler that holds screen changes
 * back. This shows that a screen asks for its successor once and stops drawing while that change
 * is pending.
 */
package lanvania.nicetest.scarletweatherrhapsody;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.BattleData;
import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.role.Marisa;
import lanvania.nicetest.scarletweatherrhapsody.role.Reimu;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;
import lanvania.nicetest.scarletweatherrhapsody.view.BattleView_VS;
import lanvania.nicetest.scarletweatherrhapsody.view.GameEngineView;
import lanvania.nicetest.scarletweatherrhapsody.view.LogoView;
import lanvania.nicetest.scarletweatherrhapsody.view.MainMenu;
import lanvania.nicetest.scarletweatherrhapsody.view.StoryModePlayerSelect;
import lanvania.nicetest.scarletweatherrhapsody.view.VSModePlayerSelect;
import lanvania.nicetest.scarletweatherrhapsody.view.WelcomeView;

/** Jobs 1-6 and 9: from the launch through the opening and the menu to both select screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

	private final GameHost host = new GameHost();

	/**
	 * The shadow of the shared SoundPool records every resource played, so a sound counts even if
	 * it was played frames ago.
	 */
	private boolean played(int sound) {
		return shadowOf(SoundPoolUtils.sp).wasResourcePlayed(sound);
	}

	/**
	 * Steps frames while the main thread lags behind, until the screen asks for the next one and
	 * five frames more; the screen must ask once, not be drawn once it has, and is then changed.
	 */
	private void lagging(int max, Class<? extends GameEngineView> next) {
		// The real handler is kept so music messages still reach it, and so the held CHANGESCREEN
		// can be delivered to it later.
		Handler handler = GameData.getHandler();
		List<Message> asked = new ArrayList<>();
		GameData.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == GameData.CHANGESCREEN) {
					// The message is copied because the looper recycles the original once
					// handleMessage returns.
					asked.add(Message.obtain(msg));
				} else {
					handler.dispatchMessage(msg);
				}
			}
		});
		for (int i = 0; i < max && asked.isEmpty(); i++) {
			host.frame();
		}
		// The change is still held for five more frames, so a second request or a draw fault in
		// that time fails the checks below.
		host.frames(5);
		GameData.setHandler(handler);
		assertEquals(1, asked.size());
		assertTrue(next.isInstance(asked.get(0).obj));
		assertNull(host.drawFault);
		// Sending the held copy lets the real handler set the view, which must show within one
		// frame.
		handler.sendMessage(asked.get(0));
		host.until(next, 1);
	}

	@Test
	public void launchShowsTheLogoThenTheOpeningToTheMenu() throws Exception {
		assertTrue(host.screen() instanceof LogoView);
		// The 800x480 dp landscape qualifier gives an 800x480 px screen.
		assertEquals(800, GameData.getScreenW());
		assertEquals(480, GameData.getScreenH());
		// After 20 frames the logo area is near white. The logo is still shown at 65 frames and
		// asks for WelcomeView within two more.
		host.frames(20);
		assertTrue(host.shows(250, 200, 230, 230, 230));
		host.frames(45);
		assertTrue(host.screen() instanceof LogoView);
		lagging(2, WelcomeView.class);
		lagging(1000, MainMenu.class);
		// Reaching the menu starts op.mp3.
		assertEquals("op.mp3", host.track());
	}

	@Test
	public void backSkipsTheIntroButNotTheLogoScene() {
		host.until(WelcomeView.class, 100);
		host.frames(20);
		// Back is ignored 20 frames into WelcomeView and plays no sound. At 130 frames it skips to
		// the menu and plays the back sound.
		host.key(KeyEvent.KEYCODE_BACK);
		host.frames(100);
		assertTrue(host.screen() instanceof WelcomeView);
		assertFalse(played(R.raw.sound_back));
		host.frames(10);
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(played(R.raw.sound_back));
		host.until(MainMenu.class, 12);
	}

	@Test
	public void menuLeadsToStoryModeAndVsCom() {
		host.toMenu();
		host.frames(20);
		// While pressed, the item at y 170 plays the click sound and is drawn in the highlight
		// colour at (560, 160). Releasing it opens the story select.
		host.touch(MotionEvent.ACTION_DOWN, 400, 170);
		host.frame();
		assertTrue(played(R.raw.sound_click));
		assertTrue(host.shows(560, 160, 255, 200, 0));
		host.touch(MotionEvent.ACTION_UP, 400, 170);
		host.until(StoryModePlayerSelect.class, 12);
		// Back returns to the menu within a frame. The menu gets 20 frames before the item at y
		// 215 is tapped.
		host.key(KeyEvent.KEYCODE_BACK);
		host.until(MainMenu.class, 1);
		host.frames(20);
		host.tap(400, 215);
		host.until(VSModePlayerSelect.class, 12);
	}

	@Test
	public void storySelectScrollsRoundItsRingAndOnlyTellsTheModeIsNotReady() {
		host.open(170, StoryModePlayerSelect.class);
		// The colour at (30, 420) follows the character chosen on the ring. Each tap at x 620
		// steps the ring and needs 7 frames before the colour is read.
		assertTrue(host.shows(30, 420, 210, 30, 45));
		host.tap(620, 320);
		host.frames(7);
		assertTrue(host.shows(30, 420, 225, 185, 30));
		host.tap(620, 150);
		host.frames(7);
		host.tap(620, 150);
		host.frames(7);
		assertTrue(host.shows(30, 420, 90, 190, 220));
		// Choosing a character only shows a toast, and the screen stays.
		host.tap(600, 230);
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertTrue(host.screen() instanceof StoryModePlayerSelect);
		host.key(KeyEvent.KEYCODE_BACK);
		host.until(MainMenu.class, 1);
	}

	@Test
	public void vsSelectPicksBothPlayersAndAMapThenStartsTheBattle() throws Exception {
		host.open(215, VSModePlayerSelect.class);
		// The head at (490, 80) makes 1P Marisa, (280, 400) fixes 1P and (310, 110) makes 2P
		// Reimu, each change shown at the screen's edge.
		host.tap(490, 80);
		host.frames(1);
		assertTrue(host.shows(10, 200, 225, 185, 30));
		host.tap(280, 400);
		host.tap(310, 110);
		host.frames(1);
		assertTrue(host.shows(790, 200, 210, 30, 45));
		host.tap(760, 400);
		host.frames(6);
		// Taps at (200, 356) and (200, 124) move the map choice, and (10, 210) shows its colour.
		// The three moves here end on map 15, whose track is battle_bg15.mp3.
		host.tap(200, 356);
		host.frames(3);
		assertTrue(host.shows(10, 210, 140, 101, 77));
		host.tap(200, 124);
		host.frames(3);
		host.tap(200, 124);
		host.frames(3);
		assertTrue(host.shows(10, 210, 140, 77, 101));
		host.tap(200, 240);
		host.until(BattleView_VS.class, 12);
		assertTrue(BattleData.player01 instanceof Marisa);
		assertTrue(BattleData.player02 instanceof Reimu);
		assertEquals(15, BattleData.map_index);
		assertEquals("battle_bg15.mp3", host.track());
	}

	@Test
	public void vsSelectStartsNoOtherPairingAndBackStepsBack() {
		host.open(215, VSModePlayerSelect.class);
		// The head at (370, 100) gives a pairing that start refuses with a toast, and the select
		// is still shown 12 frames later.
		host.tap(370, 100);
		host.tap(280, 400);
		host.tap(760, 400);
		host.frames(6);
		host.tap(200, 240);
		assertNotNull(ShadowToast.getTextOfLatestToast());
		host.frames(12);
		assertTrue(host.screen() instanceof VSModePlayerSelect);
		// Each back undoes one step: from the map step to 2P's pick, then to 1P's pick, where
		// (310, 110) changes 1P, and then to the menu.
		host.key(KeyEvent.KEYCODE_BACK);
		host.frames(1);
		assertTrue(host.shows(600, 450, 20, 60, 60));
		host.key(KeyEvent.KEYCODE_BACK);
		host.tap(310, 110);
		host.frames(1);
		assertTrue(host.shows(10, 200, 210, 30, 45));
		host.key(KeyEvent.KEYCODE_BACK);
		host.until(MainMenu.class, 1);
	}

	@Test
	public void musicPlaysInPlaceOfTheTrackPlayingAndNothingWhileOff() throws Exception {
		// Track 0 is op.mp3 and track 3 is battle_bg03.mp3. With music off the old track stops and
		// nothing starts. Once music is on again, track 3 loops in a new player, and the first
		// player has been released (END).
		GameData.getHandler().sendMessage(Message.obtain(null, GameData.PLAY_MUSIC, 0, 0));
		host.idle();
		assertEquals("op.mp3", host.track());
		GameData.setMusicOn(false);
		GameData.getHandler().sendMessage(Message.obtain(null, GameData.PLAY_MUSIC, 3, 0));
		host.idle();
		assertNull(host.track());
		GameData.setMusicOn(true);
		GameData.getHandler().sendMessage(Message.obtain(null, GameData.PLAY_MUSIC, 3, 0));
		host.idle();
		assertEquals("battle_bg03.mp3", host.track());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(host.players.get(0)).getState());
		assertTrue(host.players.get(host.players.size() - 1).isLooping());
	}
}
