/*
 * Gson fills this from the getAllEarnings and getFreezeEarnings replies: data.iPage.records is the
 * page's list of orders, each with its goods lines. Every amount and count is kept as text, so
 * sums or comparisons need parsing first. IncomePageFragment reads only the records list and
 * measures its size against the page size it asked for.
 */
package com.dravador.android.app.bean;

import com.dravador.android.app.base.BaseBean;

import java.util.List;

/**
 * One page of income records (all or frozen) of the distribution centre; amounts come as text.
 */
public class MyIncomeBean extends BaseBean {

    /**
     * Holds the one page; Gson leaves it null when the reply has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Gson matches the reply's iPage key by this field's name, so renaming the field breaks
         * the mapping.
         */
        private IPageBean iPage;

        public IPageBean getIPage() {
            return iPage;
        }

        public static class IPageBean {
            /**
             * Only this page's records; a list shorter than the requested size tells
             * IncomePageFragment that no page follows.
             */
            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() {
                return records;
            }

            /**
             * One order's income. status "2" is received, anything else frozen; type "1" and "2"
             * are goods sales with integral deduction and forecast earnings.
             */
            public static class RecordsBean {
                private String type;
                private String nameType;
                private String sourceName;
                /**
                 * Compared as text, so any value but "2", null included, counts as frozen.
                 */
                private String status;
                /**
                 * goodsAmount through realPrice are amounts sent as strings. They keep the
                 * server's formatting and are null when the key is absent.
                 */
                private String goodsAmount;
                private String virtualDiscount;
                private String integralAmount;
                private String couponAmount;
                private String payAmount;
                private String buyName;
                private String realPrice;
                private String orderCode;
                private String createTime;
                /**
                 * Null or empty for an order with no goods lines; nothing here turns null into an
                 * empty list.
                 */
                private List<SubOrderListBean> subOrderList;

                public String getType() {
                    return type;
                }

                public String getNameType() {
                    return nameType;
                }

                public String getSourceName() {
                    return sourceName;
                }

                public String getStatus() {
                    return status;
                }

                public String getGoodsAmount() {
                    return goodsAmount;
                }

                public String getVirtualDiscount() {
                    return virtualDiscount;
                }

                public String getIntegralAmount() {
                    return integralAmount;
                }

                public String getCouponAmount() {
                    return couponAmount;
                }

                public String getPayAmount() {
                    return payAmount;
                }

                public String getBuyName() {
                    return buyName;
                }

                public String getRealPrice() {
                    return realPrice;
                }

                public String getOrderCode() {
                    return orderCode;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public List<SubOrderListBean> getSubOrderList() {
                    return subOrderList;
                }

                /**
                 * One goods line of the order: its picture, per-piece price, bought and refunded
                 * counts and profit, all kept as text.
                 */
                public static class SubOrderListBean {
                    private String goodsId;
                    private String goodsName;
                    private String image;
                    private String num;
                    private String refundNum;
                    private String goodsPrice;
                    private String totalProfitPrice;

                    public String getGoodsId() {
                        return goodsId;
                    }

                    public String getGoodsName() {
                        return goodsName;
                    }

                    public String getImage() {
                        return image;
                    }

                    public String getNum() {
                        return num;
                    }

                    public String getRefundNum() {
                        return refundNum;
                    }

                    public String getGoodsPrice() {
                        return goodsPrice;
                    }

                    public String getTotalProfitPrice() {
                        return totalProfitPrice;
                    }
                }
            }
        }
    }
}
