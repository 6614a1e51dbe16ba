/*
 * Collects one page of a user's coupons split by kind: red packets, rate-increase coupons,
 * deduction vouchers and value-added coupons. Each kind sits in its own list of a matching item
 * type, alongside voucher totals and a unit label. Each list and total is set on its own, and
 * nothing here links the totals to the voucher list contents. Item types hold every value, times
 * and amounts included, as Strings. The top-level toString prints each list, which calls each
 * item's own toString, so one call dumps the whole page.
 */
package com.drarilix.finance.entity;

import java.util.ArrayList;

/**
 * 我的优惠券列表
 */
public class CouponListEntity {
    private PageEntity pageEntity;//分页
    /**
     * Each of the four lists stays null until its setter runs, and nothing creates them lazily, so
     * readers must null-check before iterating.
     */
    private ArrayList<RedPacketListItem> redpackListEntity;//红包列表
    private ArrayList<AddListItem> jiaXiListEntity;//加息券列表
    private ArrayList<VoucherListItem> voucherListEntity;//抵扣券列表
    /**
     * The field and its accessors share the spelling zzqListEntitity. Anything that maps data by
     * field or property name must use that exact spelling, so rename all three together or not at
     * all.
     */
    private ArrayList<AddedValueListItem> zzqListEntitity;//增值券列表
    /**
     * The three voucher totals are separate strings and none is computed from voucherListEntity,
     * so they are only as consistent as the data that set them.
     */
    private String djqExpiredValue;//抵扣券累计金额，已过期
    private String djqUnusedValue;//抵扣券累计金额，未使用
    private String djqUseValue;//抵扣券累计金额，已使用
    /**
     * This is the page-level unit label; RedPacketListItem carries its own useUnit, and the two
     * are set and read independently.
     */
    private String useUnit;//使用单位，例：克

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public void setPageEntity(PageEntity pageEntity) {
        this.pageEntity = pageEntity;
    }

    public ArrayList<AddedValueListItem> getZzqListEntitity() {
        return zzqListEntitity;
    }

    public void setZzqListEntitity(ArrayList<AddedValueListItem> zzqListEntitity) {
        this.zzqListEntitity = zzqListEntitity;
    }

    public ArrayList<RedPacketListItem> getRedpackListEntity() {
        return redpackListEntity;
    }

    public void setRedpackListEntity(ArrayList<RedPacketListItem> redpackListEntity) {
        this.redpackListEntity = redpackListEntity;
    }

    public ArrayList<AddListItem> getJiaXiListEntity() {
        return jiaXiListEntity;
    }

    public void setJiaXiListEntity(ArrayList<AddListItem> jiaXiListEntity) {
        this.jiaXiListEntity = jiaXiListEntity;
    }

    public ArrayList<VoucherListItem> getVoucherListEntity() {
        return voucherListEntity;
    }

    public void setVoucherListEntity(ArrayList<VoucherListItem> voucherListEntity) {
        this.voucherListEntity = voucherListEntity;
    }

    public String getDjqExpiredValue() {
        return djqExpiredValue;
    }

    public void setDjqExpiredValue(String djqExpiredValue) {
        this.djqExpiredValue = djqExpiredValue;
    }

    public String getDjqUnusedValue() {
        return djqUnusedValue;
    }

    public void setDjqUnusedValue(String djqUnusedValue) {
        this.djqUnusedValue = djqUnusedValue;
    }

    public String getDjqUseValue() {
        return djqUseValue;
    }

    public void setDjqUseValue(String djqUseValue) {
        this.djqUseValue = djqUseValue;
    }

    public String getUseUnit() {
        return useUnit;
    }

    public void setUseUnit(String useUnit) {
        this.useUnit = useUnit;
    }

    /**
     * This is a non-static inner class describing one red packet, so code that builds one directly
     * needs an enclosing CouponListEntity, as in page.new RedPacketListItem().
     */
    public class RedPacketListItem {
        private String chooseDesc;//红包列表描述，例：“88元”
        private String useDesc;//红包使用描述，例：“投资50万起可用”
        private String amount;//红包金额
        /**
         * The minimum is kept as text, so a caller comparing it with an amount must parse it
         * first. For example, new BigDecimal("500000").compareTo(new BigDecimal("300000")) gives
         * 1, meaning the stored minimum is higher.
         */
        private String minUseAmount;//最低投资    单位元
        private String useScope;//使用范围(0:不限制；1:APP；2:PC)
        private String useUnit;//使用单位，例：克
        /**
         * The value is numeric but held as text, and validTime below needs the same handling.
         * Long.parseLong(enableTime) converts it, and throws NumberFormatException when the field
         * is null or empty.
         */
        private String enableTime;//生效时间（Long类型）
        private String validTime;//有效期（Long类型）
        private String id;
        /**
         * This is raw status text; no constants or checks for its values are declared here.
         */
        private String status;
        private String usableRange;//范围单位

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getChooseDesc() {
            return chooseDesc;
        }

        public void setChooseDesc(String chooseDesc) {
            this.chooseDesc = chooseDesc;
        }

        public String getEnableTime() {
            return enableTime;
        }

        public void setEnableTime(String enableTime) {
            this.enableTime = enableTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMinUseAmount() {
            return minUseAmount;
        }

        public void setMinUseAmount(String minUseAmount) {
            this.minUseAmount = minUseAmount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUseDesc() {
            return useDesc;
        }

        public void setUseDesc(String useDesc) {
            this.useDesc = useDesc;
        }

        public String getUseScope() {
            return useScope;
        }

        public void setUseScope(String useScope) {
            this.useScope = useScope;
        }

        public String getUseUnit() {
            return useUnit;
        }

        public void setUseUnit(String useUnit) {
            this.useUnit = useUnit;
        }

        public String getValidTime() {
            return validTime;
        }

        public void setValidTime(String validTime) {
            this.validTime = validTime;
        }

        public String getUsableRange() {
            return usableRange;
        }

        public void setUsableRange(String usableRange) {
            this.usableRange = usableRange;
        }

        @Override
        public String toString() {
            return "RedPacketListItem{" +
                    "amount='" + amount + '\'' +
                    ", chooseDesc='" + chooseDesc + '\'' +
                    ", enableTime='" + enableTime + '\'' +
                    ", id='" + id + '\'' +
                    ", minUseAmount='" + minUseAmount + '\'' +
                    ", status='" + status + '\'' +
                    ", useDesc='" + useDesc + '\'' +
                    ", useScope='" + useScope + '\'' +
                    ", useUnit='" + useUnit + '\'' +
                    ", validTime='" + validTime + '\'' +
                    '}';
        }
    }


    /**
     * This is a non-static inner class describing one rate-increase coupon; like the other inner
     * types, it needs an enclosing CouponListEntity to be built directly.
     */
    public class AddListItem {
        private String id;
        private String title;//例：加息（持有15-29天）
        private String desc;//例：加息
        private String useScope;
        private String usableRange;//单位
        /**
         * Parse the rate as a decimal: new BigDecimal("1.5") gives 1.5, while a null or
         * non-numeric value throws.
         */
        private String rate;//1代表1.0
        /**
         * The accessors for this field are named getGetTime and setGetTime, because the field name
         * itself already starts with get.
         */
        private String getTime;//获得时间
        private String validTime;//有效期
        private String status;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getGetTime() {
            return getTime;
        }

        public void setGetTime(String getTime) {
            this.getTime = getTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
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

        public String getUseScope() {
            return useScope;
        }

        public void setUseScope(String useScope) {
            this.useScope = useScope;
        }

        public String getValidTime() {
            return validTime;
        }

        public void setValidTime(String validTime) {
            this.validTime = validTime;
        }

        public String getUsableRange() {
            return usableRange;
        }

        public void setUsableRange(String usableRange) {
            this.usableRange = usableRange;
        }

        @Override
        public String toString() {
            return "AddListItem{" +
                    "desc='" + desc + '\'' +
                    ", getTime='" + getTime + '\'' +
                    ", id='" + id + '\'' +
                    ", rate='" + rate + '\'' +
                    ", status='" + status + '\'' +
                    ", title='" + title + '\'' +
                    ", useScope='" + useScope + '\'' +
                    ", validTime='" + validTime + '\'' +
                    '}';
        }
    }

    /**
     * This is a non-static inner class for one deduction voucher, whose amounts are weights held
     * as text.
     */
    public class VoucherListItem {
        private String amount;//抵扣金克重
        private String id;
        private String status;
        /**
         * surplusValue and usedValue are stored separately, and nothing here derives either one
         * from amount and the other. A caller wanting the remaining figure reads surplusValue
         * rather than computing it.
         */
        private String surplusValue;//剩余克重
        private String usedValue;//已用克重
        private String validTime;
        private String usableRange;//范围单位
        /**
         * This is a free-text remark with no format set here; toString prints it last.
         */
        private String remark;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSurplusValue() {
            return surplusValue;
        }

        public void setSurplusValue(String surplusValue) {
            this.surplusValue = surplusValue;
        }

        public String getUsedValue() {
            return usedValue;
        }

        public void setUsedValue(String usedValue) {
            this.usedValue = usedValue;
        }

        public String getValidTime() {
            return validTime;
        }

        public void setValidTime(String validTime) {
            this.validTime = validTime;
        }

        public String getUsableRange() {
            return usableRange;
        }

        public void setUsableRange(String usableRange) {
            this.usableRange = usableRange;
        }

        @Override
        public String toString() {
            return "VoucherListItem{" +
                    "amount='" + amount + '\'' +
                    ", id='" + id + '\'' +
                    ", status='" + status + '\'' +
                    ", surplusValue='" + surplusValue + '\'' +
                    ", usedValue='" + usedValue + '\'' +
                    ", validTime='" + validTime + '\'' +
                    ", remark='" + remark + '\'' +
                    '}';
        }
    }

    /**
     * This is the only static nested item type in this file, so it can be built without an
     * enclosing CouponListEntity, as new CouponListEntity.AddedValueListItem(). It describes one
     * value-added coupon.
     */
    public static class AddedValueListItem {
        /**
         * This holds a raw type code as text; no values for it are defined in this file.
         */
        private String prizeType;
        private String status;
        /**
         * The value is held as text, so summing several coupons means parsing each one. For
         * example, "1.5" and "2" give 3.5 through BigDecimal.add.
         */
        private String surplusValue;//增值价值
        private String title;
        private String useScope;//使用范围
        private String usableRange;//范围单位
        /**
         * The accessors are spelled getvId and setvId, keeping the lowercase v of the field, so
         * bean-style tools read this as a property named vId.
         */
        private String vId;
        private String validTime;//过期时间

        public String getValidTime() {
            return validTime;
        }

        public void setValidTime(String validTime) {
            this.validTime = validTime;
        }

        public String getvId() {
            return vId;
        }

        public void setvId(String vId) {
            this.vId = vId;
        }

        public String getUseScope() {
            return useScope;
        }

        public void setUseScope(String useScope) {
            this.useScope = useScope;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSurplusValue() {
            return surplusValue;
        }

        public void setSurplusValue(String surplusValue) {
            this.surplusValue = surplusValue;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPrizeType() {
            return prizeType;
        }

        public void setPrizeType(String prizeType) {
            this.prizeType = prizeType;
        }

        public String getUsableRange() {
            return usableRange;
        }

        public void setUsableRange(String usableRange) {
            this.usableRange = usableRange;
        }

        @Override
        public String toString() {
            return "AddedValueListItem{" +
                    "prizeType='" + prizeType + '\'' +
                    ", status='" + status + '\'' +
                    ", surplusValue='" + surplusValue + '\'' +
                    ", title='" + title + '\'' +
                    ", useScope='" + useScope + '\'' +
                    ", vId='" + vId + '\'' +
                    ", validTime='" + validTime + '\'' +
                    '}';
        }
    }

    /**
     * Each list is concatenated directly, so each element's toString is used and a null list
     * prints as null. For a large page the result can be long.
     */
    @Override
    public String toString() {
        return "CouponListEntity{" +
                "redpackListEntity=" + redpackListEntity +
                ", jiaXiListEntity=" + jiaXiListEntity +
                ", voucherListEntity=" + voucherListEntity +
                ", zzqListEntitity=" + zzqListEntitity +
                ", pageEntity=" + pageEntity +
                ", djqExpiredValue='" + djqExpiredValue + '\'' +
                ", djqUnusedValue='" + djqUnusedValue + '\'' +
                ", djqUseValue='" + djqUseValue + '\'' +
                ", useUnit='" + useUnit + '\'' +
                '}';
    }
}
