/*
 * Sets up one character with eighteen standing frames, the longest standing loop here, plus
 * selection, name and battle-head image ids. Its other action arrays stay null, so only the
 * standing animation can be decoded and drawn for it.
 */
package lanvania.nicetest.scarletweatherrhapsody.role;

import android.graphics.Bitmap;

import lanvania.nicetest.scarletweatherrhapsody.R;

public class Patchouli extends Role {

	public Patchouli() {

		// Eighteen ids mean drawAction cycles through indexes 0 to 17 before wrapping.
		action_stand_R = new int[] {
			R.drawable.patchouli_stand000,
			R.drawable.patchouli_stand001,
			R.drawable.patchouli_stand002,
			R.drawable.patchouli_stand003,
			R.drawable.patchouli_stand004,
			R.drawable.patchouli_stand005,
			R.drawable.patchouli_stand006,
			R.drawable.patchouli_stand007,
			R.drawable.patchouli_stand008,
			R.drawable.patchouli_stand009,
			R.drawable.patchouli_stand010,
			R.drawable.patchouli_stand011,
			R.drawable.patchouli_stand012,
			R.drawable.patchouli_stand013,
			R.drawable.patchouli_stand014,
			R.drawable.patchouli_stand015,
			R.drawable.patchouli_stand016,
			R.drawable.patchouli_stand017,
		};

		stand_R = R.drawable.role_stand04;
		name_R = R.drawable.role_name_04;
		battle_head_R = R.drawable.patchouli_battle_head;

		// Empty slots matching the eighteen ids, filled by createAction_Array.
		action_stand = new Bitmap[action_stand_R.length];
	}
}
