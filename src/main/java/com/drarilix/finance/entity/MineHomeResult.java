/*
 * Carries a flat set of text values, mostly links and labels, plus a hotline, names and a few
 * status values, each with its own getter and setter. It has no logic and no shared state: a
 * caller fills it field by field and reads the fields back. Unset fields stay null, and toString
 * joins the values into one line of name='value' pairs for logging.
 */
package com.drarilix.finance.entity;

public class MineHomeResult {

    /**
     * Link fields hold whatever string was set. Nothing here checks that the text is a valid
     * address.
     */
    private String bbsLink;
    /**
     * 头像
     */
    private String headImg;
    /**
     * 帮助中心
     */
    private String helpLink;
    private String hotline;
    private String mallLink;
    private String mallText;
    private String nickName;
    /**
     * 签到页面
     */
    private String signLink;
    /**
     * 签到文本
     */
    private String signText;
    /**
     * svip and nameStatus are plain Strings, so any yes or no or status meaning is carried as text
     * and must be compared as text, not as a boolean or a number.
     */
    private String svip;
    private String wechatNo;

    private String svipLink;
    private String nameStatus;
    private String userName;
    /**
     * smsNum is also text. A caller that needs a number must parse it and handle null or
     * non-numeric input itself.
     */
    private String smsNum;

    private String myFriendsLink;

    public String getMyFriendsLink() {
        return myFriendsLink;
    }

    public void setMyFriendsLink(String myFriendsLink) {
        this.myFriendsLink = myFriendsLink;
    }

    public String getSmsNum() {
        return smsNum;
    }

    public void setSmsNum(String smsNum) {
        this.smsNum = smsNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * This svipLink setter comes before its getter. Both are plain accessors, and the order of
     * members has no effect on behaviour.
     */
    public void setSvipLink(String svipLink) {
        this.svipLink = svipLink;
    }

    public String getNameStatus() {
        return nameStatus;
    }

    public void setNameStatus(String nameStatus) {
        this.nameStatus = nameStatus;
    }

    public String getSvipLink() {
        return svipLink;
    }

    public String getBbsLink() {
        return bbsLink;
    }

    public void setBbsLink(String bbsLink) {
        this.bbsLink = bbsLink;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHelpLink() {
        return helpLink;
    }

    public void setHelpLink(String helpLink) {
        this.helpLink = helpLink;
    }

    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public String getMallLink() {
        return mallLink;
    }

    public void setMallLink(String mallLink) {
        this.mallLink = mallLink;
    }

    public String getMallText() {
        return mallText;
    }

    public void setMallText(String mallText) {
        this.mallText = mallText;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSignLink() {
        return signLink;
    }

    public void setSignLink(String signLink) {
        this.signLink = signLink;
    }

    public String getSignText() {
        return signText;
    }

    public void setSignText(String signText) {
        this.signText = signText;
    }

    public String getSvip() {
        return svip;
    }

    public void setSvip(String svip) {
        this.svip = svip;
    }

    public String getWechatNo() {
        return wechatNo;
    }

    public void setWechatNo(String wechatNo) {
        this.wechatNo = wechatNo;
    }

    @Override
    public String toString() {
        // Prints the values in a fixed order. A null value shows as 'null' inside its quotes
        // because string concatenation renders null as that text, so it cannot be told apart from
        // a literal "null".
        return "MineHomeResult{" +
                "bbsLink='" + bbsLink + '\'' +
                ", headImg='" + headImg + '\'' +
                ", helpLink='" + helpLink + '\'' +
                ", hotline='" + hotline + '\'' +
                ", mallLink='" + mallLink + '\'' +
                ", mallText='" + mallText + '\'' +
                ", nickName='" + nickName + '\'' +
                ", signLink='" + signLink + '\'' +
                ", signText='" + signText + '\'' +
                ", svip='" + svip + '\'' +
                ", wechatNo='" + wechatNo + '\'' +
                ", svipLink='" + svipLink + '\'' +
                ", nameStatus='" + nameStatus + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
