/*
 * Dialog button handler built with a Translate owner and the APK file; a click builds an
 * ACTION_VIEW intent for that file and starts it from the owner.
 */
package com.cynolix.yueyufree;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class ApkInstallListener
    implements android.content.DialogInterface.OnClickListener
{

    final Translate owner;
    private final File apk;

    ApkInstallListener(Translate translate, File file)
    {
        owner = translate;
        apk = file;
    }

    /**
     * Opens the downloaded APK with the system's package installer.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type lets the platform route the intent to its installer;
        // Uri.fromFile gives a file URI for the apk.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        owner.startActivity(intent);
    }
}
