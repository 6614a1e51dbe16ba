/*
 * Carries the data for a debt purchase: button tip text, debt status, the user's real name,
 * recharge and usable amounts, and a nested CGT block. All values are Strings with no parsing or
 * checks, so null marks a value never set.
 */
package com.drarilix.finance.entity;

public class BuyDebtEntity {
    private String btnTips;
    private CGT cgt;
    private String debtStatus;
    private String realName;
    private String rechargeMoney;
    private String usableSum;

    public String getBtnTips() {
        return btnTips;
    }

    public void setBtnTips(String btnTips) {
        this.btnTips = btnTips;
    }

    public CGT getCgt() {
        return cgt;
    }

    public void setCgt(CGT cgt) {
        this.cgt = cgt;
    }

    public String getDebtStatus() {
        return debtStatus;
    }

    public void setDebtStatus(String debtStatus) {
        this.debtStatus = debtStatus;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getUsableSum() {
        return usableSum;
    }

    public void setUsableSum(String usableSum) {
        this.usableSum = usableSum;
    }

    /**
     * CGT declares the same three fields as the standalone CgtResult, but it is a separate
     * non-static inner type and is not Serializable. Moving data between the two means copying
     * each field, and building a CGT directly needs an enclosing BuyDebtEntity instance.
     */
    public class CGT {
        private String auditStatus;
        private String htmlData;
        private String protocolUrl;

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getHtmlData() {
            return htmlData;
        }

        public void setHtmlData(String htmlData) {
            this.htmlData = htmlData;
        }

        public String getProtocolUrl() {
            return protocolUrl;
        }

        public void setProtocolUrl(String protocolUrl) {
            this.protocolUrl = protocolUrl;
        }
    }
}
