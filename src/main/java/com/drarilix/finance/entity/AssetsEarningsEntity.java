/*
 * Models an earnings summary as two public nested groups: accumulated earnings per product kind,
 * and the allocation of assets. The fields are public and assigned directly, with no accessors,
 * and their names match the keys in the sample payload on the outer class. Amounts are strings
 * with two decimals in the sample, such as 1830.00, and each nested group stays null until it is
 * assigned.
 */
package com.drarilix.finance.entity;

public class AssetsEarningsEntity {

    /**
     * accumulatedEarnings : {"borrowEarnings":"500.00","currentEarnings":"830.00","planEarnings":"500.00","totalEarnings":"1830.00"}
     * assetsAllocation : {"borrowAmount":"50000.00","currentAmount":"0.00","planAmount":"0.00","totalAmount":"51000.00","usableSum":"0.00","withdrawAmount":"0.00"}
     */

    public AccumulatedEarningsBean accumulatedEarnings;
    public AssetsAllocationBean assetsAllocation;

    @Override
    public String toString() {
        // Each nested group is printed through its own toString, so a group that was never
        // assigned shows as null instead of throwing.
        return "AssetsEarningsEntity{" +
                "accumulatedEarnings=" + accumulatedEarnings +
                ", assetsAllocation=" + assetsAllocation +
                '}';
    }

    /**
     * Static, so it can be created without an outer instance. In the sample, totalEarnings 1830.00
     * equals 500.00 + 830.00 + 500.00, but nothing here checks that sum.
     */
    public static class AccumulatedEarningsBean {
        /**
         * borrowEarnings : 500.00
         * currentEarnings : 830.00
         * planEarnings : 500.00
         * totalEarnings : 1830.00
         */

        public String borrowEarnings;
        public String currentEarnings;
        public String planEarnings;
        public String totalEarnings;

        @Override
        public String toString() {
            return "AccumulatedEarningsBean{" +
                    "borrowEarnings='" + borrowEarnings + '\'' +
                    ", currentEarnings='" + currentEarnings + '\'' +
                    ", planEarnings='" + planEarnings + '\'' +
                    ", totalEarnings='" + totalEarnings + '\'' +
                    '}';
        }
    }

    /**
     * In the sample, totalAmount is 51000.00 while the listed parts add up to 50000.00, so the
     * total cannot be rebuilt from these fields.
     */
    public static class AssetsAllocationBean {
        /**
         * borrowAmount : 50000.00
         * currentAmount : 0.00
         * planAmount : 0.00
         * totalAmount : 51000.00
         * usableSum : 0.00
         * withdrawAmount : 0.00
         */

        public String borrowAmount;
        public String currentAmount;
        public String planAmount;
        public String totalAmount;
        public String usableSum;
        public String withdrawAmount;

        @Override
        public String toString() {
            return "AssetsAllocationBean{" +
                    "borrowAmount='" + borrowAmount + '\'' +
                    ", currentAmount='" + currentAmount + '\'' +
                    ", planAmount='" + planAmount + '\'' +
                    ", totalAmount='" + totalAmount + '\'' +
                    ", usableSum='" + usableSum + '\'' +
                    ", withdrawAmount='" + withdrawAmount + '\'' +
                    '}';
        }
    }
}
