package appserver;

import java.util.Map;

/** The app server's network test page (stand-in): a short JSON reply that RemoteStateThread accepts. */
final class NetworkTestPage implements AppServer.Endpoint
{
	public AppServer.Reply handle(AppServer server, Map<String, String> params)
	{
		return AppServer.Reply.text("{\"TestState\":1}");
	}
}
