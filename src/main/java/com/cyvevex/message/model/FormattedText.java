/*
 * Models one run of text with style flags (bold, italic, inverse), a colour code, an alignment
 * code and the font table index that links its clear text to its encoded text. The constructors
 * chain down to the full one, which validates colour and alignment and encodes the clear text
 * through FontTableCodec. parseText goes the other way: it strips leading three-character %%
 * commands into the flags and decodes what remains. toString and toMarkup rebuild a command string
 * through the shared appendFormatting, and differ in whether alignment or a normal-font marker is
 * written.
 */
package com.cyvevex.message.model;

import com.cyvevex.message.client.obfuscated.FontTableCodec;
import com.cyvevex.message.exception.SecureMessagingSDKException;

public class FormattedText implements KeyValue.KeyValueText {

   
    /**
     * Holds ' ' for none or one of 'L', 'C', 'D'; every constructor goes through setTextAlignment,
     * so no other value is stored.
     */
    private char textAlignment;


    /**
     * Holds ' ' for none or one of 'B', 'G', 'K', 'R', as enforced by setColor.
     */
    private char color;
   

    private boolean inverse;


    private boolean italic;

   
    private boolean bold;

    private String clearText;

  
    /**
     * Kept beside clearText so the getters never re-encode; the two always come from the same
     * codec chosen by fontTableIndex.
     */
    private String encodedText;

  
    private int fontTableIndex;

    /**
     * Yields empty text with no styling, blank colour and alignment, and the default font table
     * index.
     */
    public FormattedText() {
        this("");
    }

    public FormattedText(final String text) {
        this(text, ' ');
    }


    public FormattedText(final String text, final char color) {
    	
        this(text, false, false, false, color, ' ');
    }

 
    public FormattedText(final String text, final int fontTableIndex) {
    	this(text, false, false, false, ' ', ' ', fontTableIndex);	
    }
    
    public FormattedText(final String text, final boolean bold, final boolean italic, boolean inverse, final char color, final char textAlignment) {
    	this(text, bold, italic, inverse, color, textAlignment, FontTableCodec.defaultFontTableIndex());
    }
    
 
    /**
     * An invalid colour throws -4840 and an invalid alignment -4839, before any text is stored;
     * both leave through sneakyThrow, so a checked exception escapes although no throws clause is
     * declared.
     */
    public FormattedText(final String text, final boolean bold, final boolean italic, boolean inverse, final char color, final char textAlignment, final int fontTableIndex) {
    	
        this.bold = bold;
        this.italic = italic;
        this.inverse = inverse;
        try {
            this.setColor(color);
            this.setTextAlignment(textAlignment);
        } catch (SecureMessagingSDKException e) {
            throw sneakyThrow(e);
        }
        this.clearText = text;
        // The codec is looked up by the given index, so the stored encoded text belongs to that
        // font table.
        this.encodedText = FontTableCodec.forFontTableIndex(fontTableIndex).encode(text);
        this.fontTableIndex = fontTableIndex;
    }

   
   
    /**
     * Precondition: every character is a digit, an upper-case letter, a space, '=', '&' or '%',
     * otherwise -4841; null is treated as the empty string.
     */
    public static FormattedText parseText(String text, final int fontTableIndex) throws SecureMessagingSDKException {
    	
    	
    	   if (null == text)
               text = ""; // Set $text to '' if $text is null.
           // Only characters allowed in a command string are accepted
           for (int i = 0; i < text.length(); i++) {
               if ("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ =&%".indexOf(text.charAt(i)) == -1)
                   throw new SecureMessagingSDKException(-4841);
           }
        FormattedText vText = new FormattedText();
        int markupIndex;
        // Each pass needs the first "%%" at index 0 followed by a command letter, so commands must
        // all come before the text; "AB%%S" or a trailing "%%" fails with -4841. Example:
        // "%%S%%RHELLO" sets bold, then colour 'R', and leaves "HELLO".
        while (-1 != (markupIndex = text.indexOf("%%"))) { // While we find commands
            if (0 == markupIndex && text.length() >= 3) {
                switch (text.charAt(2)) {
                case 'S': vText.bold = true; break; // Style
                case 'I': vText.italic = true; break;
                // 'N' changes no flag; it is accepted because toMarkup writes it before non-bold
                // runs.
                case 'N': break; // Normal font
                case 'A': vText.inverse = true; break;
                case 'R': // Font color
                case 'G':
                case 'B':
                case 'K':
                	  // All four letters pass setColor, but any failure is still reported as the
                	  // parse error -4841 rather than -4840.
                	  try
                      {
                          vText.setColor(text.charAt(2));
                      }
                      catch (SecureMessagingSDKException e)
                      {
                      	throw new SecureMessagingSDKException(-4841);
                      }  
                
                    break;
                case 'L': // Text alignment
                case 'C':
                case 'D':
                    try
                    {
                        vText.setTextAlignment(text.charAt(2));
                    }
                    catch (SecureMessagingSDKException e)
                    {
                    	throw new SecureMessagingSDKException(-4841);
                    }
                    break;
                default: throw new SecureMessagingSDKException(-4841);
                }
                // Drops the three command characters just handled, so the next "%%" must again be
                // at index 0.
                text = text.substring(3);
            } else
                throw new SecureMessagingSDKException(-4841);
            
        }
        // What is left after the commands is already encoded text, so it is stored as is and the
        // clear text is obtained by decoding it.
        vText.encodedText = text;
        vText.fontTableIndex = fontTableIndex;
        vText.clearText = FontTableCodec.forFontTableIndex(fontTableIndex).decode(text);
        return vText;
    
    }
    
    @Override
    public String toString() {
        // Writes style, then colour, then alignment, then encoded text; bold, colour 'R' and
        // alignment 'C' on "AB" give "%%S%%R%%CAB". A blank colour or alignment writes nothing.
        StringBuffer returnedText = new StringBuffer();
        
        appendFormatting(returnedText);
        
        if (textAlignment == 'C' || 
        		textAlignment == 'D' || 
        		textAlignment == 'L') {
            returnedText.append("%%");
            returnedText.append(textAlignment);
        }
        
        returnedText.append(this.encodedText);
        return returnedText.toString();
    }
    
   
    /**
     * Leaves out alignment, which MultiFormattedText writes once, and prefixes "%%N" on non-bold
     * runs, so every run's markup starts with a command; a plain run "AB" gives "%%NAB".
     */
    final String toMarkup() {
        StringBuffer markupText = new StringBuffer();
        if (! bold)
            markupText.append("%%N");
        appendFormatting(markupText);
        markupText.append(encodedText);
        return markupText.toString();
    }
    
    /**
     * Order is bold, italic, inverse, then colour; a blank colour adds nothing.
     */
    private void appendFormatting(final StringBuffer formattedText) {
        if (bold) {
            formattedText.append("%%S");
        }
        if (italic) {
            formattedText.append("%%I");
        }       
        if (inverse) {
            formattedText.append("%%A");
        }
        if (color == 'B' || 
        		color == 'G' || 
        		color == 'K' || 
        		color == 'R') {
            formattedText.append("%%").append(color);
        }
    }
    
    @Override
    public String getClearText(){
        return this.clearText;
    }
    
    @Override
    public String getEncodedText(){
        return this.encodedText;
    }
    
    public int getFontTableIndex(){
        return this.fontTableIndex;
    }
    
    public boolean isBold(){
        return bold;
    }
    
    public boolean isInverse(){
        return inverse;
    }
    
    public boolean isItalic(){
        return italic;
    }
    
    public char getTextAlignment(){
        return textAlignment;
    }
    

    /**
     * Accepts only ' ', 'L', 'C' or 'D'; anything else throws -4839 and leaves the field
     * unchanged.
     */
    private void setTextAlignment(final char textAlignment) throws SecureMessagingSDKException {
    	
    	 if ( textAlignment != ' ' && 
         		textAlignment != 'L' && 
         		textAlignment != 'C' && 
         		textAlignment != 'D')
             throw new SecureMessagingSDKException(-4839);
    	 
         this.textAlignment = textAlignment;
    }
    
    public char getColor(){
        return color;
    }
    
    /**
     * Accepts only ' ', 'B', 'G', 'K' or 'R'; anything else throws -4840 and leaves the field
     * unchanged.
     */
    private void setColor(final char color) throws SecureMessagingSDKException {
    	
    	
        if (color != ' ' && 
        		color != 'B' && 
        		color != 'G' && 
        		color != 'K' && 
        		color != 'R')
            throw new SecureMessagingSDKException(-4840);
        this.color = color;
    }

    /**
     * The unchecked cast to the inferred type lets a checked exception pass without a throws
     * clause; the RuntimeException return type only lets callers write "throw sneakyThrow(e)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
}
