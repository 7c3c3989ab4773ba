/*
 * Checks that HttpUtils.doGet form-encodes its parameters into the query string and returns the
 * body. The loopback server records the raw query and answers with a two-byte "ok". A
 * LinkedHashMap keeps insertion order, so the expected query is fixed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

	@Test
	public void doGetEncodesItsParameters() throws Exception {
		final String[] query = new String[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			query[0] = exchange.getRequestURI().getRawQuery();
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("ok".getBytes("UTF-8"));
			exchange.close();
		});
		server.start();
		try {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("q", "a b&c");
			params.put("名", "值");
			assertEquals("ok", HttpUtils.doGet("http://127.0.0.1:" + server.getAddress().getPort() + "/", params));
			// The space becomes +, the & becomes %26, and each Chinese character becomes its three
			// UTF-8 bytes in percent form.
			assertEquals("q=a+b%26c&%E5%90%8D=%E5%80%BC", query[0]);
		} finally {
			server.stop(0);
		}
	}
}
