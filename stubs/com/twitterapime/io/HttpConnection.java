package com.twitterapime.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for Twitter API ME's HTTP connection type: the members impl.connection.UrlHttpConnection
 * implements.
 */
public interface HttpConnection
{
	void open(String url) throws IOException;
	void close() throws IOException;
	void setRequestMethod(String method) throws IOException;
	void setRequestProperty(String name, String value) throws IOException;
	String getRequestProperty(String name);
	String getHeaderField(String key) throws IOException;
	int getResponseCode() throws IOException;
	InputStream openInputStream() throws IOException;
	OutputStream openOutputStream() throws IOException;
}
