/*
 * Runs an APK download on the handler's thread when a message with code 1 arrives, then tells the
 * owning Translate screen that it is done.
 */
package com.cynolix.yueyufree;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

import com.cynolix.db.Logger;

final class ApkDownloadHandler extends Handler
{

    final Translate owner;

    ApkDownloadHandler(Translate translate)
    {
        owner = translate;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Any other message code goes only to the base Handler and does nothing more here.
        if(message.what == 1)
        {
            try
            {
                new ApkDownloader(owner.context, owner.dataDir, "yueyu.apk").download();
            }
            catch(ClientProtocolException e)
            {
                Logger.log("ApkDownLoad ERR" + e.getMessage());
            }
            catch(IOException e)
            {
                Logger.log("ApkDownLoad ERR" + e.getMessage());
            }
            catch(JSONException e)
            {
                Logger.log("ApkDownLoad ERR" + e.getMessage());
            }
            // Runs after a success or after any of the three caught exceptions is logged, so the
            // owner hears back either way; an unchecked exception skips this call.
            Translate.onApkDownloaded(owner);
        }
    }
}
