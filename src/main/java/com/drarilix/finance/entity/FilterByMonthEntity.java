/*
 * Holds repayment data as public fields with no accessors. Overall totals sit in repaymentAmount,
 * next to a list of months, and each month holds its own list of daily amounts and descriptions,
 * all as strings.
 */
package com.drarilix.finance.entity;

import java.util.List;

public class FilterByMonthEntity {

    public RepaymentAmountBean repaymentAmount;//总回款详情
    public List<MonthRepayItemsBean> monthRepayItems;//按月回款详情

    public static class RepaymentAmountBean {
        //待收本金
        public String waitPrincipal;
        //待收利息
        public String waitInterest;
        //总金额
        public String waitAmount;
    }

    public static class MonthRepayItemsBean {
        public String repayYear;
        public String repayDate;
        public List<DayRepayItemsBean> dayRepayItems;

        public static class DayRepayItemsBean {
            public String repayAmount;
            public String repayDesc;
        }
    }
}
