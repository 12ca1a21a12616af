/*
 * Forwards every click, whichever view sent it, to lookUp on the Activity_SpellDict it was built
 * with.
 */
package com.cynolix.yueyufree;

import android.view.View;

/**
 * The look-up button of Activity_SpellDict.
 */
final class SpellDictClickListener implements View.OnClickListener {
	final Activity_SpellDict activity;

	SpellDictClickListener(Activity_SpellDict activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.lookUp();
	}
}
