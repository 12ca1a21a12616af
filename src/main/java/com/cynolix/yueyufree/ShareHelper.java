package com.cynolix.yueyufree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Shares through the system share sheet.
 */
final class ShareHelper {
	static void shareText(Activity activity, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.Share)));
	}

	// Recommends the app itself: its name and where to get it
	static void shareRecommend(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.MsgRecommend));
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.Share)));
	}

	// The outcome of a post to a sharing service: error is null on success, else the service's reason
	static void toastOutcome(Context context, String error) {
		if (error == null)
			Toast.makeText(context, R.string.ShareSucceeded, Toast.LENGTH_LONG).show();
		else
			Toast.makeText(context, context.getString(R.string.ShareFailed) + ":" + error, Toast.LENGTH_LONG).show();
	}
}
