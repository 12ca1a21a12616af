package com.cynolix.yueyufree;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.widget.ImageButton;

public class Activity_SceneInfo extends Activity {
	Context context;
	WordSegmentList segmentList;
	WordStatusQuery sceneData;
	SoundPlayer sounds;
	MediaPlayer mediaPlayer;
	MediaRecorder recorder;
	ImageButton btnRecord, btnRecordPlay;
	int sceneIndex, sceneCount, recordState, playState;

	final void loadInfo() {}
	final void stopAll() {}
	final void togglePlayback() {}
	final void toggleRecord() {}
	final void toggleRecordPlayback() {}
	final void deleteRecording() {}
}
