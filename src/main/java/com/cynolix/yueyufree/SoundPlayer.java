package com.cynolix.yueyufree;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

import com.cynolix.db.Logger;

public final class SoundPlayer
{
	String[] Speller = new String[100];
	int[] SpellNumber = new int[100];
	int[] SpellCount = new int[100];
	int[] SpellIndex = new int[100];
	int p = 0;
	int lastP = 0;
	public MediaPlayer MPlayer = new MediaPlayer();
	WordSegmentList sentence;
	WordGridAdapter wordAdapter;
	Context context;

	public SoundPlayer(Context context)
	{
		this.context = context;
		this.MPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
	}
	private void resetQueue()
	{
		lastP = -1;
		p = 0;
	}
	private void enqueue(String spell,int spellNumber,int spellCount,int index)
	{
		lastP++;
		// A longer sentence doubles the queue.
		if (lastP == Speller.length)
		{
			Speller = Arrays.copyOf(Speller, lastP * 2);
			SpellNumber = Arrays.copyOf(SpellNumber, lastP * 2);
			SpellCount = Arrays.copyOf(SpellCount, lastP * 2);
			SpellIndex = Arrays.copyOf(SpellIndex, lastP * 2);
		}
		Speller[lastP] = spell;
		SpellNumber[lastP] = spellNumber;
		SpellCount[lastP] = spellCount;
		SpellIndex[lastP] = index;
	}
	final void playNext()
	{
		if (lastP >= 0)
		{
			if (p <= lastP)
			{
				String curSpell = Speller[p];
				int curStartNumber = SpellNumber[p];
				int curSpellCount = SpellCount[p];
				int curIndex = SpellIndex[(p++)];
				this.MPlayer.reset();
				try
				{
					if (this.sentence.getMode() != 0)
					{
						this.wordAdapter.highlightWord(curIndex);
					}
					if(setSoundSource(curSpell,curStartNumber))
					{
						this.MPlayer.prepare();
						this.MPlayer.start();						
					}
					else
					{
						this.playNext();
					}
					
				}
				catch (IOException e)
				{
					Logger.log("Play Err:"+e.getMessage());
				}
				catch (IllegalArgumentException e)
				{
					Logger.log("Play Err:"+e.getMessage());
				}
				catch (IllegalStateException e)
				{
					Logger.log("Play Err:"+e.getMessage());
				}
			}
		}
	}
	private boolean setSoundSource(String spell,int spellNumber)
	{
		boolean finished = true;
		AssetFileDescriptor afd = null;
    	try
    	{
        	afd=this.context.getAssets().openFd(String.valueOf(Integer.toString(spellNumber))+".mp3");
    		this.MPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength()); 
    		afd.close();
        }
        catch(IOException ioex)
        {
        	finished = false;
        	Logger.log("Err: "+ioex.getMessage());
        }
    	if(afd == null)
    	{
        	File myFile;
        	try
        	{
                myFile = new File("/sdcard/YueYu/Sound/"+spell
                		+".mp3");
                FileInputStream fis = new FileInputStream(myFile);
           	 	this.MPlayer.setDataSource(fis.getFD());
           	 	fis.close();
           	 	finished = true;
        	} 
        	catch (IOException ioe) 
        	{
            	finished = false;
        		Logger.log("Err: "+ioe.getMessage());
        	}
    	}
    	return finished;
	}
	public final void playList(WordSegmentList sentence)
	{
		this.sentence = sentence;
		resetQueue();
		for (int i = 0; i < sentence.getCount(); i++)
		{
			if (sentence.isSelected(i))
			{
				enqueue(sentence.getSpell(i),
						sentence.getStart(i),
						sentence.getLength(i),
						i);
			}
		}
		if (sentence.getCount() > 0)
		{
			playNext();
		}
	}
	public final void playListWithCallback(WordSegmentList sentence,WordGridAdapter wordAdapter)
	{
		this.sentence = sentence;
		this.wordAdapter = wordAdapter;
		resetQueue();
		for (int i = 0; i < sentence.getCount(); i++)
		{
			if (sentence.isSelected(i))
			{
				enqueue(sentence.getSpell(i),
						sentence.getStart(i),
						sentence.getLength(i),
						i);
			}
		}
		if (sentence.getCount() > 0)
		{
			playNext();
		}
	}
	/**
	 * Empties the queue and stops what is playing.
	 */
	public final void stopSounds()
	{
		resetQueue();
		this.MPlayer.stop();
	}
	public final void playSound(String spell, int index)
	{
		resetQueue();
		this.MPlayer.reset();
		if(this.MPlayer.isPlaying())
		{
			this.MPlayer.reset();
		}
		try
		{
			if(setSoundSource(spell,index))
			{
				this.MPlayer.prepare();
				this.MPlayer.start();				
			}
		}
		catch (IOException e)
		{
			Logger.log("Play Err:"+e.getMessage());
		}
		catch (IllegalArgumentException e)
		{
			Logger.log("Play Err:"+e.getMessage());
		}
		catch (IllegalStateException e)
		{
			Logger.log("Play Err:"+e.getMessage());
		}
	}
}
