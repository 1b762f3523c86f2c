/*
 * Splits a command string into FormattedText segments wherever a run of %% commands starts, then
 * wraps them in a MultiFormattedText. parse records the start of every match of formatPattern,
 * splitSegments cuts the text between consecutive starts and parses each piece with
 * FormattedText.parseText, and the first segment's alignment becomes the alignment for the whole
 * result. Errors are thrown as SecureMessagingSDKException through sneakyThrow, although no method
 * here declares it.
 */
package com.cyvevex.message.model;

import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;
import com.cyvevex.message.exception.SecureMessagingSDKException;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

abstract class FormattedTextParser {


    /**
     * One match covers consecutive commands, so "%%S%%RAB%%NCD" matches at 0 (covering "%%S%%R")
     * and at 8.
     */
    private static final Pattern formatPattern = Pattern.compile("(%%[N|R|G|B|K|L|C|D|S|I|A])+");

  
    /**
     * Null or empty text, or text with no command, gives -4841; any text before the first command
     * is dropped because cutting begins at the first match.
     */
    static MultiFormattedText parse(final String text, final int fontTableIndex) {
    	
    	try {
    	   if (UtilitiesSDK.isNullOrEmpty(text)) {
               throw new SecureMessagingSDKException(-4841);
           }

           Matcher matcher = formatPattern.matcher(text);
           List matchStartList = new LinkedList();
           while (matcher.find()) {
               matchStartList.add(Integer.valueOf(matcher.start()));
           }

           if (matchStartList.isEmpty()) {
               throw new SecureMessagingSDKException(-4841);
           }

           // Each segment then goes through FormattedText.parseText, so its own character and
           // command-position rules apply per segment.
           List textSegments = splitSegments(text, fontTableIndex, matchStartList);

           FormattedText firstText = (FormattedText) textSegments.get(0);
           // Only the first segment's alignment counts; the constructor applies it to every
           // segment.
           MultiFormattedText multiText = new MultiFormattedText(textSegments, firstText.getTextAlignment(), fontTableIndex);

           return multiText;
    	} catch (SecureMessagingSDKException e) {
    		throw sneakyThrow(e);
    	}
    }

    private static List splitSegments(String text, int fontTableIndex, List matchStartList) throws SecureMessagingSDKException {
        String segment;
        int length = matchStartList.size();
        List textSegments = new LinkedList();
        for (int i = 0; i < length; i++) {
            // The last segment runs to the end; the others stop where the next match starts, e.g.
            // "%%SAB" and "%%NCD" from the string above.
            if(i == length - 1) {
                segment = text.substring(((Integer)matchStartList.get(i)).intValue());
            } else {
                segment = text.substring(((Integer)matchStartList.get(i)).intValue(), ((Integer)matchStartList.get(i + 1)).intValue());
            }
            FormattedText child = FormattedText.parseText(segment, fontTableIndex);
            textSegments.add(child);
        }
		return textSegments;
	}

    /**
     * Exposes the same pattern so isMultiFormattedText counts matches exactly as parse splits.
     */
    static Matcher matcher(final String text) {
            return formatPattern.matcher(text);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
