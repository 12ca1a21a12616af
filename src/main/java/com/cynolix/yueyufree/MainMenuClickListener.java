/*
 * Routes main menu button clicks on the Translate screen to the matching activity. Playback is
 * stopped first on every click, even for ids that no case handles. Most buttons also increase a
 * usage counter in the owner's state before they launch. Three buttons share one type-chooser
 * activity and differ only in the "Type" extra they pass.
 */
package com.cynolix.yueyufree;

import android.content.Intent;
import android.view.View;

final class MainMenuClickListener
    implements android.view.View.OnClickListener
{

    final Translate owner;

    MainMenuClickListener(Translate translate)
    {
        owner = translate;
    }

    public final void onClick(View view)
    {
        Intent intent;
        owner.player.stopPlayback();
        // Every case returns, so an unknown id leaves the switch with only the playback stop done.
        switch(view.getId()) {
            // Buttons 1, 4, 5 and 8 start their screen for a result with request code 1; the other
            // four use plain startActivity and send back no result.
            case R.id.MainBtn1:
                intent = new Intent(owner.context, Activity_Trans.class);
                intent.putExtra("translate", "Translate");
                owner.startActivityForResult(intent, 1);
                return;
            case R.id.MainBtn4:
            	owner.state.sceneCount++;
                // The "Type" extra tells the shared chooser which set to show; MainBtn8 passes
                // "Business" but, unlike buttons 4 and 5, increases no counter.
                intent = new Intent(owner.context, Activity_SceneType.class);
                intent.putExtra("Type", "Scene");
                owner.startActivityForResult(intent, 1);
                return;
            case R.id.MainBtn5:
                owner.state.phraseWordsCount++;
                intent = new Intent(owner.context, Activity_SceneType.class);
                intent.putExtra("Type", "PhraseWords");
                owner.startActivityForResult(intent, 1);
                return;
            case R.id.MainBtn8:
                intent = new Intent(owner.context, Activity_SceneType.class);
                intent.putExtra("Type", "Business");
                owner.startActivityForResult(intent, 1);
                return;
            case R.id.MainBtn3:
                owner.state.phraseTypeCount++;
                intent = new Intent();
                intent.setClass(owner.context, Activity_PhraseType.class);
                owner.startActivity(intent);
                return;
            case R.id.MainBtn2:
            	owner.state.dailyWordsCount++;
                intent = new Intent();
                intent.setClass(owner.context, Activity_DailyWords.class);
                owner.startActivity(intent);
                return;
            case R.id.MainBtn6:
                owner.state.spellDictCount++;
                intent = new Intent();
                intent.setClass(owner.context, Activity_SpellDict.class);
                owner.startActivity(intent);
                return;
            case R.id.MainBtn7:
                owner.state.newWordHistoryCount++;
                intent = new Intent();
                intent.setClass(owner.context, Activity_NewWordHistory.class);
                owner.startActivity(intent);
                return;
        }
    }
}
