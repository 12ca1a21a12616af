/*
 * Touch listener for the daily info screen that acts on no view ids and returns false, so every
 * touch goes on to the view's normal handling.
 */
package com.cynolix.yueyufree;

import android.view.MotionEvent;
import android.view.View;

final class DailyInfoTouchListener
    implements android.view.View.OnTouchListener
{

    final Activity_DailyInfo owner;

    DailyInfoTouchListener(Activity_DailyInfo activity)
    {
        owner = activity;
    }

    public final boolean onTouch(View view, MotionEvent event)
    {
        switch(view.getId())
        {
        }
        return false;
    }
}
