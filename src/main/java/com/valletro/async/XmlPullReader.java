package com.valletro.async;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.Reader;

/**
 * Pull reader over the platform's XML parser. next() returns the XmlPullParser event types:
 * 1 end of document, 2 start tag, 3 end tag, 4 text.
 */
class XmlPullReader {

    private final XmlPullParser parser = Xml.newPullParser();

    void setInput(Reader reader) throws XmlPullParserException {
        parser.setInput(reader);
    }

    int next() throws XmlPullParserException, IOException {
        return parser.next();
    }

    String getName() {
        return parser.getName();
    }

    String getText() {
        return parser.getText();
    }
}
