package com.twitterapime.parser;

/**
 * Stand-in for Twitter API ME's element attributes: the members impl.xml.SaxAttributes implements.
 */
public interface Attributes
{
	int getIndex(String name);
	int getLength();
	String getQName(int index);
	String getType(int index);
	String getValue(int index);
	String getValue(String qName);
}
