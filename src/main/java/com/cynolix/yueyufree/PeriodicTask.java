/*
 * Timer task that counts its runs in the owner's sessionCount. The second run refreshes points and
 * starts a data update, and every 360th run saves a usage report when the totals have changed and
 * then submits it.
 */
package com.cynolix.yueyufree;

import java.util.TimerTask;

import com.cynolix.db.DateUtils;

final class PeriodicTask extends TimerTask
{

    final Translate owner;

    PeriodicTask(Translate translate)
    {
        owner = translate;
    }

    public final void run()
    {
        owner.sessionCount++;
        if(owner.sessionCount == 2)
        {
            PointsManager.refreshPoints(owner.context);
            AppUtils.startDataUpdate(owner.context);
        }
        if(owner.sessionCount % 360 == 0)
        {
            owner.state.sumTotals();
            // Compares the fresh sums with the values stored at the last save, so a period with no
            // change writes no new report.
            if(owner.state.savedUsageTotal != owner.state.usageTotal || owner.state.savedActionTotal != owner.state.actionTotal || owner.state.savedSessionTotal != owner.state.sessionTotal)
            {
                owner.state.timeStamp = DateUtils.formatDateCompact() + DateUtils.formatTimeCompact();
                owner.state.sessionActions = 0;
                owner.state.sessionTotal = 0;
                owner.state.saveReport(owner.context, owner.state.buildReport());
                owner.state.savedUsageTotal = owner.state.usageTotal;
                owner.state.savedActionTotal = owner.state.actionTotal;
                // Stores the totals as saved; sessionTotal is already 0 by now, so 0 is what gets
                // stored for it.
                owner.state.savedSessionTotal = owner.state.sessionTotal;
            }
            // The report is submitted on each 360th run, even when no new report was saved.
            owner.state.submitReport(owner.context);
        }
    }
}
