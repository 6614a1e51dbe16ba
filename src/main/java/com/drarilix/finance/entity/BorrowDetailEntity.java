/*
 * Holds the details of one loan: the borrower, the company, the repayment source and safeguard,
 * the loan's use, and four name and value pairs called col1 to col4. Every field is a string set
 * through an unchecked setter, so missing data stays null, and codes such as safeguardWay must be
 * compared as text. Several fields carry notes saying they hold collateral data for car loans
 * instead of what their names say, so a field's name is not a reliable guide to its content.
 */
package com.drarilix.finance.entity;

public class BorrowDetailEntity {
    private String companyName;// aut.companyName
    /**
     * borrowwayName and borrowway are stored separately, and nothing here keeps one in step with
     * the other.
     */
    private String borrowwayName;
    private String borrowway;
    private String questionKey;//aut.questionKey
    /**
     * Spelled paymentSouce in the field and in both accessors, so code that uses it must match
     * that spelling.
     */
    private String paymentSouce;//借款人还款来源
    /**
     * col4 and col4Value follow the same naming pattern as col1 to col3 and their Value fields,
     * although they are declared ahead of them. When changing one field of a pair, keep its
     * partner in step.
     */
    private String col4;
    private String col4Value;
    private String age;// 借款人年龄
    private String assetsTitle;//封装暂无
    /**
     * childrenNum, job, monthlyIncome and workYear are reused for collateral type, amount and
     * value on car loans, according to their notes. Reading them as family, job, income or work
     * data is therefore wrong for those loans.
     */
    private String childrenNum;//抵押物类型 贷款类型不用 汽车借款用
    private String col1;
    private String col1Value;
    private String col2;
    private String col2Value;
    private String col3;
    private String col3Value;
    /**
     * companyType and companyline have no notes and no logic; they are plain stored strings.
     */
    private String companyType;
    private String companyline;
    private String job;//抵押物类型 贷款类型不用 汽车借款用
    private String maritalStatus;
    private String monthlyIncome;//抵押物金额 贷款类型不用 汽车借款用
    private String nativeplaceName;
    private String realName;//借款人姓名
    /**
     * The code is text from "1" to "4"; a value outside that set has no meaning defined here and
     * is passed through unchanged.
     */
    private String safeguardWay;//借款人还款保障(1:个人资产抵押,2:房产抵押,3:机动车抵押,4:多方担保)
    private String useOfLoan;
    private String workYear;//抵押物价值 贷款类型不用 汽车借款用
    private String worknativePlacename;

    /**
     * The questionKey accessors come first even though the field is declared fourth; the order has
     * no effect on behaviour.
     */
    public String getQuestionKey() {
        return questionKey;
    }

    public void setQuestionKey(String questionKey) {
        this.questionKey = questionKey;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBorrowwayName() {
        return borrowwayName;
    }

    public void setBorrowwayName(String borrowwayName) {
        this.borrowwayName = borrowwayName;
    }

    public String getBorrowway() {
        return borrowway;
    }

    public void setBorrowway(String borrowway) {
        this.borrowway = borrowway;
    }

    public String getCol4() {
        return col4;
    }

    public void setCol4(String col4) {
        this.col4 = col4;
    }

    public String getCol4Value() {
        return col4Value;
    }

    public void setCol4Value(String col4Value) {
        this.col4Value = col4Value;
    }

    public String getPaymentSouce() {
        return paymentSouce;
    }

    public void setPaymentSouce(String paymentSouce) {
        this.paymentSouce = paymentSouce;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAssetsTitle() {
        return assetsTitle;
    }

    public void setAssetsTitle(String assetsTitle) {
        this.assetsTitle = assetsTitle;
    }

    public String getChildrenNum() {
        return childrenNum;
    }

    public void setChildrenNum(String childrenNum) {
        this.childrenNum = childrenNum;
    }

    public String getCol1() {
        return col1;
    }

    public void setCol1(String col1) {
        this.col1 = col1;
    }

    public String getCol1Value() {
        return col1Value;
    }

    public void setCol1Value(String col1Value) {
        this.col1Value = col1Value;
    }

    public String getCol2() {
        return col2;
    }

    public void setCol2(String col2) {
        this.col2 = col2;
    }

    public String getCol2Value() {
        return col2Value;
    }

    public void setCol2Value(String col2Value) {
        this.col2Value = col2Value;
    }

    public String getCol3() {
        return col3;
    }

    public void setCol3(String col3) {
        this.col3 = col3;
    }

    public String getCol3Value() {
        return col3Value;
    }

    public void setCol3Value(String col3Value) {
        this.col3Value = col3Value;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getCompanyline() {
        return companyline;
    }

    public void setCompanyline(String companyline) {
        this.companyline = companyline;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getMonthlyIncome() {
        return monthlyIncome;
    }

    public void setMonthlyIncome(String monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    public String getNativeplaceName() {
        return nativeplaceName;
    }

    public void setNativeplaceName(String nativeplaceName) {
        this.nativeplaceName = nativeplaceName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSafeguardWay() {
        return safeguardWay;
    }

    public void setSafeguardWay(String safeguardWay) {
        this.safeguardWay = safeguardWay;
    }

    public String getUseOfLoan() {
        return useOfLoan;
    }

    public void setUseOfLoan(String useOfLoan) {
        this.useOfLoan = useOfLoan;
    }

    public String getWorkYear() {
        return workYear;
    }

    public void setWorkYear(String workYear) {
        this.workYear = workYear;
    }

    public String getWorknativePlacename() {
        return worknativePlacename;
    }

    public void setWorknativePlacename(String worknativePlacename) {
        this.worknativePlacename = worknativePlacename;
    }
}
