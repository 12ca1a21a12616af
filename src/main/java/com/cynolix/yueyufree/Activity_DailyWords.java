package com.cynolix.yueyufree;

import android.app.Activity;

public class Activity_DailyWords extends Activity {
	Statistics state;
	RecentSentenceList dailyList;
}
