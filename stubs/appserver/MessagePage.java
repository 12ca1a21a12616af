package appserver;

import java.io.IOException;
import java.util.Map;

/** The app server's messages page (stand-in): {"msg":[...]} of the messages newer than modifytm. */
final class MessagePage implements AppServer.Endpoint
{
	private final AppData data;

	MessagePage() throws IOException
	{
		data = new AppData();
	}

	public AppServer.Reply handle(AppServer server, Map<String, String> params)
	{
		String since = params.containsKey("modifytm") ? params.get("modifytm") : "";
		return AppServer.Reply.text("{\"msg\":" + AppData.json(data.newer("msg", "MsgTM", since, false)) + "}");
	}
}
