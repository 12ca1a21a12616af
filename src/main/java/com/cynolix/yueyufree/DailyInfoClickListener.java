/*
 * Handles the share and play buttons of the daily-info screen and counts each press in the owner's
 * stats before acting. Share builds its text from the owner's current row of dailyQuery. Play
 * hands the word and the three lists fixed at construction to the owner's player, then plays.
 */
package com.cynolix.yueyufree;

import android.view.View;

final class DailyInfoClickListener implements View.OnClickListener
{
	final Activity_DailyInfo owner;

	private final String word;
private final String spells;
private final String starts;
private final String lengths;

	 DailyInfoClickListener(Activity_DailyInfo activity,String word,String spells,String starts,String lengths) {
		  this.owner = activity;
		  
		  this.word = word;
		  this.spells = spells;
		  this.starts = starts;
		  this.lengths = lengths;
	 }

	 @Override
	 public final void onClick(View invoker) {
		 String text;
		  switch(invoker.getId()) {
		  case R.id.ibDailyShare:
			  this.owner.stats.shareCount ++;
			  text = "";
				
				// Title and sentence are each added only when non-empty. For example, title Hi and
				// sentence a#b give four spaces, 【Hi】, a, a newline and b. If both are empty, an
				// empty string is shared.
				if (owner.dailyQuery.getTitle(this.owner.position).length()>0)
				{
					text += "    【"+owner.dailyQuery.getTitle(this.owner.position)+"】";
				}
				if (owner.dailyQuery.getSentence(this.owner.position).length()>0)
				{
					text += owner.dailyQuery.getSentence(this.owner.position).replace("#","\n");
				}
			ShareHelper.shareText(this.owner,text);
			  break;
		  case R.id.ibDailyPlay:
			  this.owner.stats.playCount ++;
			this.owner.player.loadFromLists(word,spells, starts,lengths,0);
			this.owner.player.playSelected();
			  break;
			default:
				break;
		  }
		  
	}
}
