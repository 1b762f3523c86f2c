/*
 * Turns up to eight characters into a fixed sixteen-digit hex string, two digits per character,
 * using the segmentCodes table filled once in the static block. The constructor handles empty
 * input, enforces the length limit and keeps both the input and its encoding; getEncodedText and
 * toString return the same string. Errors are raised as SecureMessagingSDKException without a
 * throws clause, via sneakyThrow.
 */
package com.cyvevex.message.model;

import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;
import com.cyvevex.message.exception.SecureMessagingSDKException;

import java.util.Hashtable;

public class SevenSegmentText implements KeyValue.KeyValueText{
	
	/**
	 * Keyed by each character's int value and holding 56 entries, matching the initial capacity;
	 * characters without an entry, such as 'K', 'Q', 'W', 'X', 'Z' or '.', are rejected during
	 * encoding.
	 */
	private static Hashtable segmentCodes;
    private String encodedText;
    private String clearText;


    static {
        segmentCodes = new Hashtable(56);

        segmentCodes.put(new Integer('0'), "7E");
        segmentCodes.put(new Integer('1'), "0C");
        segmentCodes.put(new Integer('2'), "B6");
        segmentCodes.put(new Integer('3'), "9E");
        segmentCodes.put(new Integer('4'), "CC");
        segmentCodes.put(new Integer('5'), "DA");
        segmentCodes.put(new Integer('6'), "FA");
        segmentCodes.put(new Integer('7'), "4E");
        segmentCodes.put(new Integer('8'), "FE");
        segmentCodes.put(new Integer('9'), "DE");

        segmentCodes.put(new Integer('A'), "EE");
        segmentCodes.put(new Integer('a'), "EE");

        segmentCodes.put(new Integer('B'), "F8");
        segmentCodes.put(new Integer('b'), "F8");

        segmentCodes.put(new Integer('C'), "72");
        segmentCodes.put(new Integer('c'), "B0");

        segmentCodes.put(new Integer('D'), "BC");
        segmentCodes.put(new Integer('d'), "BC");

        segmentCodes.put(new Integer('E'), "F2");
        segmentCodes.put(new Integer('e'), "F2");

        segmentCodes.put(new Integer('F'), "E2");
        segmentCodes.put(new Integer('f'), "E2");

        segmentCodes.put(new Integer('G'), "7A");
        segmentCodes.put(new Integer('g'), "7A");

        segmentCodes.put(new Integer('H'), "EC");
        segmentCodes.put(new Integer('h'), "EC");

        segmentCodes.put(new Integer('I'), "60");
        segmentCodes.put(new Integer('i'), "60");

        segmentCodes.put(new Integer('J'), "1C");
        segmentCodes.put(new Integer('j'), "1C");

        segmentCodes.put(new Integer('L'), "70");
        segmentCodes.put(new Integer('l'), "70");

        segmentCodes.put(new Integer('N'), "A8");
        segmentCodes.put(new Integer('n'), "A8");

        segmentCodes.put(new Integer('M'), "6E");
        segmentCodes.put(new Integer('m'), "A8");

        segmentCodes.put(new Integer('O'), "7E");
        segmentCodes.put(new Integer('o'), "B8");

        segmentCodes.put(new Integer('P'), "E6");
        segmentCodes.put(new Integer('p'), "E6");

        segmentCodes.put(new Integer('R'), "A0");
        segmentCodes.put(new Integer('r'), "A0");

        segmentCodes.put(new Integer('S'), "DA");
        segmentCodes.put(new Integer('s'), "DA");

        segmentCodes.put(new Integer('T'), "F0");
        segmentCodes.put(new Integer('t'), "F0");

        segmentCodes.put(new Integer('U'), "7C");
        segmentCodes.put(new Integer('u'), "38");

        segmentCodes.put(new Integer('V'), "38");
        segmentCodes.put(new Integer('v'), "38");

        segmentCodes.put(new Integer('Y'), "DC");
        segmentCodes.put(new Integer('y'), "DC");

        segmentCodes.put(new Integer('='), "90");
        segmentCodes.put(new Integer('-'), "80");
        segmentCodes.put(new Integer('_'), "10");
        segmentCodes.put(new Integer(' '), "00");
    }

    public SevenSegmentText(final String text) {
    	
         // Null or empty input gives empty clear text and sixteen zeros, the same encoded string
         // that eight spaces would produce.
         if(UtilitiesSDK.isNullOrEmpty(text)) {
             clearText = "";
             encodedText = "0000000000000000";
             return;
         }

         // The length is checked before any lookup, so a nine-character string fails with -4848
         // even if its characters are valid.
         if(text.length() > 8) {
             throw sneakyThrow(new SecureMessagingSDKException(-4848));
         }

         clearText = text;
         encodedText = encodeSegments(text);
    }


    private static String encodeSegments(final String text) {

        StringBuffer encodedText = new StringBuffer();

        for (int i = 0; i < text.length(); i++)
        {
            // The char widens to int, so the key equals the Integer keys used in the static block;
            // a missing entry throws -4847.
            String encodedChar = (String) segmentCodes.get(new Integer(text.charAt(i)));
            if (null == encodedChar)
                throw sneakyThrow(new SecureMessagingSDKException(-4847));
            else
                encodedText.append(encodedChar);
        }
        
        // Left-pad to 8 digits
        for (int i = 0; i < 8 - text.length(); i++)
        	encodedText.insert(0, "00");

      
        // The padding loop above prepends "00" once per missing character: "12" gets six pairs,
        // twelve zeros followed by its four code digits, giving 16 in total.
        return encodedText.toString().toUpperCase();
    }
    
    @Override
    public String getClearText(){
        return clearText;
    }
    
    @Override
    public String getEncodedText(){
    	return encodedText;
    }
    
    @Override
    public String toString() {
        // Returns the encoded string, not the clear text, so KeyValue.toString shows the encoded
        // form.
        return encodedText;
    }

    /**
     * The unchecked generic cast lets a checked exception leave methods that declare none; the
     * return type only allows "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
