/*
 * Holds one product's data as a serializable bean: prices, stock, place, shop, category, review
 * and listing values, plus lists of price rows, delivery ranges, pictures and attributes held in
 * the companion DTO classes. Each instance field is private and has a plain getter and setter pair
 * that stores or returns the value as given, with no validation, defaults or cross-field checks.
 * The only computed accessor is getPriceInt, which reduces the nullable price to a 0 or 1 flag. No
 * call order is needed; a field left unset stays null, except isTest, which starts at 0.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ProductDTO implements Serializable{
	
	/**
	 * Fixed so that bytes written by earlier builds of this class still deserialize; changing it
	 * makes Java serialization reject those bytes with an InvalidClassException.
	 */
	private static final long serialVersionUID = 521082659394398293L;
	private Long id;
	private Long type;
	private Long parentId;
	private String name;
	/**
	 * All price fields are boxed Doubles and may be null; nothing here checks that minPrice is at
	 * most maxPrice or that price lies between them.
	 */
	private Double price;
	private Double groupPrice;//集采价格
	private Double minPrice;//最小起订货的限价
	private Double maxPrice;//最大起订货的限价

	private Double marketprice;
	private String picture;
	private Double stockCount;
	private String unit;
	/**
	 * sortKey and sortType are free strings; a value other than the ones the comments list is
	 * stored unchanged, because the setters do not parse it.
	 */
	private String sortKey;//降序排列
	private String sortType;//0升序 1降序
	private Long categroyId;
	private String categroyName;
	private Long validity;
	
	private Double saleCount;//本月销量
	private Long versions;//库存版本号
	private Long vistorCnt;
	private String url;
	/**
	 * Primitive int, unlike the other flag fields, so it reads 0 when never set, where an Integer
	 * field would read null.
	 */
	private int isTest;
	private String detail;
	private String intro;
	private Double minBuyCount;
	private String placeProvinceId;
	private String placeProvinceName;
	private String placeCityId;
	private String placeCityName;
	private String placeAreaId;
	private String placeAreaName;
	private String placeDetail;
	private Integer isapprecommend;//免息
	private Integer isnsy;//农银贷
	private Integer isquality;//食安质量安全


	private Double profit;//收益
	private Long score;

	private Long shopId;
	private String shopName;
	/**
	 * The codes in the comment are not enforced; any Integer, or null, can be stored.
	 */
	private Integer shopCode;//HNUSER/ACCOUNT：0；MONEY：1；MONEY/PRODUCT：2；CC：3；RETAIL：4；POINTS：5；
	private Long hisProductId;//历史商品spuid

	private Long shopCateId1;
	private String shopCateName1;
	private Long shopCateId2;
	private String shopCateName2;

	private Date groupExpirationDate;//集采产品过期失效时间
	private Date expirationDate;//置顶时间
	private Integer inquiryNum;//询价次数
	private String infoLifeDay;//推广有效期
	/**
	 * The Temp date fields are kept apart from groupExpirationDate and expirationDate; nothing in
	 * this class copies a value from one to the other.
	 */
	private Date groupExpirationDateTemp;
	private Date expirationDateTemp;
	private Date productCheckTime;
	//审核状态，等于当前状态，不接收参数，联系人人登录产品时账号类型 admin为联系人 null是用户
	private String flag;
	private Long isCompanyGroup;//是否是集团账号产品1：是 否则0
	private Date modifyTime;//修改时间
	
	private String rangeDeliveryName;//配送范围
	/**
	 * startDate and endDate are strings, not Date, so any text is accepted and no date parsing
	 * happens here.
	 */
	private String startDate;//配送范围的开始月份
	private String endDate;//配送范围的结束月份
	private String placeDetailFull;
	
	/**
	 * The four cateId and cateName pairs are set one field at a time, so an id and its name can
	 * disagree if a caller updates only one of them.
	 */
	private Long cateId1;//一级商品分类ID
	private String cateName1;//一级商品分类名称
	private Long cateId2;//二级商品分类ID
	private String cateName2;//二级商品分类名称
	private Long cateId3;//三级商品分类ID
	private String cateName3;//三级商品分类名称
	private Long cateId4;//四级商品分类ID
	private String cateName4;//四级商品分类名称
	
	private String createUserId;

	private Date createTime;
	private String stateValue;

	private String modifyUserId;

	/**
	 * Each list stays null until its setter runs; the setter keeps the caller's list object
	 * itself, so later changes to that list show through this DTO.
	 */
	private List<ProductPriceDTO> productPriceList;
	private List<ProductRangeDeliveryDTO> productRangeDeliveryList;
	private List<ProductPictureDTO> productPictureList;
	/**
	 * Bean property name is poroductAttrList, spelling included, so tools that map getters to
	 * property names use that key.
	 */
	private List<ProductAttrDTO> poroductAttrList;
	/**
	 * Held as strings, separate from the productCheckTime Date field; nothing here relates the
	 * two.
	 */
	private String productCheckTimeStart;
	private String productCheckTimeEnd;
	//详情需要的参数
	private Integer isUnderIndustry;	//是否属于 CC 上的产品 //0:否；1:是
	//用于商品列表排序 等级排序1：等级销量；2：最新发布；4：销量排序；6：等级销量排序
	private String productOrderType;
	//审核状态 -5待审核-4审核不通过-3待上架2待审核-2审核不通过3待上架
	//其中待上架替换成暂停
	private Integer productCategoryState;
	//需求状态
	private Integer orderFlag;
	private String cciafPinYin;
	private String  hnUserName;
	private Long hnUserId;
	/**
	 * Stored as given; the class neither builds nor checks it.
	 */
	private String st;//登录返回的临时st
	private String logisticsRemark;
	private Integer categroyState;
	/**
	 * 订单状态
	 */
	private Integer state;
	/**
	 * userAccount, hnUserName and hnUserId are independent fields; nothing here keeps them
	 * describing the same user.
	 */
	private String userAccount;
	private Integer shopStatus;//店铺状态 -1：审核未通过；0：审核；1：审核通过；2:暂停营业
	
	public Long getCateId1() {
		return cateId1;
	}

	public Long getCateId2() {
		return cateId2;
	}

	public Long getCateId3() {
		return cateId3;
	}

	public Long getCateId4() {
		return cateId4;
	}

	public String getCateName1() {
		return cateName1;
	}

	public String getCateName2() {
		return cateName2;
	}

	public String getCateName3() {
		return cateName3;
	}

	public String getCateName4() {
		return cateName4;
	}

	public Long getId() {
		return id;
	}
	public Long getType() {
		return type;
	}
	public Long getParentId() {		
		return parentId;
	}
	public String getName() {
		return name;
	}
	
	public Double getPrice() {		
		return price;
	}
	
	/**
	 * Returns a 0/1 flag, not the price rounded to an int. A null price is treated as the text
	 * "0", so it follows the same path as a stored zero. Traces: null gives "0" and returns 0; 0.0
	 * prints "0.0" and returns 0; 12.5 prints "12.5" and returns 1; 0.5 prints "0.5" and returns
	 * 1; -0.0 prints "-0.0" and returns 1, because of the minus sign.
	 */
	public int getPriceInt(){
		String priceStr = "0";
		if(this.price != null){
			priceStr = price.toString();
		}
		// String.matches must cover the whole text, so the pattern accepts only "0" or "0."
		// followed by zeros; Double.toString never writes a bare "0", so only the null default
		// takes that first form.
		if(priceStr.matches("0(\\.0+)?")){
			return 0;
		}else{
			return 1;
		}
	}
	
	public Double getMarketprice() {		
		return marketprice;
	}
	public String getPicture() {		
		return picture;
	}	
	public Double getStockCount() {
		return stockCount;
	}
	public String getUnit() {
		return unit;
	}
	public String getSortKey() {
		return sortKey;
	}
	public String getSortType() {		
		return sortType;
	}
	public Long getCategroyId() {		
		return categroyId;
	}
	public String getCategroyName() {		
		return categroyName;
	}
	public Long getValidity() {		
		return validity;
	}
	public Double getSaleCount() {		
		return saleCount;
	}
	public Long getVersions() {		
		return versions;
	}
	public Long getVistorCnt() {		
		return vistorCnt;
	}
	public String getUrl() {		
		return url;
	}
	/**
	 * Reads 0 on a new instance because the field is a primitive int.
	 */
	public int getIsTest() {
		return isTest;
	}
	public String getDetail() {		
		return detail;
	}
	public String getIntro() {		
		return intro;
	}
	public Double getMinBuyCount() {		
		return minBuyCount;
	}
	public String getPlaceProvinceId() {
		return placeProvinceId;
	}
	
	public String getPlaceCityId() {
		return placeCityId;
	}
	
	public String getPlaceAreaId() {
		return placeAreaId;
	}
	
	public String getPlaceDetail() {
		return placeDetail;
	}
	
	public String getCreateUserId() {		
		return createUserId;
	}
	
	/**
	 * Returns the stored Date object itself, so a caller that changes it changes this DTO too.
	 */
	public Date getCreateTime() {		
		return createTime;
	}
	
	public String getModifyUserId() {
		return modifyUserId;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	public void setType(Long type) {
		this.type = type;
	}
	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPrice(Double price) {		
		this.price = price;
	}
	public void setMarketprice(Double marketprice) {		
		this.marketprice = marketprice;
	}
	public void setPicture(String picture) {		
		this.picture = picture;
	}
	public void setStockCount(Double stockCount) {		
		this.stockCount = stockCount;
	}
	
	public void setUnit(String unit) {		
		this.unit = unit;
	}
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	
	public void setSortType(String sortType) {		
		this.sortType = sortType;
	}
	public void setCategroyId(Long categroyId) {
		this.categroyId = categroyId;
	}
	
	public void setCategroyName(String categroyName) {		
		this.categroyName = categroyName;
	}
	
	public void setValidity(Long validity) {		
		this.validity = validity;
	}
	
	public void setSaleCount(Double saleCount) {		
		this.saleCount = saleCount;
	}		
	
	public void setVersions(Long versions) {		
		this.versions = versions;
	}
	
	public void setVistorCnt(Long vistorCnt) {
		this.vistorCnt = vistorCnt;
	}		
	public void setUrl(String url) {		
		this.url = url;
	}
	public void setIsTest(int isTest) {		
		this.isTest = isTest;					
	}
	
	public void setDetail(String detail) {		
		this.detail = detail;
	}	
	
	public void setIntro(String intro) {		
		this.intro = intro;
	}	
	
	public void setMinBuyCount(Double minBuyCount) {		
		this.minBuyCount = minBuyCount;
	}

	public void setPlaceProvinceId(String placeProvinceId) {		
		this.placeProvinceId = placeProvinceId;
	}
	
	public void setPlaceCityId(String placeCityId) {
		this.placeCityId = placeCityId;
	}
	
	public void setPlaceAreaId(String placeAreaId) {
		this.placeAreaId = placeAreaId;
	}
	
	public void setPlaceDetail(String placeDetail) {
		this.placeDetail = placeDetail;
	}
	
	/**
	 * The parameter is named userId but fills createUserId; modifyUserId has its own setter.
	 */
	public void setCreateUserId(String userId) {		
		this.createUserId = userId;
	}
	
	public void setCreateTime(Date createTime) {		
		this.createTime = createTime;
	}	
	
	public void setModifyUserId(String modifyUserId) {
		this.modifyUserId = modifyUserId;
	}

	public List<ProductPriceDTO> getProductPriceList() {
		return productPriceList;
	}

	/**
	 * Stores the given list reference as is, and a null argument clears the rows.
	 */
	public void setProductPriceList(List<ProductPriceDTO> productPriceList) {
		this.productPriceList = productPriceList;
	}
	public List<ProductRangeDeliveryDTO> getProductRangeDeliveryList() {
		return productRangeDeliveryList;
	}

	public void setProductRangeDeliveryList(
			List<ProductRangeDeliveryDTO> productRangeDeliveryList) {
		this.productRangeDeliveryList = productRangeDeliveryList;
	}

	public List<ProductPictureDTO> getProductPictureList() {
		return productPictureList;
	}

	public void setProductPictureList(List<ProductPictureDTO> productPictureList) {
		this.productPictureList = productPictureList;
	}
	public List<ProductAttrDTO> getPoroductAttrList() {
		return poroductAttrList;
	}

	public void setPoroductAttrList(List<ProductAttrDTO> poroductAttrList) {
		this.poroductAttrList = poroductAttrList;
	}

	public String getPlaceProvinceName() {
		return placeProvinceName;
	}

	public void setPlaceProvinceName(String placeProvinceName) {
		this.placeProvinceName = placeProvinceName;
	}

	public String getPlaceCityName() {
		return placeCityName;
	}

	public void setPlaceCityName(String placeCityName) {
		this.placeCityName = placeCityName;
	}

	public String getPlaceAreaName() {
		return placeAreaName;
	}

	public void setPlaceAreaName(String placeAreaName) {
		this.placeAreaName = placeAreaName;
	}

	public Integer getIsapprecommend() {
		return isapprecommend;
	}

	public void setIsapprecommend(Integer isapprecommend) {
		this.isapprecommend = isapprecommend;
	}

	public Integer getIsnsy() {
		return isnsy;
	}

	public void setIsnsy(Integer isnsy) {
		this.isnsy = isnsy;
	}

	public Integer getIsquality() {
		return isquality;
	}

	public void setIsquality(Integer isquality) {
		this.isquality = isquality;
	}

	public Double getProfit() {
		return profit;
	}

	public void setProfit(Double profit) {
		this.profit = profit;
	}

	public Long getScore() {
		return score;
	}

	public void setScore(Long score) {
		this.score = score;
	}



	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public Long getShopCateId1() {
		return shopCateId1;
	}

	public void setShopCateId1(Long shopCateId1) {
		this.shopCateId1 = shopCateId1;
	}

	public String getShopCateName1() {
		return shopCateName1;
	}

	public void setShopCateName1(String shopCateName1) {
		this.shopCateName1 = shopCateName1;
	}

	public Long getShopCateId2() {
		return shopCateId2;
	}

	public void setShopCateId2(Long shopCateId2) {
		this.shopCateId2 = shopCateId2;
	}

	public String getShopCateName2() {
		return shopCateName2;
	}

	public void setShopCateName2(String shopCateName2) {
		this.shopCateName2 = shopCateName2;
	}

	public Date getGroupExpirationDate() {
		return groupExpirationDate;
	}

	public void setGroupExpirationDate(Date groupExpirationDate) {
		this.groupExpirationDate = groupExpirationDate;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public Integer getInquiryNum() {
		return inquiryNum;
	}

	public void setInquiryNum(Integer inquiryNum) {
		this.inquiryNum = inquiryNum;
	}

	public String getInfoLifeDay() {
		return infoLifeDay;
	}

	public void setInfoLifeDay(String infoLifeDay) {
		this.infoLifeDay = infoLifeDay;
	}

	public Long getShopId() {
		return shopId;
	}

	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}

	public Date getGroupExpirationDateTemp() {
		return groupExpirationDateTemp;
	}

	public void setGroupExpirationDateTemp(Date groupExpirationDateTemp) {
		this.groupExpirationDateTemp = groupExpirationDateTemp;
	}

	public Date getExpirationDateTemp() {
		return expirationDateTemp;
	}

	public void setExpirationDateTemp(Date expirationDateTemp) {
		this.expirationDateTemp = expirationDateTemp;
	}

	public Date getProductCheckTime() {
		return productCheckTime;
	}

	public void setProductCheckTime(Date productCheckTime) {
		this.productCheckTime = productCheckTime;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public Double getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(Double minPrice) {
		this.minPrice = minPrice;
	}

	public Double getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(Double maxPrice) {
		this.maxPrice = maxPrice;
	}

	public Double getGroupPrice() {
		return groupPrice;
	}

	public void setGroupPrice(Double groupPrice) {
		this.groupPrice = groupPrice;
	}

	public Long getIsCompanyGroup() {
		return isCompanyGroup;
	}

	/**
	 * Held as a Long, so a flag compares by value only after unboxing; two Long objects compared
	 * with == may differ even when both hold 1.
	 */
	public void setIsCompanyGroup(Long isCompanyGroup) {
		this.isCompanyGroup = isCompanyGroup;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	/**
	 * This single name is separate from productRangeDeliveryList; setting one does not update the
	 * other.
	 */
	public String getRangeDeliveryName() {
		return rangeDeliveryName;
	}

	public void setRangeDeliveryName(String rangeDeliveryName) {
		this.rangeDeliveryName = rangeDeliveryName;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * Set on its own, not built from the province, city and area names or from placeDetail.
	 */
	public String getPlaceDetailFull() {
		return placeDetailFull;
	}

	public void setPlaceDetailFull(String placeDetailFull) {
		this.placeDetailFull = placeDetailFull;
	}

	public void setCateId1(Long cateId1) {
		this.cateId1 = cateId1;
	}

	public void setCateId2(Long cateId2) {
		this.cateId2 = cateId2;
	}

	public void setCateId3(Long cateId3) {
		this.cateId3 = cateId3;
	}

	public void setCateId4(Long cateId4) {
		this.cateId4 = cateId4;
	}

	public void setCateName1(String cateName1) {
		this.cateName1 = cateName1;
	}

	public void setCateName2(String cateName2) {
		this.cateName2 = cateName2;
	}

	public void setCateName3(String cateName3) {
		this.cateName3 = cateName3;
	}

	public void setCateName4(String cateName4) {
		this.cateName4 = cateName4;
	}

	public Integer getIsUnderIndustry() {
		return isUnderIndustry;
	}

	public void setIsUnderIndustry(Integer isUnderIndustry) {
		this.isUnderIndustry = isUnderIndustry;
	}

	public String getProductOrderType() {
		return productOrderType;
	}

	public void setProductOrderType(String productOrderType) {
		this.productOrderType = productOrderType;
	}

	public String getProductCheckTimeStart() {
		return productCheckTimeStart;
	}

	public void setProductCheckTimeStart(String productCheckTimeStart) {
		this.productCheckTimeStart = productCheckTimeStart;
	}

	public String getProductCheckTimeEnd() {
		return productCheckTimeEnd;
	}

	public void setProductCheckTimeEnd(String productCheckTimeEnd) {
		this.productCheckTimeEnd = productCheckTimeEnd;
	}

	public Integer getProductCategoryState() {
		return productCategoryState;
	}

	public void setProductCategoryState(Integer productCategoryState) {
		this.productCategoryState = productCategoryState;
	}

	public Integer getOrderFlag() {
		return orderFlag;
	}

	public void setOrderFlag(Integer orderFlag) {
		this.orderFlag = orderFlag;
	}

	public String getCciafPinYin() {
		return cciafPinYin;
	}

	public void setCciafPinYin(String cciafPinYin) {
		this.cciafPinYin = cciafPinYin;
	}

	public String getHnUserName() {
		return hnUserName;
	}

	public void setHnUserName(String hnUserName) {
		this.hnUserName = hnUserName;
	}

	public Long getHnUserId() {
		return hnUserId;
	}

	public void setHnUserId(Long hnUserId) {
		this.hnUserId = hnUserId;
	}

	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public String getLogisticsRemark() {
		return logisticsRemark;
	}

	public void setLogisticsRemark(String logisticsRemark) {
		this.logisticsRemark = logisticsRemark;
	}

	public Integer getCategroyState() {
		return categroyState;
	}

	public void setCategroyState(Integer categroyState) {
		this.categroyState = categroyState;
	}

	public String getStateValue() {
		return stateValue;
	}

	public void setStateValue(String stateValue) {
		this.stateValue = stateValue;
	}

	/**
	 * state and stateValue are separate fields, and setting one leaves the other untouched.
	 */
	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}


	public Integer getShopCode() {
		return shopCode;
	}

	public void setShopCode(Integer shopCode) {
		this.shopCode = shopCode;
	}

	public Long getHisProductId() {
		return hisProductId;
	}

	public void setHisProductId(Long hisProductId) {
		this.hisProductId = hisProductId;
	}

	public Integer getShopStatus() {
		return shopStatus;
	}

	public void setShopStatus(Integer shopStatus) {
		this.shopStatus = shopStatus;
	}
}
