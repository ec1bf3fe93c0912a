/*
 * Gson fills this from the getSeckillShare reply; the share details sit one level down, at
 * data.shareData, in the common ShareDataBean.
 */
package com.dravador.android.app.bean;

import com.dravador.android.app.base.BaseBean;

/**
 * What the flash-sale page is shared with.
 */
public class SeckillShareBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ShareDataBean shareData;

        public ShareDataBean getShareData() {
            return shareData;
        }
    }
}
