/*
 * Wraps a response whose data part holds a friend count plus two lists of entries, one for
 * followed and one for not-followed friends.
 */
package com.dravador.android.app.bean;

import com.dravador.android.app.base.BaseBean;

import java.util.List;

public class ContactFriendBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Starts at 0, so getGoodFriendCount returns 0 when no value is ever filled in.
         */
        private int goodFriendCount = 0;
        private List<FollowListBean> followList;

        public int getGoodFriendCount() {
            return goodFriendCount;
        }


        private List<NoFollowListBean> noFollowList;

        public List<FollowListBean> getFollowList() {
            return followList;
        }


        public List<NoFollowListBean> getNoFollowList() {
            return noFollowList;
        }

    }
}
