package impl.xml;

import com.twitterapime.parser.ParserException;
import com.twitterapime.parser.XMLHandler;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Parses an XML stream with the platform's SAX parser, handing every event to the XMLHandler
 * through SaxHandler. A SAX error, including one the handler raised, arrives as ParserException.
 */
public final class SaxParser {


  public final void parse(InputStream stream, XMLHandler handler)
      throws IOException, ParserException {
    try {
      SAXParserFactory.newInstance().newSAXParser().parse(stream, new SaxHandler(handler));
    } catch (ParserConfigurationException e) {
      throw new ParserException(e.getMessage());
    } catch (SAXException e) {
      throw new ParserException(e.getMessage());
    }
  }
}
