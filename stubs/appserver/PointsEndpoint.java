package appserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
	private static final Map<String, List<JSONObject>> ledgers = new HashMap<String, List<JSONObject>>();
	private static final Map<String, Set<String>> purchases = new HashMap<String, Set<String>>();

	public AppServer.Reply handle(AppServer server, Map<String, String> params)
	{
		String devId = params.get("_DevID");
		String maxId = params.get("_MaxID");
		int updated = 1;
		List<JSONObject> posted = new ArrayList<JSONObject>();
		try {
			JSONArray detail = new JSONArray(String.valueOf(params.get("_PointsDetail")));
			for (int i = 0; i < detail.length(); i++) posted.add(detail.getJSONObject(i));
		} catch (JSONException e) {
			posted.clear();
			updated = 0;
			maxId = "0";
		}
		for (JSONObject record : posted) book(devId, record);
		try {
			JSONArray bought = new JSONArray();
			for (String product : purchased(devId)) bought.put(new JSONObject().put("Product", product).put("State", "1"));
			JSONObject reply = new JSONObject();
			reply.put("UpdatePointsDetail", updated);
			reply.put("SumPts", sum(devId));
			reply.put("MaxID", maxId);
			reply.put("Purchased", bought);
			return AppServer.Reply.text(reply.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static synchronized void book(String devId, JSONObject record)
	{
		List<JSONObject> ledger = ledgers.get(devId);
		if (ledger == null) ledgers.put(devId, ledger = new ArrayList<JSONObject>());
		ledger.add(record);
	}

	private static synchronized long sum(String devId)
	{
		long sum = 0;
		for (JSONObject record : records(devId)) sum += Long.parseLong(record.optString("Fld_Points", "0"));
		return sum;
	}

	private static synchronized Set<String> purchased(String devId)
	{
		Set<String> set = purchases.get(devId);
		return set == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(set);
	}

	/** The device's ledger as booked so far (credits and the app's posted records). */
	public static synchronized List<JSONObject> records(String devId)
	{
		List<JSONObject> ledger = ledgers.get(devId);
		return ledger == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(ledger);
	}

	/** A test's own call: credits points to the device. */
	public static void credit(String devId, long points) throws JSONException
	{
		book(devId, new JSONObject().put("Fld_Points", String.valueOf(points)).put("Fld_Action", "1")
				.put("Fld_State", "1").put("Fld_Source", "test").put("Fld_Note", ""));
	}

	/** A test's own call: marks a product purchased for the device. */
	public static synchronized void markPurchased(String devId, String product)
	{
		if (!purchases.containsKey(devId)) purchases.put(devId, new LinkedHashSet<String>());
		purchases.get(devId).add(product);
	}
}
