package com.dravador.android.app.base;

/**
 * What every screen's presenter is.
 */
public interface IBasePresenter {
}
