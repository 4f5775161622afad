/*
 * Lazily builds one pooled Apache HttpClient for the whole app, with fixed timeouts, and returns
 * that same instance on every later call.
 */
package cn.obladex.travelsky.utils.http;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * 全应用共用一个HttpClient（连接池，连接超时10秒，读取超时30秒）
 */
public class CustomerHttpClient {

	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int SO_TIMEOUT = 30 * 1000;

	private static HttpClient customerHttpClient;

	/**
	 * synchronized so two threads calling at once cannot build two clients.
	 */
	public static synchronized HttpClient getInstance() {
		if (customerHttpClient == null) {
			// Only the http scheme is registered, so this client cannot handle https URLs.
			Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory> create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
			// The same 10-second limit applies to connecting and to waiting for a pooled
			// connection; a read times out after 30 seconds without data.
			RequestConfig config = RequestConfig.custom()
					.setConnectTimeout(CONNECT_TIMEOUT)
					.setConnectionRequestTimeout(CONNECT_TIMEOUT)
					.setSocketTimeout(SO_TIMEOUT).build();
			customerHttpClient = HttpClients.custom()
					.setConnectionManager(new PoolingHttpClientConnectionManager(registry))
					.setDefaultRequestConfig(config).build();
		}
		return customerHttpClient;
	}
}
