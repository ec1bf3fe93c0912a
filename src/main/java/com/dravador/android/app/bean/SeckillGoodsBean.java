/*
 * Gson fills this from the getSeckillGoodsList reply: the slot's countdown and page count, plus
 * this page's goods. The countdown is a long in milliseconds and the sold share a double from 0 to
 * 1. Prices, the page count and the sold count come as text.
 */
package com.dravador.android.app.bean;

import com.dravador.android.app.base.BaseBean;

import java.util.List;

/**
 * One page of the goods of a flash-sale slot.
 */
public class SeckillGoodsBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** Milliseconds until the slot opens. */
        private long countdown;
        /** The number of pages. */
        private String pages;
        /**
         * Only this page's goods; comparing the asked-for pageNum with pages tells whether another
         * page exists, e.g. pages "3" after pageNum "3" means none.
         */
        private List<RecordsBean> records;

        public long getCountdown() {
            return countdown;
        }

        public String getPages() {
            return pages;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String goodsId;
            private String goodsName;
            private String goodsTitle;
            private String goodsImage;
            /** The picture of the corner tag; empty for none. */
            private String tag;
            /** The share of the stock sold, 0 to 1. */
            private double goodsNumbers;
            /** The number of pieces sold. */
            private String goodsNumber;
            private String activityPrice;
            private String marketPrice;

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsTitle() {
                return goodsTitle;
            }

            public String getGoodsImage() {
                return goodsImage;
            }

            public String getTag() {
                return tag;
            }

            /**
             * A value such as 0.35 means 35 percent of the stock is sold; multiply by 100 for a
             * percentage.
             */
            public double getGoodsNumbers() {
                return goodsNumbers;
            }

            public String getGoodsNumber() {
                return goodsNumber;
            }

            public String getActivityPrice() {
                return activityPrice;
            }

            public String getMarketPrice() {
                return marketPrice;
            }
        }
    }
}
