/*
 * Blocking HTTP helpers built on the Apache client. doGet builds a query string and calls
 * executeGet; doPost sends a UTF-8 form body. Both make a fresh client with 20-second connect and
 * read timeouts. Each returns the response body as a string only for status 200; any other status,
 * a protocol error or an I/O error gives null, and the exception is logged at debug level. Being
 * blocking network calls, they belong off the Android main thread.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	private static String logTag = HttpUtils.class.getName();

	/**
	 * A new client is built for each request, so no connection or setting is shared between calls.
	 */
	private static HttpClient createHttpClient() {
		HttpClient httpClient = new DefaultHttpClient();
		HttpParams params = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 20000);// 设置请求超时20秒
		HttpConnectionParams.setSoTimeout(params, 20000); // 设置等待数据超时20秒
		HttpConnectionParams.setSocketBufferSize(params, 10 * 1024); // 设置接收数据的缓冲区大小为10K
		HttpClientParams.setRedirecting(params, true); // 设置对重定向去向的处理
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1); // 设置使用http1.1进行通讯
		return httpClient;
	}

	/**
	 * Joins non-null entries as key=value with "&", each key and value URL-encoded as UTF-8:
	 * {a=1, b=null, c=x y} gives url + "?a=1&c=x+y".
	 * Order follows the map's key iteration.
	 */
	public static String doGet(String url, Map<String, ?> parameters) {
		// A null map, an empty map, or a map whose values are all null leaves this null or empty.
		String strParam = null;
		if (parameters != null && !parameters.isEmpty()) {
			StringBuilder param = new StringBuilder();
			for (String key : parameters.keySet()) {
				Object value = parameters.get(key);
				if (value == null) {
					continue;
				} else {
					try {
						param.append(URLEncoder.encode(key, HTTP.UTF_8) + "="
								+ URLEncoder.encode(value.toString(), HTTP.UTF_8) + "&");
					} catch (UnsupportedEncodingException e) {
						// Every Java runtime supports UTF-8.
						throw new AssertionError(e);
					}
				}
			}
			strParam = param.toString();
			if (strParam.endsWith("&")) {
				strParam = strParam.substring(0, strParam.length() - 1);
			}
		}

		// With no usable parameters, the url is fetched unchanged.
		if (strParam == null || "".equals(strParam)) {
			return executeGet(url);
		} else {
			return executeGet(url + "?" + strParam);
		}
	}

	private static String executeGet(String url) {
		String result = null;
		try {
			HttpGet get = new HttpGet(url);
			HttpClient client = createHttpClient();
			HttpResponse httpResponse = client.execute(get);
			int statusCode = httpResponse.getStatusLine().getStatusCode();

			if (statusCode == HttpStatus.SC_OK) {
				// EntityUtils.toString decodes with the charset the response declares, falling
				// back to ISO-8859-1 when none is given.
				result = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (ClientProtocolException e) {
			Log.d(logTag, e.getMessage(), e);
		} catch (IOException e) {
			Log.d(logTag, e.getMessage(), e);
		}

		return result;
	}

	/**
	 * parameters must not be null: keySet would throw a NullPointerException, which the catches
	 * here do not handle. Null values are sent as empty strings rather than dropped as in doGet,
	 * so {a=1, b=null} posts "a=1&b=".
	 */
	public static String doPost(String url, Map<String, ?> parameters) {
		String result = null;
		try {
			HttpPost post = new HttpPost(url);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			Set<String> set = parameters.keySet();
			Iterator<String> iterator = set.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				Object value = parameters.get(key);
				if (value == null) {
					value = "";
				}
				nameValuePairs.add(new BasicNameValuePair(key, value.toString()));
			}

			// An UnsupportedEncodingException from this constructor is an IOException, so it is
			// caught below.
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			HttpClient client = createHttpClient();
			HttpResponse httpResponse = client.execute(post);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity());
			}

		} catch (ClientProtocolException e) {
			Log.d(logTag, e.getMessage(), e);
		} catch (IOException e) {
			Log.d(logTag, e.getMessage(), e);
		}

		return result;
	}
}
