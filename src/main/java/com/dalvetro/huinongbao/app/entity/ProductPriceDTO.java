/*
 * Holds one price row for a product: startNumber and endNumber plus several price values, all
 * nullable Doubles passed through plain accessors. Nothing here checks that startNumber is below
 * endNumber or that rows in one ProductDTO list do not overlap. getPriceInt and getPrice2Int turn
 * price and price2 into 0/1 flags by the same rule.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;

public class ProductPriceDTO implements Serializable{

	private static final long serialVersionUID = 855891090704626483L;
	private Long id;
	private Long productId;
	/**
	 * Doubles, so fractional amounts such as 2.5 are kept as given.
	 */
	private Double startNumber;
	private Double endNumber;
	private Double price;
	private Double distributionPrice;
	private Double marketprice;
	private Double price2;
	
	public Double getDistributionPrice() {
		return distributionPrice;
	}
	public Double getEndNumber() {
		return endNumber;
	}
	public Long getId() {
		return id;
	}
	public Double getPrice() {
		return price;
	}
	
	/**
	 * Same rule as ProductDTO.getPriceInt: null or 0.0 gives 0, any other value gives 1; for
	 * example 8.8 prints "8.8", fails the zero pattern and returns 1.
	 */
	public int getPriceInt(){
		String priceStr = "0";
		if(this.price != null){
			priceStr = price.toString();
		}
		if(priceStr.matches("0(\\.0+)?")){
			return 0;
		}else{
			return 1;
		}
	}
	public Long getProductId() {
		return productId;
	}
	public Double getStartNumber() {
		return startNumber;
	}
	public void setDistributionPrice(Double distributionPrice) {
		this.distributionPrice = distributionPrice;
	}
	public void setEndNumber(Double endNumber) {
		this.endNumber = endNumber;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setPrice(Double price) {
		this.price = price;
	}
	public void setProductId(Long productId) {
		this.productId = productId;
	}
	public void setStartNumber(Double startNumber) {
		this.startNumber = startNumber;
	}
	public Double getMarketprice() {
		return marketprice;
	}
	public void setMarketprice(Double marketprice) {
		this.marketprice = marketprice;
	}
	public Double getPrice2() {
		return price2;
	}
	public void setPrice2(Double price2) {
		this.price2 = price2;
	}
    /**
     * Applies that rule to price2 instead, so one row can give 1 from getPriceInt and 0 from
     * getPrice2Int, for example price 5.0 with price2 null.
     */
    public int getPrice2Int(){
        String priceStr = "0";
        if(this.price2 != null){
            priceStr = price2.toString();
        }
        if(priceStr.matches("0(\\.0+)?")){
            return 0;
        }else{
            return 1;
        }
    }
	
}
