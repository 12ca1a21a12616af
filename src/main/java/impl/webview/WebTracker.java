package impl.webview;

public final class WebTracker {
  final void trackUrl(String url) {
  }
}
