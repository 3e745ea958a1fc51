package com.alrevia.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

import android.content.Context;
import android.os.Looper;

public class JSONfunctions {

	/**
	 * GETs the url and reads its body as a JSON object; null when that fails.
	 */
	public static JSONObject getJSONfromURL(final String url, Context context) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// Off the main thread the fetch runs right here.
			return fetch(url);
		}
		// Android refuses the network on the UI thread, where the user check runs
		FutureTask<JSONObject> task = new FutureTask<JSONObject>(new Callable<JSONObject>() {
			@Override
			public JSONObject call() {
				return fetch(url);
			}
		});
		// The main thread waits for this thread until the fetch ends or its timeouts pass. An
		// interrupt or failure gives null.
		new Thread(task).start();
		try {
			return task.get();
		} catch (Exception e) {
			return null;
		}
	}

	private static JSONObject fetch(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// 30 s to connect and 30 s for each read, so one call can block for a minute or more.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// Line breaks are turned into "\n", which JSON parsing ignores.
					sb.append(line).append("\n");
				}
			} finally {
				reader.close();
			}
			// The body must be a JSON object. An array or any other text gives null.
			return new JSONObject(sb.toString());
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
