/*
 * Models repayments as a three-level tree: one MonthRepaymentBean with an amount and a list of
 * month items, each month holding its date, year and a list of day items with an amount and a
 * description. Fields are public with no accessors, so callers read and write them directly. Each
 * level overrides toString, so printing the root prints the whole tree.
 */
package com.drarilix.finance.entity;

import java.util.List;

/**
 * 还款计划 相关的model
 */
public class RepaymentByMonthEntity {

    /**
     * Public and null until assigned; toString then prints monthRepayment=null.
     */
    public MonthRepaymentBean monthRepayment;

    @Override
    public String toString() {
        return "RepaymentByMonthEntity{" + "monthRepayment=" + monthRepayment + '}';
    }

    public static class MonthRepaymentBean {

        public String monthRepayAmount;
        /**
         * A list of month items that nested toString calls print element by element; null prints
         * as null.
         */
        public List<MonthRepayItemsBean> monthRepayItems;

        @Override
        public String toString() {
            return "MonthRepaymentBean{" + "monthRepayAmount='" + monthRepayAmount + '\'' + ", monthRepayItems=" + monthRepayItems + '}';
        }

        public static class MonthRepayItemsBean {

            /**
             * repayDate and repayYear are separate strings; nothing here combines or validates
             * them.
             */
            public String repayDate;
            public String repayYear;
            public List<DayRepayItemsBean> dayRepayItems;

            @Override
            public String toString() {
                return "MonthRepayItemsBean{" + "repayDate='" + repayDate + '\'' + ", repayYear='" + repayYear + '\'' + ", dayRepayItems=" + dayRepayItems + '}';
            }

            public static class DayRepayItemsBean {

                public String repayAmount;
                public String repayDesc;

                @Override
                public String toString() {
                    return "DayRepayItemsBean{" + "repayAmount='" + repayAmount + '\'' + ", repayDesc='" + repayDesc + '\'' + '}';
                }
            }
        }
    }
}
