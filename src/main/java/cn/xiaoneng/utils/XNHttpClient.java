/*
 * Queues HTTP work on a shared pool of three daemon threads. Each addTask variant wraps a call to
 * request in a Callable, passes it with the handler to XNRunnable.setRequest and submits the
 * runnable, which runs the call and reports to the handler. request chooses the method from its
 * arguments and throws on a network error or a status of 400 and up; XNRunnable turns the throw
 * into a failure message. getInstance creates the client on first use, and nothing here shuts the
 * pool down.
 */
package cn.xiaoneng.utils;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs GET, form POST and multipart upload requests on a small thread pool; each XNRunnable
 * hands the reply to its Handler.
 */
public class XNHttpClient {

	private static XNHttpClient _instance = null;
	/**
	 * Daemon threads never keep the process alive for pending requests. At most three requests run
	 * at once, and the rest wait in the pool's queue.
	 */
	private final ExecutorService _pool = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "XNHttpClient");
			t.setDaemon(true);
			return t;
		}
	});

	public static synchronized XNHttpClient getInstance() {
		if (_instance == null) {
			_instance = new XNHttpClient();
		}
		return _instance;
	}

	public void addTask(XNRunnable runnable, String url, Handler handler) {
		addTask(runnable, url, null, handler);
	}

	/**
	 * tail comes back after an '@' at the end of the reply.
	 */
	public void addTask(XNRunnable runnable, final String url, String tail, Handler handler) {
		runnable.setRequest(new Callable<String>() {
			@Override
			public String call() throws IOException {
				return request(url, null, null);
			}
		}, handler, tail);
		_pool.execute(runnable);
	}

	public void addTaskpost(XNRunnable runnable, final String url, Handler handler,
			final Map<String, String> params) {
		runnable.setRequest(new Callable<String>() {
			@Override
			public String call() throws IOException {
				// A null params map still sends a POST, with an empty body; it does not fall back
				// to GET.
				return request(url, params == null ? "" : form(params), null);
			}
		}, handler, null);
		_pool.execute(runnable);
	}

	public void addTaskimage(XNRunnable runnable, final String url, Handler handler,
			final Map<String, String> params, final Map<String, File> files) {
		runnable.setRequest(new Callable<String>() {
			@Override
			public String call() throws IOException {
				// files must not be null. With null files, a params map reaches the form branch,
				// whose String cast throws, and the task reports a failure.
				return request(url, params, files);
			}
		}, handler, null);
		_pool.execute(runnable);
	}

	private static String form(Map<String, String> params) {
		// Flattens the map into alternating key and value slots in the map's iteration order; for
		// example, {a=1} becomes [a, 1].
		String[] pairs = new String[params.size() * 2];
		int i = 0;
		for (Map.Entry<String, String> e : params.entrySet()) {
			pairs[i++] = e.getKey();
			pairs[i++] = e.getValue();
		}
		return XNHttpPostParam.getPostParams(pairs);
	}

	/**
	 * GET when body is null; a String body is posted as a form, a Map with files as multipart.
	 */
	private static String request(String url, Object body, Map<String, File> files) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		try {
			if (files != null) {
				// The timestamp varies the boundary from one request to the next, so it is less
				// likely to appear inside the file bytes.
				String boundary = "----XNBoundary" + System.currentTimeMillis();
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				OutputStream out = conn.getOutputStream();
				@SuppressWarnings("unchecked")
				Map<String, String> params = (Map<String, String>) body;
				if (params != null) {
					for (Map.Entry<String, String> e : params.entrySet()) {
						out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
								+ e.getKey() + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
					}
				}
				for (Map.Entry<String, File> e : files.entrySet()) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"; filename=\"" + e.getValue().getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
					// Each file is read fully into memory before it is written, so an upload costs
					// the whole file size in heap.
					out.write(readAll(new FileInputStream(e.getValue())));
					out.write("\r\n".getBytes("UTF-8"));
				}
				// The closing boundary ends with "--", which marks the end of the multipart body.
				out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
				out.close();
			} else if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(((String) body).getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			// Error statuses become an IOException, so XNRunnable reports a failure instead of
			// passing on an error body.
			if (code >= 400) {
				throw new IOException("HTTP " + code + " " + url);
			}
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} finally {
			// Running disconnect in finally releases the connection whether the request succeeds
			// or throws.
			conn.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at the end of the stream. The loop also stops on 0, which a blocking
			// stream returns only for an empty buffer.
			while ((n = in.read(buf)) > 0) {
				bytes.write(buf, 0, n);
			}
			return bytes.toByteArray();
		} finally {
			// The stream is closed here on every path, including the FileInputStreams opened for
			// uploads.
			in.close();
		}
	}
}
