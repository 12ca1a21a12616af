package com.cynolix.yueyufree;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays a product's demo video, whose address arrives in the "URL" extra. Back returns to the
 * product.
 */
public class Activity_VideoView extends Activity {
	VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_view);
		videoView = (VideoView)findViewById(R.id.VideoViewPlayer);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("URL")));
		videoView.requestFocus();
		videoView.start();
	}
}
