/*
 * Serializable holder for the two String-to-SecureMessage maps that SecureStorageManager writes to
 * and reads from its storage file. The constructor and getters pass the maps through unchanged.
 * The custom readObject rebuilds both fields from the stream by name and accepts several
 * alternative field names, so streams whose fields carry other names still load.
 */
package com.welnerix.securestorage;

import com.welnerix.log.Logr;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Map;

public class SSDFileMapData implements Serializable {
    private static final long serialVersionUID = 783110086446510130L;
    /**
     * Declared as a raw Map, so nothing checks the getters' generic type; entries are cast to
     * SecureMessage only where the manager reads them.
     */
    private Map mvData1;
    private Map mvData2;

    public SSDFileMapData(Map<String, SecureMessage> data1, Map<String, SecureMessage> data2) {
        mvData1 = data1;
        mvData2 = data2;
    }

    public Map<String, SecureMessage> getData1() {
        return mvData1;
    }

    public Map<String, SecureMessage> getData2() {
        return mvData2;
    }

    /**
     * Returns null when the field holds null or something that is not a Map; GetField.get throws
     * IllegalArgumentException for a name the stream does not know, which is caught and logged
     * here so the caller can move on to its next candidate.
     */
    private static Map getMapField(ObjectInputStream.GetField fields, String name){
        Map result = null;
        try{
            Object object = fields.get(name, null);
            if(object instanceof Map) {
                result = (Map) object;
            }
        } catch (Exception e) {
            Logr.e("SSD getMapField " + e.getMessage());
        }
        return result;
    }

    /**
     * readFields gives the stream's stored field values by name, so each map is looked up under a
     * fixed list of candidate names in order, and the first one that yields a Map wins.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        ObjectInputStream.GetField fields = stream.readFields();

        // map1, trying each serialized field name in turn
        Map data1 = getMapField(fields, "mvData1");
        // A later name is consulted only while nothing has been found; if every name fails the map
        // stays null.
        if(data1 == null){
            data1 = getMapField(fields, "a0");
        }
        if(data1 == null){
            data1 = getMapField(fields, "a");
        }
        if(data1 == null){
            data1 = getMapField(fields, "f10601a0");
        }
        if(data1 == null){
            data1 = getMapField(fields, "f12598a0");
        }
        if(data1 == null){
            data1 = getMapField(fields, "f9163a");
        }
        if(data1 == null){
            data1 = getMapField(fields, "f10167a");
        }

        // map2, trying each serialized field name in turn
        Map data2 = getMapField(fields, "mvData2");
        if(data2 == null){
            data2 = getMapField(fields, "b0");
        }
        if(data2 == null){
            data2 = getMapField(fields, "b");
        }
        if(data2 == null){
            data2 = getMapField(fields, "f10602b0");
        }
        if(data2 == null){
            data2 = getMapField(fields, "f12599b0");
        }
        if(data2 == null){
            data2 = getMapField(fields, "f9164b");
        }
        if(data2 == null){
            data2 = getMapField(fields, "f10168b");
        }

        // Both fields are assigned only after both lookups. A stream with neither map yields an
        // object whose getters return null instead of a failed deserialization, and the manager's
        // lazy getters then replace that null with an empty map.
        this.mvData1 = data1;
        this.mvData2 = data2;
    }
}
