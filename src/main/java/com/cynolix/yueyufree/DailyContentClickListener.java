/*
 * On click, stops playback, counts the visit and opens the daily info screen at the first entry of
 * the refreshed recent daily content.
 */
package com.cynolix.yueyufree;

import android.content.Intent;
import android.view.View;

final class DailyContentClickListener
    implements android.view.View.OnClickListener
{

    final Translate owner;

    DailyContentClickListener(Translate translate)
    {
        owner = translate;
    }

    public final void onClick(View view)
    {
        Intent intent;
        owner.player.stopPlayback();
        owner.state.dailyInfoCount++;
        owner.dailyContent.refreshRecent();
        // Index 0 matches the "idx" extra set below, and request code 3 lets the owner tell this
        // screen's result apart.
        owner.dailyContent.setCurrentIndex(0);
        intent = new Intent(owner.context, Activity_DailyInfo.class);
        intent.putExtra("idx", "0");
        intent.putExtra("StartActivity", "Translate");
        owner.startActivityForResult(intent, 3);
    }
}
