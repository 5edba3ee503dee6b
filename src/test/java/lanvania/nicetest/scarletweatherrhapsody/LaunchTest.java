package lanvania.nicetest.scarletweatherrhapsody;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.view.LogoView;
import lanvania.nicetest.scarletweatherrhapsody.view.MainMenu;
import lanvania.nicetest.scarletweatherrhapsody.view.WelcomeView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

	@Test
	public void launchShowsLogoThenOpening() throws Exception {
		GameHost host = new GameHost();
		assertTrue(host.screen() instanceof LogoView);
		assertEquals(800, GameData.getScreenW());
		assertEquals(480, GameData.getScreenH());
		host.frames(65);
		assertTrue(host.screen() instanceof LogoView);
		host.until(WelcomeView.class, 2);
		host.until(MainMenu.class, 1000);
		assertEquals("op.mp3", host.track());
	}
}
