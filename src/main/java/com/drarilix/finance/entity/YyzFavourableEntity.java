/*
 * Holds an unused voucher value and its unit as two separate strings. Nothing here parses or joins
 * them.
 */
package com.drarilix.finance.entity;

/**
 * 抵用券，数值文本
 */
public class YyzFavourableEntity {
    private String djqUnusedValue;
    private String useUnit;

    public String getDjqUnusedValue() {
        return djqUnusedValue;
    }

    public void setDjqUnusedValue(String djqUnusedValue) {
        this.djqUnusedValue = djqUnusedValue;
    }

    public String getUseUnit() {
        return useUnit;
    }

    public void setUseUnit(String useUnit) {
        this.useUnit = useUnit;
    }
}
