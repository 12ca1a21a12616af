/*
 * Opens the daily info screen for the tapped row of the daily words list, counting the tap first.
 */
package com.cynolix.yueyufree;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class DailyWordsItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final Activity_DailyWords owner;

    DailyWordsItemClickListener(Activity_DailyWords activity)
    {
        owner = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        owner.state.dailyWordsItemCount++;
        // The position is set on the shared list and also sent as the "idx" string, so both point
        // to the same entry; request code 2 marks the returning result.
        owner.dailyList.setCurrentIndex(position);
        Intent intent = new Intent(owner, Activity_DailyInfo.class);
        intent.putExtra("idx", Integer.toString(position));
        intent.putExtra("StartActivity", "DailyWords");
        owner.startActivityForResult(intent, 2);
    }
}
