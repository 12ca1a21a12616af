/*
 * Static logger that stays silent until enable() is called. Each overload then prefixes the text
 * with the calling file name and line, taken from the stack, and writes it to logcat under the
 * AppLog tag, or to standard output when useLogcat is not 1.
 */
package com.cynolix.db;

import android.util.Log;

public final class Logger {
	/**
	 * Any value above zero turns logging on; enable() sets it to 1.
	 */
	static int enabled = 0;
	static int useLogcat = 1;
	public static void enable()
	{
		enabled = 1;
	}
	
	public static final void log(String text) 
	{
		if (Logger.enabled>0)
		{
			StackTraceElement[] st = new Throwable().getStackTrace();
			// Index 0 is this log method itself, so index 1 is the frame of its caller.
			StackTraceElement trace = st[1];
			String filename = "["+trace.getFileName()+"("+trace.getLineNumber()+")]";
		   
			if (Logger.useLogcat == 1)
			{
				Log.i("AppLog",filename + " " + text);

			}
			else {
			System.out.println(filename + " " + text);            
		  }
		}
		return;
	}

	public static final void log(String title,int value)
	{
		if (Logger.enabled>0)
		{
			StackTraceElement[] st = new Throwable().getStackTrace();
			StackTraceElement trace = st[1];
			String filename = "["+trace.getFileName()+"("+trace.getLineNumber()+")]";

			if (Logger.useLogcat == 1)
			{
				Log.i("AppLog",filename + " " + title + " : " + Integer.toString(value));
			}
			else {

				System.out.println(filename + " " + title + " : " + Integer.toString(value));
			}
		}
		return;
	}	
	public static final void log(String name,String value)
	{
		if (Logger.enabled>0)
		{
			StackTraceElement[] st = new Throwable().getStackTrace();
			StackTraceElement trace = st[1];
			String filename = "["+trace.getFileName()+"("+trace.getLineNumber()+")]";
			
			if (Logger.useLogcat == 1)
			{
				Log.i("AppLog",filename + " "+ name + " : " + value);
			}
			else {

				System.out.println(filename + " "+ name + " : " + value);
			}
        		
		}

		return; 
	}    
}
