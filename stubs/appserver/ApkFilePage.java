package appserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * The app server's APK download (stand-in): the bytes of stubs/appserver/yueyu.apk, a placeholder
 * archive, not a real build of the app.
 */
final class ApkFilePage implements AppServer.Endpoint
{
	public AppServer.Reply handle(AppServer server, Map<String, String> params) throws IOException
	{
		return new AppServer.Reply(200, "application/vnd.android.package-archive",
			Files.readAllBytes(Paths.get(AppData.DIR + "yueyu.apk")));
	}
}
