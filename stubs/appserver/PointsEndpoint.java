package appserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the points and billing page (R.string.URLPoints, /yueyu_points.php). It keeps a
 * ledger per device (_DevID) of the point records the app posts in _PointsDetail and answers
 * UpdatePointsDetail, SumPts (the ledger's sum), MaxID (the highest local Fld_ID it has stored,
 * so the app may delete its records up to it) and Purchased. Billing answers unpaid: a spend is
 * booked but buys nothing; only a test's own call (credit, markPurchased) adds points or marks a
 * product purchased.
 */
public final class PointsEndpoint implements AppServer.Endpoint
{
	private static final Pattern RECORD = Pattern.compile("\\{([^{}]*)\\}");
	private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
	private static final Map<String, List<Map<String, String>>> ledgers = new HashMap<String, List<Map<String, String>>>();
	private static final Map<String, Set<String>> purchases = new HashMap<String, Set<String>>();

	public AppServer.Reply handle(AppServer server, Map<String, String> params)
	{
		String devId = params.get("_DevID");
		String maxId = params.get("_MaxID");
		String detail = String.valueOf(params.get("_PointsDetail")).trim();
		int updated = 1;
		if (detail.startsWith("[") && detail.endsWith("]")) {
			Matcher record = RECORD.matcher(detail);
			while (record.find()) {
				Map<String, String> fields = new LinkedHashMap<String, String>();
				Matcher field = FIELD.matcher(record.group(1));
				while (field.find()) fields.put(field.group(1), field.group(2).replaceAll("\\\\(.)", "$1"));
				book(devId, fields);
			}
		} else {
			updated = 0;
			maxId = "0";
		}
		List<Map<String, String>> bought = new ArrayList<Map<String, String>>();
		for (String product : purchased(devId)) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("Product", product);
			row.put("State", "1");
			bought.add(row);
		}
		return AppServer.Reply.text("{\"UpdatePointsDetail\":" + updated + ",\"SumPts\":" + sum(devId)
				+ ",\"MaxID\":" + AppData.quote(String.valueOf(maxId)) + ",\"Purchased\":" + AppData.json(bought) + "}");
	}

	private static synchronized void book(String devId, Map<String, String> record)
	{
		List<Map<String, String>> ledger = ledgers.get(devId);
		if (ledger == null) ledgers.put(devId, ledger = new ArrayList<Map<String, String>>());
		ledger.add(record);
	}

	private static synchronized long sum(String devId)
	{
		long sum = 0;
		for (Map<String, String> record : records(devId)) {
			String points = record.get("Fld_Points");
			sum += Long.parseLong(points == null ? "0" : points);
		}
		return sum;
	}

	private static synchronized Set<String> purchased(String devId)
	{
		Set<String> set = purchases.get(devId);
		return set == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(set);
	}

	/** The device's ledger as booked so far (credits and the app's posted records). */
	public static synchronized List<Map<String, String>> records(String devId)
	{
		List<Map<String, String>> ledger = ledgers.get(devId);
		return ledger == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(ledger);
	}

	/** A test's own call: credits points to the device. */
	public static void credit(String devId, long points)
	{
		Map<String, String> record = new LinkedHashMap<String, String>();
		record.put("Fld_Points", String.valueOf(points));
		record.put("Fld_Action", "1");
		record.put("Fld_State", "1");
		record.put("Fld_Source", "test");
		record.put("Fld_Note", "");
		book(devId, record);
	}

	/** A test's own call: marks a product purchased for the device. */
	public static synchronized void markPurchased(String devId, String product)
	{
		if (!purchases.containsKey(devId)) purchases.put(devId, new LinkedHashSet<String>());
		purchases.get(devId).add(product);
	}
}
