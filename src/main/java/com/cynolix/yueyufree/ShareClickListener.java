/*
 * Builds share text from the daily content entry at the owner's clickCount and cuts it to 110
 * characters. It then appends a message for the chosen target, read from cloud settings, and sends
 * it through the share helper for the clicked icon.
 */
package com.cynolix.yueyufree;

import android.view.View;

final class ShareClickListener
    implements android.view.View.OnClickListener
{

    final Translate owner;

    ShareClickListener(Translate translate)
    {
        owner = translate;
    }

    public final void onClick(View view)
    {
        // With no daily content loaded, clicks do nothing.
        if(owner.dailyContent.getCount() <= 0)
            return;
        String text = "";
        if(owner.dailyContent.getTitle(owner.clickCount).length() > 0)
            text += "    \u3010" + owner.dailyContent.getTitle(owner.clickCount) + "\u3011";
        if(owner.dailyContent.getSentence(owner.clickCount).length() > 0)
            text += owner.dailyContent.getSentence(owner.clickCount).replace("#", "\n");
        // The cut comes before the suffix is added, so the final text can run past 110; for
        // example, 150 characters of content become 110 plus the suffix.
        if(text.length() > 110)
            text = text.substring(0, 110);
        switch(view.getId())
        {
        case R.id.ivSinaWeiboMain:  
            text += CloudVars.getVar(CloudVarKeys.weiboMsgSina, "");
            WeiboShareHelper.shareWithAuth(owner.context, text, "");
            return;
        case R.id.ivTencentWeiboMain:  
            text += CloudVars.getVar(CloudVarKeys.weiboMsgTencent, "");
            TencentWeiboHelper.sendWeibo(owner.context, text, "", false);
            return;
        case R.id.ivTwitterMain:
            text += CloudVars.getVar(CloudVarKeys.weiboMsgTwitter, "");
            TwitterHelper.sendTwitter(owner.context, text, false);
            return;
        }
    }
}
