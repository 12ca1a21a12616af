package com.cynolix.yueyufree;

import android.content.Context;
import android.content.pm.PackageManager;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.cynolix.db.Logger;

/**
 * Asks the server for the current version of the app's APK and, when it is newer than the
 * running version, downloads it into dir/name.
 */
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
		// The reply is {"FileVer":..,"FileUrl":..}; an empty reply (no network) throws JSONException.
		JSONObject version = new JSONObject(AppUtils.getStringFromHttp(
				AppUtils.versionUrl + "APPID=" + context.getString(R.string.AppID)));
		int current;
		try {
			current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.log("ApkDownLoad ERR", e.getMessage());
			return;
		}
		if (version.getInt("FileVer") <= current) {
			// An APK left from before is not offered again.
			new File(dir, name).delete();
			return;
		}
		HttpResponse response = new DefaultHttpClient().execute(new HttpGet(version.getString("FileUrl")));
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			Logger.log("ApkDownLoad ERR!Code=", response.getStatusLine().getStatusCode());
			return;
		}
		InputStream in = response.getEntity().getContent();
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
		out.close();
		in.close();
	}
}
