/*
 * Sends a GET or POST through HttpURLConnection and reports the status in an HttpResult. Both
 * public methods go through request, which sets JSON and UTF-8 headers, applies timeouts, writes
 * any POST body and reads the status. Failures are logged at debug level and swallowed, so callers
 * check success rather than catch exceptions.
 */
package app.http;

import app.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpClient {
	
	/**
	 * Fields start as false, 0 and null, and keep those values when the URL is malformed or the
	 * connection fails before a status arrives.
	 */
	public static class HttpResult {
		
		public boolean success = false;
		public int code;
		public String data;
	}
	
	private static HttpResult request(boolean post, String url, String body, boolean response) {
		
		HttpResult result = new HttpResult();
		
		HttpURLConnection connection = null;
		try {
			URL obj = new URL(url);
			// Under -Dapp.server (see network/RetrofitProvider) the request goes to that server, path and query kept.
			String server = System.getProperty("app.server");
			if (server != null) obj = new URL(new URL(server), obj.getFile());
			connection = (HttpURLConnection) obj.openConnection();
			
			connection.setRequestMethod(post ? "POST" : "GET");
			
			connection.setRequestProperty("Accept-Charset", "UTF-8");
			connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			
			// Both limits are in milliseconds, so a server that does not connect or answer within
			// three seconds lands in the IOException branch.
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			
			if(post) {
				connection.setDoOutput(true);
				OutputStream os = connection.getOutputStream();
				os.write(body.getBytes("UTF-8"));
				os.flush();
				os.close();
			}
			
			result.code = connection.getResponseCode();
			// Only 200 counts as success; a 201 or 204 leaves success false while code still holds
			// the status.
			result.success = (result.code == HttpURLConnection.HTTP_OK);
			
			// read response.
			if(result.success && response) {
				
				StringBuffer buffer = new StringBuffer();
				
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				String inputLine;
				
				while ((inputLine = reader.readLine()) != null) {
					buffer.append(inputLine);
				}
				
				result.data = buffer.toString();
				reader.close();
			}
		} catch (MalformedURLException e) {
			Logger.debug(e.getMessage());
		} catch (IOException e) {
			Logger.debug(e.getMessage());
		} finally {
			
			if(connection != null) {
				connection.disconnect();
			}
		}
		
		return result;
	}
	
	public static HttpResult get(String url) {

		return request(false, url, null, false);
	}
	
	public static HttpResult post(String url, String body) {

		return request(true, url, body, false);
	}
}
