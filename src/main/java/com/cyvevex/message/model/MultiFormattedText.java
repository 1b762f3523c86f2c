/*
 * Holds an ordered list of FormattedText runs that share one alignment and font table index and
 * presents them as a single KeyValueText. The constructor copies each given run into a new
 * FormattedText, replacing its alignment and font table index, so the first list element can
 * answer getTextAlignment and getFontTableIndex for all runs. Clear and encoded text are the runs'
 * texts joined in order; toString writes the alignment once and then each run's toMarkup, the form
 * that parseText reads back through FormattedTextParser.
 */
package com.cyvevex.message.model;

import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;
import com.cyvevex.message.client.obfuscated.FontTableCodec;
import com.cyvevex.message.exception.SecureMessagingSDKException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

/**
 * This class provides methods to format a text made of several atomic formatted text.
 *@see FormattedText
 */
public class MultiFormattedText implements KeyValue.KeyValueText{

    /**
     * Only these alignments are written by toString; a blank alignment produces no command.
     */
    private static final List alignmentCodes = Arrays.asList(new Character[] {'L', 'C', 'D'});

    /**
     * Never empty once constructed, since the constructor throws on an empty or null list.
     */
    private final List formattedTexts = new ArrayList();

    public MultiFormattedText(final List<FormattedText> textList, final char textAlignment) {
            this(textList, textAlignment, FontTableCodec.defaultFontTableIndex());
    }

   
    /**
     * A null or empty list gives -4864 and any run with null or empty clear text gives -4865; both
     * leave unchecked via sneakyThrow, and runs added before the failure are lost with the object.
     */
    public MultiFormattedText(final List<FormattedText> textList, final char textAlignment, final int fontTableIndex) {
    	
    	try {
    	   if (textList == null || textList.isEmpty()) {
               throw new SecureMessagingSDKException(-4864);
           }
           Iterator i = textList.iterator();
          
           while (i.hasNext()) {
               FormattedText text = (FormattedText) i.next();
               if (UtilitiesSDK.isNullOrEmpty(text.getClearText())) {
                   throw new SecureMessagingSDKException(-4865);
               }

               // Rebuilt from clear text, so each run is re-encoded under the shared font table
               // index instead of keeping the encoded text it arrived with.
               formattedTexts.add(new FormattedText(text.getClearText(),
                       text.isBold(),
                       text.isItalic(),
                       text.isInverse(),
                       text.getColor(),
                       textAlignment,
                       fontTableIndex));
           }
    	} catch (SecureMessagingSDKException e) {
    		throw sneakyThrow(e);
    	}
            
        }
    
    /**
     * Indicates for a string is a MultiFormattedText character sequence
     * @param text  A (command) character sequence
     * @return true if text is a MultiFormattedText, false otherwise
     */
    public static boolean isMultiFormattedText(final String text) {
    	// Counts matches of the command pattern and needs at least two: "%%SAB%%NCD" is true,
    	// while "%%S%%RAB" is one match and false.
    	Matcher matcher = FormattedTextParser.matcher(text);
        int count = 0;

        while (matcher.find()) {
           ++count;
        }

        return count > 1;
    }

    /**
     * Converts a command character sequence to a MultiFormattedText.
     * @param commandSequence A command character sequence
     * @param fontTableIndex A font table index
     * @return The MultiFormattedText corresponding to the command
     * @see #toString()
     */
    public static MultiFormattedText parseText(String commandSequence, int fontTableIndex) {
        return FormattedTextParser.parse(commandSequence, fontTableIndex);
    }

    @Override
    public String getClearText() {
    	  StringBuilder stringbuilder = new StringBuilder();

          FormattedText formattedText;
          // The append sits in the loop's update step, so it runs after each element is fetched
          // and adds every run once, in list order.
          for (Iterator iterator = formattedTexts.iterator(); iterator.hasNext(); stringbuilder.append(formattedText.getClearText()))
              formattedText = (FormattedText)iterator.next();

          return stringbuilder.toString();
    }

   
    @Override
    public String getEncodedText() {
    	  StringBuilder stringbuilder = new StringBuilder();

          FormattedText formattedText;
          for (Iterator iterator = formattedTexts.iterator(); iterator.hasNext(); stringbuilder.append(formattedText.getEncodedText()))
              formattedText = (FormattedText)iterator.next();

          return stringbuilder.toString();
    }


    public int getFontTableIndex() {
        // Relies on the non-empty list; all runs share this value because the constructor set it
        // on each copy.
        return ((FormattedText)formattedTexts.get(0)).getFontTableIndex();
    }

   
    /**
     * Returns the internal list itself, so changes made through it alter this object.
     */
    public List<FormattedText> getFormattedTextList() {
        return formattedTexts;
    }
    
    public char getTextAlignment() {
        return ((FormattedText)formattedTexts.get(0)).getTextAlignment();
    }

   
    @Override
    public String toString() {
    	 StringBuilder toStringBuilder = new StringBuilder();
         // Taken from the first run, which holds the alignment shared by all runs.
         char textAlignment = getTextAlignment();

         if (alignmentCodes.contains(Character.valueOf(textAlignment)))
         {
             toStringBuilder.append("%%");
             toStringBuilder.append(textAlignment);
         }

         FormattedText formattedText;
         // Each run's toMarkup begins with a command, so the result splits back into the same runs
         // when parsed.
         for (Iterator iterator = formattedTexts.iterator(); iterator.hasNext(); toStringBuilder.append(formattedText.toMarkup()))
             formattedText = (FormattedText)iterator.next();

         return toStringBuilder.toString();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
