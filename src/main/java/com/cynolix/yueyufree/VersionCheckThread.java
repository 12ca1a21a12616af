package com.cynolix.yueyufree;

final class VersionCheckThread extends Thread
{

    final Translate owner;

    VersionCheckThread(Translate translate)
    {
        owner = translate;
    }

    public final void run()
    {
        // The version check needs the server; the download itself runs on the handler.
        if(AppUtils.checkNetworkConnected(owner)) owner.apkHandler.sendEmptyMessage(1);
    }
}
