/*
 * Applet that encrypts a PIN, or an old and new PIN pair, with a card number and a fixed product
 * name through one WPProtect instance, then caches that call's outputs for the getters. init must
 * run first, because it creates the WPProtect and loads the RSA public key; an encrypt call before
 * that throws inside its try and returns null. Both encrypt methods write the same fields, so the
 * getters reflect whichever call last succeeded.
 */
package test.login;

import com.valravel.webpin.WPProtect;

import java.applet.Applet;
import java.util.Date;

public class WebPIN_login extends Applet
{
  private String encryptedResult;
  private String mac;
  private String pinKey;
  private String macKey;
  private String pinBlock;
  private Date   startDate;
  private long   startTime;
  private Date   endDate;
  private long   endTime;
  private String elapsedTime;

  private WPProtect wpProtect;

  /**
   * Hex modulus handed to setRSAPKey in init together with rsaExponent.
   */
  private final String rsaModulus = new String("ACF605251215DFFFB7A5E24684333128B73A78E1F3372B912C806B8FBD1798996E842BB4E100BF24A7C7DEBDB595382EAD4B6A9D7AB2DF57520ACC75F9FBD3D0CDF16656526F4B84E6E8FCA32D7991D81C5D15469B491AC12859BFBE4BBCBAF0414A2AAC5EC16CF2F672E31BC9198852CA487354F5D335A5C7E7801142074B1D");
  private final String rsaExponent = new String("010001");
  /**
   * Passed as the last argument to both encrypt calls.
   */
  private String productName = new String("Thales Esecurity WebPin");

  /**
   * Returns the encrypted change-PIN data. If any step throws, null is returned; the other fields
   * keep the last successful call's values.
   */
  public String encrypChgPIN (String strCardNo, String strOldPin, String strNewPin) {
    try {
      startDate = new Date ();
      startTime = startDate.getTime ();

      encryptedResult = wpProtect.encryptChangePINAndGenerateMAC (strOldPin, strNewPin, strCardNo, productName);

      endDate = new Date();
      endTime = endDate.getTime ();
      // Only the encrypt call is timed, in milliseconds, as a decimal string; for example a start
      // of 1000 and an end of 1250 give "250".
      elapsedTime = Long.toString(endTime - startTime);

      // Read only after the encrypt call returned, so a throw leaves these fields at their earlier
      // values.
      pinBlock = wpProtect.getEncryptedPINBlock ();
      macKey   = wpProtect.getEncryptedKey ();
      mac      = wpProtect.getMessageMAC ();
    }
    catch (Throwable e) {
      encryptedResult = null;
    }
    return encryptedResult;
  }

  /**
   * Same flow as encrypChgPIN with a single PIN; any Throwable, including a null wpProtect before
   * init, yields null.
   */
  public String encryptPIN (String strCardNo, String strPin) {
    try {
      startDate = new Date ();
      startTime = startDate.getTime ();

      encryptedResult = wpProtect.encryptPINAndGenerateMAC (strPin, strCardNo, productName);

      endDate = new Date();
      endTime = endDate.getTime ();
      elapsedTime = Long.toString(endTime - startTime);

      pinBlock = wpProtect.getEncryptedPINBlock ();
      macKey   = wpProtect.getEncryptedKey ();
      mac      = wpProtect.getMessageMAC ();
    }
    catch (Throwable e) {
      encryptedResult = null;
    }
    return encryptedResult;
  }

  /**
   * Null until an encrypt call has succeeded.
   */
  public String getElapsedTime () {
    return elapsedTime;
  }

  public String getMAC () {
    return mac;
  }

  public String getMACKey () {
    return macKey;
  }

  public String getPINBlock () {
    return pinBlock;
  }

  public String getPINKey () {
    return pinKey;
  }
  
  /**
   * Each call builds a new WPProtect, but the fields cached here keep their earlier values.
   */
  public void init () {
    wpProtect = new WPProtect ();
    wpProtect.setRSAPKey (rsaModulus, rsaExponent);
  }
}
