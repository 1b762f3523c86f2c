package com.cyvevex.message.model;

/**
 * Pairs a key text with a value text; either may be null.
 */
public class KeyValue {


  
    public interface KeyValueText {
        String getClearText();
        String getEncodedText();
    }

   
    private KeyValueText key;

   
    private KeyValueText value;

   
    public KeyValue(KeyValueText key, KeyValueText value) {
        this.key = key;
        this.value = value;
    }

    public KeyValueText getKey() {
        return key;
    }

    public KeyValueText getValue() {
        return value;
    }

    /**
     * Generates a string containing the text for this KeyValue as entered in a command string
     * (encoded text and formatting commands).
     * The string is generated even for incomplete KeyValues
     */
    @Override
    public String toString() {
    	
        // A null key adds nothing. "=" and the value are added only when the value's string form
        // is non-empty.
        return ((key != null ? key.toString() : "")) + (value != null && value.toString().length() != 0 ? ( "=" + value.toString()): "");
    }
}
