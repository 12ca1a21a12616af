/*
 * Plays the selected words of a WordSegmentList one after another through a single MediaPlayer.
 * playList or playListWithCallback fills a queue and starts the first sound, and each completion
 * reaches playNext through PlayerCompletionListener until the queue is spent. A sound comes from
 * an asset named after the word's start value, or else from a file named after its spell.
 * playSound and stopSounds empty the queue, so a pending completion plays nothing more.
 */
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
	/**
	 * Parallel queue arrays: entry i is spells[i], starts[i], lengths[i] and indexes[i], where the
	 * index is the word's position in the sentence.
	 */
	String[] spells = new String[100];
	int[] starts = new int[100];
	int[] lengths = new int[100];
	int[] indexes = new int[100];
	/**
	 * next is the slot to play next and last is the slot of the final entry; last is -1 when the
	 * queue is empty.
	 */
	int next = 0;
	int last = 0;
	public MediaPlayer mediaPlayer = new MediaPlayer();
	WordSegmentList sentence;
	WordGridAdapter wordAdapter;
	Context context;

	public SoundPlayer(Context context)
	{
		this.context = context;
		this.mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
	}
	private void resetQueue()
	{
		last = -1;
		next = 0;
	}
	private void enqueue(String spell,int start,int length,int index)
	{
		last++;
		// A longer sentence doubles the queue.
		if (last == spells.length)
		{
			spells = Arrays.copyOf(spells, last * 2);
			starts = Arrays.copyOf(starts, last * 2);
			lengths = Arrays.copyOf(lengths, last * 2);
			indexes = Arrays.copyOf(indexes, last * 2);
		}
		spells[last] = spell;
		starts[last] = start;
		lengths[last] = length;
		indexes[last] = index;
	}
	final void playNext()
	{
		if (last >= 0)
		{
			if (next <= last)
			{
				String curSpell = spells[next];
				int curStart = starts[next];
				int curLength = lengths[next];
				// next advances before playback, so the later completion moves on to the following
				// entry.
				int curIndex = indexes[next++];
				this.mediaPlayer.reset();
				try
				{
					if (this.sentence.getMode() != 0)
					{
						this.wordAdapter.highlightWord(curIndex);
					}
					if(setSoundSource(curSpell,curStart))
					{
						this.mediaPlayer.prepare();
						this.mediaPlayer.start();						
					}
					else
					{
						// When no source is found, the word is skipped by playing the next entry
						// at once.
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
	private boolean setSoundSource(String spell,int start)
	{
		boolean finished = true;
		AssetFileDescriptor afd = null;
    	try
    	{
        	// The asset name comes from the start value; start 42 gives 42.mp3.
        	afd=this.context.getAssets().openFd(Integer.toString(start)+".mp3");
    		this.mediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength()); 
    		afd.close();
        }
        catch(IOException ioex)
        {
        	finished = false;
        	Logger.log("Err: "+ioex.getMessage());
        }
    	// afd stays null only when the asset could not be opened, so the file fallback runs only
    	// then.
    	if(afd == null)
    	{
        	File myFile;
        	try
        	{
                myFile = new File("/sdcard/YueYu/Sound/"+spell
                		+".mp3");
                FileInputStream fis = new FileInputStream(myFile);
           	 	this.mediaPlayer.setDataSource(fis.getFD());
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
		// This tests the word count, not the queue; if no word is selected, last stays -1 and
		// playNext plays nothing.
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
		this.mediaPlayer.stop();
	}
	public final void playSound(String spell, int start)
	{
		// Emptying the queue first means that the completion of this single sound does not resume
		// an earlier list.
		resetQueue();
		this.mediaPlayer.reset();
		if(this.mediaPlayer.isPlaying())
		{
			this.mediaPlayer.reset();
		}
		try
		{
			if(setSoundSource(spell,start))
			{
				this.mediaPlayer.prepare();
				this.mediaPlayer.start();				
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
