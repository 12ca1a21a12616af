package com.cynolix.yueyufree;

import android.content.Context;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

import java.io.IOException;

final class ApkDownloader {
	private final Context context;
	private final String dir;
	private final String name;

	ApkDownloader(Context context, String dir, String name) {
		this.context = context;
		this.dir = dir;
		this.name = name;
	}

	final void download() throws ClientProtocolException, IOException, JSONException {
	}
}
