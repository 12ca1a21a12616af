package com.cynolix.yueyufree;

import android.content.Context;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Usage counters raised by the screens, and the report built from them: saved to a private file,
 * then posted to the app's server.
 */
public final class Statistics
{
	static final String REPORT_FILE = "report.txt";
	static final String REPORT_URL = "http://app.example/yueyu_report.php";

	int playCount, recordCount, shareCount, voicePlayCount, phraseInfoViews, phrasePlayCount,
		scenePlayCount, dialCount, callCount, dailyInfoCount, dailyWordsCount, dailyWordsItemCount,
		newWordHistoryCount, phraseTypeCount, phraseWordsCount, sceneCount, spellDictCount;
	String dialNumbers = "", callNumbers = "", timeStamp = "";
	int usageTotal, actionTotal, sessionTotal, sessionActions;
	int savedUsageTotal, savedActionTotal, savedSessionTotal;
	// Set by RemoteStateThread while checkNetworkConnected polls it from another thread
	volatile Date networkTestTime = new Date(0);

	/**
	 * Sums usageTotal and actionTotal from the counters.
	 */
	final void sumTotals()
	{
		usageTotal = dailyInfoCount + dailyWordsCount + dailyWordsItemCount + newWordHistoryCount
				+ phraseTypeCount + phraseWordsCount + sceneCount + spellDictCount + phraseInfoViews;
		actionTotal = playCount + recordCount + shareCount + voicePlayCount + phrasePlayCount
				+ scenePlayCount + dialCount + callCount;
	}

	/**
	 * One line of name=value pairs; the totals are summed from the counters first.
	 */
	final String buildReport()
	{
		sumTotals();
		return "TM=" + timeStamp + ";Play=" + playCount + ";Record=" + recordCount + ";Share=" + shareCount
				+ ";Voice=" + voicePlayCount + ";PhraseInfo=" + phraseInfoViews + ";PhrasePlay=" + phrasePlayCount
				+ ";ScenePlay=" + scenePlayCount + ";Dial=" + dialCount + ";DialNo=" + dialNumbers
				+ ";Call=" + callCount + ";CallNo=" + callNumbers + ";DailyInfo=" + dailyInfoCount
				+ ";DailyWords=" + dailyWordsCount + ";DailyItem=" + dailyWordsItemCount
				+ ";NewWord=" + newWordHistoryCount + ";PhraseType=" + phraseTypeCount
				+ ";PhraseWords=" + phraseWordsCount + ";Scene=" + sceneCount + ";SpellDict=" + spellDictCount
				+ ";Usage=" + usageTotal + ";Action=" + actionTotal + ";Session=" + sessionTotal;
	}

	final boolean saveReport(Context context, String report)
	{
		return AppUtils.writeTextFile(context, REPORT_FILE, report);
	}

	/**
	 * Posts the saved report; true when the server answered.
	 */
	final boolean submitReport(Context context)
	{
		String report = AppUtils.readFileText(context, REPORT_FILE);
		if (report.length() == 0) return false;
		List list = new ArrayList();
		list.add(new BasicNameValuePair("_DevID", DeviceInfo.getDeviceId2((android.app.Activity)context)));
		list.add(new BasicNameValuePair("_Report", report));
		return AppUtils.postForString(REPORT_URL, list).length() > 0;
	}
}
