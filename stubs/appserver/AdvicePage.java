package appserver;

import java.io.IOException;
import java.util.Map;

/**
 * The app server's advice page (stand-in): app.example/yueyu_advice.php, which Activity_WebView
 * shows; where to send advice, with a dial link and a call link in the form the app's
 * DialerWebViewClient handles.
 */
public final class AdvicePage implements AppServer.Endpoint
{
	static final String PHONE = "+85223456789";

	@Override
	public AppServer.Reply handle(AppServer server, Map<String, String> params) throws IOException
	{
		String html = "<html><head><meta charset=\"utf-8\"><title>Advice</title></head><body>"
				+ "<h3>Advice and questions</h3><p>Tell us what the app should add or mend.</p>"
				+ "<p><a href=\"http://YSweb_DIAL***tel:" + PHONE + "\">Dial " + PHONE + "</a></p>"
				+ "<p><a href=\"http://YSweb_CALL***tel:" + PHONE + "\">Call now</a></p></body></html>";
		return new AppServer.Reply(200, "text/html; charset=utf-8", html.getBytes("UTF-8"));
	}
}
