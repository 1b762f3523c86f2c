/*
 * Parses XML into DOM Documents or a string map, and reads text and attributes out of DOM
 * elements. parseFromStream and parseFromString both get parsers from newDocumentBuilderFactory,
 * which asks to disable external entities, external DTD loading and XInclude. Both return null
 * after logging any configuration, structure or I/O failure. getValue and getArrValue read from
 * the first element with a tag name and fall back to "" instead of failing. parseXmlToMap walks a
 * stream with a pull parser instead of building a DOM.
 */
package com.welnerix.utility;

import com.welnerix.log.Logr;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParse {
    /**
     * Uses only the first descendant with tagName. With none, item(0) is null and the cast call
     * throws NullPointerException, which is caught, so the result is "". DOM getAttribute also
     * yields "" for an absent attribute, so the caller cannot tell the two cases apart.
     */
    public static String getArrValue(Element element, String tagName, String attributeName) {
        try {
            return ((Element) element.getElementsByTagName(tagName).item(0)).getAttribute(attributeName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static final String getElementValue(Node node) {
        Node child;
        // Returns the value of the first direct child of type 3 (Node.TEXT_NODE) and ignores CDATA
        // sections and text inside nested elements. For example, <a><b/>x</a> gives "x", while
        // <a><b>x</b></a> gives "".
        if (node != null && node.hasChildNodes()) {
            child = node.getFirstChild();
            while (child != null) {
                if (child.getNodeType() == 3) {
                    return child.getNodeValue();
                }
                child = child.getNextSibling();
            }
        }
        return "";
    }

    public static String getValue(Element element, String key) {
        try {
            // getElementValue handles a null item itself, so a missing tag yields "" without
            // reaching the catch.
            return getElementValue(element.getElementsByTagName(key).item(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static DocumentBuilderFactory newDocumentBuilderFactory() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Each feature is set in its own call so that one the parser does not support is only
        // logged and does not stop the others from being applied.
        setFactoryFeature(factory, "http://xml.org/sax/features/external-general-entities", false);
        setFactoryFeature(factory, "http://xml.org/sax/features/external-parameter-entities", false);
        setFactoryFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        factory.setXIncludeAware(false);
        return factory;
    }

    private static void setFactoryFeature(DocumentBuilderFactory factory, String feature, boolean value) {
        try {
            factory.setFeature(feature, value);
        } catch (ParserConfigurationException e) {
            Logr.e("XML feature not supported:" + feature);
        }
    }

    public static final Document parseFromStream(InputStream inturn) {
        DocumentBuilderFactory factory = newDocumentBuilderFactory();
        DocumentBuilder builder;
        try {
            builder = factory.newDocumentBuilder();
            return builder.parse(inturn);
        } catch (ParserConfigurationException e1) {
            Logr.e("XML parse error:" + e1.toString());
            return null;
        } catch (SAXException e2) {
            Logr.e("Wrong XML file structure:" + e2.toString());
            return null;
        } catch (IOException e3) {
            Logr.e("I/O exeption:" + e3.toString());
            return null;
        }
    }

    public static final Document parseFromString(String xmlResult) {
        DocumentBuilderFactory factory = newDocumentBuilderFactory();
        DocumentBuilder builder;
        InputSource inputSource;
        try {
            Document document = null;
            // When Utils.isNullOrEmpty accepts the input, nothing is parsed and null is returned,
            // the same value a failed parse returns.
            if (!Utils.isNullOrEmpty(xmlResult)) {
                builder = factory.newDocumentBuilder();
                inputSource = new InputSource();
                inputSource.setCharacterStream(new StringReader(xmlResult));
                document = builder.parse(inputSource);
            }
            return document;
        } catch (ParserConfigurationException e1) {
            e1.printStackTrace();
            Logr.e("parseFromString xml exception:" + e1.getMessage());
            Logr.e("parseFromString xml:" + xmlResult);
            return null;
        } catch (SAXException e2) {
            e2.printStackTrace();
            Logr.e("parseFromString xml exception:" + e2.getMessage());
            Logr.e("parseFromString xml:" + xmlResult);
            return null;
        } catch (IOException e3) {
            e3.printStackTrace();
            Logr.e("parseFromString xml exception:" + e3.getMessage());
            Logr.e("parseFromString xml:" + xmlResult);
            return null;
        }
    }

    /**
     * Maps each <string> element's first attribute value to the text event that directly follows
     * its start tag, so <string name="a">b</string> gives a→b. If the next event is not text, as
     * with an empty element, the entry is skipped. A repeated key keeps its last value. An element
     * with no attribute makes getAttributeValue(0) throw, which ends parsing.
     */
    public static Map<String, String> parseXmlToMap(InputStream in, String encode) {
        int event;
        String key;
        String value;
        Map<String, String> result = new HashMap<>();
        try {
            XmlPullParserFactory f = XmlPullParserFactory.newInstance();
            f.setNamespaceAware(true);
            XmlPullParser parser = f.newPullParser();
            parser.setInput(in, encode);
            event = parser.getEventType();
            while (true) {
                switch (event) {
                    case XmlPullParser.START_TAG /*2*/:
                        if (!"string".equals(parser.getName())) {
                            break;
                        }
                        parser.getAttributeName(0);
                        key = parser.getAttributeValue(0);
                        if (parser.next() != 4) {
                            break;
                        }
                        value = parser.getText();
                        result.put(key, value);
                        break;
                    case XmlPullParser.END_TAG /*3*/:
                    case XmlPullParser.TEXT /*4*/:
                        break;
                    // This is the only normal exit. Any exception, including one from malformed
                    // input, ends in the catch below, which returns the entries gathered so far.
                    case XmlPullParser.END_DOCUMENT /*1*/:
                        return result;
                    default:
                        break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
