package com.valletro.async;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class XmlParser {

    private static String currentTag;

    public static Hashtable parseXml(String content) {
        ByteArrayInputStream bais = new ByteArrayInputStream(content.getBytes());
        try {
            InputStreamReader reader = new InputStreamReader(bais);
            XmlPullReader parser = new XmlPullReader();
            Hashtable hts = new Hashtable();
            Hashtable counter = new Hashtable();
            boolean parsing = true;
            parser.setInput(reader);
            while (parsing) {
                int type = parser.next();
                switch (type) {
                    case 2: // start tag
                        captureTagName(parser);
                        break;
                    case 3: // end tag
                        consumeTagName(parser);
                        break;
                    case 4: // text
                        // Text after an end tag, such as the line break between two elements,
                        // belongs to no tag.
                        if (currentTag == null) {
                            break;
                        }
                        String key = currentTag;
                        if (hts.containsKey(currentTag)) {
                            String occurs = (String) counter.get(currentTag);
                            if (occurs == null) {
                                counter.put(currentTag, "1");
                            } else {
                                int i = Integer.parseInt(occurs) + 1;
                                counter.put(currentTag, "" + i);
                            }
                            key = currentTag + (String) counter.get(currentTag);
                        }
                        hts.put(key, parser.getText());
                        break;
                    case 1: // end of document
                        parsing = false;
                }
            }
            return hts;
        } catch (Exception e) {
            return null;
        }
    }

    private static void captureTagName(XmlPullReader parser) {
        currentTag = parser.getName();
    }

    private static void consumeTagName(XmlPullReader parser) {
        parser.getName();
        currentTag = null;
    }
}
