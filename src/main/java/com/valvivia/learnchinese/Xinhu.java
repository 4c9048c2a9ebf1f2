/*
 * Holds the session and chat fields that every screen reads, and builds all server traffic from
 * them. getapiurl adds the module, action and session fields to APIURL, and ajaxpost sends form
 * data there. downfile and downface fetch pictures named by a full address or a path under
 * getbaseurl, caching each under the md5 of its full address. LoginActivity fills the admin fields
 * from saved options and login replies, and requests read whatever they hold at that moment.
 */
package com.valvivia.learnchinese;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.lib.Jiami;
import com.lib.Rock;
import com.lib.RockFile;
import com.lib.RockHttp;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's shared state (the signed-in user, the chat peer) and its calls to the server.
 */
public class Xinhu {

	private static final String DEMOURL = "http://127.0.0.1:8088/chinese/api.php";
	/** The server's api address; the option "apiurl" replaces it at start. */
	public static String APIURL = DEMOURL;

	public static String adminid = "", adminname = "", admintoken = "", device = "";
	public static Map<String, String> adminmap = new HashMap<String, String>();

	public static String recechatid = "", recechatname = "", recechattype = "", recechatsend = "";

	public static final String ACTION_MESSAGE = "com.valvivia.learnchinese.MESSAGE";
	public static final String ACTION_CHATRECEMESS = "com.valvivia.learnchinese.CHATRECEMESS";
	public static final String ACTION_ALLCLOSE = "com.valvivia.learnchinese.ALLCLOSE";
	public static final String PUSH_MESSAGE_TYPE = "pushtype";
	public static final String PUSH_MESSAGE_TYPE_JPUSH = "jpush";

	/** Whether the app still talks to its built-in server address. */
	public static boolean isdemo() {
		return APIURL.equals(DEMOURL);
	}

	/** The server's base address: APIURL up to its last '/', e.g. "http://host:8088/chinese". */
	public static String getbaseurl() {
		// Everything before the last slash is kept, so ".../chinese/api.php" becomes
		// ".../chinese".
		return APIURL.substring(0, APIURL.lastIndexOf('/'));
	}

	public static String getapiurl(String m, String a) {
		// Every call reads adminid, admintoken and device as they are now, so a new login affects
		// the very next request.
		return APIURL + "?m=" + m + "&a=" + a + "&adminid=" + adminid + "&token=" + admintoken + "&device=" + device;
	}

	/**
	 * Posts the pairs kv[0]=kv[1], kv[2]=kv[3], ... as a form to getapiurl(m,a) off the main
	 * thread; the handler gets Message(what, arg1 = 1 ok / 0 failed, obj = reply text).
	 */
	public static void ajaxpost(String m, String a, String[] kv, Handler handler, int what) {
		StringBuilder sb = new StringBuilder();
		// UTF-8 is a charset every Java platform must support, so the empty catch is not reached.
		try {
			// Pairs are read two at a time. A trailing key without a value is dropped, and a null
			// value is sent as empty, e.g. {"user","138","pass",null} gives "user=138&pass=".
			for (int i = 0; i + 1 < kv.length; i += 2) {
				if (i > 0) sb.append('&');
				sb.append(URLEncoder.encode(kv[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(kv[i + 1] == null ? "" : kv[i + 1], "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
		}
		RockHttp.send(getapiurl(m, a), "application/x-www-form-urlencoded; charset=UTF-8",
				sb.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), handler, what);
	}

	/** The http address of url: url itself, or a path under getbaseurl(). */
	private static String fullurl(String url) {
		// startsWith("http") also matches "https". A relative path gets exactly one slash: both
		// "img/a.jpg" and "/img/a.jpg" become the base address plus "/img/a.jpg".
		return url.startsWith("http") ? url : getbaseurl() + (url.startsWith("/") ? "" : "/") + url;
	}

	/** The file for url: a local file as it is, else its copy in RockFile.getDir("face"). */
	private static File localfile(String url) {
		if (!url.startsWith("http") && new File(url).isFile()) return new File(url);
		// Naming the copy by the md5 of the full address makes a relative path and its full
		// address share one cache file. Changing APIURL changes the names used for relative paths.
		return new File(RockFile.getDir("face"), Jiami.md5(fullurl(url)));
	}

	/**
	 * Downloads the image at url (an http address or a path under getbaseurl()) into
	 * RockFile.getDir("face") and returns the local path, or null when it cannot be had; a local
	 * file's own path is returned as it is. Blocks: call it off the main thread.
	 */
	public static String downfile(String url) {
		if (!url.startsWith("http") && new File(url).isFile()) return url;
		// An existing copy is not consulted here; each call fetches again and replaces it.
		File file = localfile(url);
		// The part file is named per thread, so two threads loading the same picture never write
		// one file. renameTo below puts only a finished file under the cache name, which is what
		// downface's isFile test sees.
		File tmp = new File(file.getPath() + "." + Thread.currentThread().getId());
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(fullurl(url)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			// Any answer other than 200 gives null before a part file is made.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
			out.close();
			in.close();
			return tmp.renameTo(file) ? file.getPath() : null;
		} catch (Exception e) {
			// A failed read leaves no part file behind.
			tmp.delete();
			return null;
		}
	}

	/**
	 * Returns the picture at once when url is a local file or was downloaded before; else returns
	 * null, downloads it in the background and tells the handler: Message(what, arg1 = 1 with obj
	 * {"path":local path} / 0 with obj {"msg":text}).
	 */
	public static Bitmap downface(final String url, final Handler handler, final int what) {
		if (Rock.isEmpt(url)) return null;
		File file = localfile(url);
		// A cached copy is decoded on the calling thread; only a missing one starts a download.
		if (file.isFile()) return BitmapFactory.decodeFile(file.getPath());
		new Thread() {
			public void run() {
				String path = downfile(url);
				JSONObject o = new JSONObject();
				try {
					if (path != null) o.put("path", path);
					else o.put("msg", "下载失败");
				} catch (Exception e) {
				}
				// obj carries the JSON text rather than the object, and handler must not be null.
				handler.sendMessage(handler.obtainMessage(what, path != null ? 1 : 0, 0, o.toString()));
			}
		}.start();
		return null;
	}

	/** Starts cls with the extras "title" and "url". */
	public static void startActivity(Context context, Class<?> cls, String title, String url) {
		Intent intent = new Intent(context, cls);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
}
