/*
 * Ends the phrase screen's recording when the MediaRecorder reports an info event, then resets the
 * record buttons and flags the current phrase as recorded.
 */
package com.cynolix.yueyufree;

import android.media.MediaRecorder;

final class PhraseInfoRecordListener implements
  android.media.MediaRecorder.OnInfoListener {

 final Activity_PhraseInfo activity;

 PhraseInfoRecordListener(Activity_PhraseInfo activity) {
  this.activity = activity;
 }

 @SuppressWarnings("deprecation")
 public final void onInfo(MediaRecorder recorder, int what, int extra) {
  switch (what) {
  case MediaRecorder.MEDIA_RECORDER_INFO_UNKNOWN:

  case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:

  case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:

   // All three info codes fall through to this one path, so an unknown event ends recording
   // exactly as a reached duration or size limit does.
   activity.recordState = 0;
   activity.btnRecord.setBackgroundResource(R.drawable.btn_rec);
   activity.btnRecordPlay
     .setBackgroundResource(R.drawable.btn_recordplay);
   activity.recorder.stop();
   activity.recorder.release();
   // A released recorder cannot be reused, so the field is cleared.
   activity.recorder = null;
   // markRecorded is called only while the phrase's flag is not already 1.
   if (activity.detailList.getHasRec(activity.phraseIndex) != 1) {
    activity.detailList.markRecorded(activity.phraseIndex);
   }
   break;
  }
 }

}
