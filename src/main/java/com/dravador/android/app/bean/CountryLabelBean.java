/*
 * Gson fills this from the getNewCountryLabelData reply. Each tag carries an id and a display
 * name; getData and the list stay null when the reply has no such keys.
 */
package com.dravador.android.app.bean;

import com.dravador.android.app.base.BaseBean;

import java.util.List;

/**
 * Reply of the country-tag request: one level of tags (level one, the level two of a parent, or
 * the matches of a keyword) in data.tagNationsList.
 */
public class CountryLabelBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<TagNationsListBean> tagNationsList;

        public List<TagNationsListBean> getTagNationsList() {
            return tagNationsList;
        }

        /**
         * One tag; check is set on the client only, to mark the picked level-one row.
         */
        public static class TagNationsListBean {
            private String id;
            private String name;
            /**
             * Absent from the reply, so Gson leaves it false and every tag arrives unpicked.
             */
            private boolean check;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
