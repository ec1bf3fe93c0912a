/*
 * Reply of getSeckillTimes: data is a plain list of slots, not a page, and each slot's codes are
 * text compared as strings.
 */
package com.dravador.android.app.bean;

import com.dravador.android.app.base.BaseBean;

import java.util.List;

/**
 * The flash-sale time slots of the day.
 */
public class SeckillTimeBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One slot; SeckillPresenter.getSeckillGoodsList sends its activityId as timeId to fetch that
     * slot's goods.
     */
    public static class DataBean {
        /** The slot id that the goods request sends as timeId. */
        private String activityId;
        /** The slot's start time shown on its tab, e.g. "10:00". */
        private String scene;
        /** "0" ended, "1" selling now, "2" about to start. */
        private String current;
        /** "1" for the slot shown first. */
        private String defaults;

        public String getActivityId() {
            return activityId;
        }

        public String getScene() {
            return scene;
        }

        public String getCurrent() {
            return current;
        }

        public String getDefaults() {
            return defaults;
        }
    }
}
