/*
 * Stops both audio sources of the phrase screen, then builds a JSON product description from a
 * fixed ID and string resources and starts Activity_PluginProduct with it.
 */
package com.cynolix.yueyufree;

import android.content.Intent;

import com.cynolix.db.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Offers the real-voice product: Activity_PluginProduct reads it from the "PRODUCT" extra.
 */
final class TalkDemoClickListener implements android.view.View.OnClickListener {
	final Activity_PhraseInfo activity;

	TalkDemoClickListener(Activity_PhraseInfo activity) {
		this.activity = activity;
	}

	public final void onClick(android.view.View v) {
		activity.stopAll();
		activity.player.stopPlayback();
		JSONObject product = new JSONObject();
		try {
			// The ID is a fixed package-style string, not one of this app's resources.
			product.put("ID", "com.movesky.yueyu.realvoice");
			product.put("Name", activity.getString(R.string.TalkDemo));
			product.put("Desc", activity.getString(R.string.RealVoiceDesc));
			product.put("Price", activity.getString(R.string.RealVoicePrice));
			product.put("DemoUrl", activity.getString(R.string.RealVoiceDemoUrl));
		} catch (JSONException e) {
			// A failed put is only logged; the intent is still sent with whatever fields were
			// added before it.
			Logger.log("error=" + e.getMessage());
		}
		Intent intent = new Intent(activity, Activity_PluginProduct.class);
		// The object travels as its JSON text, since the extra is a string.
		intent.putExtra("PRODUCT", product.toString());
		activity.startActivity(intent);
	}
}
