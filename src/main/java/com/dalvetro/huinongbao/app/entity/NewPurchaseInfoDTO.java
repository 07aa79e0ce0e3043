/*
 * Carries one purchase record (集采信息) as a serializable set of values. It holds identity and audit
 * fields, a schedule given both as dates and as a day count, and a place and a scope, each kept as
 * province, city and area ids plus display strings. It also holds pricing and quantity, and two
 * nested parts: a product list and a detail object. No method computes or checks anything: each
 * getter returns its field and each setter overwrites it, so callers decide which fields are
 * filled and keep related ones consistent.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 集采信息表.
 */
public class NewPurchaseInfoDTO implements Serializable {
    private Long id;

    private Long hnUserId;

    private Long companyId;

    private String companyName;

    private Integer cateId4;

    private String createUser;

    private Date createTime;

    private String modifyUser;

    private Date modefyTime;

    private Short isdeleted;

    /**
     * startTime, enddays and endTime are stored independently; nothing here derives endTime from
     * startTime plus enddays, so a caller changing one must update the others itself.
     */
    private Date startTime;

    private Integer enddays;

    private Date endTime;

    private String buyTitle;

    private Short deal;

    private Short billRequire;

    private String placeDetail;

    /**
     * placeFullName is a separate string and is not rebuilt from placeProvinceId, placeCityId or
     * placeAreaId, so setting an id leaves the name as it was.
     */
    private Long placeProvinceId;
    private String placeFullName;

    private Long placeCityId;

    private Long placeAreaId;
    /**
     * placeAreaStr is likewise independent of placeAreaId; both must be set for them to describe
     * the same area.
     */
    private String placeAreaStr;

    private Date checkTime;

    private String checkUserId;

    /**
     * stateStr is not derived from state; setting state to a new code keeps the old stateStr until
     * setStateStr is called too.
     */
    private Integer state;
    private String stateStr;

    private String explanation;

    private String auditFailReason;

    private Date finishTime;

    /**
     * The scope fields mirror the place fields: ids and display strings are separate, and no code
     * here keeps them in step.
     */
    private Long scopeProvinceId;
    private String scopeFullName;

    private Long scopeCityId;

    private Long scopeAreaId;
    private String scopeAreaStr;
    
  //来源类型
	private Integer sourceType;
	private String userAccount;
	private String telPhone;
	
	//联系人
	private String linkName;
	//采购数量
	private Double qty;
	
	//采购计量单位（采购单位）
	private String measureUnit;
	//出价范围最小价格
	private Double minPrice;
	//出价范围最大价格
	private Double maxPrice;
	//计价单位（的计量单位）
	private String priceunit;
	//金额
	private Double money;
	
	//报名积分
	private Long score;
	
	//报价次数
	private Integer quotationTimes;
	
	//报名时间
	private String startTimeStr;
	/**
	 * 是否永久
	 */
	private Integer ifForever;
	public String getAuditFailReason() {
		return auditFailReason;
	}
	public Short getBillRequire() {
		return billRequire;
	}
	public String getBuyTitle() {
		return buyTitle;
	}
	public Integer getCateId4() {
		return cateId4;
	}
	/**
	 * Date getters return the stored object itself, so changing a Date obtained here also changes
	 * the value this DTO holds.
	 */
	public Date getCheckTime() {
		return checkTime;
	}
	public String getCheckUserId() {
		return checkUserId;
	}
	public Long getCompanyId() {
		return companyId;
	}
	public String getCompanyName() {
		return companyName;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public String getCreateUser() {
		return createUser;
	}
	public Short getDeal() {
		return deal;
	}
	public Date getEndTime() {
		return endTime;
	}
	public Integer getEnddays() {
		return enddays;
	}
	public String getExplanation() {
		return explanation;
	}
	public Date getFinishTime() {
		return finishTime;
	}
	public Long getHnUserId() {
		return hnUserId;
	}
	public Long getId() {
		return id;
	}
	public Integer getIfForever() {
		return ifForever;
	}
	
	/**
	 * Returns a primitive int, so an instance whose isTest was never set reads back 0, not null.
	 */
	public int getIsTest() {
		return isTest;
	}
	public Short getIsdeleted() {
		return isdeleted;
	}
	/**
	 * leftDays is only what the last setLeftDays call stored; it is not computed from endTime, and
	 * it reads 0 when never set.
	 */
	public int getLeftDays() {
		return leftDays;
	}
	public String getLinkName() {
		return linkName;
	}
	public Double getMaxPrice() {
		return maxPrice;
	}
	public String getMeasureUnit() {
		return measureUnit;
	}
	public Double getMinPrice() {
		return minPrice;
	}
	public Date getModefyTime() {
		return modefyTime;
	}
	public String getModifyUser() {
		return modifyUser;
	}
	public Double getMoney() {
		return money;
	}
	public Long getPlaceAreaId() {
		return placeAreaId;
	}
	public String getPlaceAreaStr() {
		return placeAreaStr;
	}
	public Long getPlaceCityId() {
		return placeCityId;
	}
	public String getPlaceDetail() {
		return placeDetail;
	}
	public String getPlaceFullName() {
		return placeFullName;
	}
	public Long getPlaceProvinceId() {
		return placeProvinceId;
	}
	public String getPriceunit() {
		return priceunit;
	}
	/**
	 * Returns null until setProductData is called, so callers that iterate should check for null
	 * first.
	 */
	public List<PurchaseInfoPdtDTO> getProductData() {
		return productData;
	}
	/**
	 * Returns null until setPurchaseDetailDTO is called.
	 */
	public PurchaseDetailDTO getPurchaseDetailDTO() {
		return purchaseDetailDTO;
	}
	public Double getQty() {
		return qty;
	}
	public Integer getQuotationTimes() {
		return quotationTimes;
	}
	public Long getScopeAreaId() {
		return scopeAreaId;
	}
	public String getScopeAreaStr() {
		return scopeAreaStr;
	}
	public Long getScopeCityId() {
		return scopeCityId;
	}
	
	public String getScopeFullName() {
		return scopeFullName;
	}
	public Long getScopeProvinceId() {
		return scopeProvinceId;
	}
	public Long getScore() {
		return score;
	}
	/**
	 * Returns sourceType as it is, null when it was never set.
	 */
	public Integer getSourceType() {
		return sourceType;
	}
	public Date getStartTime() {
		return startTime;
	}
	public String getStartTimeStr() {
		return startTimeStr;
	}
	public Integer getState() {
		return state;
	}
	public String getStateStr() {
		return stateStr;
	}
	public String getTelPhone() {
		return telPhone;
	}
	public String getUserAccount() {
		return userAccount;
	}
	/**
	 * Setters for boxed fields accept null, which clears the stored value.
	 */
	public void setAuditFailReason(String auditFailReason) {
		this.auditFailReason = auditFailReason;
	}
	public void setBillRequire(Short billRequire) {
		this.billRequire = billRequire;
	}
	public void setBuyTitle(String buyTitle) {
		this.buyTitle = buyTitle;
	}
	public void setCateId4(Integer cateId4) {
		this.cateId4 = cateId4;
	}
	public void setCheckTime(Date checkTime) {
		this.checkTime = checkTime;
	}
	public void setCheckUserId(String checkUserId) {
		this.checkUserId = checkUserId;
	}
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public void setDeal(Short deal) {
		this.deal = deal;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	public void setEnddays(Integer enddays) {
		this.enddays = enddays;
	}
	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}
	public void setFinishTime(Date finishTime) {
		this.finishTime = finishTime;
	}
	public void setHnUserId(Long hnUserId) {
		this.hnUserId = hnUserId;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setIfForever(Integer ifForever) {
		this.ifForever = ifForever;
	}
	/**
	 * Takes a primitive int, so passing a null Integer here throws NullPointerException during
	 * unboxing.
	 */
	public void setIsTest(int isTest) {
		this.isTest = isTest;
	}
	public void setIsdeleted(Short isdeleted) {
		this.isdeleted = isdeleted;
	}
	/**
	 * Same unboxing rule as setIsTest: a null Integer argument throws before anything is stored.
	 */
	public void setLeftDays(int leftDays) {
		this.leftDays = leftDays;
	}
	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}
	public void setMaxPrice(Double maxPrice) {
		this.maxPrice = maxPrice;
	}
	public void setMeasureUnit(String measureUnit) {
		this.measureUnit = measureUnit;
	}
	public void setMinPrice(Double minPrice) {
		this.minPrice = minPrice;
	}
	public void setModefyTime(Date modefyTime) {
		this.modefyTime = modefyTime;
	}
	public void setModifyUser(String modifyUser) {
		this.modifyUser = modifyUser;
	}
	public void setMoney(Double money) {
		this.money = money;
	}
	public void setPlaceAreaId(Long placeAreaId) {
		this.placeAreaId = placeAreaId;
	}
	public void setPlaceAreaStr(String placeAreaStr) {
		this.placeAreaStr = placeAreaStr;
	}
	public void setPlaceCityId(Long placeCityId) {
		this.placeCityId = placeCityId;
	}
	public void setPlaceDetail(String placeDetail) {
		this.placeDetail = placeDetail;
	}
	public void setPlaceFullName(String placeFullName) {
		this.placeFullName = placeFullName;
	}
	public void setPlaceProvinceId(Long placeProvinceId) {
		this.placeProvinceId = placeProvinceId;
	}
	public void setPriceunit(String priceunit) {
		this.priceunit = priceunit;
	}
	/**
	 * Stores the caller's list reference, so elements the caller adds to that list afterwards also
	 * appear through getProductData.
	 */
	public void setProductData(List<PurchaseInfoPdtDTO> productData) {
		this.productData = productData;
	}
	public void setPurchaseDetailDTO(PurchaseDetailDTO purchaseDetailDTO) {
		this.purchaseDetailDTO = purchaseDetailDTO;
	}
	public void setQty(Double qty) {
		this.qty = qty;
	}
	public void setQuotationTimes(Integer quotationTimes) {
		this.quotationTimes = quotationTimes;
	}
	public void setScopeAreaId(Long scopeAreaId) {
		this.scopeAreaId = scopeAreaId;
	}
	public void setScopeAreaStr(String scopeAreaStr) {
		this.scopeAreaStr = scopeAreaStr;
	}
	public void setScopeCityId(Long scopeCityId) {
		this.scopeCityId = scopeCityId;
	}
	public void setScopeFullName(String scopeFullName) {
		this.scopeFullName = scopeFullName;
	}
	public void setScopeProvinceId(Long scopeProvinceId) {
		this.scopeProvinceId = scopeProvinceId;
	}
	public void setScore(Long score) {
		this.score = score;
	}
	/**
	 * A call with an int value, such as setSourceType(2), matches this overload exactly, and the
	 * value is boxed into the Integer field.
	 */
	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}
	/**
	 * An Integer argument, or a plain null, resolves to this overload because null cannot convert
	 * to int; it is the only way to clear sourceType.
	 */
	public void setSourceType(Integer sourceType) {
		this.sourceType = sourceType;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public void setStartTimeStr(String startTimeStr) {
		this.startTimeStr = startTimeStr;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public void setStateStr(String stateStr) {
		this.stateStr = stateStr;
	}
	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}
	
	//采购商品信息
	private List<PurchaseInfoPdtDTO> productData;
	
	//采购详细信息的数据
	private PurchaseDetailDTO  purchaseDetailDTO;
	
    
    /**
     * leftDays and isTest are primitives declared after the accessors that use them, which the
     * language allows; both default to 0, so a 0 read back cannot be told apart from a field that
     * was never set.
     */
    private int leftDays;

	private int isTest;
}
