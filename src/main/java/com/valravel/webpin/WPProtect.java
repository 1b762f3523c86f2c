/*
 * Builds PIN-protected messages. Each encrypt method clears earlier results, formats one or two
 * PIN blocks against the account and has the shared engine pick a fresh random key. It then stores
 * the engine's key output as encryptedKey and encrypts the blocks with that key. The message text
 * is a prefix, the key, the mode digits (alpha variants only), the encrypted blocks, and the
 * account (numeric variants) and additional data. A MAC computed by the engine over that text is
 * appended. Results stay readable through the getters until the next encrypt call or finalization;
 * setRSAPKey and setRandomSeed configure the engine that every call uses.
 */
package com.valravel.webpin;

import com.valravel.webpin.pin.DistinguishedNameParser;
import com.valravel.webpin.pin.PinBlock;
import com.valravel.webpin.pin.PinFormatter;
import com.valravel.webpin.crypto.WPException;
import com.valravel.webpin.crypto.HexCodec;
import com.valravel.webpin.crypto.EntropyPool;
import com.valravel.webpin.crypto.FlagHolder;
import com.valravel.webpin.crypto.ByteArrays;

public class WPProtect
{
  private static final String s_decodedText = xorDecode("");
  /**
   * The DES_MODE and HASH_MODE values are passed as desMode and hashMode to the alpha methods,
   * which write each one into the message as a single hex digit.
   */
  public static final int DES_MODE_ECB = 1;
  public static final int DES_MODE_CBC = 2;
  public static final int HASH_MODE_NONE_SHORT = 0;
  public static final int HASH_MODE_NONE_LONG = 4;
  public static final int HASH_MODE_MD5_CLEAR = 1;
  public static final int HASH_MODE_MD5_XOR = 2;
  public static final int HASH_MODE_SHA1_XOR = 3;
  private DistinguishedNameParser engine = new DistinguishedNameParser();
  private String encryptedKey;
  private String encryptedNewPINBlock;
  private String encryptedPINBlock;
  private String messageData;
  private String messageMAC;
  private String packagedMessage;
  
  public WPProtect()
  {
    EntropyPool.setMinFill(112);
    EntropyPool.setMaxFill(264);
  }
  
  // Decodes an obfuscated literal with an XOR key that repeats every five characters
  private static String xorDecode(String param) {
    char[] chars = param.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      switch (i % 5) {
      case 0:
        key = 23;
        break;
      case 1:
        key = 124;
        break;
      case 2:
        key = 13;
        break;
      default:
        key = 79;
      }
      chars[i] = ((char)(chars[i] ^ key));
      i++;
    }
    return new String(chars);
  }
  
  /**
   * Runs at the start of every encrypt call, so the getters never return results from an earlier
   * call. If a later step throws, they hold empty strings or only the parts finished before the
   * failure.
   */
  private void clearState()
  {
    this.engine.clearRandomKey();
    this.encryptedKey = "";
    this.encryptedPINBlock = "";
    this.encryptedNewPINBlock = "";
    this.messageData = "";
    this.messageMAC = "";
    this.packagedMessage = "";
  }
  
  public String encryptAlphaPINAndGenerateMAC(int hashMode, int desMode, byte[] iv, String pin, String account, String additionalData)
    throws WPException
  {
    clearState();
    PinFormatter builder = new PinFormatter();
    builder.setPan(account);
    builder.setPin(pin);
    // A new random key is made before the key is exported and before any block is encrypted. A
    // caller's IV is applied after randomize; when iv is null, the engine keeps the IV it has
    // after randomize.
    this.engine.randomize();
    if (iv != null) {
      this.engine.setIv(iv);
    }
    this.encryptedKey = this.engine.buildPinBlock();
    // The alpha path uses the chosen DES mode with a final argument of 2; the numeric path below
    // always passes mode 2 with 0.
    this.encryptedPINBlock = this.engine.encryptHex(builder.getPinBlock(hashMode), desMode, 2);
    // The plaintext PIN block is cleared as soon as it has been encrypted.
    builder.clear();
    this.messageData = xorDecode("");
    this.messageData += this.encryptedKey;
    // Character.forDigit writes hashMode 3 as '3' and desMode 2 as '2'; a value outside 0 to 15
    // yields the null character instead.
    this.messageData += Character.forDigit(hashMode, 16);
    this.messageData += Character.forDigit(desMode, 16);
    this.messageData += this.encryptedPINBlock;
    this.messageData += additionalData;
    // The MAC covers the message text encoded with the platform default charset, so the receiver
    // must rebuild the same bytes.
    this.messageMAC = this.engine.encryptHex(this.messageData.getBytes());
    // The packaged message is the data followed by the MAC, so its tail equals getMessageMAC.
    this.packagedMessage = (this.messageData + this.messageMAC);
    return this.packagedMessage;
  }
  
  /**
   * The old and new PIN blocks are encrypted under the same random key and appear in the message
   * old first, then new.
   */
  public String encryptChangeAlphaPINAndGenerateMAC(int hashMode, int desMode, byte[] iv, String oldPin, String newPin, String account, String additionalData)
    throws WPException
  {
    int flag = FlagHolder.flag;
    clearState();
    PinFormatter oldPinBuilder = new PinFormatter();
    oldPinBuilder.setPan(account);
    oldPinBuilder.setPin(oldPin);
    PinFormatter newPinBuilder = new PinFormatter();
    newPinBuilder.setPan(account);
    newPinBuilder.setPin(newPin);
    this.engine.randomize();
    if (iv != null) {
      this.engine.setIv(iv);
    }
    this.encryptedKey = this.engine.buildPinBlock();
    this.encryptedPINBlock = this.engine.encryptHex(oldPinBuilder.getPinBlock(hashMode), desMode, 2);
    this.encryptedNewPINBlock = this.engine.encryptHex(newPinBuilder.getPinBlock(hashMode), desMode, 2);
    oldPinBuilder.clear();
    newPinBuilder.clear();
    this.messageData = xorDecode("");
    this.messageData += this.encryptedKey;
    this.messageData += Character.forDigit(hashMode, 16);
    this.messageData += Character.forDigit(desMode, 16);
    this.messageData += this.encryptedPINBlock;
    this.messageData += this.encryptedNewPINBlock;
    this.messageData += additionalData;
    this.messageMAC = this.engine.encryptHex(this.messageData.getBytes());
    this.packagedMessage = (this.messageData + this.messageMAC);
    if (flag != 0) {
      ByteArrays.toggled = !ByteArrays.toggled;
    }
    return this.packagedMessage;
  }
  
  /**
   * The numeric variant takes no hash mode, DES mode or IV. It uses PinBlock's XOR block, writes
   * no mode digits, and places the account as given before the additional data.
   */
  public String encryptChangePINAndGenerateMAC(String oldPin, String newPin, String account, String additionalData)
    throws WPException
  {
    int flag = FlagHolder.flag;
    clearState();
    PinBlock oldPinBuilder = new PinBlock();
    oldPinBuilder.setPin(oldPin);
    oldPinBuilder.setPan(account);
    PinBlock newPinBuilder = new PinBlock();
    newPinBuilder.setPin(newPin);
    newPinBuilder.setPan(account);
    this.engine.randomize();
    this.encryptedKey = this.engine.buildPinBlock();
    this.encryptedPINBlock = this.engine.encryptHex(oldPinBuilder.xorBlock(), 2, 0);
    this.encryptedNewPINBlock = this.engine.encryptHex(newPinBuilder.xorBlock(), 2, 0);
    oldPinBuilder.clear();
    newPinBuilder.clear();
    this.messageData = xorDecode("");
    this.messageData += this.encryptedKey;
    this.messageData += this.encryptedPINBlock;
    this.messageData += this.encryptedNewPINBlock;
    this.messageData += account;
    this.messageData += additionalData;
    this.messageMAC = this.engine.encryptHex(this.messageData.getBytes());
    this.packagedMessage = (this.messageData + this.messageMAC);
    if (ByteArrays.toggled) {
      flag++;
      FlagHolder.flag = flag;
    }
    return this.packagedMessage;
  }
  
  public String encryptPINAndGenerateMAC(String pin, String account, String additionalData) throws WPException {
    clearState();
    PinBlock builder = new PinBlock();
    builder.setPin(pin);
    builder.setPan(account);
    this.engine.randomize();
    this.encryptedKey = this.engine.buildPinBlock();
    this.encryptedPINBlock = this.engine.encryptHex(builder.xorBlock(), 2, 0);
    builder.clear();
    this.messageData = xorDecode("");
    this.messageData += this.encryptedKey;
    this.messageData += this.encryptedPINBlock;
    this.messageData += account;
    this.messageData += additionalData;
    this.messageMAC = this.engine.encryptHex(this.messageData.getBytes());
    this.packagedMessage = (this.messageData + this.messageMAC);
    return this.packagedMessage;
  }
  
  /**
   * Stored results and the engine's random key are cleared when the object is collected; any
   * exception from the superclass is swallowed.
   */
  @Override
  protected void finalize() {
    clearState();
    try {
      super.finalize();
    }
    catch (Throwable throwable) {}
  }
  
  public String getEncryptedKey()
  {
    return this.encryptedKey;
  }
  
  public String getEncryptedNewPINBlock() {
    return this.encryptedNewPINBlock;
  }
  
  public String getEncryptedPINBlock() {
    return this.encryptedPINBlock;
  }
  
  public byte[] getIV() {
    return this.engine.getIv();
  }
  
  /**
   * The same IV as getIV, rendered as uppercase hex.
   */
  public String getIVHex() {
    return HexCodec.toHex(this.engine.getIv()).toUpperCase();
  }
  
  public String getMessageData() {
    return this.messageData;
  }
  
  public String getMessageMAC() {
    return this.messageMAC;
  }
  
  public String getPackagedMessage() {
    return this.packagedMessage;
  }
  
  public String getVersion()
  {
    return xorDecode("");
  }
  
  public void setRSAPKey(String modulusHex, String exponentHex)
  {
    this.engine.setKeyHex(modulusHex, exponentHex);
  }
  
  /**
   * The seed goes to the shared engine and so affects the keys made for later messages.
   */
  public void setRandomSeed(String seed)
  {
    this.engine.addSeed(seed);
  }
}
