/*
 * Handles the three toolbar buttons on the Translate screen: opening a store page, sharing a
 * recommendation, or opening an in-app web view for advice.
 */
package com.cynolix.yueyufree;

import android.content.Intent;
import android.view.View;

final class ToolbarClickListener implements View.OnClickListener 
{
    final Translate translate;

    ToolbarClickListener(Translate translate)
    {
        this.translate = translate;
    }


    public final void onClick(View view)
    {
        Intent intent;
        // Unlike the main menu, these clicks leave playback running and count nothing; an unknown
        // id does nothing.
        switch(view.getId()) {
            case R.id.btnPlugin:
                AppUtils.openPlayStorePage(translate.context, "com.cynolix.yueyu");
                return;
            case R.id.btnScore:
                ShareHelper.shareRecommend(translate.context);
                return;
            case R.id.btnAdvice:
                intent = new Intent(translate.context, Activity_WebView.class);
                intent.putExtra("STARTTYPE", 0);
                // Request code 2. MainMenuClickListener uses 1 and DailyContentClickListener uses 3.
                translate.startActivityForResult(intent, 2);
                return;
        }
    }
}
