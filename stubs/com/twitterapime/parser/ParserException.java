package com.twitterapime.parser;

/**
 * Stand-in for Twitter API ME's parser error.
 */
public class ParserException extends Exception
{
	public ParserException(String message)
	{
		super(message);
	}
}
