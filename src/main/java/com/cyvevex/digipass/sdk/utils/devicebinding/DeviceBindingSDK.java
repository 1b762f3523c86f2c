package com.cyvevex.digipass.sdk.utils.devicebinding;

import android.content.Context;

import com.cyvevex.digipass.sdk.utils.devicebinding.obfuscated.DeviceIdProvider;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKCryptoResponse;

import java.util.Locale;

import lombok.SneakyThrows;

/**
 * Class providing static device binding methods<br><br>
 *
 * DeviceBindingSDK computes a device fingerprint that stays the same for a given device/app installation.
 *
 */
public class DeviceBindingSDK {


	/*********************************************************************************************/
	/********  Constants  ********/
	/*********************************************************************************************/

	/** Version of the SDK. */
	public static final String VERSION = "4.24.0";


	/*********************************************************************************************/
	/********  Static methods  ********/
	/*********************************************************************************************/

	/**
	 * The method calculates the device fingerprint from params<br><br>
	 *
	 * @param params a DeviceBindingSDKParams instance
	 * @return the calculated device fingerprint
	 * @throws DeviceBindingSDKException
	 */
	public static String getFingerprint(DeviceBindingSDKParams params) {
		return computeFingerprint(params, new DeviceIdProvider());
	}

	/**
	 * @param deviceFingerprintCoolData Cool data string used for salting
	 * @param context Application context
	 * @return A value which is unique for the device/app combination.
	 * @exception DeviceBindingSDKException Exception thrown upon execution errors
	 */
	@Deprecated
	public static String getDeviceFingerprint(String deviceFingerprintCoolData, Context context){
		return computeDeviceFingerprint(deviceFingerprintCoolData, context, new DeviceIdProvider());
	}

	@SneakyThrows
	private static String computeFingerprint(DeviceBindingSDKParams params, DeviceIdProvider deviceIdProvider) {

		try {
			if (params == null) {
				throw new DeviceBindingSDKException(-4406);
			}

			// extract data
			String salt = params.getSalt();
			Context context = params.getContext();
			boolean useAndroidId = params.isAndroidIdUsed();
			boolean useSerialId = params.isSerialUsed();

			if (salt == null) {
				throw new DeviceBindingSDKException(-4403);
			} else if (salt.length() < 64) {
				throw new DeviceBindingSDKException(-4404);
			}

			if (!useAndroidId && !useSerialId) {
				throw new DeviceBindingSDKException(-4405);
			}

			if (context == null) {
				throw new DeviceBindingSDKException(-4401);
			}

			StringBuilder stringBuilder = new StringBuilder();

			if (useAndroidId) {
				// compute Android ID part
				String androidID = deviceIdProvider.getAndroidId(context);
				if (androidID != null) {
					stringBuilder.append(androidID.toUpperCase(Locale.US));
				}
			}

			if (useSerialId) {
				// compute Serial ID part
				String serialId = deviceIdProvider.getSerialId(context);
				if (serialId != null) {
					stringBuilder.append(serialId.toUpperCase(Locale.US));
				}
			}

			stringBuilder.append(salt);

			// Build full derivation data: the four key parts at 16-byte offsets
			byte[] keyParts = new byte[64];

			System.arraycopy(partA, 0, keyParts, 0, partA.length);
			System.arraycopy(partB, 0, keyParts, 16, partB.length);
			System.arraycopy(partC, 0, keyParts, 32, partC.length);
			System.arraycopy(partD, 0, keyParts, 48, partD.length);

			UtilitiesSDKCryptoResponse response;

			stringBuilder.append(UtilitiesSDK.deobfuscateHexa(UtilitiesSDK.bytesToHexa(keyParts)));
			byte[] finalData = stringBuilder.toString().getBytes("UTF-8");

			// calculate device fingerprint
			response = UtilitiesSDK.hash((byte) 3, finalData);
			if (response.getReturnCode() != 0) {
				throw new DeviceBindingSDKException(-4400);
			}

			return UtilitiesSDK.bytesToHexa(response.getOutputData());
		} catch (DeviceBindingSDKException e) {
			throw e;
		} catch (SecurityException e) {
			throw new DeviceBindingSDKException(-4402);
		} catch (Exception e) {
			throw new DeviceBindingSDKException(-4400, e);
		}
	}

	@SneakyThrows
	private static String computeDeviceFingerprint(String deviceFingerprintCoolData, Context context, DeviceIdProvider deviceIdProvider) {

		try {
			if (context == null) {/* Context can't be null */
				throw new DeviceBindingSDKException(-4401);
			}

			// get the Android Id via utility method
			String androidId = deviceIdProvider.getAndroidId(context);
			final String deviceFingerprintDerivationData = deviceIdProvider.getStoredSecret(context);

			StringBuilder fingerprintData = new StringBuilder();
			fingerprintData.append(androidId);
			fingerprintData.append(deviceFingerprintDerivationData);

			if (deviceFingerprintCoolData != null) {
				fingerprintData.append(deviceFingerprintCoolData);
			}

			// And hash them
			UtilitiesSDKCryptoResponse cryptoResponse = UtilitiesSDK.hash((byte) 3, fingerprintData.toString().getBytes("UTF-8"));
			if (cryptoResponse.getReturnCode() != 0) {
				throw new DeviceBindingSDKException(-4400);
			}

			return UtilitiesSDK.bytesToHexa(cryptoResponse.getOutputData());
		} catch (DeviceBindingSDKException e) {
			throw e;
		} catch (SecurityException e) {
			throw new DeviceBindingSDKException(-4402);
		} catch (Exception e) {
			throw new DeviceBindingSDKException(-4400, e);
		}
	}

	/********************/
	/***** Obfuscation Security Data *****/
	/********************/

	/** Part of key */
	private static final byte[] partA = {};

	/** Part of key */
	private static final byte[] partB = {};

	/** Part of key */
	private static final byte[] partC = {};

	/** Part of key */
	private static final byte[] partD = {};
}
