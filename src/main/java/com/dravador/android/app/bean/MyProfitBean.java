/*
 * Wraps a profit response whose data part holds amounts as doubles, profile strings and a list of
 * year labels, all read through getters with no setters.
 */
package com.dravador.android.app.bean;

import android.text.TextUtils;

import com.dravador.android.app.base.BaseBean;

import java.util.List;

public class MyProfitBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }


    public static class DataBean {

        private String address;
        private double annualAmount;
        private String avatar;
        private String lastUpdateDay;
        private double totalAmount;
        private String username;
        private String totalAmountRemark;
        private double withdrawAmount;
        private String annualAmountRemark;
        private List<String> years;

        /**
         * TextUtils.isEmpty treats both null and "" as empty, so this returns "" in either case
         * and callers can display the remark without a null check; getTotalAmountRemark follows
         * the same rule.
         */
        public String getAnnualAmountRemark() {
            return TextUtils.isEmpty(annualAmountRemark) ? "":annualAmountRemark;
        }

        public String getTotalAmountRemark() {
            return TextUtils.isEmpty(totalAmountRemark) ? "":totalAmountRemark;
        }

        /**
         * Unlike the two remark getters, this and the other string getters return the stored value
         * as is, which can be null.
         */
        public String getAddress() {
            return address;
        }

        public double getAnnualAmount() {
            return annualAmount;
        }


        public String getAvatar() {
            return avatar;
        }


        public String getLastUpdateDay() {
            return lastUpdateDay;
        }


        public double getTotalAmount() {
            return totalAmount;
        }


        public String getUsername() {
            return username;
        }


        public double getWithdrawAmount() {
            return withdrawAmount;
        }


        public List<String> getYears() {
            return years;
        }


    }
}
