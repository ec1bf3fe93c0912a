/*
 * Wraps a BaseBean response whose nested data object holds one field, a count kept as a string.
 */
package com.dravador.android.app.bean;

import com.dravador.android.app.base.BaseBean;

public class AddShopCarBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }


    public static class DataBean {
        private String count;

        public String getCount() {
            return count;
        }
    }
}
