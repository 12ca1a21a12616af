package appserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Twitter's status update (api.twitter.com/1/statuses/update.xml): posts the status
 * for a token the sign-in page granted and answers in the service's XML, or with its error XML.
 */
public final class TwitterUpdatePage implements AppServer.Endpoint
{
	/** Statuses posted, oldest first. */
	public static final List<String> posts = new ArrayList<String>();

	@Override
	public AppServer.Reply handle(AppServer server, Map<String, String> params) throws IOException
	{
		String status = params.get("status");
		if (!TwitterSignInPage.tokens.contains(params.get("oauth_token"))) return error(401, "Could not authenticate you.");
		int id;
		synchronized (posts) {
			posts.add(status);
			id = posts.size();
		}
		return xml(200, "<status><id>" + id + "</id><text>" + escape(status) + "</text></status>");
	}

	private static AppServer.Reply error(int status, String message) throws IOException
	{
		return xml(status, "<hash><request>/1/statuses/update.xml</request><error>" + message + "</error></hash>");
	}

	private static AppServer.Reply xml(int status, String body) throws IOException
	{
		return new AppServer.Reply(status, "application/xml; charset=utf-8",
				("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body).getBytes("UTF-8"));
	}

	private static String escape(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
