/*
 * Decodes a drawable resource into a bitmap, using the resources of the activity returned by
 * GameData.getActivity().
 */
package lanvania.nicetest.scarletweatherrhapsody.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;

/**
 * 工具类
 */
public class Utils {



	public static Bitmap createBitmap(int rID) {
		return BitmapFactory.decodeResource(GameData.getActivity()
				.getResources(), rID);
	}
}
