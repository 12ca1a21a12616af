package appserver;

import java.io.IOException;
import java.util.Map;

/**
 * The app server's data update page (stand-in). Each asked table TblNN=<marker> gets an array of
 * the data file's rows newer than the marker: Tbl06 by Fld10, Tbl11 by Fld05 (both as text),
 * Tbl14 by its number Fld01.
 */
final class DataUpdatePage implements AppServer.Endpoint
{
	private final AppData data;

	DataUpdatePage() throws IOException
	{
		data = new AppData();
	}

	public AppServer.Reply handle(AppServer server, Map<String, String> params)
	{
		StringBuilder out = new StringBuilder("{");
		for (Map.Entry<String, String> param : params.entrySet()) {
			String table = param.getKey();
			if (!table.startsWith("Tbl")) continue;
			String field = table.equals("Tbl06") ? "Fld10" : table.equals("Tbl11") ? "Fld05" : "Fld01";
			if (out.length() > 1) out.append(',');
			out.append(AppData.quote(table)).append(':')
				.append(AppData.json(data.newer(table, field, param.getValue(), table.equals("Tbl14"))));
		}
		return AppServer.Reply.text(out.append('}').toString());
	}
}
