/*
 * Exercises AdUtil's helpers under Robolectric: hashing, AES and RSA encryption, the stored device
 * id, push-message parsing, request signing, gzip posting, push-service intents and device
 * readings. Most tests call one static method and compare its output with known values. The
 * device-id and metadata tests depend on which permissions the shadow application grants or
 * denies. Network tests start a JDK HttpServer on an ephemeral loopback port and stop it in
 * finally, so a failed assertion does not leave the port bound.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.util.Base64;

import com.baidu.android.pushservice.PushService;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdUtilTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void md5HexOfKnownBytes() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", AdUtil.md5Hex("abc".getBytes(), false));
		// The boolean selects upper-case hex; the digest itself is the same.
		assertEquals("900150983CD24FB0D6963F7D28E17F72", AdUtil.md5Hex("abc".getBytes(), true));
		// a byte below 0x10 keeps its leading zero
		assertEquals("93b885adfe0da089cdf634904fd59f71", AdUtil.md5Hex(new byte[] { 0 }, false));
	}

	@Test
	public void aesRoundTripAndCuidFile() throws Exception {
		// Nine bytes of plaintext pad out to one 16-byte block, and decrypting with the same two
		// key strings restores them.
		byte[] cipher = AdUtil.aesEncrypt("0123456789abcdef", "fedcba9876543210", "cuid data".getBytes());
		assertEquals(16, cipher.length);
		assertEquals("cuid data", new String(AdUtil.aesDecrypt("0123456789abcdef", "fedcba9876543210", cipher)));

		// The id file lives on external storage, so storage must report as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AdUtil.saveCuidToFile("imei1", "CUID1");
		assertEquals("CUID1", AdUtil.readCuidFromFile("imei1"));
		// a file written for another device id is not read
		assertEquals("", AdUtil.readCuidFromFile("imei2"));
		assertEquals("", AdUtil.readCuidFromFile(""));
	}

	@Test
	public void rsaEncryptGivesOneBlockPer117Bytes() {
		// Plaintext is encrypted in chunks of at most 117 bytes, each giving a 128-byte block.
		// Five bytes make one block; the 118 'x' characters below make two, so 256 bytes after
		// Base64 decoding.
		assertEquals(128, Base64.decode(AdUtil.rsaEncrypt("hello"), Base64.DEFAULT).length);
		assertEquals(256, Base64.decode(AdUtil.rsaEncrypt(new String(new char[118]).replace('\0', 'x')),
				Base64.DEFAULT).length);
	}

	@Test
	public void parsePublicMessage() {
		String json = "{\"title\":\"t\",\"description\":\"d\",\"url\":\"http://a.b/c\",\"open_type\":1,"
				+ "\"custom_content\":\"{}\",\"app_situation\":{\"as_is_support\":1,\"as_pkg_name\":\"p.q\"},"
				+ "\"pkg_vercode\":7,\"user_confirm\":null}";
		PublicMessage msg = AdUtil.parsePublicMessage("id1", "key1", json.getBytes());
		assertEquals("id1", msg.id);
		assertEquals("key1", msg.key);
		assertEquals("t", msg.title);
		assertEquals("d", msg.description);
		assertEquals("http://a.b/c", msg.url);
		assertEquals(1, msg.openType);
		assertEquals("{}", msg.customContent);
		// as_is_support 1 becomes true, user_confirm null becomes 0, and the absent pkg_name stays
		// null.
		assertTrue(msg.appSituationSupport);
		assertEquals("p.q", msg.appSituationPkgName);
		assertEquals(7, msg.pkgVercode);
		assertEquals(0, msg.userConfirm);
		assertNull(msg.pkgName);

		// Input that is not JSON yields null rather than an exception.
		assertNull(AdUtil.parsePublicMessage("id1", "key1", "not json".getBytes()));
	}

	@Test
	public void buildRequestForZip() {
		AdRequest request = AdUtil.buildRequest(RequestType.REQ_TYPE_GET_ZIP, "http://a.b/m.zip");
		assertEquals("http://a.b/m.zip", request.getUrl());
	}

	@Test
	public void addTimestampParamsSignsTheTimestamp() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		AdUtil.addTimestampParams(list);
		// The list holds four pairs. Index 1 is index 0 plus 86400, and index 3 is the lower-case
		// MD5 of index 0 followed by the literal salt text.
		assertEquals(4, list.size());
		long timestamp = Long.parseLong(list.get(0).getValue());
		assertEquals(timestamp + 86400, Long.parseLong(list.get(1).getValue()));
		assertEquals(AdUtil.md5Hex((timestamp + "YOUR_VCODE_SALT").getBytes(), false), list.get(3).getValue());
	}

	@Test
	public void getDeviceIdIsKeptOnceMade() {
		// getDeviceId needs the settings, phone-state and storage permissions; with them it
		// returns 32 upper-case hex digits.
		shadowOf(app).grantPermissions("android.permission.WRITE_SETTINGS",
				"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String cuid = AdUtil.getDeviceId(app);
		assertTrue(cuid, cuid.matches("[0-9A-F]{32}"));
		// A second call returns the same id, so the first id is kept and reused.
		assertEquals(cuid, AdUtil.getDeviceId(app));
	}

	@Test(expected = SecurityException.class)
	public void getDeviceIdNeedsThePermissions() {
		// Denying phone-state alone is enough to make getDeviceId throw.
		shadowOf(app).denyPermissions("android.permission.READ_PHONE_STATE");
		AdUtil.getDeviceId(app);
	}

	@Test
	public void httpPostSendsGzippedDataAndReturnsTheReply() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final String[] received = new String[1];
		// The handler ungzips the request body before reading it, so the round trip matches only
		// if httpPost compresses what it sends.
		server.createContext("/", exchange -> {
			InputStream in = new GZIPInputStream(exchange.getRequestBody());
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1;) {
				body.write(b);
			}
			received[0] = body.toString("UTF-8");
			byte[] reply = "ok".getBytes();
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			// The last two arguments are 1000 each, and the reply body comes back as the result.
			assertEquals("ok", AdUtil.httpPost(app, url, "a=1", 1000, 1000));
			assertEquals("a=1", received[0]);
		} finally {
			server.stop(0);
		}
	}

	@Test(expected = SecurityException.class)
	public void getAppMetaDataWithoutAppKeyRefuses() {
		// An unknown key gives the empty string; only the second call is expected to throw.
		assertEquals("", AdUtil.getAppMetaData(app, "OTHER_KEY"));
		AdUtil.getAppMetaData(app, "BaiduMobAd_STAT_ID");
	}

	@Test
	public void pushServiceStartAndUnbindOfUninstalledApps() {
		AdUtil.startPushService(app);
		// startPushService must start the push service component with its START action.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(PushService.class.getName(), start.getComponent().getClassName());
		assertEquals("com.baidu.pushservice.action.START", start.getAction());

		BoundApp gone = new BoundApp();
		gone.packageName = "com.example.gone";
		BoundApp installed = new BoundApp();
		installed.packageName = app.getPackageName();
		AppConfig.getInstance(app).boundApps.add(gone);
		AppConfig.getInstance(app).secondaryBoundApps.add(installed);
		// Only apps that are no longer installed get an unbind intent. The gone package in
		// boundApps gets one, and the installed package in secondaryBoundApps gets none, so the
		// queue is empty afterwards.
		AdUtil.reportDeviceInfo(app);
		Intent unbind = shadowOf(app).getNextStartedService();
		assertEquals(PushService.class.getName(), unbind.getComponent().getClassName());
		assertEquals("com.baidu.android.pushservice.action.UNBINDAPP", unbind.getStringExtra("method"));
		assertEquals("com.example.gone", unbind.getStringExtra("package_name"));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void deviceReadings() {
		// These read the test manifest's version code 1 and version name 1.0.
		assertEquals(1, AdUtil.getAppVersionCode(app));
		assertEquals("1.0", AdUtil.getAppVersionName(app));
		assertEquals(app.getResources().getDisplayMetrics().widthPixels, AdUtil.getScreenWidth(app));
		assertNotEquals(0, AdUtil.getScreenHeight(app));
		// without the location permission the cell reading stays zero
		shadowOf(app).denyPermissions("android.permission.ACCESS_FINE_LOCATION",
				"android.permission.ACCESS_COARSE_LOCATION");
		// Each of the three cell parts falls back to zero, and the GPS string falls back to empty.
		assertEquals("0_0_0", AdUtil.getCellLocationString(app));
		assertEquals("", AdUtil.getGpsLocationString(app));
	}
}
