/*
 * A selection entry whose single standing frame and selection image use the same resource;
 * battle_head_R keeps its default of 0.
 */
package lanvania.nicetest.scarletweatherrhapsody.role;

import android.graphics.Bitmap;

import lanvania.nicetest.scarletweatherrhapsody.R;

public class Random extends Role {

	public Random() {
		
		action_stand_R = new int[]{
			R.drawable.random,		
		};

		stand_R = R.drawable.random;
		name_R = R.drawable.role_name_15;
		
		// A one-slot array, so drawAction always shows index 0.
		action_stand = new Bitmap[action_stand_R.length];
	}
}
