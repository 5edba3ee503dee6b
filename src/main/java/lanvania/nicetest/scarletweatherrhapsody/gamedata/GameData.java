/*
 * Keeps process-wide game settings as statics: the current Activity and Handler, screen width,
 * height and density, the music switch, message and music-type constants, and the frame time.
 * getMusicName turns a music index into an audio file name. Screen sizes start at 0, so any value
 * derived from getScreenW before setScreenW is called is 0, including the per-call movement steps
 * in the battle animations.
 */
package lanvania.nicetest.scarletweatherrhapsody.gamedata;

import android.app.Activity;
import android.os.Handler;

public class GameData {

	/**
	 * handler switch
	 */

	public static final int CHANGESCREEN = 1;

	/**
	 * musicType
	 */

	public static final int OP_MUSIC = 1;

	public static final int PLAY_MUSIC = 2;

	public static Activity activity; // 游戏activity
	private static float density;

	public static Handler handler; // 游戏Handler

	public static boolean isChangingView = false;

	/**
	 * Index 0 gives "op.mp3", and 1 to 15 give the matching two-digit battle_bg file, e.g. 7 gives
	 * "battle_bg07.mp3". Any other index, such as 16 or -1, falls to default and returns null, so
	 * callers must handle null.
	 */
	public static String getMusicName(int pMusic) { // 根据序号返回音频文件名

		String mMusic = null;

		switch (pMusic) {

		case 0:
			mMusic = "op.mp3";
			break;
		case 1:
			mMusic = "battle_bg01.mp3";
			break;
		case 2:
			mMusic = "battle_bg02.mp3";
			break;
		case 3:
			mMusic = "battle_bg03.mp3";
			break;
		case 4:
			mMusic = "battle_bg04.mp3";
			break;
		case 5:
			mMusic = "battle_bg05.mp3";
			break;
		case 6:
			mMusic = "battle_bg06.mp3";
			break;
		case 7:
			mMusic = "battle_bg07.mp3";
			break;
		case 8:
			mMusic = "battle_bg08.mp3";
			break;
		case 9:
			mMusic = "battle_bg09.mp3";
			break;
		case 10:
			mMusic = "battle_bg10.mp3";
			break;
		case 11:
			mMusic = "battle_bg11.mp3";
			break;
		case 12:
			mMusic = "battle_bg12.mp3";
			break;
		case 13:
			mMusic = "battle_bg13.mp3";
			break;
		case 14:
			mMusic = "battle_bg14.mp3";
			break;
		case 15:
			mMusic = "battle_bg15.mp3";
			break;
		default:
			break;
		}

		return mMusic;
	}

	/**
	 * screenW,screenH
	 */
	private static int screenW = 0;
	private static int screenH = 0;
	/**
	 * The field is public as well as having accessors, so code can change it without calling
	 * setMusicOn.
	 */
	public static boolean isMusicOn = true;

	public static boolean isMusicOn() {
		return isMusicOn;
	}

	public static void setMusicOn(boolean isMusicOn) {
		GameData.isMusicOn = isMusicOn;
	}

	public static float getDensity() {
		return density;
	}

	public static void setDensity(float density) {
		GameData.density = density;
	}

	/**
	 * Returns the fixed value 1, the same as reading CHANGESCREEN directly.
	 */
	public static int getChangescreen() {
		return CHANGESCREEN;
	}

	public static Activity getActivity() {
		return activity;
	}

	public static void setActivity(Activity activity) {
		GameData.activity = activity;
	}

	public static Handler getHandler() {
		return handler;
	}

	public static void setHandler(Handler handler) {
		GameData.handler = handler;
	}

	public static int getScreenW() {
		return screenW;
	}

	public static void setScreenW(int screenW) {
		GameData.screenW = screenW;
	}

	public static int getScreenH() {
		return screenH;
	}

	public static void setScreenH(int screenH) {
		GameData.screenH = screenH;
	}

	public static int getFrametime() {
		return FRAMETIME;
	}

	/**
	 * frameTime
	 */

	public static final int FRAMETIME = 60;

}
