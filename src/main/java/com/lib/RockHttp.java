/*
 * upload builds a multipart body in memory and hands it to send. send posts it on a new thread and
 * unwraps the server envelope. Every result, success or failure, reaches the caller only as one
 * message to its handler, so callers check arg1 in handleCallback.
 */
package com.lib;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP posts to the app's server. Replies come as {"success":true,"data":X} or
 * {"success":false,"msg":"text"}; the handler gets Message(what, arg1 = 1 ok / 0 failed, obj =
 * X's text (a JSON string's value, else X's JSON text) or the failure text).
 */
public class RockHttp {

	/**
	 * Reads the file now (so it may be deleted at once), then posts it as the multipart part
	 * "file" on a background thread. Returns false, after telling the handler, when it cannot be
	 * read.
	 */
	public static boolean upload(String url, String path, Handler handler, int what) {
		byte[] data;
		try {
			data = read(new FileInputStream(path));
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(what, 0, 0, "文件不存在"));
			return false;
		}
		// The boundary includes the current time in milliseconds.
		String boundary = "----rock" + CDate.gettime();
		String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
				+ new File(path).getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
		byte[] top = head.getBytes(StandardCharsets.UTF_8);
		// A closing boundary with a trailing "--" ends the multipart body.
		byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(top, 0, top.length);
		body.write(data, 0, data.length);
		body.write(tail, 0, tail.length);
		send(url, "multipart/form-data; boundary=" + boundary, body.toByteArray(), handler, what);
		return true;
	}

	/** Posts body to url on a background thread and hands the reply to the handler. */
	public static void send(final String url, final String type, final byte[] body, final Handler handler, final int what) {
		new Thread() {
			public void run() {
				int ok = 0;
				String text;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Connection timeout is 10 s and read timeout is 30 s; running past either
					// counts as a network failure.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(30000);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", type);
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
					int code = conn.getResponseCode();
					// For status 400 and above the error stream is read, so a server error can
					// still deliver its envelope message.
					text = new String(read(code < 400 ? conn.getInputStream() : conn.getErrorStream()), StandardCharsets.UTF_8);
					conn.disconnect();
					try {
						JSONObject o = new JSONObject(text);
						// optBoolean gives false when "success" is missing, so such a reply counts
						// as a failure.
						if (o.optBoolean("success")) {
							ok = 1;
							Object data = o.opt("data");
							// A string in data gives its value, for example abc; an object in data
							// gives its JSON text, for example {"x":1}.
							text = data == null || data == JSONObject.NULL ? "" : data.toString();
						} else {
							// optString gives "" when there is no "msg".
							text = o.optString("msg");
						}
					} catch (Exception e) {
						// not the server's envelope: the raw text is the failure message
					}
				} catch (Exception e) {
					// Any connection or read error replaces the text, and ok stays 0.
					text = "网络请求失败";
				}
				// Exactly one message is sent per call, from the worker thread; the handler's
				// looper decides which thread runs it.
				handler.sendMessage(handler.obtainMessage(what, ok, 0, text));
			}
		}.start();
	}

	private static byte[] read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
		in.close();
		return out.toByteArray();
	}
}
