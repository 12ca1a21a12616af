/*
 * A WebView client that reports each page to a tracker as soon as it starts loading, handing the
 * URL to a background task.
 */
package impl.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TrackingWebViewClient extends WebViewClient {


  final WebTracker tracker;

  TrackingWebViewClient(WebTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    new TrackUrlTask(this).execute(url);
  }
}
