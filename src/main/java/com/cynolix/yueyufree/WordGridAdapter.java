/*
 * Lays out a WordSegmentList as rows of six cells, each cell showing a word with its spelling
 * below it. Cell k of row r shows word index 6r+k, and that index is both the cell's tag and the
 * key for the word's play state in the data source. highlightWord and resetColors recolor rows
 * already on screen and also store play state, so getView gives rows bound later the same colors.
 * All twelve views in a row share one WordClickListener, and showSameSoundChoice opens a
 * single-choice dialog handled by SameSoundChoiceListener.
 */
package com.cynolix.yueyufree;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public final class WordGridAdapter extends BaseAdapter {

 WordSegmentList dataSource;
 private LayoutInflater inflater;
 Context context;
 private ListView listView;
 SoundPlayer sounds;

 public WordGridAdapter(Context context, WordSegmentList words, ListView listView) {
  this.context = context;
  this.dataSource = words;
  this.inflater = LayoutInflater.from(this.context);
  this.listView = listView;
        // Each adapter creates its own SoundPlayer from the given context.
        sounds = new SoundPlayer(context);
    }

 // Shows a single-choice dialog listing the words that share the same sound
 static void showSameSoundChoice(WordGridAdapter adapter, int index, TextView view, String title,
   CharSequence[] items, String[] choiceValues, String[] choiceSpells) {
  // The dialog title is the same-sound title string followed by the given title.
  AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
  builder.setTitle(adapter.context.getString(R.string.MsgSameTitle) + title);
  // An initial choice of -1 preselects nothing. The listener gets the items, values, spellings,
  // the word index and the tapped view so it can apply the user's pick.
  builder.setSingleChoiceItems(items, -1,
    new SameSoundChoiceListener(adapter, items, choiceValues, choiceSpells, index, view));
  builder.create().show();
 }

 /**
  * Sets black words and blue spellings on every cell of the rows attached to the list, and clears
  * the play state for those cells only.
  */
 public final void resetColors() {
  TextView word = null;
  TextView spell = null;
  for (int i = 0; i < listView.getChildCount(); i++)
  {
   for (int order = 0; order < 6; order++)
   {
    // The six cases map positions to view ids in the same order getView uses, so position matches
    // the cell's offset within the row.
    switch (order) {
    case 0:
     word = (TextView)listView.getChildAt(i).findViewById(R.id.tvWord00);
     spell = (TextView)listView.getChildAt(i).findViewById(R.id.tvSpell00);
     break;
    case 1:
     word = (TextView)listView.getChildAt(i).findViewById(R.id.tvWord01);
     spell = (TextView)listView.getChildAt(i).findViewById(R.id.tvSpell01);
     break;
    case 2:
     word = (TextView)listView.getChildAt(i).findViewById(R.id.tvWord02);
     spell = (TextView)listView.getChildAt(i).findViewById(R.id.tvSpell02);
     break;
    case 3:
     word = (TextView)listView.getChildAt(i).findViewById(R.id.tvWord03);
     spell = (TextView)listView.getChildAt(i).findViewById(R.id.tvSpell03);
     break;
    case 4:
     word = (TextView)listView.getChildAt(i).findViewById(R.id.tvWord04);
     spell = (TextView)listView.getChildAt(i).findViewById(R.id.tvSpell04);
     break;
    case 5:
     word = (TextView)listView.getChildAt(i).findViewById(R.id.tvWord05);
     spell = (TextView)listView.getChildAt(i).findViewById(R.id.tvSpell05);
     break;
    }

    word.setTextColor(android.graphics.Color.BLACK);
    spell.setTextColor(android.graphics.Color.BLUE);

    // Child i shows the row at the first visible position plus i.
    dataSource.setPlayState(6 * (listView.getFirstVisiblePosition() + i) + order, 0);
   }
  }
 }

    /**
     * Stores play state 1 for the word first, so getView colors it red even if its row is off
     * screen. It then scans the visible rows for the cell tagged with this index and turns that
     * cell red. Cells highlighted earlier are not cleared here; they stay red until resetColors
     * runs.
     */
    public final void highlightWord(int index) {

     dataSource.setPlayState(index, 1);
     TextView word = null;
     TextView spell = null;
     for (int i = 0; i < listView.getChildCount(); i++)
     {
      int order = 0;
      boolean isFound = false;
      while (order < 6)
      {
        switch (order) {
        case 0:
         word = (TextView)listView.getChildAt(i).findViewById(R.id.tvWord00);
         spell = (TextView)listView.getChildAt(i).findViewById(R.id.tvSpell00);
         break;
        case 1:
         word = (TextView)listView.getChildAt(i).findViewById(R.id.tvWord01);
         spell = (TextView)listView.getChildAt(i).findViewById(R.id.tvSpell01);
         break;
        case 2:
         word = (TextView)listView.getChildAt(i).findViewById(R.id.tvWord02);
         spell = (TextView)listView.getChildAt(i).findViewById(R.id.tvSpell02);
         break;
        case 3:
         word = (TextView)listView.getChildAt(i).findViewById(R.id.tvWord03);
         spell = (TextView)listView.getChildAt(i).findViewById(R.id.tvSpell03);
         break;
        case 4:
         word = (TextView)listView.getChildAt(i).findViewById(R.id.tvWord04);
         spell = (TextView)listView.getChildAt(i).findViewById(R.id.tvSpell04);
         break;
        case 5:
         word = (TextView)listView.getChildAt(i).findViewById(R.id.tvWord05);
         spell = (TextView)listView.getChildAt(i).findViewById(R.id.tvSpell05);
         break;
        }
        // Tags hold the absolute word index set in getView, so the match does not depend on which
        // row is at the top.
        // A blank cell that was never bound has no tag.
        if (Integer.valueOf(index).equals(word.getTag()))
        {
         word.setTextColor(android.graphics.Color.RED);
         spell.setTextColor(android.graphics.Color.RED);
         isFound = true;
         break;
        }

       order++;
      }
      // Once the word is found, the search stops and later rows are not checked.
      if (isFound == true)
      {
       break;
      }
     }


    }

 /**
  * Six words share each row, so the row count rounds up. For example, 13 words give 3 rows, 12
  * give 2 and 0 give 0.
  */
 public final int getCount() {
  int count = dataSource.getCount();

  if (count % 6 == 0)
  {
   return count / 6;
  }
  else {
   return count / 6 + 1;
  }
 }

 public final Object getItem(int position) {
  return null;
 }

 public final long getItemId(int position) {
  return 0;
 }

 /**
  * Builds or reuses a row view and fills its six cells with word indexes 6*position through
  * 6*position+5.
  */
 public final View getView(int position, View convertView, ViewGroup parent) {

    if (convertView == null) {
     convertView = inflater.inflate(R.layout.list_kplayer, null);
    }

    TextView[] words = new TextView[6];
    TextView[] spells = new TextView[6];
    words[0] = (TextView) convertView.findViewById(R.id.tvWord00);
    words[1] = (TextView) convertView.findViewById(R.id.tvWord01);
    words[2] = (TextView) convertView.findViewById(R.id.tvWord02);
    words[3] = (TextView) convertView.findViewById(R.id.tvWord03);
    words[4] = (TextView) convertView.findViewById(R.id.tvWord04);
    words[5] = (TextView) convertView.findViewById(R.id.tvWord05);


    spells[0] = (TextView) convertView.findViewById(R.id.tvSpell00);
    spells[1] = (TextView) convertView.findViewById(R.id.tvSpell01);
    spells[2] = (TextView) convertView.findViewById(R.id.tvSpell02);
    spells[3] = (TextView) convertView.findViewById(R.id.tvSpell03);
    spells[4] = (TextView) convertView.findViewById(R.id.tvSpell04);
    spells[5] = (TextView) convertView.findViewById(R.id.tvSpell05);

    // One listener serves every cell in the row. It receives the row position and the row's
    // spelling views.
    WordClickListener clickListener = new WordClickListener(this, position, spells);

    for (int i=0;i<6;i++)
    {
     words[i].setOnClickListener(clickListener);
     spells[i].setOnClickListener(clickListener);
    }

    for (int i = 0; i < 6; i++) {
     // Cells past the last word are blanked. With 13 words, row 2 shows index 12 in its first cell
     // and leaves the other five empty.
     if (position * 6 + i < dataSource.getCount())
     {
      TextView aword = words[i];
      TextView aspell = spells[i];
      int index = position * 6 + i;
      aword.setTag(index);
      aspell.setTag(index);
      // A nonzero same-sound value appends an asterisk to the word text.
      if (dataSource.getSameSound(index) == 0)
      {
       aword.setText(dataSource.getSrc(index));
      }
      else
      {
       aword.setText(dataSource.getSrc(index) + '*');
      }

      aspell.setText(dataSource.getSpell(index));

      // State 0 gives a black word and blue spelling, and state 1 makes both red. Any other value
      // keeps the recycled view's colors.
      switch (dataSource.getPlayState(index)) {
      case 0:
       aword.setTextColor(android.graphics.Color.BLACK);
       aspell.setTextColor(android.graphics.Color.BLUE);
       break;
      case 1:
       aword.setTextColor(android.graphics.Color.RED);
       aspell.setTextColor(android.graphics.Color.RED);
       break;
      }
     }
     else
     {
      // Only the text is cleared here; the tag, colors and click listener stay as they were.
      words[i].setText("");
      spells[i].setText("");
     }
    }

    return convertView;
 }
}
