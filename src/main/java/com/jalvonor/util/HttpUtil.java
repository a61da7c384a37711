/*
 * Sends HTTP POST requests and downloads files through HttpURLConnection, keeping static state
 * that all calls share. post and postWithCharset encode the body and pass the bytes to postBytes,
 * which sends the current authToken and replaces it whenever a response carries a new
 * Authorization header, so later calls reuse the latest token. buildUrl joins relative paths to
 * baseUrl.
 */
package com.jalvonor.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import lombok.SneakyThrows;

import org.apache.commons.lang.StringUtils;

import unnamed.ConnectionException;

public final class HttpUtil {

	private static String baseUrl = "http://service.example:8080/app/";
	
	public static String pmsLogUrl = "http://pms.example:10010/api/public/phone/logcollect";
	
	public static String authToken = null;

	public static void setBaseUrl(String url) {
		// Ensures a trailing slash, so buildUrl("a/b") gives the base followed by "a/b" with a
		// separator between them.
		if (!url.endsWith("/")) {
			url += "/";
		}
		baseUrl = url;
	}
	
	public static String buildUrl(String url) {
		return baseUrl + url;
	}
	
	public static String post(String jsonParam, String url) throws ConnectionException {
		return encodeAndPost(jsonParam, url, "UTF-8");
	}
	
	public static String postWithCharset(String param, String url, String charset) throws ConnectionException {
		return encodeAndPost(param, url, charset);
	}
	
	private static String encodeAndPost(String param, String url, String charset) throws ConnectionException {
		byte[] bytes = null;
		try {
			// On an unsupported charset the trace is printed and bytes stays null; the write in
			// postBytes then fails and surfaces as ConnectionException.
			bytes = param.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return postBytes(bytes, url);
	}


	@SneakyThrows
	private static String postBytes(byte[] param, String url) {
		HttpURLConnection urlCon = null;
		OutputStream out = null;
		try {
			URL postUrl = new URL(url);
			urlCon = (HttpURLConnection) postUrl.openConnection();
			urlCon.setRequestMethod("POST");
			urlCon.setDoInput(true);
			urlCon.setDoOutput(true);
			if(StringUtils.isNotBlank(authToken)) urlCon.addRequestProperty("Authorization", authToken);
			out = urlCon.getOutputStream();
			out.write(param);
			out.flush();
			// Only status 200 is accepted; this and any I/O failure in the block are turned into
			// ConnectionException by the catch.
			if (urlCon.getResponseCode() != 200) {
			  throw new RuntimeException("请求失败");
			}
			String newAuthToken;
			if (StringUtils.isNotBlank((newAuthToken = urlCon.getHeaderField("Authorization")))) {
			  authToken = newAuthToken;
			}
			InputStream in = urlCon.getInputStream();
			byte[] b = in.readAllBytes();
			// The response is always decoded as UTF-8, whatever charset encoded the request body.
			return new String(b, "UTF-8");
		} catch (Exception e) {
			throw new ConnectionException();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (urlCon != null) urlCon.disconnect();
		}
	}
	
	@SneakyThrows
	public static byte[] downloadBytes(String url) {
        URL downUrl = null;
        InputStream bis = null; 
        byte[] tmpbuff = null;

        try {
            downUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) downUrl.openConnection();
            connection.connect();
            // Any non-2xx status returns null instead of throwing.
            if (connection.getResponseCode()/100 != 2) {
                connection.disconnect();
                return null;
			}
            int fileLength = connection.getContentLength();
            // An unknown (-1) or zero Content-Length also returns null, since the buffer is sized
            // from it.
            if (fileLength <= 0) {
				connection.disconnect();
				return null;
			}

            bis = connection.getInputStream();
            tmpbuff = new byte[fileLength];
            int len = 0;
            int offset  = 0;
	        // read may return fewer bytes than requested, so the loop runs until the buffer is
	        // full; e.g. a length of 1000 read as 600 then 400 stops at offset 1000.
	        while ( (len = bis.read(tmpbuff, offset, fileLength - offset)) != -1 ){
	        	offset += len;
	        	if (offset == fileLength) {
					break;
				}
	        }
	        // If the stream ends before Content-Length bytes arrive, an IOException is thrown
	        // instead of returning a partial buffer.
	        if (offset != fileLength) {
	            throw new IOException("下载不完整");
	        }
        } catch (Exception e) {
            throw e;
        } finally {
            if (bis != null){
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return tmpbuff;
    }
}
