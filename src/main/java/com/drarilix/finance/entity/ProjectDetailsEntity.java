package com.drarilix.finance.entity;

import java.util.ArrayList;

/**
 * Holds the description of one project: rates, amount limits, invest and quit times, a lock
 * period, guarantee and gains text, plus attached content made of a description and a list of
 * titled items. Values are strings kept as set. The nested AttachedContent and AttachedListItem
 * are inner classes reached through getAttachedContent and then getAttachedList. toString prints
 * every top-level field, and for attachedContent it uses Object's toString, because
 * AttachedContent does not override it, so that part shows the class name and hash code.
 */
public class ProjectDetailsEntity {
    private String lockPeriod;
    private String guaranteeWay;
    private String gainsWay;
    private String id;
    private String investScope;
    private String investTime;
    private String joinRate;
    private String maxAmount;
    private String minAmount;
    private String quitRate;
    private String quitTime;
    private String serviceRate;
    private String title;
    /**
     * Null until setAttachedContent is called; toString still works then, because string
     * concatenation prints null as null.
     */
    private ProjectDetailsEntity.AttachedContent attachedContent;

    /**
     * Empty no-argument constructor, so every field starts null.
     */
    public ProjectDetailsEntity() {
    }

    @Override
    public String toString() {
        // Joins all fields into one line. Each String field is wrapped in single quotes, so a null
        // value prints as 'null', which looks the same as the literal text "null".
        return "ProjectDetailsEntity{attachedContent=" + attachedContent + ", lockPeriod='" + lockPeriod + '\'' + ", gainsWay='" + gainsWay + '\'' + ", guaranteeWay='" + guaranteeWay + '\'' + ", id='" + id + '\'' + ", investScope='" + investScope + '\'' + ", investTime='" + investTime + '\'' + ", joinRate='" + joinRate + '\'' + ", maxAmount='" + maxAmount + '\'' + ", minAmount='" + minAmount + '\'' + ", quitRate='" + quitRate + '\'' + ", quitTime='" + quitTime + '\'' + ", serviceRate='" + serviceRate + '\'' + ", title='" + title + '\'' + '}';
    }

    public ProjectDetailsEntity.AttachedContent getAttachedContent() {
        return this.attachedContent;
    }

    public void setAttachedContent(ProjectDetailsEntity.AttachedContent attachedContent) {
        this.attachedContent = attachedContent;
    }

    public String getLockPeriod() {
        return this.lockPeriod;
    }

    public void setLockPeriod(String lockPeriod) {
        this.lockPeriod = lockPeriod;
    }

    public String getGainsWay() {
        return this.gainsWay;
    }

    public void setGainsWay(String gainsWay) {
        this.gainsWay = gainsWay;
    }

    public String getGuaranteeWay() {
        return this.guaranteeWay;
    }

    public void setGuaranteeWay(String guaranteeWay) {
        this.guaranteeWay = guaranteeWay;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvestScope() {
        return this.investScope;
    }

    public void setInvestScope(String investScope) {
        this.investScope = investScope;
    }

    public String getInvestTime() {
        return this.investTime;
    }

    public void setInvestTime(String investTime) {
        this.investTime = investTime;
    }

    public String getJoinRate() {
        return this.joinRate;
    }

    public void setJoinRate(String joinRate) {
        this.joinRate = joinRate;
    }

    public String getMaxAmount() {
        return this.maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getMinAmount() {
        return this.minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getQuitRate() {
        return this.quitRate;
    }

    public void setQuitRate(String quitRate) {
        this.quitRate = quitRate;
    }

    public String getQuitTime() {
        return this.quitTime;
    }

    public void setQuitTime(String quitTime) {
        this.quitTime = quitTime;
    }

    public String getServiceRate() {
        return this.serviceRate;
    }

    public void setServiceRate(String serviceRate) {
        this.serviceRate = serviceRate;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Inner class, so each instance needs an enclosing ProjectDetailsEntity; its own constructor
     * is empty and leaves attachedList and desc null.
     */
    public class AttachedContent {
        /**
         * Not initialised: getAttachedList returns null until set and then returns the live list
         * rather than a copy.
         */
        private ArrayList<ProjectDetailsEntity.AttachedContent.AttachedListItem> attachedList;
        private String desc;

        public AttachedContent() {
        }

        public ArrayList<ProjectDetailsEntity.AttachedContent.AttachedListItem> getAttachedList() {
            return this.attachedList;
        }

        public void setAttachedList(ArrayList<ProjectDetailsEntity.AttachedContent.AttachedListItem> attachedList) {
            this.attachedList = attachedList;
        }

        public String getDesc() {
            return this.desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Nested two levels deep: an item needs an AttachedContent instance, which in turn needs a
         * ProjectDetailsEntity, as in project.new AttachedContent().new AttachedListItem().
         */
        public class AttachedListItem {
            private String content;
            private String title;

            public AttachedListItem() {
            }

            public String getContent() {
                return this.content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTitle() {
                return this.title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
