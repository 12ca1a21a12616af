/*
 * Dialog click handler built with a Translate owner; cancel() also fires any cancel listener set
 * on the dialog, unlike dismiss().
 */
package com.cynolix.yueyufree;

import android.content.DialogInterface;

final class ExitCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final Translate owner;

    ExitCancelListener(Translate translate)
    {
        owner = translate;
    }

    /**
     * Only cancels the dialog; owner is never used.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
