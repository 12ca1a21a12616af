/*
 * Ends the scene detail screen's recording when the MediaRecorder reports an info event, then
 * resets the record buttons and flags the current scene as recorded.
 */
package com.cynolix.yueyufree;

import android.media.MediaRecorder;

final class SceneInfoRecordListener implements
		android.media.MediaRecorder.OnInfoListener {

	final Activity_SceneInfo activity;

	SceneInfoRecordListener(Activity_SceneInfo activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	public final void onInfo(MediaRecorder recorder, int what, int extra) {
		switch (what) {
		case MediaRecorder.MEDIA_RECORDER_INFO_UNKNOWN:

		case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:

		case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:

			// The unknown, max-duration and max-filesize codes all fall through to this single
			// stop path.
			activity.recordState = 0;
			activity.btnRecord.setBackgroundResource(R.drawable.btn_rec);
			activity.btnRecordPlay
					.setBackgroundResource(R.drawable.btn_recordplay);
			activity.recorder.stop();
			activity.recorder.release();
			// Clearing the field drops the released recorder, which cannot be used again.
			activity.recorder = null;
			// markRecorded is called only when the scene's record flag is not already 1.
			if (activity.sceneData.getHasRecord(activity.sceneIndex) != 1) {
				activity.sceneData.markRecorded(activity.sceneIndex);
			}
			break;
		}
	}
}
