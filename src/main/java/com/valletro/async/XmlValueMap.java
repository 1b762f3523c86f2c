package com.valletro.async;

import java.util.Hashtable;

public class XmlValueMap {

    public Hashtable values = new Hashtable();
    
    public XmlValueMap(String content) {
        values = XmlParser.parseXml(content);
    }
    
    public String getValue(String key) {
        return (String)values.get(key);
    }
}
