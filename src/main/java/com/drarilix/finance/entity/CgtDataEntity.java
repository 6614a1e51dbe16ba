/*
 * Wraps a single cgtData string; toString embeds the raw value, so logging the object prints it in
 * full.
 */
package com.drarilix.finance.entity;

/**
 * cgtData 数据
 */
public class CgtDataEntity {
    private String cgtData;

    public String getCgtData() {
        return cgtData;
    }

    public void setCgtData(String cgtData) {
        this.cgtData = cgtData;
    }

    @Override
    public String toString() {
        return "CgtDataEntity{" +
                "cgtData='" + cgtData + '\'' +
                '}';
    }
}
