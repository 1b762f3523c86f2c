/*
 * Keeps a named store of string and byte-array entries in the app's private files, encrypted under
 * a key derived from a password. init validates its input and, if a storage file exists,
 * loadStorage reads it, checks the trailing HMAC, decrypts it, and parseEntries re-encrypts every
 * value in memory under a random per-instance sessionKey. putString, putBytes, getString,
 * getBytes, getAll, contains, remove, clear and size work on the two in-memory maps, and the file
 * changes only when write serializes, encrypts and signs them. Both load and write can mix in an
 * HMAC from an Android Keystore key whose alias comes from keyAlias, or from the static
 * packageName set by the constructor.
 */
package com.cyvevex.digipass.sdk.utils.securestorage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKCryptoResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.UnrecoverableKeyException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;

/**
 * This class provides methods to store data in a secured manner.
 */
public class SecureStorageSDK {
	
	public static final String VERSION= "4.23.2";

	/**
	 * Holds one entry encrypted under sessionKey together with its own IV; encryptValue builds it
	 * and decryptEntry reverses it, so plaintext values are not kept in the maps.
	 */
	private class EncryptedValue {
		private byte[] iv, cipherText;
		EncryptedValue(byte[] iv, byte[] ciphertext) {
			this.iv = iv;
			this.cipherText = ciphertext;
		}
	}

	/**
	 * Static and overwritten by each constructor call; loadStorage uses it as the Keystore alias
	 * for files whose tag selects the package-wide key.
	 */
	private static String packageName;
	/**
	 * The two separators delimit the serialized plaintext; string values that contain either one
	 * are rejected by validateStringValue, and byte values are written as hex.
	 */
	private static final String entrySeparator = UtilitiesSDK.xsVUhL4q6C("AF7E");
	private static final String fieldSeparator = UtilitiesSDK.xsVUhL4q6C("AF71");
	/**
	 * keyPart1 to keyPart4 are joined into 64 bytes of key material for the two legacy formats,
	 * and keyPart5 to keyPart8 into the HMAC key for the second of them.
	 */
	private static final byte keyPart1[] = new byte[16];
	private static final byte keyPart2[] = new byte[16];
	private static final byte keyPart3[] = new byte[16];
	private static final byte keyPart4[] = new byte[16];
	private static final byte keyPart5[] = new byte[16];
	private static final byte keyPart6[] = new byte[16];
	private static final byte keyPart7[] = new byte[16];
	private static final byte keyPart8[] = new byte[16];
	/**
	 * masterKey and hmacKey are only used through decryptWithMasterKey, and callers wipe what it
	 * returns.
	 */
	private static final byte[] masterKey = new byte[16];
	private static final byte[] hmacKey = new byte[16];
	/**
	 * The tags are compared with the first four characters of a file; new files get fileHeader, so
	 * write produces files that loadStorage handles in its final branch with the per-storage
	 * alias.
	 */
	private static final String formatTagV1 = UtilitiesSDK.xsVUhL4q6C("5DE67824");
	private static final String formatTagV2 = UtilitiesSDK.xsVUhL4q6C("5DE67827");
	private static final String formatTagV3 = UtilitiesSDK.xsVUhL4q6C("5DE67826");
	private static final String formatTagV0 = UtilitiesSDK.xsVUhL4q6C("5DE67821");
	private static final String fileHeader = formatTagV0;
	private static final String filePrefix = UtilitiesSDK.xsVUhL4q6C("3B921B4A");
	/**
	 * Gates every Keystore check in this class; when false, the hardware probes return false and
	 * key derivation skips the Keystore MAC.
	 */
	private static boolean secureHardwareSupported = true;
	
	public static final int FILENAME_MAX_LENGTH = 100;
	public static final int STORAGE_KEY_MAX_LENGTH = 100;

	/**
	 * Provider used for every Keystore lookup, and the algorithm used for the Keystore-backed MAC.
	 */
	private static final String keyStoreProvider = UtilitiesSDK.xsVUhL4q6C("2CB82C676B142867975AF6A413E372");
	private static final String macAlgorithm = UtilitiesSDK.xsVUhL4q6C("25BB297657350D1EC715");

	/**
	 * Raw maps keyed by entry name with EncryptedValue values; putString and putBytes remove a key
	 * from one map before adding it to the other, which lets the getters report a type mismatch.
	 */
	private Map stringEntries;
	private Map byteEntries;
	/**
	 * 32 random bytes created per instance and held only in memory, so the values in the maps can
	 * be decrypted only through this object.
	 */
	private byte[] sessionKey;
	private final String storageName;

	// Private constructor
	private SecureStorageSDK(String storageName, String password, int iterations, Context context) throws SecureStorageSDKException {
		// Validation runs before any state is set. sessionKey is created before loading because
		// parseEntries encrypts every loaded value with it. Any non-SDK exception becomes -4300
		// with its cause attached.
		try {
			requireContext(context);
			validateStorageName(storageName);
			validatePositive(iterations);
			SecureStorageSDK.packageName = context.getPackageName();
			this.storageName = storageName;
			// generate the session key to be used for entry encryption
			sessionKey = randomBytes(32);
			// hasStorageFile treats a file shorter than a format tag as absent, so such a file
			// leads to an empty store.
			if (hasStorageFile(storageName, context)) {
				// A true result means the Keystore key's properties could not be read while
				// deriving the key. The key is dropped and the file is written again with the same
				// password and iteration count, and write then creates a fresh key if the hardware
				// probe succeeds.
				if (loadStorage(password, iterations, storageName, context))
				{
					// only delete the keystore key and rewrite the storage when loading asks for it
					deleteKeystoreEntry();
					write(password, iterations, context);
				}
			} else {
				stringEntries = new HashMap<String, byte[]>();
				byteEntries = new HashMap<String, byte[]>();
			}
		} catch (SecureStorageSDKException e) {
			throw e;
		} catch (Exception e) {
			throw new SecureStorageSDKException(-4300, e);
		}
	}

	// Creates the HMAC key of this storage in the Android Keystore
	private void createKeystoreKey() throws SecureStorageSDKException {
		try {
			// HMAC-SHA256 signing key of 512 bits that can be used without user authentication,
			// stored under this storage's alias. Any failure becomes -4300 without its cause.
			KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyAlias(), KeyProperties.PURPOSE_SIGN);
			builder.setKeySize(512);
			builder.setUserAuthenticationRequired(false);
			KeyGenParameterSpec spec = builder.build();

			KeyGenerator keyGenerator = KeyGenerator.getInstance("HmacSHA256", keyStoreProvider);

			keyGenerator.init(spec);
			keyGenerator.generateKey();
		} catch (Exception e) {
			throw new SecureStorageSDKException(-4300);
		}
	}

	/**
	 * Throws on every call, so the return statements that callers place after it only satisfy the
	 * compiler.
	 */
	private static void throwReturnCodeError(int returnCode) throws SecureStorageSDKException {
			throw new SecureStorageSDKException(-4300, new Throwable(UtilitiesSDK.xsVUhL4q6C("24B83C7076132D40D270E19B5CF46574CCDE3167") + returnCode));
	}

	private static void validateStringValue(String value) throws SecureStorageSDKException {
		if (value == null) {
			throw new SecureStorageSDKException(-4312);
		}
		// A value holding a separator would split into extra fields on the next load and make
		// parseEntries fail with -4305.
		if (value.contains(entrySeparator) || value.contains(fieldSeparator)) {
			throw new SecureStorageSDKException(-4314);
		}
	}

	private void deleteKeystoreEntry() throws SecureStorageSDKException {
		try {
			KeyStore keyStore = KeyStore.getInstance(keyStoreProvider);
			// load(null) must run before the Android Keystore can be queried; containsAlias makes
			// deleting a missing key a no-op.
			keyStore.load(null);
			if (keyStore.containsAlias(keyAlias())) {
				keyStore.deleteEntry(keyAlias());
			}
		} catch (Exception e) {
			throw new SecureStorageSDKException(-4300,
					e);
		}
	}

	/**
	 * Rebuilds both maps from decrypted text made of entries "key, value, type" joined by the two
	 * separators. An empty text splits to a single empty string and gives an empty store. Type 0
	 * stores the value as text; any other number is read as hex bytes. A field count other than
	 * three, a non-numeric type or bad hex all end as -4305, the code loadStorage checks before
	 * its retry.
	 */
	private void parseEntries(String entries) throws SecureStorageSDKException {
		try {
			stringEntries = new HashMap<String, byte[]>();
			byteEntries = new HashMap<String, byte[]>();

			String entriesArray[] = entries.split(entrySeparator);
			if (entriesArray.length == 1 && entriesArray[0].length() == 0) {
				return;
			}
			for (String entry : entriesArray) {
				String fields[] = entry.split(fieldSeparator);
				EncryptedValue encryptedValue;
				if (fields.length == 3) {
					String key = fields[0], value = fields[1];
					// type 0 marks a string entry, anything else a byte array entry
					if (Byte.parseByte(fields[2]) == 0) {
						encryptedValue = encryptValue(value.getBytes());
						stringEntries.put(key, encryptedValue);
					} else {
						encryptedValue = encryptValue(UtilitiesSDK.hexaToBytes(value));
						byteEntries.put(key, encryptedValue);
					}
				} else
					throw new SecureStorageSDKException(-4305);
			}
		} catch (Exception e) {
			throw new SecureStorageSDKException(-4305);
		}
	}

	/**
	 * Storage names are checked by validateStorageName before they reach this prefix.
	 */
	private static String buildFileName(String storageName) {
		return filePrefix + storageName;
	}

	private boolean keyExistsForStorage() throws SecureStorageSDKException {
		return keyAliasExists(false);
	}

	private boolean hardwareKeyUsableForStorage() throws SecureStorageSDKException {
		return isHardwareKeyUsable(false);
	}

	/**
	 * Expects the layout written by persistEncrypted: 4 tag characters, 32 hex characters of IV
	 * (16 bytes), the ciphertext, then 64 hex characters of HMAC. For a 200-character file, the
	 * ciphertext is characters 36 to 135. The passed key array is wiped here, so callers cannot
	 * reuse it afterwards.
	 */
	private static UtilitiesSDKCryptoResponse decryptPayload(String contents, byte[] key) {
		String iv = contents.substring(4, 4 + 32);
		String ciphertext = contents.substring(4 + 32, contents.length() - 64);
		UtilitiesSDKCryptoResponse response = UtilitiesSDK.decrypt((byte) 3, (byte) 3,
				key, UtilitiesSDK.hexaToBytes(iv),
				UtilitiesSDK.hexaToBytes(ciphertext));
		UtilitiesSDK.resetBytesArray(key);
		return response;
	}

	/**
	 * Hashes the storage name with a fixed suffix and returns the result as hex, so the same name
	 * maps to the same Keystore alias in every instance and different names map to different
	 * aliases.
	 */
	private String keyAlias() throws SecureStorageSDKException {
		UtilitiesSDKCryptoResponse keyAliasHashResponse = UtilitiesSDK.hash((byte) 3,
				(storageName + "329D2D6C").getBytes());
		if (keyAliasHashResponse.getReturnCode() != 0) {
			throwReturnCodeError(keyAliasHashResponse.getReturnCode());
		}
		return UtilitiesSDK.bytesToHexa(keyAliasHashResponse.getOutputData());
	}

	/**
	 * Returns the HMAC as hex; loadStorage compares it as a string with the last 64 characters of
	 * the file.
	 */
	private String computeHmacHex(byte[] data, byte[] key) throws SecureStorageSDKException {
		UtilitiesSDKCryptoResponse hmacResponse = UtilitiesSDK.hmac((byte) 3, data, key);
		if (hmacResponse.getReturnCode() != 0) {
			throwReturnCodeError(hmacResponse.getReturnCode());
			return null;
		}
		return UtilitiesSDK.bytesToHexa(hmacResponse.getOutputData());
	}

	private static void requireContext(Context context) throws SecureStorageSDKException {
		if (context == null) {
			throw new SecureStorageSDKException(-4306);
		}
	}

	/**
	 * Delete a file from the given storage
	 * 
	 * @param storageName
	 *            Name of the file to delete
	 * @param context
	 *            Context
	 * @throws SecureStorageSDKException
	 */
	public static void delete(String storageName, Context context) throws SecureStorageSDKException {
		// Works on the file alone: neither the storage's Keystore key nor any open instance is
		// touched. Unlike init, any listed file counts, even one shorter than a tag, and a missing
		// file gives -4304.
		try {
			validateStorageName(storageName);
			requireContext(context);
			if (fileExists(storageName, context)) {
				context.deleteFile(buildFileName(storageName));
			} else {
				throw new SecureStorageSDKException(-4304);
			}
		} catch (SecureStorageSDKException e) {
			throw e;
		} catch (Exception e) {
			throw new SecureStorageSDKException(-4300, e);
		}

	}

	/**
	 * MODE_PRIVATE replaces the whole file; flush and sync run before close so the new contents
	 * reach storage before the method returns.
	 */
	private void writeFile(Context context, String contents) throws IOException {
		FileOutputStream inputStream = null;
		try {
			inputStream = context.openFileOutput(buildFileName(storageName), Context.MODE_PRIVATE);
			inputStream.write(contents.getBytes());
		} finally {
			if (inputStream != null) {
				inputStream.flush();
				inputStream.getFD().sync();
				inputStream.close();
			}
		}
	}

	/**
	 * The three punctuation characters become 'x' only in a copy, so "my-store.v1" is checked as
	 * "myxstorexv1" and passes, while "a/b" fails with -4303. The length check runs after the
	 * character check, and a name longer than 100 characters gives -4302.
	 */
	private static void validateStorageName(String storageName) throws SecureStorageSDKException {
		if (storageName == null) {
			throw new SecureStorageSDKException(-4301);
		}

		// replace '-', '_' and '.' characters, which are allowed for
		// filenames, by 'x'
		String storageNameCopy = storageName;
		storageNameCopy = storageNameCopy.replace('-', 'x');
		storageNameCopy = storageNameCopy.replace('_', 'x');
		storageNameCopy = storageNameCopy.replace('.', 'x');
		if (!UtilitiesSDK.isAlphanumeric(storageNameCopy))
			throw new SecureStorageSDKException(-4303);

		if (storageName.length() == 0 || storageName.length() > FILENAME_MAX_LENGTH)
			throw new SecureStorageSDKException(-4302);
	}

	private static void requireBytes(byte[] bytes) throws SecureStorageSDKException {
		if (bytes == null) {
			throw new SecureStorageSDKException(-4312);
		}
	}

	/**
	 * The HMAC covers the bytes decoded from tag, IV hex and ciphertext hex; these are the same
	 * bytes loadStorage decodes from everything but the last 64 characters. Each write uses a
	 * fresh 16-byte IV.
	 */
	private void persistEncrypted(byte[] encryptionKey, Context context) throws SecureStorageSDKException, IOException {
		String entriesString = serializeEntries();

		byte[] iv = randomBytes(32 / 2);
		UtilitiesSDKCryptoResponse encryptionResponse = UtilitiesSDK.encrypt((byte) 3,
				(byte) 3, encryptionKey, iv, entriesString.getBytes());

		if (encryptionResponse.getReturnCode() != 0) {
			throwReturnCodeError(encryptionResponse.getReturnCode());
			return;
		}

		String ivHex = UtilitiesSDK.bytesToHexa(iv);
		String ciphertext = UtilitiesSDK.bytesToHexa(encryptionResponse.getOutputData());

		String contents = fileHeader + ivHex + ciphertext;
		contents += signWithHmacKey(UtilitiesSDK.hexaToBytes(contents));
		writeFile(context, contents);
	}

	/**
	 * Chooses the key scheme from the file's first four characters. The first legacy tag uses the
	 * static parts with no IV and no HMAC. The second adds an HMAC keyed by keyPart5 to keyPart8.
	 * Any other tag uses masterKey with an optional Keystore MAC and the HMAC from
	 * signWithHmacKey. The returned flag comes from key derivation; for both legacy tags it is
	 * false, since they skip the Keystore.
	 */
	private boolean loadStorage(String password, int iterations, String storageName, Context context)
			throws SecureStorageSDKException, IOException {
		// read the contents of the file
		String contents = readFileContents(storageName, context);
		// Filled by the derivation in every branch and wiped by decryptPayload or by the legacy
		// branch after use.
		byte[] decryptionKey = new byte[32];
		UtilitiesSDKCryptoResponse decryptionResponse;
		// decrypt the file
		String fileFormatTag = contents.substring(0, 4);
		boolean writeBack = false;
		if (fileFormatTag.equals(formatTagV1)) {
			writeBack = deriveKeyFromParts(password,
					iterations,
					keyPart1,
					keyPart2,
					keyPart3,
					keyPart4,
					decryptionKey);

			// A null IV and no HMAC: everything after the tag is taken as ciphertext.
			decryptionResponse = UtilitiesSDK.decrypt((byte) 3, (byte) 3,
					decryptionKey, null,
					UtilitiesSDK.hexaToBytes(contents.substring(4)));
			UtilitiesSDK.resetBytesArray(decryptionKey);
		} else {
			// Drops the last 64 hex characters, which hold the 32-byte HMAC, leaving the bytes
			// that were signed.
			byte[] decodedHex = UtilitiesSDK
					.hexaToBytes(contents.substring(0, contents.length() - 32 * 2));

			String hmac;
			if (fileFormatTag.equals(formatTagV2)) {
				writeBack = deriveKeyFromParts(password,
						iterations,
						keyPart1,
						keyPart2,
						keyPart3,
						keyPart4,
						decryptionKey);
				byte[] hmacKey = new byte[16 * 4];
				System.arraycopy(keyPart5, 0, hmacKey, 16 * 0, keyPart5.length);
				System.arraycopy(keyPart6, 0, hmacKey, 16 * 1, keyPart6.length);
				System.arraycopy(keyPart7, 0, hmacKey, 16 * 2, keyPart7.length);
				System.arraycopy(keyPart8, 0, hmacKey, 16 * 3, keyPart8.length);
				hmac = computeHmacHex(decodedHex, hmacKey);
				UtilitiesSDK.resetBytesArray(hmacKey);
			} else {
				// This tag selects the package-wide alias instead of the storage's own alias, both
				// for the hardware check and for the MAC.
				boolean forPackage = fileFormatTag.equals(formatTagV3);
				byte[] encryptionKey = decryptWithMasterKey(
						masterKey,
						"D60847D9882AF9C526DD62895C7CB230845B73C0B25821EE472ADEC263F78DFDCA2A0F43CFAE941FC56F986ED000FD619A3F3D485FC1B9354F83FA600051D985");
				writeBack = deriveKeyMaterial(password,
						iterations,
						encryptionKey,
						isHardwareKeyUsable(forPackage),
						forPackage,
						decryptionKey);
				// The HMAC key here does not depend on the password, so a mismatch at the next
				// check means the file bytes changed, not that the password is wrong.
				hmac = signWithHmacKey(decodedHex);
				// reset the encryption key
				UtilitiesSDK.resetBytesArray(encryptionKey);
			}
			// Compared as text, so it relies on computeHmacHex producing the same hex letter case
			// that was written.
			if (!hmac.equals(contents.substring(contents.length() - 32 * 2, contents.length())))
				throw new SecureStorageSDKException(-4316);

			decryptionResponse = decryptPayload(contents, decryptionKey);
		}
		if (decryptionResponse.getReturnCode() != 0) {
			throwReturnCodeError(decryptionResponse.getReturnCode());
			return writeBack;
		}

		// A wrong derived key can still decrypt without an error code and leave text that does not
		// parse, which surfaces as -4305.
		try {
			parseEntries(new String(decryptionResponse.getOutputData()));
		} catch (SecureStorageSDKException e) {
			// Only files with the package-wide tag get a second try, using a key derived without
			// any Keystore MAC; other formats rethrow.
			if (e.getErrorCode() == -4305
					&& fileFormatTag.equals(formatTagV3)) {
				byte[] encryptionKey = decryptWithMasterKey(masterKey,
						"D60847D9882AF9C526DD62895C7CB230845B73C0B25821EE472ADEC263F78DFDCA2A0F43CFAE941FC56F986ED000FD619A3F3D485FC1B9354F83FA600051D985");
				writeBack = deriveKeyPlain(password,
						iterations,
						encryptionKey,
						false,
						decryptionKey);
				UtilitiesSDK.resetBytesArray(encryptionKey);

				decryptionResponse = decryptPayload(contents, decryptionKey);
				if (decryptionResponse.getReturnCode() != 0) {
					throwReturnCodeError(decryptionResponse.getReturnCode());
					return writeBack;
				}
				parseEntries(new String(decryptionResponse.getOutputData()));
			} else
				throw e;
		}
		return writeBack;
	}

	/**
	 * Method to instantiate a Secure Storage. The storage is loaded from the package's private storage
	 * if a file with the chosen name exists.
	 *
	 * @param storageName	Name of the storage to initialise. If the file pointed by that name does not exist, then an empty
	 * <code>Storage</code> will be created.
	 * @param password	Password used to derive the encryption key for internal encryption of data. It should be dynamically chosen at runtime and never recorded.
	 * @param derivationIterations	Defines the number of iteration of the key derivation algorithm to be executed on the provided password.
	 * @param context	Context of the application
	 * @return	A <code>Storage</code> object initialised. This could be used to store data safely.
	 * @throws SecureStorageSDKException
	 */
	public static SecureStorageSDK init(String storageName, String password,
			int derivationIterations, Context context) throws SecureStorageSDKException {
		return new SecureStorageSDK(storageName, password, derivationIterations,
				context);
	}

	/**
	 * Tests the device by creating a throwaway HMAC key under a random 64-hex-character alias,
	 * reading whether it lives in secure hardware, and deleting it in the finally block. Any
	 * failure, including a missing provider, gives false. write calls this before each save.
	 */
	@Deprecated
	@SuppressLint("TrulyRandom")
	@TargetApi(23)
	public static boolean isProtectedBySecureHardware() {
		if (secureHardwareSupported) {
			try {
				String alias = UtilitiesSDK.bytesToHexa(randomBytes(32));

				KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN);
				builder.setKeySize(512);
				builder.setUserAuthenticationRequired(false);
				KeyGenParameterSpec spec = builder.build();

				KeyGenerator keyGenerator = KeyGenerator.getInstance("HmacSHA256", keyStoreProvider);
				keyGenerator.init(spec);
				SecretKey key = keyGenerator.generateKey();

				boolean secureHardwareProtected;
				try {
					SecretKeyFactory factory = SecretKeyFactory.getInstance(key.getAlgorithm(), keyStoreProvider);
					KeyInfo keyInfo = (KeyInfo) factory.getKeySpec(key, KeyInfo.class);
					secureHardwareProtected = keyInfo.isInsideSecureHardware();
				} finally {
					KeyStore keyStore = KeyStore.getInstance(keyStoreProvider);
					keyStore.load(null);
					keyStore.deleteEntry(alias);
				}
				return secureHardwareProtected;

			} catch (Exception exception) {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * A null password is derived as empty bytes. The derivation fills encryptionKey with 32 bytes,
	 * and when the hardware flag is set those bytes are replaced by the Keystore MAC of
	 * themselves, which ties the key to the device key. Callers set the flag only after
	 * keyAliasExists has found the alias, because macWithKeystoreKey writes nothing into macOutput
	 * when the alias is absent.
	 */
	private boolean deriveKeyMaterial(String password, int derivationIterations,
			byte[] encryptionKeyMaterial, boolean isProtectedBySecureHardware, boolean forPackage,
			byte[] encryptionKey) throws SecureStorageSDKException {
		byte[] bPassword =new byte[0];
		if(password!=null) {
			bPassword = password.getBytes();
		}
		UtilitiesSDKCryptoResponse keyDerivationResponse = UtilitiesSDK.deriveKey((byte) 3,
				bPassword, encryptionKeyMaterial, derivationIterations, 32);
		// The password copy is wiped as soon as the derivation has used it.
		UtilitiesSDK.resetBytesArray(bPassword);
		if (keyDerivationResponse.getReturnCode() != 0) {
			throwReturnCodeError(keyDerivationResponse.getReturnCode());
			return true;
		}

		System.arraycopy(keyDerivationResponse.getOutputData(), 0, encryptionKey, 0, 32);

		boolean shouldWriteBack = false;

		if (isProtectedBySecureHardware) {
			byte[] macOutput = new byte[32];
			shouldWriteBack = macWithKeystoreKey(encryptionKey, forPackage, macOutput);
			System.arraycopy(macOutput, 0, encryptionKey, 0, 32);
		}

		return shouldWriteBack;
	}

	/**
	 * Uses the per-storage alias (forPackage false) for the optional Keystore MAC.
	 */
	private boolean deriveKeyPlain(String password, int derivationIterations,
			byte[] encryptionKeyMaterial, boolean isProtectedBySecureHardware,
			byte[] encryptionKey) throws SecureStorageSDKException {
		return deriveKeyMaterial(password, derivationIterations, encryptionKeyMaterial,
				isProtectedBySecureHardware, false, encryptionKey);
	}

	/**
	 * Joins four 16-byte parts into 64 bytes of key material and derives without the Keystore, so
	 * it returns false unless the derivation itself throws.
	 */
	private boolean deriveKeyFromParts(String password, int derivationIterations,
			byte[] part1, byte[] part2, byte[] part3, byte[] part4, byte[] encryptionKey) throws SecureStorageSDKException {
		byte[] encryptionKeyMaterial = new byte[16 * 4];
		System.arraycopy(part1, 0, encryptionKeyMaterial, 16 * 0, part1.length);
		System.arraycopy(part2, 0, encryptionKeyMaterial, 16 * 1, part2.length);
		System.arraycopy(part3, 0, encryptionKeyMaterial, 16 * 2, part3.length);
		System.arraycopy(part4, 0, encryptionKeyMaterial, 16 * 3, part4.length);
		return deriveKeyPlain(password, derivationIterations, encryptionKeyMaterial, false,
				encryptionKey);
	}

	/**
	 * Checks only that the name is listed among the app's files; the file size is not checked,
	 * unlike hasStorageFile.
	 */
	private static boolean fileExists(String storageName, Context context) {
		for (String file : context.fileList()) {
			if (file.equals(buildFileName(storageName))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Any Keystore error reads as "no alias", which makes callers derive without the hardware MAC.
	 */
	private boolean keyAliasExists(boolean forPackage) throws SecureStorageSDKException {
		String alias = forPackage ? packageName : keyAlias();
		try {
			KeyStore keyStore = KeyStore.getInstance(keyStoreProvider);
			keyStore.load(null);
			return keyStore.containsAlias(alias);
		} catch (Exception exception) {
			return false;
		}
	}

	/**
	 * MACs the bytes passed as output with the Keystore key and copies the first 32 bytes of the
	 * result into mac. It returns true when the MAC worked but the key's KeyInfo could not be
	 * read; write treats that as a reason to recreate the key. An unrecoverable key gives -4317,
	 * and any other failure gives -4300.
	 */
	private boolean macWithKeystoreKey(byte[] output, boolean forPackage, byte[] mac) throws SecureStorageSDKException {
		boolean shouldWriteBack = false;
		try {
			KeyStore keyStore = KeyStore.getInstance(keyStoreProvider);
			keyStore.load(null);
			String alias = forPackage ? packageName : keyAlias();
			if (!keyStore.containsAlias(alias))
				return shouldWriteBack;
			SecretKey key = (SecretKey) keyStore.getKey(alias, null);
			Mac m = Mac.getInstance(macAlgorithm);
			m.init(key);
			byte[] result = m.doFinal(output);
			System.arraycopy(result, 0, mac, 0, 32);

			try {
				SecretKeyFactory factory = SecretKeyFactory.getInstance(key.getAlgorithm(), keyStoreProvider);
				KeyInfo keyInfo = (KeyInfo) factory.getKeySpec(key, KeyInfo.class);
				keyInfo.isInsideSecureHardware();
			} catch (Exception exception) {
				shouldWriteBack = true;
			}

		} catch (UnrecoverableKeyException e) {
			throw new SecureStorageSDKException(-4317);
		}catch (Exception e) {
			throw new SecureStorageSDKException(-4300, e);
		}

		return shouldWriteBack;
	}

	/**
	 * Any nonzero return code from the library is turned into -4300.
	 */
	private static byte[] randomBytes(int size) throws SecureStorageSDKException {
		UtilitiesSDKCryptoResponse response = UtilitiesSDK
				.generateRandomByteArray(size);

		if (response.getReturnCode() != 0) {
			throwReturnCodeError(response.getReturnCode());
		}
		return response.getOutputData();
	}

	/**
	 * The algorithm and mode arguments must match those in encryptValue, or stored entries stop
	 * decrypting.
	 */
	private byte[] decryptEntry(EncryptedValue encryptedValue) throws SecureStorageSDKException {
		UtilitiesSDKCryptoResponse decryptionResponse = UtilitiesSDK.decrypt(
				(byte) 3, (byte) 4,
				sessionKey, encryptedValue.iv,
				encryptedValue.cipherText);

		if (decryptionResponse.getReturnCode() != 0) {
			throwReturnCodeError(decryptionResponse.getReturnCode());
			return null;
		}

		return decryptionResponse.getOutputData();
	}

	/**
	 * Returns the unmasked key that callers use and then wipe; the hex argument is passed to the
	 * library as the initial value.
	 */
	private static byte[] decryptWithMasterKey(byte[] input, String hexaInitialValue) throws SecureStorageSDKException {
		UtilitiesSDKCryptoResponse response = UtilitiesSDK.decryptAESCTRWithMasterKey(input, UtilitiesSDK.hexaToBytes(hexaInitialValue));

		if (response.getReturnCode() != 0) {
			throwReturnCodeError(response.getReturnCode());
		}
		return response.getOutputData();
	}

	/**
	 * A fresh 16-byte IV for each value means equal values stored twice get different ciphertexts.
	 */
	private EncryptedValue encryptValue(byte[] value) throws SecureStorageSDKException {
		// generate initial value for AES encryption
		byte[] iv = randomBytes(32 / 2);

		UtilitiesSDKCryptoResponse encryptionResponse = UtilitiesSDK.encrypt(
				(byte) 3, (byte) 4,
				sessionKey, iv,
				value);

		if (encryptionResponse.getReturnCode() != 0) {
			throwReturnCodeError(encryptionResponse.getReturnCode());
			return null;
		}

		return new EncryptedValue(iv, encryptionResponse.getOutputData());
	}

	/**
	 * Writes string entries first, then byte entries, with an entry separator only between entries
	 * and a type of 0 or 1 that parseEntries reads back. For example, string a="x" and bytes
	 * b={1,2} become "a", x, 0, entry separator, "b", 0102, 1, with the fields joined by the field
	 * separator. The order within each map follows the HashMap.
	 */
	private String serializeEntries() throws SecureStorageSDKException {
		StringBuilder entriesStringBuilder = new StringBuilder();
		boolean entryWritten = false;

		for (Object entry : stringEntries.entrySet()) {
			String key = (String) ((Map.Entry) entry).getKey();
			EncryptedValue entryValue = (EncryptedValue) ((Map.Entry) entry).getValue();
			byte[] decrypted = decryptEntry(entryValue);
			if (entryWritten) {
				entriesStringBuilder.append(entrySeparator);
			} else {
				entryWritten = true;
			}
			entriesStringBuilder.append(key);
			entriesStringBuilder.append(fieldSeparator);
			entriesStringBuilder.append(new String(decrypted));
			entriesStringBuilder.append(fieldSeparator);
			entriesStringBuilder.append(0);
		}

		for (Object entry : byteEntries.entrySet()) {
			String key = (String) ((Map.Entry) entry).getKey();
			EncryptedValue entryValue = (EncryptedValue) ((Map.Entry) entry).getValue();
			byte[] decrypted = decryptEntry(entryValue);
			if (entryWritten) {
				entriesStringBuilder.append(entrySeparator);
			} else {
				entryWritten = true;
			}
			entriesStringBuilder.append(key);
			entriesStringBuilder.append(fieldSeparator);
			entriesStringBuilder.append(UtilitiesSDK.bytesToHexa(decrypted));
			entriesStringBuilder.append(fieldSeparator);
			entriesStringBuilder.append(1);
		}
		
		return entriesStringBuilder.toString();
	}

	private static void validatePositive(int derivationIterations) throws SecureStorageSDKException {
		if (derivationIterations <= 0) {
			throw new SecureStorageSDKException(-4307);
		}
	}

	/**
	 * Checks run in this order: null gives -4308, an empty key or one over 100 characters gives
	 * -4309, and a non-alphanumeric key gives -4310. Unlike storage names, '-', '_' and '.' are
	 * not allowed here.
	 */
	private static void validateKey(String key) throws SecureStorageSDKException {
		if (key == null) {
			throw new SecureStorageSDKException(-4308);
		}
		if (key.length() > STORAGE_KEY_MAX_LENGTH || key.length() == 0) {
			throw new SecureStorageSDKException(-4309);
		}
		if (!UtilitiesSDK.isAlphanumeric(key)) {
			throw new SecureStorageSDKException(-4310);
		}
	}

	/**
	 * Skips a listed file that is missing on disk or shorter than a format tag, so the constructor
	 * then starts with an empty store.
	 */
	private static boolean hasStorageFile(String storageName, Context context) {
		for (String file : context.fileList()) {
			if (file.equals(buildFileName(storageName))) {
				String absoluteFileName = context.getFilesDir().getAbsolutePath()
						+ "/" + buildFileName(storageName);
				File f = new File(absoluteFileName);
				if (!f.exists() || (f.length() < formatTagV1.length())) {
					continue;
				}
				return true;
			}
		}
		return false;
	}

	private boolean isHardwareKeyUsable(boolean forPackage) throws SecureStorageSDKException {
		return secureHardwareSupported && keyAliasExists(forPackage);
	}

	/**
	 * Reads the whole file in 1 KB chunks and decodes it with the platform default charset; any
	 * read failure becomes -4305, and the stream is closed in the finally block.
	 */
	private String readFileContents(String storageName, Context context) throws SecureStorageSDKException, IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		FileInputStream inputStream = null;
		byte[] buffer = new byte[1024];
		String contents;
		try {
			inputStream = context.openFileInput(buildFileName(storageName));
			int n;
			while ((n = inputStream.read(buffer)) != -1) {
				byteArrayOutputStream.write(buffer, 0, n);
			}
			contents = new String(byteArrayOutputStream.toByteArray());
		} catch (Exception e) {
			throw new SecureStorageSDKException(-4305, e);
		} finally {
			if (inputStream != null)
				inputStream.close();
		}

		return contents;
	}

	/**
	 * Unmasks hmacKey only for the length of one HMAC and wipes it afterwards; persistEncrypted
	 * and loadStorage both sign through this method so their HMACs match.
	 */
	private String signWithHmacKey(byte[] decodedHex) throws SecureStorageSDKException {
		byte[] hmacEncryptionKey = decryptWithMasterKey(hmacKey,
				"8FEA624303F97DBC03ACF3C9680C9BE93B36954226569A2FDEA2381C30E904444E03723CAE2A6AC034B40891CDF204AF306F374526A4766629D127AA7D4F9A7A");
		String hmac = computeHmacHex(decodedHex, hmacEncryptionKey);
		UtilitiesSDK.resetBytesArray(hmacEncryptionKey);
		return hmac;
	}

	/**
	 * Delete all the content of the storage
	 * @throws SecureStorageSDKException
	 */
	public void clear() throws SecureStorageSDKException{
		// Empties only the in-memory maps; the file keeps its entries until write is called.
		try {
			stringEntries.clear();
			byteEntries.clear();
		} catch (Exception e) {
			throw new SecureStorageSDKException(-4300, e);
		}
	}

	/**
	 * Returns <code>true</code> if the contents of the storage contain the
	 * given key, <code>false</code> otherwise.
	 * @param key	Given key to check
	 * @return	<code>true</code> if the key is contained in the storage, <code>false</code> otherwise.
	 * @throws SecureStorageSDKException
	 */
	public boolean contains(String key) throws SecureStorageSDKException {
		// Rejects an invalid key with its validation code instead of returning false.
		try {
			validateKey(key);
			return stringEntries.containsKey(key)
					|| byteEntries.containsKey(key);
		} catch (SecureStorageSDKException e) {
			throw e;
		} catch (Exception e) {
			throw new SecureStorageSDKException(-4300, e);
		}
	}

	/**
	 * Retrieve a map of all values and all keys from the storage. Values will be either Strings if the field was of type String, or byte[] if it was of type byte.
	 * @return	The requested map.
	 * @throws SecureStorageSDKException
	 */
	public Map<String,Object> getAll() throws SecureStorageSDKException {
		// Decrypts every entry into a plain copy: strings as String and bytes as byte[]. Unlike
		// the single-entry getters, any SDK error raised inside is wrapped again as -4300.
		Map<String,Object> map = new HashMap<String,Object>();
		try {
			for (Object entry : stringEntries.entrySet()) {
				String key = (String) ((Map.Entry) entry).getKey();
				EncryptedValue value = (EncryptedValue) ((Map.Entry) entry).getValue();
				byte[] byteValue = decryptEntry(value);
				map.put(key, new String(byteValue));
			}

			for (Object entry : byteEntries.entrySet()) {
				String key = (String) ((Map.Entry) entry).getKey();
				EncryptedValue value = (EncryptedValue) ((Map.Entry) entry).getValue();
				byte[] byteValue = decryptEntry(value);
				map.put(key, byteValue);
			}

			return map;
		} catch (Exception e) {
			throw new SecureStorageSDKException(-4300, e);
		}
	}

	/**
	 * Retrieve a byte array from the storage using the given key.
	 * @param key	Key of the value to retrieve
	 * @return	The requested byte array.
	 * @throws SecureStorageSDKException
	 */
	public byte[] getBytes(String key) throws SecureStorageSDKException {
		// A key held as a string gives -4315 and a missing key gives -4311, so callers can tell a
		// type mismatch from absence.
		try {
			validateKey(key);
			if (stringEntries.containsKey(key)) {
				throw new SecureStorageSDKException(-4315);
			}

			if (!byteEntries.containsKey(key)) {
				throw new SecureStorageSDKException(-4311);
			}

			return decryptEntry((EncryptedValue) byteEntries.get(key));
		} catch (SecureStorageSDKException e) {
			throw e;
		} catch (Exception e) {
			throw new SecureStorageSDKException(-4300, e);
		}
	}

	/**
	 * Retrieve a string from the storage using the given key.
	 * @param key	Key of the value to retrieve
	 * @return	The requested string.
	 * @throws SecureStorageSDKException
	 */
	public String getString(String key) throws SecureStorageSDKException {
		// Mirrors getBytes: a key held as bytes gives -4315 and a missing key gives -4311.
		try {
			validateKey(key);
			if (byteEntries.containsKey(key)) {
				throw new SecureStorageSDKException(-4315);
			}

			if (!stringEntries.containsKey(key)) {
				throw new SecureStorageSDKException(-4311);
			}

			EncryptedValue encryptedStringValue = (EncryptedValue) stringEntries
					.get(key);

			return new String(decryptEntry(encryptedStringValue));
		} catch (SecureStorageSDKException e) {
			throw e;
		} catch (Exception e) {
			throw new SecureStorageSDKException(-4300, e);
		}
	}

	/**
	 * Determines if the given storage is protected by secure hardware
	 * @return		<code>true</code> if the keystore key of the storage resides in secure hardware, <code>false</code> if not.
	 */
	@TargetApi(23)
	public boolean isSecureHardwareProtected() {
		// Uses this storage's alias; when no key exists, getKey returns null, and the exception
		// that follows ends in false through the catch.
		if (secureHardwareSupported) {
			try {
				KeyStore keyStore = KeyStore.getInstance(keyStoreProvider);
				keyStore.load(null);


				SecretKey key = (SecretKey) keyStore.getKey(keyAlias(), null);

				SecretKeyFactory factory = SecretKeyFactory.getInstance(key.getAlgorithm(), keyStoreProvider);
				KeyInfo keyInfo = (KeyInfo) factory.getKeySpec(key, KeyInfo.class);
				return keyInfo.isInsideSecureHardware();

			} catch (Exception exception) {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Update or create a byte array field in the local storage.
	 * @param key	Key of the value to store
	 * @param bytes	Value to place in the storage
	 * @throws SecureStorageSDKException
	 */
	public void putBytes(String key, byte[] bytes) throws SecureStorageSDKException {
		// Removing a string entry with the same name keeps the key in only one map.
		try {
			validateKey(key);
			requireBytes(bytes);

			if (stringEntries.containsKey(key)) {
				stringEntries.remove(key);
			}
			EncryptedValue encryptedValue = encryptValue(bytes);
			byteEntries.put(key, encryptedValue);
		} catch (SecureStorageSDKException e) {
			throw e;
		} catch (Exception e) {
			throw new SecureStorageSDKException(-4300, e);
		}
	}

	/**
	 * Update or create a String field in the local storage.
	 * @param key	Key of the value to store
	 * @param string	Value to place in the storage
	 * @throws SecureStorageSDKException
	 */
	public void putString(String key, String string) throws SecureStorageSDKException {
		// The value is checked for separators before encryption, so a bad value leaves the store
		// unchanged.
		try {
			validateKey(key);
			validateStringValue(string);

			if (byteEntries.containsKey(key)) {
				byteEntries.remove(key);
			}
			EncryptedValue encryptedValue = encryptValue(string.getBytes());
			stringEntries.put(key, encryptedValue);
		} catch (SecureStorageSDKException e) {
			throw e;
		} catch (Exception e) {
			throw new SecureStorageSDKException(-4300, e);
		}

	}

	/**
	 * Remove the given key and its value in the local storage.
	 * @param key	Key of the value to remove
	 * @throws SecureStorageSDKException
	 */
	public void remove(String key) throws SecureStorageSDKException {
		// The key is removed from whichever map holds it; a key in neither map gives -4311.
		try {
			validateKey(key);
			if (stringEntries.containsKey(key)) {
				stringEntries.remove(key);
			} else if (byteEntries.containsKey(key)) {
				byteEntries.remove(key);
			} else {
				throw new SecureStorageSDKException(-4311);
			}
		} catch (SecureStorageSDKException e) {
			throw e;
		} catch (Exception e) {
			throw new SecureStorageSDKException(-4300, e);
		}

	}

	/**
	  * Retrieve the number of keys contained in the storage.
	  * @return	The number of keys in the storage.
	  * @throws SecureStorageSDKException
	  */
	public int size() throws SecureStorageSDKException {
		// The sum counts each key once as long as a key sits in only one map, which putBytes and
		// putString maintain.
		try {
			return stringEntries.size() + byteEntries.size();
		} catch (Exception e) {
			throw new SecureStorageSDKException(-4300, e);
		}
	}

	/**
	 * Writes the content of the storage to the file. If the file does not exist it will be created.
	 * @param password	Password used to derive the encryption key for internal encryption of data. It should be dynamically chosen at runtime and never recorded.
	 * @param derivationIterations	Number of times the algorithm should be looped
	 * @param context	Context associated with the storage
	 * @throws SecureStorageSDKException
	 */
	public void write(String password, int derivationIterations, Context context) throws SecureStorageSDKException {
		// Creates the storage's Keystore key on first write when the device probe passes. It then
		// derives the file key, using the Keystore MAC only if the alias now exists, which is the
		// same test loadStorage uses when it reads the file back.
		try {
			requireContext(context);
			validatePositive(derivationIterations);

			if (isProtectedBySecureHardware() && !keyExistsForStorage()) {
				createKeystoreKey();
			}

			// The same fixed initial value is used in loadStorage, so both sides unmask the same
			// key material.
			byte[] overallEncryptionKey = decryptWithMasterKey(masterKey,
									"D60847D9882AF9C526DD62895C7CB230845B73C0B25821EE472ADEC263F78DFDCA2A0F43CFAE941FC56F986ED000FD619A3F3D485FC1B9354F83FA600051D985");

			byte[] encryptionKey = new byte[32];
			try {
				// key derivation
				if (deriveKeyPlain(password,
						derivationIterations,
						overallEncryptionKey,
						hardwareKeyUsableForStorage(),
						encryptionKey)) {
					// in case the MAC was requested but the keystore was not accessed,
					// it may be signaled that the MAC was computed with a non-secured key
					// we therefore erase the keystore entry for safety
					deleteKeystoreEntry();
					// and create a new one
					createKeystoreKey();
					// and redo the MAC
					deriveKeyPlain(password, derivationIterations,
							overallEncryptionKey, hardwareKeyUsableForStorage(), encryptionKey);
				}
			} catch (Exception exc) {
				// keystore use failed: remove the keystore entry and derive the key without it
				deleteKeystoreEntry();
				// After the Keystore entry is deleted, loadStorage will find no alias and derive
				// without the MAC, which matches this key.
				deriveKeyPlain(password, derivationIterations,
						overallEncryptionKey, false, encryptionKey);
			}

			// The entries are serialized and encrypted under the derived key, then the HMAC is
			// appended before the file is replaced.
			persistEncrypted(encryptionKey, context);

			// Both key buffers are wiped only after a successful save.
			UtilitiesSDK.resetBytesArray(encryptionKey);
			UtilitiesSDK.resetBytesArray(overallEncryptionKey);
		} catch (SecureStorageSDKException e) {
			throw e;
		} catch (Exception e) {
			throw new SecureStorageSDKException(-4300, e);
		}
	}
}
