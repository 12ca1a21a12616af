package appserver;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The app server's APK version page (stand-in): the current version of the asked APPID's APK and
 * where to get it, {"FileVer":"11","FileUrl":"http://app.example/yueyu.apk"}; 404 for an unknown app.
 */
final class VersionPage implements AppServer.Endpoint
{
	private final AppData data;

	VersionPage() throws IOException
	{
		data = new AppData();
	}

	public AppServer.Reply handle(AppServer server, Map<String, String> params)
	{
		for (Map<String, String> apk : data.rows("apk")) {
			if (apk.get("APPID").equals(params.get("APPID"))) {
				return AppServer.Reply.text("{\"FileVer\":" + AppData.quote(apk.get("FileVer"))
					+ ",\"FileUrl\":" + AppData.quote("http://app.example/" + apk.get("File")) + "}");
			}
		}
		return new AppServer.Reply(404, "text/plain", new byte[0]);
	}
}
