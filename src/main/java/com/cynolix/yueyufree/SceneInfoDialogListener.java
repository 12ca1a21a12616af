/*
 * Deletes the scene's recording only when the confirmation dialog's positive button is pressed;
 * every other button or choice does nothing.
 */
package com.cynolix.yueyufree;

import android.content.DialogInterface;

final class SceneInfoDialogListener implements
	android.content.DialogInterface.OnClickListener {

	final Activity_SceneInfo activity;

	SceneInfoDialogListener(Activity_SceneInfo activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {

		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			activity.deleteRecording();
			break;
		}

	}

}
