/*
 * Holds one process-wide SoundPool and the IDs of six loaded effects, and gives each effect its
 * own one-shot play helper. initSsoundPool must run before any play helper, because sp is null
 * until then.
 */
package lanvania.nicetest.scarletweatherrhapsody.utils;

import android.media.AudioManager;
import android.media.SoundPool;

import lanvania.nicetest.scarletweatherrhapsody.R;
import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;

public class SoundPoolUtils {

	public static SoundPool sp;
	public static int soundId_click ;//界面音效
	public static int soundId_back ;//界面音效
	
	public static int soundId_attack ;//人物动作音效
	public static int soundId_block ;//人物动作音效
	public static int soundId_shot ;//人物动作音效

	public static int soundId_bulhit ;
	public static void initSsoundPool() {
		// At most five effects can sound at once; when more are requested, the pool stops the
		// lowest-priority stream.
		sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);//分配5个音频流，音频流类型，音效品质
		// Loading is asynchronous, so an effect played right after this call may stay silent until
		// its load completes.
		soundId_click = sp.load(GameData.getActivity(), R.raw.sound_click, 1);
		soundId_back = sp.load(GameData.getActivity(), R.raw.sound_back, 1);
		soundId_attack = sp.load(GameData.getActivity(), R.raw.sound_attack, 1);
		soundId_block = sp.load(GameData.getActivity(), R.raw.sound_block, 1);
		soundId_shot = sp.load(GameData.getActivity(), R.raw.sound_shot, 1);
		soundId_bulhit = sp.load(GameData.getActivity(), R.raw.sound_bulhit, 1);
	}

	public static void clickSound() {

		// Full volume on both channels, priority 0, no looping, normal rate; the other play
		// helpers use the same settings.
		sp.play(soundId_click, 1, 1, 0, 0, 1);
	}
	public static void backSound() {

		sp.play(soundId_back, 1, 1, 0, 0, 1);
	}
	public static void shotSound() {
		sp.play(soundId_shot, 1, 1, 0, 0, 1);
	}
	public static void blockSound() {
		sp.play(soundId_block, 1, 1, 0, 0, 1);
	}
	public static void bulhitSound() {
		sp.play(soundId_bulhit, 1, 1, 0, 0, 1);
	}
	public static void attackSound() {
		sp.play(soundId_attack, 1, 1, 0, 0, 1);
	}
}
