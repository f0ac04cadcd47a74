// Stand-in for the andbase framework's AbHttpUtil (com.ab.*, an outside app framework): real HTTP POST off the main thread.
package com.ab.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpUtil {

	private static HttpUtil instance;
	private static final AtomicInteger PENDING = new AtomicInteger();
	private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpUtil");
			t.setDaemon(true);
			return t;
		}
	});

	private int timeout = 10000;

	public static synchronized HttpUtil getInstance(Context context) {
		if (instance == null) {
			instance = new HttpUtil();
		}
		return instance;
	}

	/** Requests and image loads whose worker thread has not yet posted its result to the main thread. */
	public static int pending() {
		return PENDING.get();
	}

	/** Replaces scheme and host of url with the System property backend.url when it is set. */
	public static String toBackend(String url) {
		String backend = System.getProperty("backend.url");
		int scheme = url == null ? -1 : url.indexOf("://");
		if (backend == null || backend.length() == 0 || scheme < 0) {
			return url;
		}
		int path = url.indexOf('/', scheme + 3);
		return backend.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
	}

	/** Runs work on a worker thread, counted in pending() until it returns. */
	public static void runAsync(final Runnable work) {
		PENDING.incrementAndGet();
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				try {
					work.run();
				} finally {
					PENDING.decrementAndGet();
				}
			}
		});
	}

	public static void postToMain(Runnable result) {
		new Handler(Looper.getMainLooper()).post(result);
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void request(final String url, final AbRequestParams params, final HttpResponseListener listener) {
		listener.onStart();
		final int time = timeout;
		runAsync(new Runnable() {
			@Override
			public void run() {
				int code = 0;
				String content;
				Throwable error = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(toBackend(url)).openConnection();
					conn.setConnectTimeout(time);
					conn.setReadTimeout(time);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					write(conn, params == null ? new AbRequestParams() : params);
					code = conn.getResponseCode();
					content = read(code < 400 ? conn.getInputStream() : conn.getErrorStream());
					if (code != HttpURLConnection.HTTP_OK) {
						error = new IOException("HTTP " + code);
					}
				} catch (Exception e) {
					error = e;
					content = String.valueOf(e.getMessage());
				}
				final int status = code;
				final String body = content;
				final Throwable failure = error;
				postToMain(new Runnable() {
					@Override
					public void run() {
						if (failure != null) {
							listener.onFailure(status, body, failure);
						} else if (listener instanceof ResponseHandler) {
							((ResponseHandler) listener).onSuccess(status, body);
						}
						listener.onFinish();
					}
				});
			}
		});
	}

	private static void write(HttpURLConnection conn, AbRequestParams params) throws IOException {
		if (params.files.isEmpty()) {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> e : params.fields.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			return;
		}
		String boundary = "----AbBoundary" + System.nanoTime();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		for (Map.Entry<String, String> e : params.fields.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
		}
		for (Map.Entry<String, File> e : params.files.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + e.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(e.getValue());
			out.write(readBytes(in));
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
	}

	private static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				bytes.write(buf, 0, n);
			}
			in.close();
		}
		return bytes.toByteArray();
	}

	private static String read(InputStream in) throws IOException {
		return new String(readBytes(in), "UTF-8");
	}
}
