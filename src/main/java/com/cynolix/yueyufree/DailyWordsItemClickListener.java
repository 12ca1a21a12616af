package com.cynolix.yueyufree;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class DailyWordsItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final Activity_DailyWords owner;

    DailyWordsItemClickListener(Activity_DailyWords activity_dailywords)
    {
        owner = activity_dailywords;
    }

    /**
     * The position is stored in dailyList and also passed as the string extra "idx", with request
     * code 2.
     */
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Statistics state = owner.state;
        state.dailyWordsItemCount++;
        owner.dailyList.setCurrentIndex(i);
        Intent intent = new Intent(owner, Activity_DailyInfo.class);
        intent.putExtra("idx", Integer.toString(i));
        intent.putExtra("StartActivity", "DailyWords");
        owner.startActivityForResult(intent, 2);
    }
}
