/*
 * Holds a license's fields in an ordered string-keyed map whose values are mutable holders
 * (timestamps, string buffers, byte streams), so the typed getters and the map share the same
 * objects. set parses text into those holders, and toCertificateStr writes each entry back as a
 * key=value line. toByteForSign joins every entry except the key and signature for signing, and
 * verify checks expiry and the certificate text.
 */
package com.welnerix.utility;

import com.welnerix.log.Logr;

import java.io.ByteArrayOutputStream;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class LicenseCertificate extends LinkedHashMap<String, Object>{
	final static public String SIGNATURE = "KEY0";
	final static public String KEY = "KEY1";
	final static public String CERTIFICATE = "KEY2";
	final static public String ISSUER = "ISSUER";
	final static public String APPLICATIONID = "APPLICATIONID";
	final static public String DESCRIPTION = "DESCRIPTION";
	final static public String VALID_FROM = "VALID_FROM";
	final static public String VALID_TO = "VALID_TO";
	
	/**
	 * Both timestamps start at construction time and are changed in place by set, so references
	 * already returned by the getters see later updates.
	 */
	private final Timestamp validFrom = new Timestamp(System.currentTimeMillis());
	private final Timestamp validTo = new Timestamp(System.currentTimeMillis());
	private final StringBuffer issuer = new StringBuffer();
	private final StringBuffer description = new StringBuffer();
	private final StringBuffer applicationID = new StringBuffer();
	private final StringBuffer certificate = new StringBuffer();
	private final ByteArrayOutputStream signature = new ByteArrayOutputStream(10000);
	private final ByteArrayOutputStream key = new ByteArrayOutputStream(10000);
	
	/**
	 * The insertion order fixed here sets the order of entries in toCertificateStr and
	 * toByteForSign.
	 */
	public LicenseCertificate(){
		put(SIGNATURE, signature);
		put(KEY, key);
		put(CERTIFICATE, certificate);
		put(ISSUER, issuer);
		put(APPLICATIONID, applicationID);
		put(DESCRIPTION, description);
		put(VALID_FROM, validFrom);
		put(VALID_TO, validTo);
	}
	
	public StringBuffer getApplicationID() {
		return applicationID;
	}
	
	public StringBuffer getCertificate() {
		return certificate;
	}
	
	public StringBuffer getDescription() {
		return description;
	}

	public StringBuffer getIssuer() {
		return issuer;
	}
	
	public byte[] getKey() {
		return key.toByteArray();
	}
	
	public long getRemainingDays() {
		// 86400000 is milliseconds per day, and integer division truncates, so 36 hours left gives
		// 1 and 12 hours gives 0, which verify treats as expired.
		return (getValidToTimestamp().getTime() - System.currentTimeMillis())/86400000;
	}

	public byte[] getSignature() {
		return signature.toByteArray();
	}
	
	public Timestamp getValidFromTimestamp() {
		return validFrom;
	}
	
	public Timestamp getValidToTimestamp() {
		return validTo;
	}
	
	public void set(String key, String value) {
		Object obj = LicenseCertificate.this.get(key);
		if (obj instanceof Timestamp) {
			// value must be in Timestamp.valueOf form; the digits after the last '.' are read as a
			// count and scaled, so '.5' gives 5 and nanos of 5000000.
			long milliSeconds = Timestamp.valueOf(value.trim()).getTime();
			int nanoSeconds = Integer.parseInt(value.substring(value.lastIndexOf('.')+1, value.length()));
			((Timestamp)obj).setNanos(nanoSeconds*1000000);
			((Timestamp)obj).setTime(milliSeconds);
		}
		else if (obj instanceof ByteArrayOutputStream) {
			ByteArrayOutputStream buffer = (ByteArrayOutputStream)obj;
			buffer.reset();
			// Reverses toCertificateStr: each space-separated hex pair minus 128 is one byte, so
			// '80' gives 0 and 'ff' gives 127.
			String[] bytes = value.split(" ");
			for (int i=0; i<bytes.length; i++) {
				String decrypt = bytes[i];
				buffer.write(new Integer(Integer.parseInt(decrypt, 16)-128).byteValue());
			}
		}
		else if (obj instanceof StringBuffer) {
			StringBuffer buffer = (StringBuffer)obj;
			buffer.delete(0, buffer.length());
			buffer.append(value);
		}
		// Unknown keys are appended as plain strings; a key that already holds a String matches
		// none of the branches above and is left unchanged.
		if (obj==null) {
			LicenseCertificate.this.put(key, value);
		}
	}
	
	public void setKey(byte[] key) {
		this.key.reset();
		this.key.write(key, 0, key.length);
	}
	
	public void setSignature(byte[] signature) {
		this.signature.reset();
		this.signature.write(signature, 0, signature.length);
	}
	
	public byte[] toByteForSign() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
		Iterator<String> keys = LicenseCertificate.this.keySet().iterator();
		String key = null;
		while (keys.hasNext()) {
			key = keys.next();
			// Entries are joined in map order with no separator, so the signed bytes depend on
			// insertion order and on each value's toString.
			if (key.equals(KEY) || key.equals(SIGNATURE)) continue;
			String value = LicenseCertificate.this.get(key).toString();
			baos.write(value.getBytes(), 0, value.length());
		}
		return baos.toByteArray();
	}
	
	public String toCertificateStr() {
		StringBuilder buffer = new StringBuilder();
		Iterator<String> keys = LicenseCertificate.this.keySet().iterator();
		String key = null;
		while (keys.hasNext()) {
			key = keys.next();
			if (key.equals(KEY) || key.equals(SIGNATURE)) {
				byte[] decrypt = getSignature();
				StringBuffer ciphertext = new StringBuffer();
				if (key.equals(KEY)) {
					decrypt = getKey();
				}
				for (int i=0; i<decrypt.length; i++) {
					// Shifts each signed byte into 0-255 before hex, so byte -128 prints '00' and
					// 127 prints 'ff', each pair followed by a space.
					int value = decrypt[i]+128&0x00FF;
					ciphertext.append(((Integer.toHexString(value).length()==1)?"0"+Integer.toHexString(value):Integer.toHexString(value))+" ");
				}
				buffer.append(key+"="+ciphertext.toString());
			}
			else {
				buffer.append(key+"="+LicenseCertificate.this.get(key).toString());
			}
			buffer.append("\n");
		}
	
		return buffer.toString();
	}
	

	public boolean verify(String certificate) throws Exception {
		final long remainingDays = getRemainingDays();
		// Throws once less than one whole day remains; otherwise logs the expiry and compares the
		// certificate buffer with the given text.
		if (remainingDays<=0) {
			throw new Exception(getDescription() + " has expired");
		}
		Logr.e(getDescription() + " will expire at " + getValidToTimestamp()+", " + remainingDays + " day(s) remaining");
		if (!getCertificate().equals(certificate)) {
			throw new Exception(getDescription() + " Certificate do not match");
		}
		return true;
	}
	
}
