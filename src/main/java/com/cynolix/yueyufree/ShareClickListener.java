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
        // Nothing is shared when there is no daily content.
        if(owner.dailyContent.getCount() <= 0)
            return;
        String s = "";
        // The text is the current entry's title in 【】 brackets, followed by its content with "#"
        // turned into line breaks.
        if(owner.dailyContent.getTitle(owner.clickCount).length() > 0)
            s = (new StringBuilder(String.valueOf(s))).append("    \u3010").append(owner.dailyContent.getTitle(owner.clickCount)).append("\u3011").toString();
        if(owner.dailyContent.getSentence(owner.clickCount).length() > 0)
            s = (new StringBuilder(String.valueOf(s))).append(owner.dailyContent.getSentence(owner.clickCount).replace("#", "\n")).toString();
        // Cut to 110 characters before the per-service suffix is appended, so the suffix itself is
        // never cut.
        if(s.length() > 110)
            s = s.substring(0, 110);
        switch(view.getId())
        {
        case R.id.ivSinaWeiboMain:  
            s = (new StringBuilder(String.valueOf(s))).append(CloudVars.getVar(CloudVarKeys.weiboMsgSina, "")).toString();
            WeiboShareHelper.shareWithAuth(owner.context, s, "");
            return;
        case R.id.ivTencentWeiboMain:  
            s = (new StringBuilder(String.valueOf(s))).append(CloudVars.getVar(CloudVarKeys.weiboMsgTencent, "")).toString();
            TencentWeiboHelper.sendWeibo(owner.context, s, "", false);
            return;
        case R.id.ivTwitterMain:
            s = (new StringBuilder(String.valueOf(s))).append(CloudVars.getVar(CloudVarKeys.weiboMsgTwitter, "")).toString();
            TwitterHelper.sendTwitter(owner.context, s, false);
            return;
        }
    }
}
