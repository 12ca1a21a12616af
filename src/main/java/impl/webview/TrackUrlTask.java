/*
 * Reports a URL to the client's tracker off the main thread and returns the same URL as its
 * result.
 */
package impl.webview;

import android.os.AsyncTask;

final class TrackUrlTask extends AsyncTask {


  final TrackingWebViewClient client;

  TrackUrlTask(TrackingWebViewClient client) {
    this.client = client;
  }

  @Override
  protected final Object doInBackground(Object... params) {
    client.tracker.trackUrl(params[0].toString());
    return params[0];
  }
}
