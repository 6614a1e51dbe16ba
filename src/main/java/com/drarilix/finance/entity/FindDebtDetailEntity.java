/*
 * Holds the descriptive details of one debt-transfer listing together with the borrower profile
 * shown beside it, as a plain mutable bean with one text field per value and a getter and setter
 * for each. Nothing is computed here: amounts, rates, ages and terms are all stored and returned
 * as the exact String they were given, including null. Any parsing, formatting or range checking
 * happens in the code that fills or reads the bean.
 */
package com.drarilix.finance.entity;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until its
 * setter is called.
 */
public class FindDebtDetailEntity {

	private String childrennum;//子女数（从待选列表中选）
	private String monthlyincome;//月收入（从当前有效列表中选）
	private String workyear;//工作年限（从当前有效列表中选）
	private String debtlimit;//借款期限
	private String job;//职务（从当前有效列表中选）
	private String zjaq;//资金安全
	private String auctionmode;//拍卖方式
	private String companyline;//工作行业（从待选列表中选）
	private String nativeplacename;//地区
	private String worknativeplacename;//工作地区
	private String maritalstatus;//婚姻状况
	/**
	 * Kept as text like the other amounts, and nothing here checks that it is numeric or
	 * non-negative.
	 */
	private String debtsum;//债转总额
	private String nickname;//用户高级信息-用户昵称
	private String companytype;//用户高级信息-工作岗位（从待选列表中选）
	/**
	 * The inline note describes how the value is labelled for display, but the bean itself adds no
	 * unit or formatting to the raw text.
	 */
	private String auctionbaseprice;//拍卖底价(展示:拍卖底价(元))
	private String age;//用户基本信息中的年龄
	private String annualrate;//原来债务的年利率
	private String auctionhighprice;//债务的拍卖价格
	/**
	 * This is the only field without an inline note; like the rest, it is plain text with no
	 * structure imposed here.
	 */
	private String borrowDetail;

	public String getBorrowDetail() {
		return borrowDetail;
	}

	public void setBorrowDetail(String borrowDetail) {
		this.borrowDetail = borrowDetail;
	}

	/**
	 * Age is a String, so any comparison on it is textual unless the caller converts it first.
	 */
	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getAnnualrate() {
		return annualrate;
	}

	public void setAnnualrate(String annualrate) {
		this.annualrate = annualrate;
	}

	public String getAuctionbaseprice() {
		return auctionbaseprice;
	}

	public void setAuctionbaseprice(String auctionbaseprice) {
		this.auctionbaseprice = auctionbaseprice;
	}

	public String getAuctionhighprice() {
		return auctionhighprice;
	}

	public void setAuctionhighprice(String auctionhighprice) {
		this.auctionhighprice = auctionhighprice;
	}

	public String getAuctionmode() {
		return auctionmode;
	}

	public void setAuctionmode(String auctionmode) {
		this.auctionmode = auctionmode;
	}

	public String getChildrennum() {
		return childrennum;
	}

	public void setChildrennum(String childrennum) {
		this.childrennum = childrennum;
	}

	public String getCompanyline() {
		return companyline;
	}

	public void setCompanyline(String companyline) {
		this.companyline = companyline;
	}

	public String getCompanytype() {
		return companytype;
	}

	public void setCompanytype(String companytype) {
		this.companytype = companytype;
	}

	public String getDebtlimit() {
		return debtlimit;
	}

	public void setDebtlimit(String debtlimit) {
		this.debtlimit = debtlimit;
	}

	public String getDebtsum() {
		return debtsum;
	}

	public void setDebtsum(String debtsum) {
		this.debtsum = debtsum;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getMaritalstatus() {
		return maritalstatus;
	}

	public void setMaritalstatus(String maritalstatus) {
		this.maritalstatus = maritalstatus;
	}

	public String getMonthlyincome() {
		return monthlyincome;
	}

	public void setMonthlyincome(String monthlyincome) {
		this.monthlyincome = monthlyincome;
	}

	public String getNativeplacename() {
		return nativeplacename;
	}

	public void setNativeplacename(String nativeplacename) {
		this.nativeplacename = nativeplacename;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getWorknativeplacename() {
		return worknativeplacename;
	}

	public void setWorknativeplacename(String worknativeplacename) {
		this.worknativeplacename = worknativeplacename;
	}

	public String getWorkyear() {
		return workyear;
	}

	public void setWorkyear(String workyear) {
		this.workyear = workyear;
	}

	/**
	 * The getter and setter keep the field name as it stands, so any mapping by property name must
	 * use zjaq.
	 */
	public String getZjaq() {
		return zjaq;
	}

	public void setZjaq(String zjaq) {
		this.zjaq = zjaq;
	}
	
}
