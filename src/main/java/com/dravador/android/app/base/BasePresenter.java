/*
 * Keeps the view it was built with; the presenters shown cast it to LifecycleOwner to tie requests
 * to it.
 */
package com.dravador.android.app.base;

/**
 * Presenter that talks back to its view through {@link #mView}.
 */
public class BasePresenter<V> implements IBasePresenter {
    protected V mView;

    public BasePresenter(V view) {
        this.mView = view;
    }
}
