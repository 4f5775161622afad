/*
 * Sends HTTP POST requests through one shared client and returns the response body as a string.
 * post builds a UTF-8 form body and postJson builds a JSON body. Both hand off to execute, which
 * calls executeLoad and reads the body only on status 200. When the URL contains "mvcGZip",
 * execute passes the response to getJsonStringFromGZIP, which checks for gzip and unpacks it.
 * execute then logs the elapsed time, throws NoDataException when no body was obtained, and
 * otherwise writes the request info and body to FileLocalCache before returning the body.
 */
package cn.obladex.travelsky.utils.http;

import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.utils.FileLocalCache;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.exception.NoDataException;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ConnectionUtil {

	private static final String UTF8 = "UTF-8";
	private static final String UTF8_ES = "UTF-8,*";
	private static final String ACCEPT = "Accept-Charset";
	private static final String TERMINAL_ID = "terminalId";
	private static final String REQUEST_URL = "请求：URL:-->:";
	private static final String RESPONSE_PARAMS = "---返回的参数为--->>：";
	private static final String RESPONSE_STATUS = "响应状态码：";

	private static Date serverDate;

	/**
	 * 返回服务器时间
	 * @return
	 */
	public static Date getServerDate()
	{
		return serverDate;
	}

	/**
	 * 发送post请求
	 * @param url 输入请求的URL地址
	 * @param parameterMap 请求参数是一个key,value对应的HashMap
	 * @return 返回响应数据
	 * @throws Exception
	 */
	public static String post(String url, Map<String, Object> parameterMap) throws Exception {
		ItktLog.d(REQUEST_URL + url);

		HttpPost httpost = new HttpPost(url);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		ItktLog.w("ItktApplication.TERMINAL_ID:" + ItktApplication.TERMINAL_ID);
		// terminalId is always the first pair sent; if the map also holds that key, both pairs go
		// out.
		nvps.add(new BasicNameValuePair(TERMINAL_ID, ItktApplication.TERMINAL_ID));

		if (parameterMap!=null){
			for (String key :parameterMap.keySet()) {
				ItktLog.d("key:"+key+", value:"+parameterMap.get(key));
				nvps.add(new BasicNameValuePair(key, parameterMap.get(key) == null ? null : parameterMap.get(key).toString()));
			}
			// The caller's map is emptied after its entries are copied, so it cannot be passed
			// again for a second call with the same parameters.
			parameterMap.clear();	//清空
		}

		httpost.setEntity(new UrlEncodedFormEntity(nvps, UTF8));

		return execute(url, httpost);
	}

	/**
	 * POST提交Json数据
	 * @param url
	 * @param json
	 * @return
	 */
	public static String postJson(String url, String json) {
		String result = null;
		ItktLog.d(REQUEST_URL + url);

		HttpPost post = new HttpPost(url);
		try {
			StringEntity entity = new StringEntity(json,UTF8);
			String contentType = "application/json";
			entity.setContentType(contentType);
			post.setEntity(entity);
			result = execute(url, post);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Any status other than 200 only releases the entity and leaves result null, so the method
	 * ends by throwing NoDataException; a 200 with an empty body ends the same way.
	 */
	private static String execute(String url, HttpUriRequest req) throws Exception{
		long startTime = System.currentTimeMillis();
		String result = null;
		InputStream instream = null;

		try {
			HttpResponse response = executeLoad(req);
			if (response != null) {
				int statusCode = response.getStatusLine().getStatusCode();

				ItktLog.d(RESPONSE_STATUS + statusCode);
				switch (statusCode) {
				case HttpStatus.SC_OK:
					if(url.indexOf("mvcGZip") == -1)
						result=EntityUtils.toString(response.getEntity(), UTF8);
					else
						result=getJsonStringFromGZIP(response);
					break;
				case HttpStatus.SC_FORBIDDEN:
				case HttpStatus.SC_BAD_REQUEST:
					if (response.getEntity() != null)
						response.getEntity().consumeContent();
					break;
				default:
					if (response.getEntity() != null)
						response.getEntity().consumeContent();
					break;
				}
			}
		} finally {
			FileLocalCache.closeInputStream(instream);
		}
		long endTime = System.currentTimeMillis();
		// info holds the elapsed milliseconds and the URI; it is logged and also given to
		// FileLocalCache.saveFile together with the body.
		String info = "请求：Time:"+(endTime-startTime)+"-->:"+String.valueOf(req.getURI());
		ItktLog.d(info);
		if(TextUtil.stringIsNull(result)){
			throw new NoDataException("request not data :"+String.valueOf(req.getURI()));
		}else{
			ItktLog.d(RESPONSE_PARAMS + result);
		}
		FileLocalCache.saveFile(info, result);

		return result;
	}

	/**
	 * 或得HttpResponse
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public static HttpResponse executeLoad(HttpUriRequest req) throws Exception{
		HttpClient httpclient=CustomerHttpClient.getInstance();

		// The header is added to the caller's request object on every call, before the shared
		// client from CustomerHttpClient sends it.
		req.addHeader(ACCEPT, UTF8_ES);

		HttpResponse response=httpclient.execute(req);
		return response;
	}

	/**
	 * Returns null when reading fails, because the exception is printed and jsonString keeps its
	 * initial value.
	 */
	private static String getJsonStringFromGZIP(HttpResponse response) {  
		String jsonString = null;  
		InputStream is = null;
		try {  
			is = response.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			bis.mark(2);
			// 取前两个字节
			byte[] header = new byte[1024];
			int result = bis.read(header);
			// reset输入流到开始位置
			bis.reset();
			// 判断是否是GZIP格式
			int headerData = getShort(header);

			// Gzip 流 的前两个字节是 0x1f8b;
			InputStream is2;
			// Example: a body starting with bytes 1f 8b gives 0x1f8b and is gunzipped, while a
			// body starting with '{' is read as plain UTF-8; an empty body makes result -1 and
			// also skips gunzipping.
			if (result != -1 && headerData == 0x1f8b) {
				is2 = new GZIPInputStream(bis);
			} else {
				is2 = bis;
			}
			InputStreamReader reader = new InputStreamReader(is2, "utf-8");
			char[] data = new char[100];
			int readSize;  
			StringBuffer sb = new StringBuffer();  
			while((readSize = reader.read(data)) > 0){  
				sb.append(data, 0, readSize);  
			}  
			jsonString = sb.toString();  
			bis.close();  
			reader.close();  

		} catch (Exception e) {  
			e.printStackTrace();
		} finally {
			FileLocalCache.closeInputStream(is);
		}  

		ItktLog.d("--------ZIP------->");
		return jsonString;  
	} 

	/**
	 * Joins the first two bytes big-endian, masking the second so a byte such as 0x8b is not
	 * sign-extended: 0x1f and 0x8b give 0x1f8b.
	 */
	private static int  getShort(byte[] data) {
		return( data[0] << 8 ) | data[1] & 0xff; 
	}
}
