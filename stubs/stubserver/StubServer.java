package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's update server and feedback server, which can't be had: a small HTTP
 * server on 127.0.0.1. GET /version answers the newest version it was given at start as
 * {"version_code", "version_name", "download_url"}; POST /feedback takes the form fields content
 * and contact, keeps them, and answers {"err_msg": ""}, or an err_msg when the content is empty.
 * Usage: java -cp target/classes stubserver.StubServer [port [versionCode versionName downloadUrl]]
 * (defaults: 18080 1 1.0 http://127.0.0.1:18080/download).
 */
public final class StubServer {

	private final HttpServer server;
	private final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	private StubServer(int port, final int versionCode, final String versionName, final String downloadUrl) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/version", exchange -> reply(exchange, "{\"version_code\": " + versionCode
				+ ", \"version_name\": \"" + escape(versionName) + "\", \"download_url\": \"" + escape(downloadUrl) + "\"}"));
		server.createContext("/feedback", this::takeFeedback);
		server.start();
	}

	public static StubServer start(int port, int versionCode, String versionName, String downloadUrl) throws IOException {
		return new StubServer(port, versionCode, versionName, downloadUrl);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		if (args.length > 3) {
			start(port, Integer.parseInt(args[1]), args[2], args[3]);
		} else {
			start(port, 1, "1.0", "http://127.0.0.1:" + port + "/download");
		}
		System.out.println("stub server on http://127.0.0.1:" + port + "/ (/version, /feedback)");
	}

	/** The feedback posts received so far, each as its form fields. */
	public List<Map<String, String>> received() {
		return feedbacks;
	}

	public void stop() {
		server.stop(0);
	}

	private void takeFeedback(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(readAll(exchange.getRequestBody()), "UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String content = form.get("content");
		if (content == null || content.trim().isEmpty()) {
			reply(exchange, "{\"err_msg\": \"意见内容不能为空\"}");
			return;
		}
		feedbacks.add(form);
		System.out.println("feedback: " + form);
		reply(exchange, "{\"err_msg\": \"\"}");
	}

	private static void reply(HttpExchange exchange, String json) throws IOException {
		byte[] body = json.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	private static String escape(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
