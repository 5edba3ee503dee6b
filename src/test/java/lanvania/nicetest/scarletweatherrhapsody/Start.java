package lanvania.nicetest.scarletweatherrhapsody;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import lanvania.nicetest.scarletweatherrhapsody.view.GameEngineView;
import lanvania.nicetest.scarletweatherrhapsody.view.MainMenu;
import lanvania.nicetest.scarletweatherrhapsody.view.WelcomeView;

/**
 * The start command (mvn -B test -Dtest=Start): runs MainActivity with Robolectric as the host, on
 * an 800x480 landscape screen, in real time. It does the host's part that Robolectric leaves out:
 * the asset tracks exist for the MediaPlayer, each screen the game shows gets surfaceCreated (so
 * its own frame thread runs) and the one it replaces surfaceDestroyed, and the main looper keeps
 * running the game's handler. It prints each screen's class as it appears, writes a PNG of it to
 * target/screens/, and stops once the main menu has shown for a few seconds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		File screens = new File("target/screens");
		screens.mkdirs();
		Bitmap frame = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		GameEngineView shown = null;
		long since = 0;
		boolean saved = false;
		int count = 0;
		while (!(shown instanceof MainMenu && saved && System.currentTimeMillis() - since > 4000)) {
			shadowOf(Looper.getMainLooper()).idle();
			ViewGroup content = activity.findViewById(android.R.id.content);
			GameEngineView view = (GameEngineView) content.getChildAt(0);
			long now = System.currentTimeMillis();
			if (view != shown) {
				if (shown != null) {
					surface(shown, false);
				}
				shown = view;
				since = now;
				saved = false;
				System.out.println(view.getClass().getSimpleName());
				surface(view, true);
			}
			// The opening's first scene is its logo; its picture is taken in the intro.
			long wait = view instanceof WelcomeView ? 12000 : 2000;
			if (!saved && now - since > wait) {
				try {
					Canvas canvas = new Canvas(frame);
					canvas.drawRGB(0, 0, 0);
					view.draw(canvas);
					String name = String.format("%02d_%s.png", ++count, view.getClass().getSimpleName());
					try (FileOutputStream out = new FileOutputStream(new File(screens, name))) {
						frame.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
					saved = true;
				} catch (RuntimeException e) {
					// The frame thread changed the screen while it was drawn here; try again.
				}
			}
			Thread.sleep(10);
		}
		surface(shown, false);
	}

	private static void surface(GameEngineView view, boolean created) {
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			if (created) {
				callback.surfaceCreated(holder);
			} else {
				callback.surfaceDestroyed(holder);
			}
		}
	}
}
