package com.eltavex.smallant.extension;

import android.app.Activity;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 网络请求：排行榜、昵称检查、版本检查。所有方法都会阻塞，只在工作线程里调用。
 * The server's address is the system property "smallant.server" (default http://127.0.0.1:18180,
 * this machine), read once when this class loads; every URL below is built from it then.
 */
public class HttpUtil {
	/** 服务器地址 */
	private static String server = System.getProperty("smallant.server", "http://127.0.0.1:18180");
	/** 排行榜：上传名字、最高分和关卡，返回榜单 */
	public static String infoUrl = server + "/rank";
	/** 昵称检查 */
	private static String nameUrl = server + "/name";
	/** 最新版本号 */
	public static String versionUrl = server + "/version";

	/**
	 * Sends name, score and level to url as GET parameters and returns the answer as a JSON array
	 * of rows {id, name, ptype, score}, the caller's own row last; null on any failure.
	 */
	public static JSONArray getDataFromServer(String url, Activity activity, String name, String score, String level) {
		try {
			String result = get(url + "?name=" + URLEncoder.encode(name, "UTF-8")
					+ "&score=" + URLEncoder.encode(score, "UTF-8")
					+ "&level=" + URLEncoder.encode(level, "UTF-8"));
			return result == null ? null : new JSONArray(result);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Asks whether name is free: "use" (free, now held for this player), "repeat" (taken) or
	 * "sensitive" (not allowed); null when the server can't be reached.
	 */
	public static String nameCheck(Activity activity, String name) {
		try {
			return get(nameUrl + "?name=" + URLEncoder.encode(name, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** GET请求，返回UTF-8应答正文；连不上或应答不是200时返回null */
	public static String get(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
