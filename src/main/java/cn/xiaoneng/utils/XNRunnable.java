/*
 * Carries one request from XNHttpClient to its handler. setRequest must be called before run,
 * which calls the request on the pool thread and sends one Message whose what and obj tell success
 * or failure. A handler passed to setRequest replaces the constructor's handler unless it is null.
 */
package cn.xiaoneng.utils;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Callable;

/**
 * One HTTP task of XNHttpClient. Its reply reaches the handler as what 10 with the body, or as
 * what 20 with "网络异常" on failure; a tail given to the client is appended to both.
 */
public class XNRunnable implements Runnable {

	public static final int WHAT_SUCCESS = 10;
	public static final int WHAT_FAILED = 20;

	private Handler _handler;
	private Callable<String> _request;
	private String _tail = "";

	public XNRunnable(Handler handler) {
		_handler = handler;
	}

	void setRequest(Callable<String> request, Handler handler, String tail) {
		_request = request;
		if (handler != null) {
			_handler = handler;
		}
		if (tail != null) {
			// Without a tail, _tail stays empty and nothing is appended.
			_tail = "@" + tail;
		}
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		try {
			msg.obj = _request.call() + _tail;
			msg.what = WHAT_SUCCESS;
		} catch (Exception e) {
			XNLOG.w("XNRunnable", e.toString());
			msg.obj = "网络异常" + _tail;
			msg.what = WHAT_FAILED;
		}
		if (_handler != null) {
			_handler.sendMessage(msg);
		}
	}
}
