/*
 * Adapts a SAX Attributes object to the library's Attributes interface by forwarding every call to
 * the wrapped instance.
 */
package impl.xml;

import com.twitterapime.parser.Attributes;

public final class SaxAttributes implements Attributes {


  /**
   * Replaced on each setAttributes call, so one adapter can serve many elements; until it is set,
   * every getter throws NullPointerException.
   */
  private org.xml.sax.Attributes attributes;

  public final void setAttributes(org.xml.sax.Attributes attributes) {
    this.attributes = attributes;
  }

  @Override
  public final int getIndex(String name) {
    return attributes.getIndex(name);
  }

  @Override
  public final int getLength() {
    return attributes.getLength();
  }

  @Override
  public final String getQName(int index) {
    return attributes.getQName(index);
  }

  @Override
  public final String getType(int index) {
    return attributes.getType(index);
  }

  @Override
  public final String getValue(int index) {
    return attributes.getValue(index);
  }

  @Override
  public final String getValue(String qName) {
    return attributes.getValue(qName);
  }
}
