/*
 * Plain data holder for one home-screen payload. It holds banner, plan and two link lists plus a
 * count and two int flags, each stored and returned unchanged by its getter and setter. Nested
 * static classes describe the list entries.
 */
package com.drarilix.finance.entity;

import java.util.ArrayList;

/**
 * 首页（发现），也以 JSON 缓存
 */
public class DiscoveryEntity {
    private ArrayList<BannerListBean> bannerList;
    private ArrayList<PlanListBean> planList;
    /**
     * moduleList and iconListBeen share the LinkBean type, so code reading either gets entries
     * that carry only a link.
     */
    private ArrayList<LinkBean> moduleList;
    private ArrayList<LinkBean> iconListBeen;
    /**
     * A String, not a number, so callers must parse it before any arithmetic.
     */
    private String discountsNum;
    /**
     * Both int flags stay at Java's default 0 until their setters are called.
     */
    private int isGetNewcomerGift;
    private int isNewUser;

    public ArrayList<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public ArrayList<PlanListBean> getPlanList() {
        return planList;
    }

    public void setPlanList(ArrayList<PlanListBean> planList) {
        this.planList = planList;
    }

    public ArrayList<LinkBean> getModuleList() {
        return moduleList;
    }

    public void setModuleList(ArrayList<LinkBean> moduleList) {
        this.moduleList = moduleList;
    }

    public ArrayList<LinkBean> getIconListBeen() {
        return iconListBeen;
    }

    public void setIconListBeen(ArrayList<LinkBean> iconListBeen) {
        this.iconListBeen = iconListBeen;
    }

    public String getDiscountsNum() {
        return discountsNum;
    }

    public void setDiscountsNum(String discountsNum) {
        this.discountsNum = discountsNum;
    }

    public int getIsGetNewcomerGift() {
        return isGetNewcomerGift;
    }

    public void setIsGetNewcomerGift(int isGetNewcomerGift) {
        this.isGetNewcomerGift = isGetNewcomerGift;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    /**
     * One banner entry. Each field is a String, including isLogin and isShare, so they are
     * compared by value.
     */
    public static class BannerListBean {
        private String bannerLink;
        private String imagePath;
        private String isLogin;
        private String isShare;
        private String shareId;

        public String getBannerLink() {
            return bannerLink;
        }

        public void setBannerLink(String bannerLink) {
            this.bannerLink = bannerLink;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getIsLogin() {
            return isLogin;
        }

        public void setIsLogin(String isLogin) {
            this.isLogin = isLogin;
        }

        public String getIsShare() {
            return isShare;
        }

        public void setIsShare(String isShare) {
            this.isShare = isShare;
        }

        public String getShareId() {
            return shareId;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }
    }

    /**
     * One plan entry. Period, amount and yield are Strings kept exactly as set and are never
     * parsed here.
     */
    public static class PlanListBean {
        private String lockPeriod;
        private String maxAmount;
        private String planId;
        private String title;
        private String yield;

        public String getLockPeriod() {
            return lockPeriod;
        }

        public void setLockPeriod(String lockPeriod) {
            this.lockPeriod = lockPeriod;
        }

        public String getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(String maxAmount) {
            this.maxAmount = maxAmount;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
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

    /**
     * Holds only a link string. The module and icon lists both use it.
     */
    public static class LinkBean {
        private String link;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
