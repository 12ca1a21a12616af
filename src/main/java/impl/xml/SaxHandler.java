/*
 * Bridges SAX parsing events to the library's XMLHandler. Start and end events are forwarded,
 * while character data is buffered until an element ends. Each ParserException from the handler is
 * rethrown as a SAXException with the original as its cause, which stops the SAX parse.
 */
package impl.xml;

import com.twitterapime.parser.ParserException;
import com.twitterapime.parser.XMLHandler;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class SaxHandler extends DefaultHandler {


  /**
   * One adapter is shared by all elements, and its wrapped attributes change at the next start
   * tag, so a handler that keeps it sees later elements' attributes.
   */
  private SaxAttributes attributes;
  private XMLHandler handler;
  private StringBuilder text;

  public SaxHandler(XMLHandler handler) {
    this.handler = handler;
    attributes = new SaxAttributes();
    text = new StringBuilder();
  }

  @Override
  public final void characters(char[] ch, int start, int length) {
    // SAX may deliver one run of text in several chunks, so the chunks are joined here.
    text.append(new String(ch, start, length));
  }

  @Override
  public final void endDocument() throws SAXException {
    try {
      handler.endDocument();
    } catch (ParserException pe) {
      throw new SAXException(pe.getMessage(), pe);
    }
  }

  @Override
  public final void endElement(String uri, String localName, String qName)
      throws SAXException {
    try {
      // Text is flushed only when an element ends, and it is trimmed first. For <a>x<b>y</b></a>,
      // "xy" is reported at </b>, and nothing is reported at </a>. Whitespace-only text is
      // reported as "".
      if (text.length() > 0) {
        handler.text(text.toString().trim());
        text.setLength(0);
      }

      handler.endElement(uri, localName, qName);
    } catch (ParserException pe) {
      throw new SAXException(pe.getMessage(), pe);
    }
  }

  @Override
  public final void startDocument() throws SAXException {
    try {
      handler.startDocument();
    } catch (ParserException pe) {
      throw new SAXException(pe.getMessage(), pe);
    }
  }

  @Override
  public final void startElement(String uri, String localName, String qName,
                                 org.xml.sax.Attributes atts) throws SAXException {
    try {
      attributes.setAttributes(atts);
      handler.startElement(uri, localName, qName, attributes);
    } catch (ParserException pe) {
      throw new SAXException(pe.getMessage(), pe);
    }
  }
}
