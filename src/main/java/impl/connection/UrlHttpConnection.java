/*
 * Adapts the library's HttpConnection interface to java.net.HttpURLConnection by forwarding each
 * call to one wrapped connection. open must be called first: every other method uses the
 * connection it creates, so any of them called before open throws NullPointerException.
 */
package impl.connection;

import com.twitterapime.io.HttpConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public final class UrlHttpConnection implements HttpConnection {


  private HttpURLConnection connection;

  @Override
  public final void close() {
    connection.disconnect();
  }

  @Override
  public final String getHeaderField(String key) {
    return connection.getHeaderField(key);
  }

  @Override
  public final String getRequestProperty(String name) {
    return connection.getRequestProperty(name);
  }

  @Override
  public final int getResponseCode() throws IOException {
    return connection.getResponseCode();
  }

  @Override
  public final void open(String url) throws IOException {
    connection = (HttpURLConnection) new URL(url).openConnection();
    // Caching is turned off so each request goes to the server.
    connection.setUseCaches(false);
  }

  @Override
  public final InputStream openInputStream() throws IOException {
    // Input is enabled before reading. For any status other than 200, such as 404, the body comes
    // from getErrorStream, which can be null when the server sent no body.
    if (!connection.getDoInput()) {
      connection.setDoInput(true);
    }
    return connection.getResponseCode() == HttpURLConnection.HTTP_OK
           ? connection.getInputStream()
           : connection.getErrorStream();
  }

  @Override
  public final OutputStream openOutputStream() throws IOException {
    // Output must be enabled before getOutputStream; HttpURLConnection then sends a GET request as
    // POST.
    if (!connection.getDoOutput()) {
      connection.setDoOutput(true);
    }
    return connection.getOutputStream();
  }

  @Override
  public final void setRequestMethod(String method) throws ProtocolException {
    connection.setRequestMethod(method);
  }

  @Override
  public final void setRequestProperty(String name, String value) {
    connection.setRequestProperty(name, value);
  }
}
