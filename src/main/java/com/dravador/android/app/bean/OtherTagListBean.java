package com.dravador.android.app.bean;

import com.dravador.android.app.base.BaseBean;

/**
 * Reply of the other-tags request; the country screen declares its callback but never asks.
 */
public class OtherTagListBean extends BaseBean {
}
