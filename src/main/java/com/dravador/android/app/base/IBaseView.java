/*
 * ApiObserver shows request failures through toast by default.
 */
package com.dravador.android.app.base;

/**
 * What every screen's view offers its presenter.
 */
public interface IBaseView {
    void toast(String msg);
}
