/*
 * Bundles a PurchaseDetailDTO and a NewPurchaseInfoDTO with a contact name and a day count, on top
 * of Entity; the accessors only read and write these fields.
 */
package com.dalvetro.huinongbao.app.entity;

public class BuyDetailDTO extends Entity{

	private static final long serialVersionUID = 8909084427143382458L;
	
	 private PurchaseDetailDTO purchaseDetailDTO;
	 private NewPurchaseInfoDTO newPurchaseInfoDTO;
	 private String linkMan;
	 /**
	  * The field is enddays but its accessors are getEndDays and setEndDays, so the bean property
	  * is endDays; as a primitive long it starts at 0, not null.
	  */
	 private long enddays;
	public long getEndDays() {
		return enddays;
	}
	public String getLinkMan() {
		return linkMan;
	}
	public NewPurchaseInfoDTO getNewPurchaseInfoDTO() {
		return newPurchaseInfoDTO;
	}
	public PurchaseDetailDTO getPurchaseDetailDTO() {
		return purchaseDetailDTO;
	}
	public void setEndDays(long enddays) {
		this.enddays = enddays;
	}
	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}
	public void setNewPurchaseInfoDTO(NewPurchaseInfoDTO newPurchaseInfoDTO) {
		this.newPurchaseInfoDTO = newPurchaseInfoDTO;
	}
	public void setPurchaseDetailDTO(PurchaseDetailDTO purchaseDetailDTO) {
		this.purchaseDetailDTO = purchaseDetailDTO;
	}

}
