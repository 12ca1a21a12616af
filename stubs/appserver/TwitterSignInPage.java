package appserver;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for Twitter's sign-in page (api.twitter.com/oauth/authorize): grants a new token and
 * shows the link back to the app's callback URL with it, which the app's web view catches.
 */
public final class TwitterSignInPage implements AppServer.Endpoint
{
	/** Tokens granted so far; TwitterUpdatePage accepts only these. */
	static final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());

	@Override
	public AppServer.Reply handle(AppServer server, Map<String, String> params) throws IOException
	{
		String callback = params.get("oauth_callback");
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.add(token);
		String link = callback + "?oauth_token=" + token;
		return new AppServer.Reply(200, "text/html; charset=utf-8",
				("<html><body><a href=\"" + link + "\">Authorize app</a></body></html>").getBytes("UTF-8"));
	}
}
