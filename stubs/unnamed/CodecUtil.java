package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the push SDK's Base64 codec, handed on to android.util.Base64.
 */
public final class CodecUtil {

	public static String encode(byte[] data, String charsetName) throws UnsupportedEncodingException {
		return new String(Base64.encode(data, Base64.DEFAULT), charsetName);
	}

	public static byte[] decode(byte[] data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
