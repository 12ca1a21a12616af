package com.cynolix.yueyufree;

import android.app.Activity;

public class Activity_DailyInfo extends Activity {
	Statistics stats;
	RecentSentenceList dailyQuery;
	WordSegmentList player;
	int position;
}
