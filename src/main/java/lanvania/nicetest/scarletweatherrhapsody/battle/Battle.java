/*
 * Loads the battle's background art. Each getter reads a shared index from BattleData, maps it to
 * one of fifteen drawables and decodes a Bitmap through the Resources taken from GameData's
 * activity when the object is built. Two static lists hold integers per player and are shared by
 * every instance. The public Bitmap fields are not assigned anywhere in this class.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

import lanvania.nicetest.scarletweatherrhapsody.R;
import lanvania.nicetest.scarletweatherrhapsody.gamedata.BattleData;
import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;

public class Battle {
	/**
	 * Static, so both lists belong to the class and keep their contents across Battle instances;
	 * nothing in this class reads or writes them.
	 */
	public static List<Integer> player01_action = new ArrayList<Integer>();
	public static List<Integer> player02_action = new ArrayList<Integer>();
	/**
	 * Never set by this class, so these stay null until assigned from outside.
	 */
	public Bitmap block;
	public Bitmap bullet_attack;
	public Bitmap choose;
	public Bitmap dodge;
	public Bitmap normal_attack;
	/**
	 * Taken from GameData's activity when the field initializer runs, so GameData must already
	 * hold an activity before a Battle is constructed.
	 */
	private Resources resources = GameData.getActivity().getResources();

	public Battle() {
	}

	/**
	 * Maps BattleData.music_index 1 to 15 onto bg_music_01 to bg_music_15. For example, index 7
	 * decodes bg_music_07, while 0, 16 or a negative index falls to default and returns null. Each
	 * call decodes the resource again rather than reusing an earlier result.
	 */
	public Bitmap getMusicPic() {
		Bitmap bmp = null;
		switch (BattleData.music_index) {
		case 1:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.bg_music_01);
			break;
		case 2:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.bg_music_02);
			break;
		case 3:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.bg_music_03);
			break;
		case 4:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.bg_music_04);
			break;
		case 5:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.bg_music_05);
			break;
		case 6:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.bg_music_06);
			break;
		case 7:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.bg_music_07);
			break;
		case 8:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.bg_music_08);
			break;
		case 9:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.bg_music_09);
			break;
		case 10:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.bg_music_10);
			break;
		case 11:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.bg_music_11);
			break;
		case 12:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.bg_music_12);
			break;
		case 13:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.bg_music_13);
			break;
		case 14:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.bg_music_14);
			break;
		case 15:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.bg_music_15);
			break;
		// Out-of-range index: bmp stays null and null is returned.
		default:
			break;
		}
		return bmp;
	}

	/**
	 * Same mapping for BattleData.map_index onto battle_bg01 to battle_bg15: index 12 gives
	 * battle_bg12, and any value outside 1 to 15 returns null, so callers must handle a missing
	 * background.
	 */
	public Bitmap getMap() {
		Bitmap bmp = null;
		switch (BattleData.map_index) {
		case 1:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.battle_bg01);
			break;
		case 2:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.battle_bg02);
			break;
		case 3:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.battle_bg03);
			break;
		case 4:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.battle_bg04);
			break;
		case 5:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.battle_bg05);
			break;
		case 6:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.battle_bg06);
			break;
		case 7:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.battle_bg07);
			break;
		case 8:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.battle_bg08);
			break;
		case 9:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.battle_bg09);
			break;
		case 10:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.battle_bg10);
			break;
		case 11:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.battle_bg11);
			break;
		case 12:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.battle_bg12);
			break;
		case 13:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.battle_bg13);
			break;
		case 14:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.battle_bg14);
			break;
		case 15:
			bmp = BitmapFactory.decodeResource(resources, R.drawable.battle_bg15);
			break;
		default:
			break;
		}
		return bmp;
	}

}
