package com.twitterapime.parser;

/**
 * Stand-in for Twitter API ME's XML callback type, as impl.xml.SaxHandler calls it; the base
 * methods do nothing.
 */
public class XMLHandler
{
	public void startDocument() throws ParserException {}
	public void endDocument() throws ParserException {}
	public void startElement(String uri, String localName, String qName, Attributes attrs) throws ParserException {}
	public void endElement(String uri, String localName, String qName) throws ParserException {}
	public void text(String text) throws ParserException {}
}
