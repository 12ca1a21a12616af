package appserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Tencent Weibo's post API (open.t.qq.com/api/t/add): records the content and
 * answers in the service's JSON (ret 0 and the new id).
 */
public final class TencentPostPage implements AppServer.Endpoint
{
	/** Contents posted, oldest first. */
	public static final List<String> posts = new ArrayList<String>();

	@Override
	public AppServer.Reply handle(AppServer server, Map<String, String> params) throws IOException
	{
		String content = params.get("content");
		int id;
		synchronized (posts) {
			posts.add(content);
			id = posts.size();
		}
		return AppServer.Reply.text("{\"ret\":0,\"errcode\":0,\"msg\":\"ok\",\"data\":{\"id\":\"" + id + "\"}}");
	}
}
