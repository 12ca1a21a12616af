/*
 * Holds a list of per-character spelling items and hands it to a SoundPlayer for playback. Each
 * item is a map with string keys holding its source char, spell, start, length, selection and play
 * state. The load methods clear the list and rebuild it, either from lookup queries or from
 * comma-separated lists. addItem keeps only entries with a non-empty spell, so the list can have
 * fewer items than the input.
 */
package com.cynolix.yueyufree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.cynolix.db.SqlUtils;

public final class WordSegmentList 
{
	private ThisApp app = null;
	private List items = null;
	private SoundPlayer player = null;
	private int mode = 0;	//1 means Speak from WordGrid	

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public WordSegmentList(ThisApp oApp)
	{
		app = oApp;
		items = new ArrayList();
		player = new SoundPlayer(app);
	}
	
	public final ThisApp getApp()
	{
		return app;
	}
	
	public final void playSelected()
	{
		player.playList(this);
	}
	
	public final int getCount()
	{
		return items.size();
	}
	
	public final String getSpell(int index)
	{
		// The getters index items directly, so an index outside 0 to getCount()-1 throws
		// IndexOutOfBoundsException.
		return ((Map)items.get(index)).get("spell").toString();
	}
	
	public final int getMode()
	{
		return mode;
	}
	
	public final String getSrc(int index)
	{
		return ((Map)items.get(index)).get("src").toString();
	}
	
	/**
	 * An empty string gives 0, and any other value that is not a number throws
	 * NumberFormatException.
	 */
	public final int getSameSound(int index)
	{
		int res = 0;
		String s = ((Map)items.get(index)).get("SameSound").toString();
		if(s.length()>0) res = Integer.parseInt(s);
		return res;
	}
	
	public final int getStart(int index)
	{
		int res = 0;
		String s = ((Map)items.get(index)).get("start").toString();
		if(s.length()>0) res = Integer.parseInt(s);
		return res;
	}
	
	public final int getLength(int index)
	{
		int res = 0;
		String s = ((Map)items.get(index)).get("length").toString();
		if(s.length()>0) res = Integer.parseInt(s);
		return res;
	}
	
	/**
	 * Returns a pair: first all source chars joined together, then the selected spells joined by
	 * commas.
	 */
	public final String[] getSelectedText()
	{
		String[] res = {"",""};
		
		res[0]="";
		res[1]="";
		for(int i=0;i<items.size();i++)
		{
			if(isSelected(i))
			{
				res[1] = SqlUtils.join(res[1], getSpell(i), ",");
			}
			if(getSrc(i)!="")
			{
				res[0]=res[0] + getSrc(i);
			}
		}

		return res;
	}
	
	@SuppressWarnings("unchecked")
	public final void setPlayState(int index,int istate)
	{
		if(index<getCount())
		{
			((Map)items.get(index)).put("playState", istate);
		}
	}
	
	@SuppressWarnings("unchecked")
	public final void updateItem(int index,String spell,String start,String length)
	{
		if(index<getCount())
		{
			((Map)items.get(index)).put("spell", spell);
			((Map)items.get(index)).put("start", start);
			((Map)items.get(index)).put("length", length);
		}
	}
	
	public final void stopPlayback()
	{
		// moving the index past the end keeps the player from going on to the next item
		player.next = player.last + 1;
		// Stops the sound already playing; the index change alone would only keep the next one
		// from starting.
		player.mediaPlayer.stop();
	}
	
	public final int getPlayState(int index)
	{
		return Integer.parseInt(((Map)items.get(index)).get("playState").toString());
	}
	
	public final boolean isSelected(int index)
	{
		return ((Map)items.get(index)).get("selected").toString()=="Y";
	}
	
	@SuppressWarnings("unchecked")
	public final void startPlayback(final WordGridAdapter oAdapter)
	{
		// Sets mode 1 before handing this list and the adapter to the player; loadSpelling and
		// loadWithSounds set mode back to 0.
		mode = 1;
		player.playListWithCallback(this,oAdapter);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private final Map addItem(String ch,String spell,String samespell,String start,String length)
	{
		// The map is returned even when the spell is empty, but it is then not in items, so a
		// caller's later puts on it change nothing in the list.
		Map m = new HashMap();

		if(spell.length()>0)
		{
			m.put("src", ch);			
			m.put("spell",spell);
			m.put("samespell", samespell);
			m.put("selected", "N");
			m.put("SameSound", "0");
			m.put("start", start);
			m.put("length", length);
			m.put("playState", 0);
			items.add(m);	
		}
		
		return m;
	}
	
	/**
	 * Builds one item per character from its first reading; a character with no reading takes the
	 * first reading of the "~" entry but keeps its own char as src.
	 */
	@SuppressWarnings("unchecked")
	public final void loadSpelling(String s)
	{
		String ch = null;
		WordLookupQuery wtd = null;
		Map map = null;
		
		mode = 0;
		items.clear();
		for(int i=0;i<s.length();i++){
			ch = s.substring(i,i+1);
			wtd = app.getWordLookup();
			wtd.query(ch);
			if(wtd.getCount()>0){
				map = addItem(ch,wtd.getSpell(0),"",wtd.getStart(0),wtd.getLength(0));
				map.put("selected", "Y");
			}else{
				wtd.query("~");
				map = addItem(ch,wtd.getSpell(0),"",wtd.getStart(0),wtd.getLength(0));
				map.put("selected", "Y");
			}
			// After the fallback, wtd holds the "~" results, so SameSound counts those; a char
			// with 3 readings gets "3" and one with a single reading gets "0".
			if(wtd.getCount()>1) 
				map.put("SameSound", Integer.toString(wtd.getCount()));
			else 
				map.put("SameSound", "0");
			
		}
	}
	
	/**
	 * When spells has exactly one comma-separated spell per character, those spells are used
	 * directly. Otherwise every reading of each character is looked up. An empty s builds the
	 * items from spells alone.
	 */
	@SuppressWarnings("unchecked")
	public final void loadWithSounds(String s,String spells)
	{
		String ch = null;
		String spell = null;
		String samespell = "";
		String[] arr;
		WordLookupQuery wtd = null;
		SpellSentenceQuery stq = null;
		Map map = null;
		Map map1 = null;
		boolean hasSpoken = false;
		boolean isFirst = true;
		boolean additem2list = false;
		
		mode = 0;
		// split drops trailing empty parts, so "x,y," gives 2 parts, while an empty spells gives
		// one empty part.
		arr=spells.split(",");
		
		// Example: s "ab" with spells "x,y" gives 2 == 2, so the given spells are used.
		if(arr.length == s.length())
			additem2list = true;
		
		items.clear();
		if(s.length()>0)
		{
			for(int i=0;i<s.length();i++)
			{
				ch = s.substring(i,i+1);
				
				// Lookup path: one item per reading with a spell, and only the first carries the
				// char as src, so the rest follow it as alternatives.
				if(!additem2list)
				{
					map = null;
					wtd = app.getWordLookup();
					wtd.query(ch);
					hasSpoken = false;
					isFirst = true;
					for(int j=0;j<wtd.getCount();j++)
					{
						spell = wtd.getSpell(j);
						if(spell.length()>0)
						{
							samespell="";
							int counter=0;
							stq=app.getSpellSentences();
							stq.query(spell);
							// Collects up to three non-empty example sentences per reading into
							// samespell; the loop stops once the third one is added.
							for(int k=0;k<stq.getCount();k++)
							{
								String sentence=stq.getSentence(k);
								if(sentence.length()>0)
								{
									samespell = SqlUtils.join(samespell, sentence, ",");
									counter++;
									if(counter>2) break;
								}
							}
							if(isFirst){
								map1 = addItem(ch,spell,samespell,wtd.getStart(j),wtd.getLength(j));
								map = map1;
								isFirst=false;
							}else{
								map1 = addItem("",spell,samespell,wtd.getStart(j),wtd.getLength(j));
							}
							if(spell.equals(""))
							{
								map1.put("selected", "Y");
								hasSpoken = true;
							}
						}
					}
					// When no reading was marked, the first reading's item is selected as the
					// default; map stays null, and the char gets no item, when none of its
					// readings has a spell.
					if(!hasSpoken)
					{
						if(map!=null)
						{
							map.put("selected", "Y");
						}
					}
				}else{
					spell=arr[i];
					hasSpoken = false;
					wtd = app.getWordLookup();
					wtd.query(ch);
					map = null;
					String start = "0";
					String length = "0";
					// If several readings match spell, the last match sets start and length; with no
					// match both stay "0".
					for(int j=0;j<wtd.getCount();j++)
					{
						if(wtd.getSpell(j).equals(spell))
						{
							start =wtd.getStart(j);
							length=wtd.getLength(j);
						}
					}
					// Both branches add the same item, so a char with no readings still gets the
					// given spell, with start and length "0".
					if(wtd.getCount()>0)
					{
						map = addItem(ch,spell,"",start,length);
						map.put("selected", "Y");
					}else{
						map = addItem(ch,spell,"",start,length);
						map.put("selected", "Y");
					}
					// SameSound holds the number of readings when the char has more than one.
					if(wtd.getCount()>1) 
						map.put("SameSound", Integer.toString(wtd.getCount()));
					else 
						map.put("SameSound", "0");
				}
			}
		}else{
			// Each spell in spells becomes an item. Unknown spells fall back to spell "~" with zero
			// start and length.
			for(int i=0;i<arr.length;i++)
			{
				spell=arr[i];
				wtd = app.getWordLookup();
				wtd.queryBySpell(spell);
				if(wtd.getCount()>0){
					map = addItem("",spell,"",wtd.getStart(0),wtd.getLength(0));
					map.put("selected", "Y");
				}else{
					map = addItem("","~","","0","0");
					map.put("selected", "Y");
				}
			}
		}
	}
	
	/**
	 * The item count follows spells. Missing characters give an empty src, and missing starts or
	 * lengths default to "0". Example: s "ab", spells "x,y,z", starts "1,2" makes the third item src
	 * "" with start "0".
	 */
	@SuppressWarnings("unchecked")
	public final void loadFromLists(String s,String spells,String starts,String lengths,int iMode)
	{
		String[] marr,sarr,larr;
		// The mode comes from the caller here, while the other loaders set it to 0.
		mode = iMode; 
		marr = spells.split(",");
		sarr = starts.split(",");
		larr = lengths.split(",");
		Map m;
		
		items.clear();
		
		for(int i=0;i<marr.length;i++)
		{
			// An empty part in spells is dropped by addItem, so items can be fewer than the parts
			// and later positions shift; every kept item is selected.
			m = addItem(s.length()>i?s.substring(i,i+1):"",marr[i],"",i<sarr.length?sarr[i]:"0",i<larr.length?larr[i]:"0");
			m.put("selected", "Y");
		}

	}
	
}
