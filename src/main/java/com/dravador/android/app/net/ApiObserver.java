/*
 * Gives presenters two callbacks per request. onNext splits on the envelope code, onError on the
 * kind of throwable, and both failure paths end in onRequestFailed.
 */
package com.dravador.android.app.net;

import com.dravador.android.app.base.BaseBean;
import com.dravador.android.app.base.IBasePresenter;
import com.dravador.android.app.base.IBaseView;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of one request: a reply whose code is success reaches onRequestSuccess; a reply with
 * another code, or an HTTP error status, reaches onRequestFailed with the server's code; a request
 * that never got a reply reaches it with {@link #NET_ERROR}.
 */
public abstract class ApiObserver<T> implements Observer<T> {
    public static final String NET_ERROR = "-1";
    protected final IBaseView view;
    protected final IBasePresenter presenter;

    public ApiObserver(IBaseView view, IBasePresenter presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    protected abstract void onRequestSuccess(T t);

    /** By default the message is shown on the view; true when the failure was handled. */
    protected boolean onRequestFailed(String code, String msg) {
        view.toast(msg);
        return true;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // Only BaseBean replies are checked, so a reply of any other type always counts as
        // success.
        if (t instanceof BaseBean && !((BaseBean) t).isSuccess()) {
            onRequestFailed(((BaseBean) t).getCode(), ((BaseBean) t).getMsg());
        } else {
            onRequestSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            // An HTTP error status such as 500 is passed on as the text "500", with the
            // exception's message.
            onRequestFailed(String.valueOf(((HttpException) e).code()), e.getMessage());
        } else if (e instanceof IOException) {
            // Timeouts and lost connections arrive as IOException; with no server code, NET_ERROR
            // goes with a fixed message.
            onRequestFailed(NET_ERROR, "网络连接失败");
        } else {
            // valueOf turns a null message into the text "null" rather than passing null on.
            onRequestFailed(NET_ERROR, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onComplete() {
    }
}
