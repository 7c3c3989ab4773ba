/*
 * Gathers device and app details and supplies helpers around them. getDeviceId builds a lasting
 * identifier in several steps. First loadDeviceInfo reads an id from system settings, or seeds it
 * from the IMEI. The identifier is then looked up under two settings keys and in an AES-encrypted
 * file on external storage, or freshly hashed and written back to all of them. The other static
 * helpers style sub/sup markup, parse and format dates, post gzipped bodies over HTTP, RSA-encrypt
 * strings in blocks, parse push message JSON, and read screen, version, cell, GPS and Wi-Fi
 * details, each falling back to a default when a lookup fails.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.baidu.android.pushservice.PushService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * utilities
 */
public class AdUtil {
	/**
	 * Id read from or written to system settings, or the IMEI when that failed; may be empty.
	 */
	public final String deviceId;
	/**
	 * False when reading or writing the setting threw; getDeviceId treats false as a first run.
	 */
	public final boolean hasStoredId;

	/**
	 * format HTML
	 */
	public static Spanned toSpanned(String htmlString) {
		// Starts at index 0 of a fresh builder; appendSupSubSpans does all the work by recursion.
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		appendSupSubSpans(ssb, htmlString, 0);
		return ssb;
	}

	/**
	 * Appends htmlString from start onward, styling each sub/sup run, and calls itself after each
	 * tag pair until no tag remains. Example: "H<sub>2</sub>O" appends "H", then "2" with size and
	 * subscript spans, then recurses at index 13 and appends "O". Other tags pass through as plain
	 * text, and an opening tag with no later closing tag makes substring throw.
	 */
	public static void appendSupSubSpans(SpannableStringBuilder ssb,
			String htmlString, int start) {
		// nextTag[0] holds the kind (1 for sub, 2 for sup) and nextTag[1] the offset of the nearer
		// tag; null means no tag is left.
		int[] nextTag = new int[2];
		int subIndex = htmlString.indexOf("<sub>", start);
		int supIndex = htmlString.indexOf("<sup>", start);
		if (subIndex >= 0 && supIndex >= 0) {
			// When both tags occur, the earlier one is handled first so the text keeps its order.
			if (subIndex < supIndex) {
				nextTag[0] = 1;
				nextTag[1] = subIndex;
			} else {
				nextTag[0] = 2;
				nextTag[1] = supIndex;
			}
		} else if (subIndex >= 0) {
			nextTag[0] = 1;
			nextTag[1] = subIndex;
		} else if (supIndex >= 0) {
			nextTag[0] = 2;
			nextTag[1] = supIndex;
		} else {
			nextTag = null;
		}

		if (nextTag != null) {
			// append plain
			ssb.append(htmlString.substring(start, nextTag[1]));
			if (nextTag[0] == 1) {
				// process sub
				int subEnd = htmlString.indexOf("</sub>", start);
				// Skips the 5-character opening tag to take only the inner text.
				String sub = htmlString.substring(nextTag[1] + 5, subEnd);
				// append sub
				int subStart = ssb.length();
				ssb.append(sub);
				int subEndTxt = ssb.length();
				// Shrinks the text to 70% and shifts it down; both spans cover exactly the inner
				// text just appended.
				ssb.setSpan(new RelativeSizeSpan(0.7f), subStart, subEndTxt,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.setSpan(new SubscriptSpan(), subStart, subEndTxt,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Moves past the 6-character closing tag.
				start = subEnd + 6;
			} else if (nextTag[0] == 2) {
				// process sup
				int subEnd = htmlString.indexOf("</sup>", start);
				String sub = htmlString.substring(nextTag[1] + 5, subEnd);
				// append sup
				int supStart = ssb.length();
				ssb.append(sub);
				int supEndTxt = ssb.length();
				ssb.setSpan(new RelativeSizeSpan(0.7f), supStart, supEndTxt,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.setSpan(new SuperscriptSpan(), supStart, supEndTxt,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = subEnd + 6;
			}

			appendSupSubSpans(ssb, htmlString, start);
		} else if (start >= 0) {
			ssb.append(htmlString.substring(start));
		}
	}

	/**
	 * Every date helper goes through here, so all parsing and formatting uses the device's default
	 * time zone and strict field checks.
	 */
	public static SimpleDateFormat createDateFormat(String pattern) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		dateFormat.setTimeZone(TimeZone.getDefault());
		// Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
		// into the next year.
		dateFormat.setLenient(false);
		return dateFormat;
	}

	public static boolean isNullOrEmpty(String text) {
		return null == text || text.length() == 0;
	}

	/**
	 * Returns null instead of throwing when str does not match format. An invalid pattern still
	 * throws IllegalArgumentException, because only the parse exceptions are caught.
	 */
	public static Date parseDate(String str, String format) {
		Date date = null;
		try {
			SimpleDateFormat dateFormat = createDateFormat(format);
			date = dateFormat.parse(str);
		} catch (ParseException e) {
		} catch (NumberFormatException e2) {
		}
		return date;
	}

	/**
	 * Parses a date string.
	 * 
	 * @param str
	 *            string to parse
	 * @param format
	 *            date format pattern
	 * @return return millis seconds (unix timestamp)
	 */
	public static Long parseDateToMillis(String str, String format) {
		// Null covers both a null input and a failed parse, so callers cannot tell the two apart.
		Long time = null;
		if (str != null) {
			Date date = parseDate(str, format);
			if (null != date) {
				time = date.getTime();
			}
		}
		return time;
	}

	/**
	 * millis seconds to string
	 * 
	 * @return the string formatted by millis
	 */
	public static String formatMillis(Long millisValue, String format) {
		// A null input yields an empty string instead of an exception.
		String time = "";
		if (millisValue == null) {
			time = "";
		} else {
			Date date = new Date(millisValue);
			time = createDateFormat(format).format(date);
		}
		return time;
	}

	/**
	 * Scales, rounds to the nearest integer and scales back. Example: roundToDecimals(3.14159f, 2)
	 * gives round(314.159) = 314, then 3.14, within float precision.
	 */
	public static float roundToDecimals(float d, int c) {
		float factor = (float) Math.pow(10, c);
		return Math.round(d * factor) / factor;
	}

	public static long currentTimeMillis() {
		return (new Date()).getTime();
	}

	/** A whole or decimal number such as "12" or "0.3"; -1 for empty or any other text. */
	public static float parseFloatOrDefault(String str) {
		if (!TextUtils.isEmpty(str) && str.matches("\\d+\\.?\\d*|\\.\\d+")) {
			return Float.parseFloat(str);
		} else {
			return -1;
		}
	}

	public AdUtil(String deviceId, boolean hasStoredId) {
		this.deviceId = deviceId;
		this.hasStoredId = hasStoredId;
	}

	/**
	 * Builds a request for the given type and URL.
	 */
	public static AdRequest buildRequest(RequestType type, String url) {
		// Only REQ_TYPE_GET_ZIP is accepted; any other type throws, so a new type needs its own
		// case here.
		AdRequest request = new AdRequest();

		request.setRequestType(type);
		switch (type) {
		case REQ_TYPE_GET_ZIP:
			request.setUrl(url);
			request.setMethod("GET");
			break;
		default:
			throw new IllegalArgumentException("illegal request type " + type);
		}

		return request;
	}

	/**
	 * Resolves the lasting identifier. All three permissions must be granted up front, or
	 * SecurityException is thrown before anything is read.
	 */
	public static String getDeviceId(Context context) {
		checkPermission(context, "android.permission.WRITE_SETTINGS");
		checkPermission(context, "android.permission.READ_PHONE_STATE");

		checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");

		AdUtil deviceInfo = AdUtil.loadDeviceInfo(context);
		String deviceId = deviceInfo.deviceId;
		// A failed settings access counts as a first run. Then the id is only a hash of a fixed
		// prefix and the Android ID, and nothing is stored.
		boolean isFirst = !deviceInfo.hasStoredId;

		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// A missing Android ID becomes empty, so the text "null" never enters the hash input.
		androidId = TextUtils.isEmpty(androidId) ? "" : androidId;

		String cuid = "";
		if (isFirst) {
			// Uppercase MD5 hex, 32 characters long.
			cuid = AdUtil.md5Hex(("com.baidu" + androidId).getBytes(), true);
		} else {
			String oldCuidKey = null;
			// Lookup order: the fixed settings key, then a key hashed from deviceId and the
			// Android ID, then the external file. Each hit is copied into the stores that missed
			// it.
			cuid = Settings.System.getString(context.getContentResolver(),
					"com.baidu.deviceid");
			if (TextUtils.isEmpty(cuid)) {
				// oldCuidKey is set only when the fixed key was empty; if that key held a value,
				// oldCuidKey stays null.
				oldCuidKey = md5Hex(("com.baidu" + deviceId + androidId).getBytes(), true);
				cuid = Settings.System.getString(context.getContentResolver(),
						oldCuidKey);
				if (!TextUtils.isEmpty(cuid)) {
					Settings.System.putString(context.getContentResolver(),
							"com.baidu.deviceid", cuid);
					saveCuidToFile(deviceId, cuid);
				}
			}

			if (TextUtils.isEmpty(cuid)) {
				// The file yields a value only when the id stored in it equals deviceId.
				cuid = readCuidFromFile(deviceId);
				if (!TextUtils.isEmpty(cuid)) {
					Settings.System.putString(context.getContentResolver(),
							oldCuidKey, cuid);
					Settings.System.putString(context.getContentResolver(),
							"com.baidu.deviceid", cuid);
				}
			}
			if (TextUtils.isEmpty(cuid)) {
				// As a last resort, a random UUID makes the id unique. It is written to both
				// settings keys and the file so later calls find it.
				cuid = md5Hex((deviceId + androidId + UUID.randomUUID().toString())
						.getBytes(), true);
				Settings.System.putString(context.getContentResolver(),
						oldCuidKey, cuid);
				Settings.System.putString(context.getContentResolver(),
						"com.baidu.deviceid", cuid);
				saveCuidToFile(deviceId, cuid);
			}
		}

		return cuid;
	}

	public static String httpPost(Context ctx, String urlString, String data,
			int connectionTimeout, int readTimeout) throws IOException {
		// Gzips data and POSTs it, returning the response body.
		HttpURLConnection connection = HttpUtil.openConnection(ctx, urlString, 50000, 50000);
		connection.setDoOutput(true);
		// Redirects are not followed, so a 3xx response reaches the status check below.
		connection.setInstanceFollowRedirects(false);
		connection.setUseCaches(false);
		connection.setRequestProperty("Content-Type", "gzip");
		connection.connect();

		DebugLog.log("AdUtil.httpPost connected");

		StringBuilder contentResponse = new StringBuilder();
		BufferedReader in = null;
		BufferedWriter wr = null;
		try {
			wr = new BufferedWriter(new OutputStreamWriter(
					new GZIPOutputStream(connection.getOutputStream())));
			wr.write(data);
			// Closing the writer finishes the gzip stream, so the whole body is sent before the
			// response is read.
			wr.close();

			in = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			String tmp;
			// readLine drops line terminators, so a multi-line response is joined with no
			// separators.
			while ((tmp = in.readLine()) != null) {
				contentResponse.append(tmp);
			}
			in.close();
			connection.disconnect();

			int length = connection.getContentLength();
			// A non-200 status throws with the body attached, unless the reported length is
			// exactly 0; an unknown length of -1 still throws.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK
					&& length != 0) {
				throw new IOException("http code =" + connection.getResponseCode() //$NON-NLS-1$
						+ "& contentResponse=" + contentResponse); //$NON-NLS-1$
			}
		} catch (IOException e) {
			// On failure, both streams and the connection are closed and the original exception is
			// rethrown.
			if (in != null) {
				in.close();
			}
			if (wr != null) {
				wr.close();
			}
			connection.disconnect();
			throw e;
		}

		return contentResponse.toString();
	}

	/**
	 * Reads the file written by saveCuidToFile and returns the value only when the decrypted
	 * "id=value" entry's id matches. An empty id, any read, decode or decrypt failure, or a
	 * mismatch gives "".
	 */
	public static String readCuidFromFile(String id) {
		if (TextUtils.isEmpty(id)) {
			return "";
		}
		File file = new File(Environment.getExternalStorageDirectory(),
				"baidu/.cuid");

		try {
			FileReader fileReader = new FileReader(file);
			BufferedReader br = new BufferedReader(fileReader);
			StringBuilder sb = new StringBuilder();

			String curLine = null;
			while ((curLine = br.readLine()) != null) {
				// Lines are rejoined with CRLF, so the decoder receives the text with its line
				// breaks kept.
				sb.append(curLine).append("\r\n");
			}
			br.close();
			byte[] data = aesDecrypt("YOUR_AES_KEY_16B", "YOUR_AES_KEY_16B",
					CodecUtil.decode(sb.toString().getBytes()));
			String decryptedString = new String(data);
			// A value that contains "=" splits into more than two parts and is treated as no
			// match.
			String[] split = decryptedString.split("=");
			if (split != null && split.length == 2 && id.equals(split[0])) {
				return split[1];
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} catch (Exception e) {
		}

		return "";
	}

	/**
	 * Hex of the MD5 digest. Each byte is masked to 0-255 and zero-padded to two digits, so 0x0A
	 * becomes "0a" (or "0A"), giving 32 characters.
	 */
	public static String md5Hex(byte[] data, boolean upperCase) {
		try {
			MessageDigest digest = MessageDigest
					.getInstance("MD5");
			digest.reset();
			digest.update(data);
			byte[] digestBytes = digest.digest();
			StringBuilder hex = new StringBuilder();
			// The loop has no condition; it exits through the return once every digest byte is
			// written.
			for (int i = 0;; i++) {
				if (i >= digestBytes.length) {
					return hex.toString();
				}
				String str = Integer.toHexString(0xFF & digestBytes[i]);
				if (upperCase) {
					str = str.toUpperCase();
				}
				if (str.length() == 1) {
					hex.append("0");
				}
				hex.append(str).append("");
			}
		} catch (NoSuchAlgorithmException e) {
			// MD5 is a required algorithm in standard Java, so a missing provider is only rethrown
			// as an unchecked exception.
			throw new RuntimeException(e);
		}
	}

	public static void checkPermission(Context context, String permission) {
		// Throws instead of returning a flag, so callers stop at the first missing permission.
		boolean granted = context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
		if (!granted) {
			throw new SecurityException("Permission Denial: requires permission "
							+ permission);
		}
	}

	/**
	 * For each bound app whose package is no longer installed, sends an unbind request through
	 * PushUtil. The raw list's elements are cast to BoundApp, so any other element type fails with
	 * ClassCastException.
	 */
	public static void unbindUninstalledApps(Context context, ArrayList boundApps) {
		if (null == boundApps)
			return;

		PackageManager pm = context.getPackageManager();
		// Locks the list itself, so other code that synchronises on it cannot change it during the
		// loop.
		synchronized (boundApps) {
			for (BoundApp app : (ArrayList<BoundApp>) boundApps) {
				String packageName = app.packageName;
				PackageInfo info = null;
				try {
					info = pm.getPackageInfo(packageName, 0);
				} catch (PackageManager.NameNotFoundException e) {
					Log.w("ApiUtils", Log.getStackTraceString(e));
				}

				// info stays null only when the lookup threw NameNotFoundException.
				if (info == null) {
					Intent intent = new Intent(
							"com.baidu.android.pushservice.action.METHOD");
					intent.putExtra("method",
							"com.baidu.android.pushservice.action.UNBINDAPP");
					intent.putExtra("package_name", app.packageName);
					PushUtil.sendMethodIntent(context, intent);
				}
			}

		}
	}

	/**
	 * Writes "id=cuid", AES-encrypted and encoded, to a hidden file under external storage,
	 * replacing any earlier content. An empty id writes nothing, and failures are ignored
	 * silently.
	 */
	public static void saveCuidToFile(String id, String cuid) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(id).append("=").append(cuid);

		File file = new File(Environment.getExternalStorageDirectory(),
				"baidu/.cuid");

		try {
			File fp = new File(file.getParent());
			// Creates the folder first, because FileWriter does not create missing parent
			// directories.
			fp.mkdirs();
			FileWriter fileWriter = new FileWriter(file, false);
			fileWriter
					.write(CodecUtil
							.encode(aesEncrypt("YOUR_AES_KEY_16B",
									"YOUR_AES_KEY_16B",
									sb.toString().getBytes()), "utf-8"));
			fileWriter.flush();
			fileWriter.close();
		} catch (IOException e) {
		} catch (Exception e) {
		}
	}

	/**
	 * Adds timestamp, expiry, version and verification code parameters.
	 */
	public static void addTimestampParams(List list) {
		// Seconds since the epoch, and expiry one day (86400 s) later; a timestamp of 1000 gives
		// expires 87400.
		long timestamp = System.currentTimeMillis() / 1000;
		long expires = timestamp + 86400;
		list.add(new BasicNameValuePair("timestamp", "" + timestamp));
		list.add(new BasicNameValuePair("expires", "" + expires));
		list.add(new BasicNameValuePair("v", "1"));

		// vcode is the lowercase MD5 of the URL-encoded timestamp plus a fixed suffix, tying it to
		// the timestamp sent in the same list.
		String vcodeSrc = timestamp + "YOUR_VCODE_SALT";
		try {
			vcodeSrc = URLEncoder.encode(vcodeSrc, "UTF-8");
			String vcode = md5Hex(vcodeSrc.getBytes(), false);
			list.add(new BasicNameValuePair("vcode", vcode));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this path is not normally reached; if it were, vcode
			// would be left out of the list.
			e.printStackTrace();
		}
	}

	public static byte[] aesEncrypt(String iv, String key, byte[] cleartext)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// AES in CBC mode with PKCS5 padding. Key and IV are the strings' default-charset bytes.
		// The IV must come to 16 bytes and the key to a valid AES length, or init throws.
		SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv
				.getBytes()));

		return cipher.doFinal(cleartext);
	}

	public static AdUtil loadDeviceInfo(Context context) {
		// stored turns false if reading or writing the setting throws.
		boolean stored = true;

		String deviceId = "";
		try {
			deviceId = Settings.System.getString(context.getContentResolver(),
					"bd_setting_i");
			// An empty stored value falls back to the IMEI, or "" when there is none, and that
			// result is written back.
			deviceId = TextUtils.isEmpty(deviceId) ? getImei(context, "")
					: deviceId;

			Settings.System.putString(context.getContentResolver(),
					"bd_setting_i", deviceId);
		} catch (Exception ex) {
			AdLogger.logException("DeviceId",
					"Settings.System.getString or putString failed", ex);

			// deviceId keeps any value read before the failure; only an empty one is replaced by
			// the IMEI.
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = getImei(context, "");
			}
			stored = false;
		}

		return new AdUtil(deviceId, stored);
	}

	public static String getImei(Context context, String defaultVal) {
		String imei = null;

		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (null != telephonyManager) {
				imei = telephonyManager.getDeviceId();
			}
		} catch (Exception ex) {
			AdLogger.logException("DeviceId", "Read IMEI failed", ex);
		}

		// Returns defaultVal when the telephony service is absent, the call throws, or no id is
		// reported.
		return TextUtils.isEmpty(imei) ? defaultVal : imei;
	}

	public static String rsaEncrypt(String content) {
		// Encrypts content with an embedded RSA public key in PKCS1 blocks and returns the encoded
		// ciphertext, or null on any failure.
		String pubkey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/7VlVn9LIrZ71PL2RZMbK/Yxc\r\ndb046w/cXVylxS7ouPY06namZUFVhdbUnNRJzmGUZlzs3jUbvMO3l+4c9cw/n9aQ\r\nrm/brgaRDeZbeSrQYRZv60xzJIimuFFxsRM+ku6/dAyYmXiQXlRbgvFQ0MsVng4j\r\nv+cXhtTis2Kbwb8mQwIDAQAB\r\n";
		byte[] rs = null;
		String encryptedData = null;
		try {
			byte[] data = content.getBytes();
			// CodecUtil turns the key text into the X.509 bytes that the key spec expects.
			byte[] encodedKey = CodecUtil.decode(pubkey.getBytes());
			X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(encodedKey);
			KeyFactory kf = KeyFactory.getInstance("RSA");
			PublicKey publicKey = kf.generatePublic(x509KeySpec);

			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);

			// Input is cut into chunks of at most 117 bytes, and each chunk's ciphertext is copied
			// as 128 bytes. Example: 300 bytes gives chunks of 117, 117 and 66, so outputLen =
			// ((300 + 116) / 117) * 128 = 384.
			int maxEncryptBlock = 117;
			int inputLen = data.length;

			// Ceiling division: the number of chunks times the output block size.
			int outputLen = (((inputLen + maxEncryptBlock) - 1) / maxEncryptBlock) * 128;
			byte[] out = new byte[outputLen];

			int offset = 0;
			int i = 0;
			while ((inputLen - offset) > 0) {
				if ((inputLen - offset) > maxEncryptBlock) {
					rs = cipher.doFinal(data, offset, maxEncryptBlock);
				} else {
					rs = cipher.doFinal(data, offset, inputLen - offset);
				}
				// Block i lands at bytes i*128 to i*128+127 of out, so the ciphertext keeps the
				// input's order.
				System.arraycopy(rs, 0, out, i, 128);
				i += 128;
				offset += maxEncryptBlock;
			}

			rs = out;

			// Empty content gives a zero-length array, because the loop never runs.
			encryptedData = CodecUtil.encode(rs, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptedData;
	}

	public static byte[] aesDecrypt(String iv, String key, byte[] ciphertext)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// Inverse of aesEncrypt. iv and key must match the ones used to encrypt, or doFinal fails,
		// usually with BadPaddingException.
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv
				.getBytes()));

		return cipher.doFinal(ciphertext);
	}

	public static PublicMessage parsePublicMessage(String messageId,
			String key, byte[] msg) {

		// Builds a PublicMessage from a JSON body. Each key is copied only when present and
		// non-null, so absent fields keep the object's defaults. Invalid JSON or a wrongly typed
		// value returns null instead.
		PublicMessage pMsg = new PublicMessage();
		pMsg.id = messageId;
		pMsg.key = key;
		// The bytes are decoded with the platform default charset.
		String contentResponse = new String(msg);

		JSONObject json = null;
		try {
			json = new JSONObject(contentResponse);
			if (!json.isNull("title")) {
				pMsg.title = json.getString("title");
			}

			if (!json.isNull("description")) {
				pMsg.description = json.getString("description");
			}

			if (!json.isNull("url")) {
				pMsg.url = json.getString("url");
			}

			if (!json.isNull("notification_builder_id")) {
				pMsg.notificationBuilderId = json
						.getInt("notification_builder_id");
			}

			if (!json.isNull("open_type")) {
				pMsg.openType = json.getInt("open_type");
			}

			if (!json.isNull("user_confirm")) {
				pMsg.userConfirm = json.getInt("user_confirm");
			}

			if (!json.isNull("notification_basic_style")) {
				pMsg.notificationBasicStyle = json
						.getInt("notification_basic_style");
			}

			if (!json.isNull("custom_content")) {
				String customContent = json.getString("custom_content");
				AdLogger.logInfo("PublicMsgBuilder", "custom_content="
						+ customContent);
				pMsg.customContent = customContent;
			}

			if (!json.isNull("net_support")) {
				pMsg.netSupport = json.getInt("net_support");
			}

			if (!json.isNull("app_situation")) {
				JSONObject appSituation = json.getJSONObject("app_situation");
				// Inside app_situation both keys are required. A missing one throws JSONException,
				// and then the whole message becomes null.
				pMsg.appSituationSupport = appSituation.getInt("as_is_support") == 1;
				pMsg.appSituationPkgName = appSituation.getString("as_pkg_name");
			}
			
            if (!json.isNull("pkg_name")) {
                pMsg.pkgName = json.getString("pkg_name");
            }
            
            if (!json.isNull("pkg_vercode")) {
                pMsg.pkgVercode = json.getInt("pkg_vercode");
            }
            
            if (!json.isNull("pkg_content")) {
                pMsg.pkgContent = json.getString("pkg_content");
            }
		} catch (JSONException e) {
			if (PushUtil.isLoggingEnabled()) {
				AdLogger.logError("PublicMsgBuilder",
						"Public Message Parsing Fail:\r\n" + e.getMessage());
			}
			pMsg = null;
		}

		return pMsg;
	}
	
    /**
     * Get the mobads sdk Meta data.
     */
    public static String getAppMetaData(Context context, String name) {
        // Reads a manifest meta-data value as a string and returns "" when it is absent. When name
        // is the stat-id key literal, a missing, null or blank value throws SecurityException
        // instead.
        String resultData = "";

        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (null == applicationInfo) {
                return resultData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            if (name == "BaiduMobAd_STAT_ID") {
                DebugLog.logError("不能在manifest.xml中找到APP Key||can't find app key in manifest.xml.");
                throw new SecurityException("不能在manifest.xml中找到APP Key||can't find app key in manifest.xml.");
            }
            return resultData;
        }

        String debugInfo = null;
        Object value = null;

        if (null != applicationInfo.metaData) {
            value = applicationInfo.metaData.get(name);
        }

        if (null == value) {
            debugInfo = "null,";
            DebugLog.log("StatSDK", debugInfo + "can't find information for key:"
                    + name);

            if (name == "BaiduMobAd_STAT_ID") {
                DebugLog.logError("不能在manifest.xml中找到APP Key||can't find app key in manifest.xml.");
                throw new SecurityException("不能在manifest.xml中找到APP Key||can't find app key in manifest.xml.");
            }
        } else {
            // toString lets non-string meta-data, such as integers, come back as text.
            resultData = value.toString();

            if (resultData.trim().equals("") && name == "BaiduMobAd_STAT_ID") {
                DebugLog.logError("APP Key值为空||The value of APP Key is empty.");
                throw new SecurityException("APP Key值为空||The value of APP Key is empty.");
            }
        }

        return resultData;
    }
    

    public static void startPushService(Context context) {
        // The intent names PushService explicitly, so it is delivered to that class; the action
        // only tags it.
        Intent intent = new Intent();
        intent.setAction("com.baidu.pushservice.action.START");
        intent.setClass(context, PushService.class);
        context.startService(intent);
    }
    
    public static void reportDeviceInfo(Context context) {
        // Checks both bound-app lists from AppConfig and unbinds the apps that are no longer
        // installed; no device information is sent here.
        unbindUninstalledApps(context, AppConfig.getInstance(context).boundApps);

        unbindUninstalledApps(context, AppConfig.getInstance(context).secondaryBoundApps);
    }
    

    /**
     * Get the width of screen in pixel
     * 
     */
    public static int getScreenWidth(Context context) {
        // A fresh DisplayMetrics is the fallback, so a failure returns a width of 0.
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            metrics = getDisplayMetrics(context);
        } catch (Exception e) {
            DebugLog.log("createAdReqURL", e);
        }

        return metrics.widthPixels;
    }

    /**
     * Get the height of screen in pixel
     * 
     */
    public static int getScreenHeight(Context context) {
        // Same fallback as getScreenWidth: a failure returns a height of 0.
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            metrics = getDisplayMetrics(context);
        } catch (Exception e) {
            DebugLog.log("createAdReqURL", e);
        }

        return metrics.heightPixels;
    }

    /**
     * Get the version code of application
     * 
     */
    public static int getAppVersionCode(Context context) {
        // Falls back to 1 when the app's own package cannot be found.
        int versionCode = 1;

        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logWarning("stat", "get app version code exception");
        }

        return versionCode;
    }

    /**
     * Get the version name of application
     * 
     */
    public static String getAppVersionName(Context context) {
        // Stays "" when the lookup fails; versionName can still be null if the package declares
        // none.
        String versionName = "";

        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logWarning("stat", "get app version name exception");
        }

        return versionName;
    }

    /**
     * Cell location as three underscore-separated fields (CID_LAC_0 for GSM)
     */
    public static String getCellLocationString(Context context) {
        // The default "0_0_0" is returned when no location permission is granted, no cell location
        // is reported, or anything throws.
        String cellInfoString = String.format("%s_%s_%s", Integer.valueOf(0),
                Integer.valueOf(0), Integer.valueOf(0));

        try {
            if (HttpUtil.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")
                    || HttpUtil.hasPermission(context,
                            "android.permission.ACCESS_COARSE_LOCATION")) {
                TelephonyManager mTelephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                CellLocation location = mTelephonyManager.getCellLocation();

                DebugLog.log("getLocation cell:", location + "");

                if (null != location) {
                    if (location instanceof GsmCellLocation) {
                        GsmCellLocation gsmLocation = (GsmCellLocation) location;
                        // For GSM: cell id, location area code, then a fixed 0.
                        cellInfoString = String.format("%s_%s_%s",
                                String.format("%d", gsmLocation.getCid()),
                                String.format("%d", gsmLocation.getLac()),
                                Integer.valueOf(0));
                    } else {
                        // Other cell types are parsed from toString, with brackets removed and
                        // fields split on commas. Fewer than five fields throws, and the default
                        // is kept.
                        String tmpString = location.toString();
                        tmpString = tmpString.replace("[", "");
                        tmpString = tmpString.replace("]", "");
                        String[] sArray = tmpString.split(",");
                        // skip fields 1 and 2
                        cellInfoString = String.format("%s_%s_%s", sArray[0],
                                sArray[3], sArray[4]);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log("getLocation", e);
        }

        return cellInfoString;
    }

    /**
     * time_longitude_latitude of the last GPS fix
     */
    public static String getGpsLocationString(Context context) {
        // Needs fine location permission. Returns "" without it, without a last GPS fix, or on
        // error; otherwise fix time in ms, longitude and latitude, as in "1000_116.3_39.9".
        String strBuffer = "";
        try {
            if (HttpUtil.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {

                LocationManager locMgr = (LocationManager) context
                        .getSystemService(Context.LOCATION_SERVICE);
                Location location = locMgr
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);

                DebugLog.log("stat", "location: " + location);

                if (null != location) {
                    strBuffer = String.format("%s_%s_%s", location.getTime(),
                            location.getLongitude(), location.getLatitude());
                }
            }
        } catch (Exception e) {
            DebugLog.log("stat", e);
            strBuffer = "";
        }

        return strBuffer;
    }

    /**
     * mac
     */
    public static String getWifiMacAddress(Context context) {
        // Null without ACCESS_WIFI_STATE or when the lookup throws.
        String mac = null;

        try {
            if (HttpUtil.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
                WifiManager wifi = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();

                mac = info.getMacAddress();

                DebugLog.log(String.format("ssid=%s mac=%s",
                        info.getSSID(), info.getMacAddress()));
            }
        } catch (Exception e) {
            DebugLog.log("stat", e);
        }

        return mac;
    }

    /**
     * bssid_ss of the strongest access point
     */
    public static String getWifiLocationString(Context context) {
        // Picks the access point with the smallest absolute level. Levels are negative dBm, so
        // that is the strongest one. Example: levels -45 and -70 give "aabbccddeeff_45". Returns
        // "" when Wi-Fi is off, no scan results exist, or an error occurs.
        String strBuffer = "";

        try {
            if (HttpUtil.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
                WifiManager wifi = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);

                if (wifi.isWifiEnabled()) {
                    DebugLog.log("[d]",
                            wifi.getScanResults() + "");
                    int minSignal = Integer.MAX_VALUE;
                    int minSignalIndex = -1;

                    for (int i = 0; i < wifi.getScanResults().size(); i++) {
                        ScanResult scanResult = wifi
                                .getScanResults().get(i);
                        int ss = Math.abs(scanResult.level);
                        DebugLog.log(String.format("%s %s_%s",
                                scanResult.SSID, scanResult.BSSID, ss));

                        if (minSignal > ss) {
                            minSignal = ss;
                            minSignalIndex = i;
                        }
                    }

                    if (minSignalIndex >= 0) {
                        ScanResult scanResult = wifi
                                .getScanResults().get(minSignalIndex);
                        // The BSSID has its colons removed and is lowercased, followed by the
                        // absolute level.
                        strBuffer = String
                                .format("%s_%s",
                                        scanResult.BSSID.replace(":", "")
                                                .toLowerCase(), Integer
                                                .valueOf(Math
                                                        .abs(scanResult.level)));
                    }

                    // The connected network is only logged; it does not affect the result.
                    WifiInfo info = wifi.getConnectionInfo();
                    DebugLog.log(String.format(
                            "[active]%s %s_%s", info.getSSID(),
                            info.getMacAddress(),
                            Integer.valueOf(Math.abs(info
                                    .getRssi()))));
                }
            }
        } catch (Exception e) {
            DebugLog.log("getWifiLocation", e);
            strBuffer = "";
        }

        return strBuffer;
    }
    
    /**
     * 获取窗口分辨率
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        //获取当前屏幕的大小
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(dm);
        // The metrics come from the application context's default display, so they do not depend
        // on the calling activity.
        return dm;
    }
    
    public static boolean isNetworkConnected(Context context) {
        // True only when the Wi-Fi network is connected. Mobile data alone gives false, as does a
        // null context.
        if (context != null) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null) {
                return networkInfo.isConnected();
            }
        }
        return false;
    }
}
