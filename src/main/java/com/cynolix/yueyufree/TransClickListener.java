/*
 * Routes clicks to Activity_Trans: the translate button runs its translation, the play button
 * starts playback, and any other view id does nothing.
 */
package com.cynolix.yueyufree;

import android.view.View;

/**
 * The translate and play buttons of Activity_Trans.
 */
final class TransClickListener implements View.OnClickListener {
	final Activity_Trans activity;

	TransClickListener(Activity_Trans activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTrans:
			activity.translate();
			break;
		case R.id.ibTransPlay:
			activity.startPlayback();
			break;
		default:
			break;
		}
	}
}
