package appserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * The app server's file downloads (stand-in): the bytes of a placeholder file in stubs/appserver/,
 * yueyu.apk (an archive, not a real build of the app) or realvoice_demo.mp4 (one second of one
 * colour, not the real demo).
 */
final class FilePage implements AppServer.Endpoint
{
	private final String file;
	private final String type;

	FilePage(String file, String type)
	{
		this.file = file;
		this.type = type;
	}

	public AppServer.Reply handle(AppServer server, Map<String, String> params) throws IOException
	{
		return new AppServer.Reply(200, type, Files.readAllBytes(Paths.get(AppData.DIR + file)));
	}
}
