/*
 * Describes a repayment schedule as public fields with no accessors: a first and last month, a
 * list of years, a set of pending totals, and a monthly breakdown three levels deep, from the
 * month bean through month items down to day items. Callers read and write the fields directly.
 * Any level may be null, so each one must be checked before going down to the next.
 */
package com.drarilix.finance.entity;

import java.util.List;

public class MyRepaymentEntity {

    public String firstMonth;
    public String lastMonth;
    public MonthRepaymentBean monthRepayment;
    public RepaymentAmountBean repaymentAmount;
    public List<String> years;

    @Override
    public String toString() {
        return "MyRepaymentEntity{" +
                "firstMonth='" + firstMonth + '\'' +
                ", lastMonth='" + lastMonth + '\'' +
                ", monthRepayment=" + monthRepayment +
                ", repaymentAmount=" + repaymentAmount +
                ", years=" + years +
                '}';
    }

    /**
     * This class does not override toString, so the outer toString shows it as Object's default
     * class name and hash code, not its amount or items.
     */
    public static class MonthRepaymentBean {

        public String monthRepayAmount;
        public List<MonthRepayItemsBean> monthRepayItems;

        public static class MonthRepayItemsBean {

            public String repayDate;
            public String repayYear;
            public List<DayRepayItemsBean> dayRepayItems;

            @Override
            public String toString() {
                return "MonthRepayItemsBean{" +
                        "repayDate='" + repayDate + '\'' +
                        ", repayYear='" + repayYear + '\'' +
                        ", dayRepayItems=" + dayRepayItems +
                        '}';
            }

            /**
             * The innermost level is one amount and its description, both text, held per entry in
             * a month item's list.
             */
            public static class DayRepayItemsBean {

                public String repayAmount;
                public String repayDesc;

                @Override
                public String toString() {
                    return "DayRepayItemsBean{" +
                            "repayAmount='" + repayAmount + '\'' +
                            ", repayDesc='" + repayDesc + '\'' +
                            '}';
                }
            }
        }
    }

    public static class RepaymentAmountBean {

        /**
         * The three pending values are separate texts. Nothing here keeps waitAmount in step with
         * the other two.
         */
        public String waitAmount;
        public String waitInterest;
        public String waitPrincipal;

        @Override
        public String toString() {
            return "RepaymentAmountBean{" +
                    "waitAmount='" + waitAmount + '\'' +
                    ", waitInterest='" + waitInterest + '\'' +
                    ", waitPrincipal='" + waitPrincipal + '\'' +
                    '}';
        }
    }

}
