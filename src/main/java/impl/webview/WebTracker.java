package impl.webview;

import android.net.Uri;
import android.webkit.WebView;

/**
 * Watches the pages a sign-in web view opens. When one starts with the callback URL, the token it
 * carries (oauth_token, null when absent) goes to the listener, on TrackUrlTask's background
 * thread.
 */
public final class WebTracker {


  public interface Listener {
    void onAuthorize(String token);
  }

  private final String callbackUrl;
  private final Listener listener;

  public WebTracker(WebView webView, String callbackUrl, Listener listener) {
    this.callbackUrl = callbackUrl;
    this.listener = listener;
    webView.setWebViewClient(new TrackingWebViewClient(this));
  }

  final void trackUrl(String url) {
    if (url.startsWith(callbackUrl)) {
      listener.onAuthorize(Uri.parse(url).getQueryParameter("oauth_token"));
    }
  }
}
