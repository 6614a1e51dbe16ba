/*
 * Wraps a list of plan rows. Each PlanListItem carries three button texts, a template id, yields,
 * status, countdown, remaining amount, schedules and other values as strings. The outer object
 * only holds the ArrayList, and rows are read and written through plain accessors with nothing
 * parsed or checked.
 */
package com.drarilix.finance.entity;

import java.util.ArrayList;

public class PlanListEntity {
    /**
     * Not initialised, so getList returns null until setList is called, and iterating it without a
     * null check throws NullPointerException.
     */
    private ArrayList<PlanListItem> list;

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public ArrayList<PlanListItem> getList() {
        return list;
    }

    public void setList(ArrayList<PlanListItem> list) {
        this.list = list;
    }

    /**
     * Non-static inner class: each row keeps a reference to its enclosing PlanListEntity, and code
     * that builds a row directly needs an outer instance, as in outer.new PlanListItem().
     */
    public class PlanListItem {
        /**
         * The three button texts are separate fields, and no relation between them is enforced.
         */
        private String btnBottomText;
        private String btnMiddleText;
        private String btnTopText;
        /**
         * templateId is a plain string and is not checked against any list of known templates
         * here.
         */
        private String templateId;

        public String getBtnBottomText() {
            return btnBottomText;
        }

        public void setBtnBottomText(String btnBottomText) {
            this.btnBottomText = btnBottomText;
        }

        public String getBtnMiddleText() {
            return btnMiddleText;
        }

        public void setBtnMiddleText(String btnMiddleText) {
            this.btnMiddleText = btnMiddleText;
        }

        public String getBtnTopText() {
            return btnTopText;
        }

        public void setBtnTopText(String btnTopText) {
            this.btnTopText = btnTopText;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        /**
         * A second block of fields, declared after the first accessors; declaration order does not
         * affect behaviour.
         */
        private String countDown;
        /**
         * hbStatus and hbTips are independent strings; nothing here ties the tip to the status.
         */
        private String hbStatus;
        private String hbTips;
        private String planId;
        private String jxStatus;
        /**
         * jxYield sits beside yield and yieldText without being combined with them, so each one
         * holds only what was set.
         */
        private String jxYield;
        private String lockPeriod;
        private String remainAmount;
        /**
         * schedules is a single String, not a list, so any splitting into parts happens outside
         * this class.
         */
        private String schedules;
        /**
         * status is free text; no set of allowed values is enforced by the setter.
         */
        private String status;
        private String title;
        private String yield;
        private String yieldText;

        public String getCountDown() {
            return countDown;
        }

        public void setCountDown(String countDown) {
            this.countDown = countDown;
        }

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

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public String getJxStatus() {
            return jxStatus;
        }

        public void setJxStatus(String jxStatus) {
            this.jxStatus = jxStatus;
        }

        public String getJxYield() {
            return jxYield;
        }

        public void setJxYield(String jxYield) {
            this.jxYield = jxYield;
        }

        public String getLockPeriod() {
            return lockPeriod;
        }

        public void setLockPeriod(String lockPeriod) {
            this.lockPeriod = lockPeriod;
        }

        public String getRemainAmount() {
            return remainAmount;
        }

        public void setRemainAmount(String remainAmount) {
            this.remainAmount = remainAmount;
        }

        public String getSchedules() {
            return schedules;
        }

        public void setSchedules(String schedules) {
            this.schedules = schedules;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public String getYieldText() {
            return yieldText;
        }

        public void setYieldText(String yieldText) {
            this.yieldText = yieldText;
        }
    }
}
