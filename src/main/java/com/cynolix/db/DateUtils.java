/*
 * Static helpers that render the current clock time as short or compact date and time strings
 * using Formatter's date conversions, reading a fresh Date on each call.
 */
package com.cynolix.db;

import java.util.Date;

public final class DateUtils 
{
	public static String formatDateShort()
	{
      return String.format("%1$ty-%1$tm-%td", new Date()); 
	}
	public static String formatTimeCompact()
	{
	  return String.format("%1$tH%1$tM%1$tS", new Date()); 
	}
	public static String formatDateCompact()
	{
      return String.format("%1$tY%1$tm%td", new Date()); 
	}
	public static String formatTime()
	{
      return String.format("%1$tH:%1$tM:%1$tS", new Date()); 		
	}
}
