/*
 * Builds an interactive test panel that drives two library objects. protect packages PIN requests
 * (numeric or alphanumeric PIN, optionally with a PIN change, plus a MAC over the message data),
 * and transact computes a plain MAC, the hashes shown as SHA1 and MD5, and RSA signature checks.
 * The constructor fills the form defaults, hands the RSA public key fields to both objects, then
 * wires the buttons to handlers. Each handler reads the form fields and calls one library method;
 * on success it copies the outputs into the result fields, and on an exception it only prints a
 * message to standard output, so earlier results stay on screen.
 */
package test.base;

import com.valravel.webpin.WPProtect;
import com.valravel.webpin.WPTransact;
import com.valravel.webpin.crypto.WPException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class JAPTestPanel extends JAPTestPanelBase {
    /**
     * Performs the PIN encryption and MAC requests; displayResults mode 1 reads its outputs back.
     */
    WPProtect protect = new WPProtect();
    /**
     * Performs hashing, signature checks and the plain MAC request; displayResults mode 2 reads
     * its outputs back.
     */
    WPTransact transact = new WPTransact();
    /**
     * Holds the last MAC returned by generateMACMessage, which displayResults mode 2 shows in the
     * message area; it stays empty until then.
     */
    String macValue = "";

    //  Constructor
    public JAPTestPanel() {
        // Must run before setRSAKeys, which reads the key fields filled here. It also fills the
        // choice lists whose indexes the handlers map to mode codes.
        initDefaults();
        setRSAKeys();
        attachActionsToButtons();
    }

    //  Utility Function
    public static byte [] hexToBytes(final String s) {
        String ss = s;

        // An odd length gets a trailing '0', so "ABC" decodes as "ABC0" into the bytes 0xAB and
        // 0xC0; an empty string yields an empty array.
        if((s.length() & 1) > 0) {
            ss = new StringBuilder(s).append("0").toString();
        }
        char [] chars = ss.toCharArray();
        int hlen = ss.length() / 2;
        byte [] ba = new byte[hlen];
        int hx = 0;

        // Even positions start a new byte, and odd positions complete it and store it at index l /
        // 2.
        for(int l=0; l < (hlen*2); l++) {
            int b = l & 1;
            if(b == 0) hx = 0;
            // Shifts the previous nibble up and ORs in the character's low four bits, which for
            // '0'..'9' equal the digit. For "A5", 'A' gives 1, plus 9 is 10, then (10 << 4) | 5 is
            // 0xA5, stored as -91.
            hx = (byte)(((byte)(hx << 4)) | (chars[l] & 0xF));
            switch(chars[l]) {
              // a hex letter's low nibble plus 9 gives its value 10..15
              case 'F': case 'f':
              case 'E': case 'e':
              case 'D': case 'd':
              case 'C': case 'c':
              case 'B': case 'b':
              case 'A': case 'a':
                // For a second-position letter this adds to the whole byte, but the low nibble is
                // at most 6, so adding 9 never carries: 0xA2 + 9 = 0xAB.
                hx += 9;
                hx = (byte)hx;
                break;
              default:
                break;
            }
            if(b > 0) {
                ba[l / 2] = (byte)hx;
            }
        }
        return ba;
    }

    //  Private Methods
    //    Data Conversion
    private int getDesMode() {
        // Index 1 (CBC in the list initDefaults builds) yields code 2; any other index, including
        // -1 when nothing is selected, yields 1.
        return (DesModeChoice.getSelectedIndex() == 1) ?
                2 : 1;
    }

    // maps the selected hash choice to the library's hash mode code
    private int getHashMode() {
        // Index 0 and any unlisted index give 0. The other indexes are reordered, e.g. index 1
        // gives 4 and index 4 gives 3.
        int index = HashModeChoice.getSelectedIndex();

        switch(index) {
          case 1: return 4;
          case 2: return 1;
          case 3: return 2;
          case 4: return 3;
        }
        return 0;
    }

    /**
     * Hashes the message text's bytes in the platform default charset twice: code 2 goes to the
     * SHA1 field and code 1 to the MD5 field. Results are cleared only after both hashes succeed,
     * so a failure leaves the previous output visible.
     */
    public void GenHash() {
        try {
            String strMsg = MessageDataTextField.getText();
            String sha1Hash = transact.hashData(2,
                    strMsg.getBytes());
            String md5Hash = transact.hashData(1,
                    strMsg.getBytes());
            clearResults();
            SHA1TextField.setText(sha1Hash);
            MD5TextField.setText(md5Hash);
            SendMessageTextArea.setText("SHA1 : "+sha1Hash+"\nMD5  : "+md5Hash);
        } catch(WPException e) {
            int eNum = e.getErrorNum();
            String str = " Unable to process Request ";
            str += e.getMessage();
            str += " code : " + eNum;
            System.out.println(str);
        } catch(Exception e) {
            String str = " Unable to process Request ";
            str += e.getMessage();
            System.out.println(str);
        }
    }

    /**
     * Decodes the signature field from hex, checks it against the message bytes with transact's
     * RSA key, and echoes the signature, the message and its length. The success path and both
     * catches all rewrite the message area, so a failure shows the verdict as false.
     */
    public void VerifySignature() {
        String strSig = RSASigTextField.getText();
        boolean ver = false;
        try {
            byte [] baSig = hexToBytes(strSig);
            String strMsg = MessageDataTextField.getText();
            byte [] baData = strMsg.getBytes();
            clearResults();
            encryptedDataTextField.setText(strSig);
            // ver is assigned only if this call returns, so an exception leaves it false for the
            // messages in the catches.
            ver = transact.RSAVerifySignature(baSig, baData);
            ResultMessageDataTextField.setText(
                            MessageDataTextField.getText());
            MsgDataLen.setText(String.valueOf(
                            MessageDataTextField.getText().length()));
            SendMessageTextArea.setText("Signature:  "+strSig+
                            "\nVerify signature:  "+ ver);
        } catch(WPException e) {
            int eNum = e.getErrorNum();
            String str = " Unable to process Request ";
            str += e.getMessage();
            str += " code : " + eNum;
            System.out.println(str);
            SendMessageTextArea.setText("Signature:  "+strSig+
                            "\nVerify signature:  "+ ver);
        } catch(Exception e) {
            String str = " Unable to process Request ";
            str += e.getMessage();
            System.out.println(str);
            SendMessageTextArea.setText("Signature:  "+strSig+
                            "\nVerify signature:  "+ ver);
        }
     }

     /**
      * Each call adds another listener to every control, so this must run only once or a click
      * would run its handler again.
      */
     public void attachActionsToButtons() {
        PINChoice.addItemListener(new ItemListener() {
          public void itemStateChanged(ItemEvent event) {
            // "Alphanumeric" (index 1) enables the controls that only the AN-PIN requests use.
            boolean alpha = PINChoice.getSelectedIndex() == 1;
            GenANPINMessageButton.setEnabled(alpha);
            GenNewANPINMessageButton.setEnabled(alpha);
            HashModeLabel.setEnabled(alpha);
            HashModeChoice.setEnabled(alpha);
            DesModeLabel.setEnabled(alpha);
            DesModeChoice.setEnabled(alpha);
            IVLabel.setEnabled(alpha);
            IVTextField.setEnabled(alpha);
            IVTextField.setEditable(alpha);
          }
        });
        // Re-reads the key fields, so edited N or E text takes effect only when this button is
        // pressed.
        SetRSAKeyButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            setRSAKeys();
          }
        });
        ClearResultsButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            clearResults();
          }
        });
        GenPINMessageButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            generateMessage();
          }
        });
        GenNewPINMessageButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            generateChangePINMessage();
          }
        });
        GenANPINMessageButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            generateANPINMessage();
          }
        });
        GenNewANPINMessageButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            generateChangeANPINMessage();
          }
        });
        GenMACButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            generateMACMessage();
          }
        });
        ExitButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            System.exit(0);
          }
        });
        VerifySignatureButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            VerifySignature();
          }
        });
        GenHashButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            GenHash();
          }
        });
        GenHashButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
          }
        });
     }
     /**
      * Blanks every result and length field but leaves the input fields and macValue untouched.
      */
     public void clearResults() {
        HexIVTextField.setText("");
        EncKeyTextField.setText("");
        EncKeyLenField.setText("");
        encryptedDataTextField.setText("");
        SHA1TextField.setText("");
        MD5TextField.setText("");
        SendMessageTextArea.setText("");
        EncryptedKeyTextField.setText("");
        EncKeyLen.setText("");
        EncryptedPINBlockTextField.setText("");
        EncPINLen.setText("");
        EncryptedNewPINBlockTextField.setText("");
        EncNewPINLen.setText("");
        MACTextField.setText("");
        MsgMACLen.setText("");
        ResultMessageDataTextField.setText("");
        MsgDataLen.setText("");
     }

     /**
      * Mode 1 reads protect's outputs, and mode 2 reads transact's outputs plus macValue; any
      * other mode changes nothing. Each length field shows its string's character count, so a
      * 16-character MAC shows 16.
      */
     public void displayResults(int mode){
        if(mode == 1) {
            String encKey = protect.getEncryptedKey();
            String encPIN = protect.getEncryptedPINBlock();
            String encNewPIN = protect.getEncryptedNewPINBlock();
            String msgMAC = protect.getMessageMAC();
            String msgData = protect.getMessageData();

            EncKeyTextField.setText(encKey);
            EncKeyLenField.setText(String.valueOf(encKey.length()));
            HexIVTextField.setText(protect.getIVHex());
            encryptedDataTextField.setText("");
            SHA1TextField.setText("");
            MD5TextField.setText("");
            SendMessageTextArea.setText(protect.getPackagedMessage());
            EncryptedKeyTextField.setText(encKey);
            EncKeyLen.setText(String.valueOf(encKey.length()));
            EncryptedPINBlockTextField.setText(encPIN);
            EncPINLen.setText(String.valueOf(encPIN.length()));
            EncryptedNewPINBlockTextField.setText(encNewPIN);
            // An empty new-PIN block leaves its length field blank instead of showing 0.
            if(encNewPIN.length() > 0) {
                EncNewPINLen.setText(String.valueOf(encNewPIN.length()));
            } else {
                EncNewPINLen.setText("");
            }
            ResultMessageDataTextField.setText(msgData);
            MsgDataLen.setText(String.valueOf(msgData.length()));
            MACTextField.setText(protect.getMessageMAC());
            MsgMACLen.setText(String.valueOf(msgMAC.length()));
        } else if(mode == 2) {
            String encKey = transact.getEncryptedKey();
            String msgMAC = transact.getMessageMAC();
            String msgData = transact.getMessageData();

            EncKeyTextField.setText(encKey);
            EncKeyLenField.setText(String.valueOf(encKey.length()));
            // A plain MAC request has no IV or PIN blocks, so those fields are blanked.
            HexIVTextField.setText("");
            encryptedDataTextField.setText("");
            SHA1TextField.setText("");
            MD5TextField.setText("");
            SendMessageTextArea.setText(macValue);
            EncryptedKeyTextField.setText(encKey);
            EncKeyLen.setText(String.valueOf(encKey.length()));
            EncryptedPINBlockTextField.setText("");
            EncPINLen.setText("");
            EncryptedNewPINBlockTextField.setText("");
            EncNewPINLen.setText("");
            ResultMessageDataTextField.setText(transact.getMessageData());
            MsgDataLen.setText(String.valueOf(msgData.length()));
            MACTextField.setText(msgMAC);
            MsgMACLen.setText(String.valueOf(msgMAC.length()));
        }
     }

     /**
      * Sends the alphanumeric PIN, the account number and the message together with the selected
      * hash and DES codes.
      */
     public void generateANPINMessage() {
        int hashMode = getHashMode();
        int desMode  = getDesMode();
        byte [] iv = null;

        // An empty IV field passes null; otherwise hexToBytes decodes the field, padding it to an
        // even length.
        if(IVTextField.getText().length() > 0)
            iv = hexToBytes(IVTextField.getText());
        try {
            protect.encryptAlphaPINAndGenerateMAC(hashMode, desMode, iv,
                PINTextField.getText(), AccountNumberTextField.getText(),
                MessageDataTextField.getText());

            // Skipped on failure, which leaves the earlier results displayed.
            displayResults(1);

        } catch(WPException e) {
            int eNum = e.getErrorNum();
            String str = " Unable to process Request ";
            str += e.getMessage();
            str += " code : " + eNum;
            System.out.println(str);
        } catch(Exception e) {
            e.printStackTrace();
            String str = " Unable to process Request ";
            str += e.getMessage();
            System.out.println(str);
        }
     }

     /**
      * Takes the same inputs as generateANPINMessage plus the new PIN field.
      */
     public void generateChangeANPINMessage() {
        int hashMode = getHashMode();
        int desMode  = getDesMode();
        byte [] iv = null;

        if(IVTextField.getText().length() > 0)
            iv = hexToBytes(IVTextField.getText());
        try {
            protect.encryptChangeAlphaPINAndGenerateMAC(hashMode, desMode, iv,
                PINTextField.getText(), newPINTextField.getText(),
                AccountNumberTextField.getText(), MessageDataTextField.getText());

            displayResults(1);

        } catch(WPException e) {
            int eNum = e.getErrorNum();
            String str = " Unable to process Request ";
            str += e.getMessage();
            str += " code : " + eNum;
            System.out.println(str);
        } catch(Exception e) {
            e.printStackTrace();
            String str = " Unable to process Request ";
            str += e.getMessage();
            System.out.println(str);
        }
     }

     /**
      * Takes no hash, DES or IV settings; the new PIN is sent along with the old PIN, the account
      * number and the message.
      */
     public void generateChangePINMessage() {
        try {
            protect.encryptChangePINAndGenerateMAC(PINTextField.getText(),
                newPINTextField.getText(), AccountNumberTextField.getText(),
                MessageDataTextField.getText());

            displayResults(1);

        } catch(WPException e) {
            int eNum = e.getErrorNum();
            String str = " Unable to process Request ";
            str += e.getMessage();
            str += " code : " + eNum;
            System.out.println(str);
        } catch(Exception e) {
            e.printStackTrace();
            String str = " Unable to process Request ";
            str += e.getMessage();
            System.out.println(str);
        }
     }

     /**
      * Stores the returned MAC in macValue before displayResults(2) reads it; on failure macValue
      * keeps its previous value.
      */
     public void generateMACMessage() {
        try {
            macValue = transact.generateMAC(MessageDataTextField.getText());

            displayResults(2);

        } catch(WPException e) {
            int eNum = e.getErrorNum();
            String str = " Unable to process Request ";
            str += e.getMessage();
            str += " code : " + eNum;
            System.out.println(str);
        } catch(Exception e) {
            String str = " Unable to process Request ";
            str += e.getMessage();
            System.out.println(str);
        }
     }

     /**
      * Numeric PIN request with no new PIN and no hash, DES or IV settings.
      */
     public void generateMessage(){
        try {
            protect.encryptPINAndGenerateMAC(PINTextField.getText(),
                AccountNumberTextField.getText(), MessageDataTextField.getText());

            displayResults(1);

        } catch(WPException e) {
            int eNum = e.getErrorNum();
            String str = " Unable to process Request ";
            str += e.getMessage();
            str += " code : " + eNum;
            System.out.println(str);
        } catch(Exception e) {
            e.printStackTrace();
            String str = " Unable to process Request ";
            str += e.getMessage();
            System.out.println(str);
        }
     }

     /**
      * Fills the sample inputs, an RSA signature and public modulus as hex text, and the choice
      * lists. The list order fixes the indexes that getHashMode, getDesMode and the PIN listener
      * depend on.
      */
     void initDefaults(){
        RSASigTextField.setText(
"02B43E15AD361DBBDAFF0B55D612069452E00EB7E851E991D8456F44F22FAD70"+
"B88B0F670B35961D37A0C67322C837C4C57412BD53F408659FCC49C9F919C01"+
"679E9D2497A369159356D70BC235B43436DBDC95537A4DA1415C3386C587D18"+
"BB8D2A917CC7363DC19252913C5CADF0DFD60A7BB4E413E856905901D3BAC6A3A7");
        PublicKeyNTextField.setText(
"ACF605251215DFFFB7A5E24684333128B73A78E1F3372B912C806B8FBD179899"+
"6E842BB4E100BF24A7C7DEBDB595382EAD4B6A9D7AB2DF57520ACC75F9FBD3D0"+
"CDF16656526F4B84E6E8FCA32D7991D81C5D15469B491AC12859BFBE4BBCBAF0"+
"414A2AAC5EC16CF2F672E31BC9198852CA487354F5D335A5C7E7801142074B1D");
        PublicKeyETextField.setText("010001");
        PINTextField.setText("1234");
        newPINTextField.setText("4321");
        AccountNumberTextField.setText("123456789012");
        MessageDataTextField.setText("Hi! How are you?");
        // Index 1 must stay Alphanumeric for the listener's index-1 test.
        PINChoice.add("Numeric");
        PINChoice.add("Alphanumeric");
        // getHashMode's switch maps positions in this order, so reordering these items changes the
        // codes sent.
        HashModeChoice.add("NONE  (short)");
        HashModeChoice.add("NONE  (long)");
        HashModeChoice.add("MD5  (clear)");
        HashModeChoice.add("MD5  (XOR'd w/account)");
        HashModeChoice.add("SHA1  (XOR'd w/account)");
        DesModeChoice.add("ECB Encryption");
        DesModeChoice.add("CBC Encryption");
     }
     /**
      * Passes the same modulus and exponent text to both objects, keeping their keys in step.
      * Called from the constructor and from the SetRSAKeyButton listener.
      */
     public void setRSAKeys(){
        protect.setRSAPKey(PublicKeyNTextField.getText(),
            PublicKeyETextField.getText());
        transact.setRSAPKey(PublicKeyNTextField.getText(),
            PublicKeyETextField.getText());
     }
}
