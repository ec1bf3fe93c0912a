/*
 * Base of the reply beans Gson fills; isSuccess compares the code as text, so a null or missing
 * code counts as failure.
 */
package com.dravador.android.app.base;

/**
 * The mall server's reply envelope: code "200" is success, anything else carries a message.
 */
public class BaseBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return "200".equals(code);
    }
}
