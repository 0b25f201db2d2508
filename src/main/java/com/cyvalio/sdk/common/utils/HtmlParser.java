/*
 * Lets one fromHtml call pass every start and end tag, with its attributes, to an outside
 * TagHandler. The leading tag that HtmlUtil adds makes Html call handleTag early. On that call
 * this object saves Html's content handler and the output Editable, then installs itself on the
 * XMLReader. From then on each element is offered to the TagHandler first, and every other SAX
 * event goes straight to the saved handler.
 */
package com.cyvalio.sdk.common.utils;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Html.TagHandler that hands each tag to a TagHandler together with its attributes. On the first
 * tag it puts itself in front of Html's own content handler; a tag the TagHandler does not take
 * (returns false) goes on to Html's handler as usual.
 */
public class HtmlParser implements Html.TagHandler, ContentHandler {

    public interface TagHandler {
        boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes);
    }

    /** 属性值，没有时返回 null */
    public static String getValue(Attributes attributes, String name) {
        // Matches by local name ignoring case and returns the first match; null attributes, as
        // endElement passes, give null.
        if (attributes == null) return null;
        for (int i = 0; i < attributes.getLength(); i++) {
            if (name.equalsIgnoreCase(attributes.getLocalName(i))) {
                return attributes.getValue(i);
            }
        }
        return null;
    }

    private final TagHandler handler;
    /**
     * Set on the first handleTag and never reset, so one instance serves a single parse.
     */
    private ContentHandler wrapped;
    private Editable text;

    /**
     * Package-private: HtmlUtil builds a new one for each fromHtml call.
     */
    HtmlParser(TagHandler handler) {
        this.handler = handler;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Later calls arrive through the saved handler for unknown tags the TagHandler declined,
        // and they are ignored here.
        if (wrapped == null) {
            text = output;
            wrapped = xmlReader.getContentHandler();
            xmlReader.setContentHandler(this);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        // The TagHandler sees the tag first; Html's own handling runs only when it returns false,
        // so returning true takes the place of Html's handling for that tag.
        if (!handler.handleTag(true, localName, text, atts)) {
            wrapped.startElement(uri, localName, qName, atts);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // End tags carry no attributes. The leading tag's end reaches the TagHandler, although its
        // start came before the swap and did not.
        if (!handler.handleTag(false, localName, text, null)) {
            wrapped.endElement(uri, localName, qName);
        }
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        // All remaining SAX events go straight to Html's handler, so text and document boundaries
        // are handled as if this object were not there.
        wrapped.setDocumentLocator(locator);
    }

    @Override
    public void startDocument() throws SAXException {
        wrapped.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        wrapped.endDocument();
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        wrapped.startPrefixMapping(prefix, uri);
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        wrapped.endPrefixMapping(prefix);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        wrapped.characters(ch, start, length);
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        wrapped.ignorableWhitespace(ch, start, length);
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        wrapped.processingInstruction(target, data);
    }

    @Override
    public void skippedEntity(String name) throws SAXException {
        wrapped.skippedEntity(name);
    }
}
