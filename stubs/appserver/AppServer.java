package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's own server (host app.example and the share helpers' hosts, mapped to
 * 127.0.0.1 by stubs/hosts). One JDK HttpServer; each path the app asks for is served by an
 * Endpoint. As on a web server, the page is the URL's path and its parameters come from the query
 * string and the form body, each value URL-decoded.
 *
 * Run on its own from the project directory (the pages read stubs/appserver/data.txt; port 80
 * by default):
 *   java -Djdk.net.hosts.file=stubs/hosts -cp target/classes appserver.AppServer [port]
 */
public final class AppServer
{
	/** Answers one request: the page's parameters (query and form body) in, the reply out. */
	public interface Endpoint
	{
		Reply handle(AppServer server, Map<String, String> params) throws IOException;
	}

	public static final class Reply
	{
		final int status;
		final String type;
		final byte[] body;

		public Reply(int status, String type, byte[] body)
		{
			this.status = status;
			this.type = type;
			this.body = body;
		}

		public static Reply text(String body)
		{
			return new Reply(200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
		}
	}

	private final HttpServer http;
	private final Map<String, Endpoint> pages = new HashMap<String, Endpoint>();

	private AppServer(int port) throws IOException
	{
		// Listens where the app's host name points: 127.0.0.1 through stubs/hosts.
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("app.example"), port), 0);
		http.createContext("/", this::serve);
	}

	/** Starts the stand-in on port with every page the app uses. */
	public static AppServer start(int port) throws IOException
	{
		AppServer server = new AppServer(port);
		server.page("/yueyu_points.php", new PointsEndpoint());
		server.page("/oauth/authorize", new TwitterSignInPage());
		server.page("/1/statuses/update.xml", new TwitterUpdatePage());
		server.page("/api/t/add", new TencentPostPage());
		server.page("/yueyu_advice.php", new AdvicePage());
		server.page("/testnetwork.php", new NetworkTestPage());
		server.page("/yueyu_dbupdate.php", new DataUpdatePage());
		server.page("/yueyu_getmsg.php", new MessagePage());
		server.page("/yueyue_getfilever.php", new VersionPage());
		server.page("/yueyu.apk", new FilePage("yueyu.apk", "application/vnd.android.package-archive"));
		server.page("/realvoice_demo.mp4", new FilePage("realvoice_demo.mp4", "video/mp4"));
		server.page("/yueyu_report.php", new ReportPage());
		server.http.start();
		return server;
	}

	public void stop()
	{
		http.stop(0);
	}

	void page(String path, Endpoint endpoint)
	{
		pages.put(path, endpoint);
	}

	private void serve(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) parse(query, params);
		parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
		Endpoint endpoint = pages.get(path);
		Reply reply = endpoint == null ? new Reply(404, "text/plain", new byte[0]) : endpoint.handle(this, params);
		exchange.getResponseHeaders().set("Content-Type", reply.type);
		exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply.body);
		out.close();
	}

	private static void parse(String query, Map<String, String> params) throws IOException
	{
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq <= 0) continue;
			params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException
	{
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
	}
}
