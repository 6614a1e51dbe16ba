/*
 * Wraps a list of financial product entries, each a FinancialItem with its rates, status flags,
 * lock period, identifiers and labels. The outer class exposes the list only through a getter,
 * while each item has a getter and a setter for every field.
 */
package com.drarilix.finance.entity;

import java.util.ArrayList;

/**
 * 理财列表项
 */
public class FinancialEntity {
    /**
     * This field has no setter, so code outside the class cannot assign it through a method; a
     * fresh instance returns null from getList until the field is filled some other way.
     */
    private ArrayList<FinancialItem> list;

    public ArrayList<FinancialItem> getList() {
        return list;
    }

    /**
     * Every scalar value here is a String, including yield and jxRate, so numeric comparisons need
     * parsing; a field that was never set comes back null from its getter.
     */
    public static class FinancialItem {
        private String hbStatus;
        private String hbTips;
        private String jxRate;
        private String jxStatus;
        /**
         * The only list-valued field of an item. getLabels hands back the stored list itself, so
         * changes made through it are seen by every holder of this item.
         */
        private ArrayList<String> labels;
        private String lockperiod;
        private String projectId;
        private String projectType;
        private String templateId;
        private String title;
        private String yield;

        public String getHbStatus() {
            return hbStatus;
        }

        public void setHbStatus(String hbStatus) {
            this.hbStatus = hbStatus;
        }

        public String getHbTips() {
            return hbTips;
        }

        public void setHbTips(String hbTips) {
            this.hbTips = hbTips;
        }

        public String getJxRate() {
            return jxRate;
        }

        public void setJxRate(String jxRate) {
            this.jxRate = jxRate;
        }

        public String getJxStatus() {
            return jxStatus;
        }

        public void setJxStatus(String jxStatus) {
            this.jxStatus = jxStatus;
        }

        public ArrayList<String> getLabels() {
            return labels;
        }

        public void setLabels(ArrayList<String> labels) {
            this.labels = labels;
        }

        public String getLockperiod() {
            return lockperiod;
        }

        public void setLockperiod(String lockperiod) {
            this.lockperiod = lockperiod;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectType() {
            return projectType;
        }

        public void setProjectType(String projectType) {
            this.projectType = projectType;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getYield() {
            return yield;
        }

        public void setYield(String yield) {
            this.yield = yield;
        }
    }
}
