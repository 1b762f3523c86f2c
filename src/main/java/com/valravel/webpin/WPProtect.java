package com.valravel.webpin;

import com.valravel.webpin.pin.WPRSA;
import com.valravel.webpin.pin.PinBlockBuilder;
import com.valravel.webpin.pin.AlphaPinBlockBuilder;
import com.valravel.webpin.crypto.WPException;
import com.valravel.webpin.crypto.HexCodec;
import com.valravel.webpin.crypto.EntropyPool;
import com.valravel.webpin.crypto.FlagHolder;
import com.valravel.webpin.crypto.ByteArrays;

public class WPProtect
{
  private static final String s_decodedText = xorDecode("");
  public static final int DES_MODE_ECB = 1;
  public static final int DES_MODE_CBC = 2;
  public static final int HASH_MODE_NONE_SHORT = 0;
  public static final int HASH_MODE_NONE_LONG = 4;
  public static final int HASH_MODE_MD5_CLEAR = 1;
  public static final int HASH_MODE_MD5_XOR = 2;
  public static final int HASH_MODE_SHA1_XOR = 3;
  private WPRSA engine = new WPRSA();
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
    do {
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
    } while (i < length);
    return new String(chars);
  }
  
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
    AlphaPinBlockBuilder builder = new AlphaPinBlockBuilder();
    builder.setAccount(account);
    builder.setPin(pin);
    this.engine.randomize();
    if (iv != null) {
      this.engine.useIv(iv);
    }
    this.encryptedKey = this.engine.buildPinBlock();
    this.encryptedPINBlock = this.engine.encryptPinBlock(builder.buildBlock(hashMode), desMode, 2);
    builder.clear();
    this.messageData = xorDecode("");
    this.messageData += this.encryptedKey;
    this.messageData += Character.forDigit(hashMode, 16);
    this.messageData += Character.forDigit(desMode, 16);
    this.messageData += this.encryptedPINBlock;
    this.messageData += additionalData;
    this.messageMAC = this.engine.encryptHex(this.messageData.getBytes());
    this.packagedMessage = (this.messageData + this.messageMAC);
    return this.packagedMessage;
  }
  
  public String encryptChangeAlphaPINAndGenerateMAC(int hashMode, int desMode, byte[] iv, String oldPin, String newPin, String account, String additionalData)
    throws WPException
  {
    int flag = FlagHolder.flag;
    clearState();
    AlphaPinBlockBuilder oldPinBuilder = new AlphaPinBlockBuilder();
    oldPinBuilder.setAccount(account);
    oldPinBuilder.setPin(oldPin);
    AlphaPinBlockBuilder newPinBuilder = new AlphaPinBlockBuilder();
    newPinBuilder.setAccount(account);
    newPinBuilder.setPin(newPin);
    this.engine.randomize();
    if (iv != null) {
      this.engine.useIv(iv);
    }
    this.encryptedKey = this.engine.buildPinBlock();
    this.encryptedPINBlock = this.engine.encryptPinBlock(oldPinBuilder.buildBlock(hashMode), desMode, 2);
    this.encryptedNewPINBlock = this.engine.encryptPinBlock(newPinBuilder.buildBlock(hashMode), desMode, 2);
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
  
  public String encryptChangePINAndGenerateMAC(String oldPin, String newPin, String account, String additionalData)
    throws WPException
  {
    int flag = FlagHolder.flag;
    clearState();
    PinBlockBuilder oldPinBuilder = new PinBlockBuilder();
    oldPinBuilder.setPin(oldPin);
    oldPinBuilder.setAccount(account);
    PinBlockBuilder newPinBuilder = new PinBlockBuilder();
    newPinBuilder.setPin(newPin);
    newPinBuilder.setAccount(account);
    this.engine.randomize();
    this.encryptedKey = this.engine.buildPinBlock();
    this.encryptedPINBlock = this.engine.encryptPinBlock(oldPinBuilder.buildBlock(), 2, 0);
    this.encryptedNewPINBlock = this.engine.encryptPinBlock(newPinBuilder.buildBlock(), 2, 0);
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
    PinBlockBuilder builder = new PinBlockBuilder();
    builder.setPin(pin);
    builder.setAccount(account);
    this.engine.randomize();
    this.encryptedKey = this.engine.buildPinBlock();
    this.encryptedPINBlock = this.engine.encryptPinBlock(builder.buildBlock(), 2, 0);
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
    return this.engine.getIV();
  }
  
  public String getIVHex() {
    return HexCodec.toHex(this.engine.getIV()).toUpperCase();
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
  
  public void setRandomSeed(String seed)
  {
    this.engine.addSeed(seed);
  }
}
