package com.cyvevex.digipass.sdk.obfuscated;

/**
 * Array helpers of the SDK.
 */
public final class ArrayHelper {

	private ArrayHelper() {
	}

	public static final class Copy {

		private Copy() {
		}

		/**
		 * A copy of bytes, or null for null.
		 */
		public static byte[] copy(byte[] bytes) {
			return bytes == null ? null : bytes.clone();
		}
	}
}
