/*
 * When exit is confirmed, clears the session counters, stamps the current time, saves a final
 * report ending in "***End" and kills the app's process.
 */
package com.cynolix.yueyufree;

import android.content.DialogInterface;

import com.cynolix.db.DateUtils;

final class ExitConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final Translate owner;

    ExitConfirmListener(Translate translate)
    {
        owner = translate;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        owner.state.sessionActions = 0;
        owner.state.timeStamp = DateUtils.formatDateCompact() + DateUtils.formatTimeCompact();
        owner.state.sessionTotal = 0;
        // The reset and the save must come before killProcess, which ends the process at once, so
        // nothing after it runs.
        SessionResetter.reset();
        owner.state.saveReport(owner.context, owner.state.buildReport() + "***End");
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
