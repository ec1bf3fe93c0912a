/*
 * Holds a raw payment result string and pulls pieces out of it by plain text search. getResult
 * strips braces and cuts out the status code, while string2JSON turns a delimited key=value string
 * into a JSONObject.
 */
package com.dravador.android.app.bean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Alipay result status
 */

public class Result {
    private String mResult;
    String resultStatus = null;
    String memo = null;
    String result = null;
    boolean isSignOk = false;

    /**
     * Maps status codes to display messages; filled once by the static block when the class loads.
     */
    private static final Map<String, String> sResultStatus = new HashMap<String, String>();
    static {
        sResultStatus.put("9000", "操作成功");
        sResultStatus.put("4000", "系统异常");
        sResultStatus.put("4001", "数据格式不正确");
        sResultStatus.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
        sResultStatus.put("4004", "该用户已解除绑定");
        sResultStatus.put("4005", "绑定失败或没有绑定");
        sResultStatus.put("4006", "订单支付失败");
        sResultStatus.put("4010", "重新绑定账户");
        sResultStatus.put("6000", "支付服务正在进行升级操作");
        sResultStatus.put("6001", "用户中途取消支付操作");
        sResultStatus.put("7001", "网页支付失败");
    }

    public Result(String result) {
        mResult = result;
    }
    /**
     * Removes every brace first, then returns the text between "resultStatus=" and ";memo"; e.g.
     * resultStatus={9000};memo={} becomes resultStatus=9000;memo=, start is 13, end is 17, giving
     * 9000.
     */
    public String getResult() {
        return getContent(mResult.replace("{","").replace("}",""),"resultStatus=",";memo");
    }

    /**
     * Splits src on the split regex, then for each piece uses the text before its first = as key
     * and everything after that = as value, so a=b=c gives key a with value b=c. A piece with no =
     * makes substring throw, which ends the loop and returns the pairs put so far.
     */
    public JSONObject string2JSON(String src, String split) {
        JSONObject json = new JSONObject();
        try {
            String[] arr = src.split(split);
            for (int i = 0; i < arr.length; i++) {
                String[] arrKey = arr[i].split("=");
                json.put(arrKey[0], arr[i].substring(arrKey[0].length() + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * If endStr is null, everything after startStr is returned. When startStr is absent, indexOf
     * gives -1, so start becomes startStr.length() - 1. When the bounds are invalid, the exception
     * is printed and the input string comes back unchanged.
     */
    private String getContent(String str, String startStr, String endStr){
        int start = str.indexOf(startStr)+startStr.length();
        try {
            if(endStr != null){
                int end = str.indexOf(endStr);
                str = str.substring(start, end);
            } else{
                str = str.substring(start);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

}
