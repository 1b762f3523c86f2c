/*
 * Static encode delegates to a private shared instance, whose doEncode throws
 * UnsupportedOperationException through Unsupported, so encode never returns normally.
 */
package com.valletro.stream;

import com.valletro.text.Unsupported;

public class Base64Codec {
	private static Base64Codec instance = new Base64Codec();
	
	protected Base64Codec() {
	}
	
	public static byte[] encode(byte[] buf) {
		return instance.doEncode(buf);
	}
	
	protected byte[] doEncode(byte[] buf) {
		Unsupported.throwUnsupported("Does not support base64 encoding");
		return new byte[0];
	}
}
