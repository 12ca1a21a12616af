package appserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Map;

/**
 * The app server's usage report page (stand-in): stores each posted report as a line
 * "_DevID<TAB>_Report" of target/reports.txt and answers with the number stored since start.
 */
final class ReportPage implements AppServer.Endpoint
{
	private int stored;

	public synchronized AppServer.Reply handle(AppServer server, Map<String, String> params) throws IOException
	{
		String line = params.get("_DevID") + "\t" + params.get("_Report") + "\n";
		Files.createDirectories(Paths.get("target"));
		Files.write(Paths.get("target/reports.txt"), line.getBytes(StandardCharsets.UTF_8),
			StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		return AppServer.Reply.text(Integer.toString(++stored));
	}
}
