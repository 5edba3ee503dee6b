package lanvania.nicetest.scarletweatherrhapsody;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.view.GameEngineView;
import lanvania.nicetest.scarletweatherrhapsody.view.MainMenu;
import lanvania.nicetest.scarletweatherrhapsody.view.WelcomeView;

/**
 * The host's part that Robolectric leaves out, for the tests: it tells the MediaPlayer shadow
 * that the asset tracks exist, and it loads each screen the game shows and steps its frames
 * (logic, then draw on an 800x480 bitmap) in place of the frame thread.
 */
public class GameHost {

	public final List<MediaPlayer> players = new ArrayList<>();
	public final MainActivity activity;
	private final Set<GameEngineView> loaded = Collections.newSetFromMap(new IdentityHashMap<>());
	private final Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(bitmap);
	private GameEngineView shown;
	/** The last fault of a draw, which the loop's myDraw logs and goes on. */
	public RuntimeException drawFault;

	public GameHost() {
		GameData.isMusicOn = true;
		GameData.isChangingView = false;
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		activity = Robolectric.setupActivity(MainActivity.class);
		idle();
	}

	/** The content view: the screen the game shows now. */
	public GameEngineView screen() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (GameEngineView) content.getChildAt(0);
	}

	/** Runs the handler's messages; a screen new to the window is loaded as surfaceCreated does. */
	public GameEngineView idle() {
		shadowOf(Looper.getMainLooper()).idle();
		GameEngineView view = screen();
		if (view != shown) {
			if (shown != null) {
				shown.surfaceDestroyed(shown.getHolder());
			}
			shown = view;
			if (loaded.add(view)) {
				view.onload();
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		return view;
	}

	/**
	 * One frame of the game loop: logic, then draw, whose fault is kept in drawFault. As in the
	 * loop, both are skipped while the screen changes, and draw once logic has begun a change.
	 */
	public void frame() {
		GameEngineView view = idle();
		if (!GameData.isChangingView) {
			view.logic();
		}
		if (!GameData.isChangingView) {
			try {
				canvas.drawRGB(0, 0, 0);
				view.draw(canvas);
			} catch (RuntimeException e) {
				drawFault = e;
			}
		}
		idle();
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	/** Steps frames until the screen is of the class, at most max frames. */
	@SuppressWarnings("unchecked")
	public <T extends GameEngineView> T until(Class<T> screenClass, int max) {
		for (int i = 0; i < max && !screenClass.isInstance(idle()); i++) {
			frame();
		}
		if (!screenClass.isInstance(screen())) {
			throw new AssertionError(screenClass.getSimpleName() + " not shown; shows " + screen());
		}
		return (T) screen();
	}

	/** Whether the last frame drawn shows the colour at x, y. */
	public boolean shows(int x, int y, int r, int g, int b) {
		int pixel = bitmap.getPixel(x, y);
		return Math.abs(Color.red(pixel) - r) < 8 && Math.abs(Color.green(pixel) - g) < 8
				&& Math.abs(Color.blue(pixel) - b) < 8;
	}

	/** From the launch to the main menu, skipping the intro with back. */
	public MainMenu toMenu() {
		until(WelcomeView.class, 100);
		frames(130);
		key(KeyEvent.KEYCODE_BACK);
		return until(MainMenu.class, 20);
	}

	/** From the launch through the menu item at menuY to its screen, faded in. */
	public <T extends GameEngineView> T open(float menuY, Class<T> screenClass) {
		toMenu();
		frames(20);
		tap(400, menuY);
		T screen = until(screenClass, 12);
		frames(12);
		return screen;
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		screen().dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	/** A tap: down, then up at the same point. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void key(int keyCode) {
		screen().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		idle();
	}

	/** The asset of the track now playing, or null. */
	public String track() throws Exception {
		for (MediaPlayer player : players) {
			ShadowMediaPlayer shadow = shadowOf(player);
			if (shadow.getState() == ShadowMediaPlayer.State.STARTED) {
				for (String name : activity.getAssets().list("")) {
					if (name.endsWith(".mp3")) {
						AssetFileDescriptor afd = activity.getAssets().openFd(name);
						if (shadow.getDataSource().equals(DataSource.toDataSource(
								afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()))) {
							return name;
						}
					}
				}
			}
		}
		return null;
	}
}
