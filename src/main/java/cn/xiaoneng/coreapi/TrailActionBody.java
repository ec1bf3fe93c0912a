/*
 * Bundles visit-trail data: page URL and referrer, order id and price, seller and ntalker
 * parameters, and a VIP flag and level. Strings default to empty, and ints to 0.
 */
package cn.xiaoneng.coreapi;

public class TrailActionBody {

    /**
     * 插件上次访问时间
     */
    public String ttl             = "";
    /**
     * sellerid
     */
    public String sellerid        = "";
    /**
     * 订单id
     */
    public String orderid         = "";
    /**
     * 订单金额
     */
    public String orderprice      = "";
    /**
     * 页面来源入口
     */
    public String ref             = "";
    /**
     * ntalker参数
     */
    public String ntalkerparam    = "";
    /**
     * 访问的URL地址
     */
    public String url             = "";
    /**
     * 判断是否是vip 0 用户 1 vip
     */
    public int    isvip           = 0;
    /**
     * 用户等级 等级是一个正整数
     */
    public int    userlevel       = 0;

}
