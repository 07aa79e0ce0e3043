/*
 * Holds one green-food product's details as public string fields and turns an XML response body
 * into a list of them. The static parse method wraps the response text in a byte stream and hands
 * it to GreenFoodXMLParser. Unless the request config is already marked completed, it then posts
 * the list to the config's handler under the config's message code. The fields are public and also
 * have getters and setters, so direct access and the accessors read and write the same values.
 */
package com.dalvetro.huinongbao.app.entity;

import android.util.Log;

import com.dalvetro.huinongbao.app.net.RequestConfig;
import com.dalvetro.huinongbao.app.net.ResponseParser;
import com.dalvetro.huinongbao.app.widget.GreenFoodXMLParser;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 绿色食品产品详情实体类
 * 
 */
public class GreenFoodProductDetailsDTO implements Serializable{

	private static final long serialVersionUID = 8078635075445490250L;

	public String productName;
	public String productType;
	public String productCompany;
	public String productionQuantity;
	public String productCode;
	public String effectiveStart;
	public String effeictiveEnd;
	public String effectivePeriod;
	public String productIntroduction;
	
	/**
	 * Always returns a non-null list. It starts empty, stays empty when responseContent is null,
	 * and stays empty if the XML parser throws, because the exception is only printed. config must
	 * be non-null whenever responseContent is non-null, since it is dereferenced in that branch;
	 * for null content no message is sent.
	 */
	public static ArrayList<GreenFoodProductDetailsDTO> parse(String responseContent, RequestConfig config) {
		ArrayList<GreenFoodProductDetailsDTO> products = new ArrayList<GreenFoodProductDetailsDTO>();
		if(responseContent != null){
			// getBytes() with no argument uses the platform default charset, so the bytes the
			// parser receives depend on that default.
			ByteArrayInputStream contentStream = new ByteArrayInputStream(responseContent.getBytes());
			try {
				products = new GreenFoodXMLParser().getProducts(contentStream);
			} catch (Exception e) {
				e.printStackTrace();
			}
			//发送消息
			if (!config.isCompleted()) {
				ResponseParser.sendResponse(config.getHandler(), config.getMsgWhat(),
						products, null);
			}
		}
		// Logs at error level on every call, including null content; ArrayList.toString calls each
		// element's toString below.
		Log.e("ProductDetailsDTO",products.toString());
		return products;
	}
	
	public String getEffectivePeriod() {
		return effectivePeriod;
	}

	public String getEffectiveStart() {
		return effectiveStart;
	}

	public String getEffeictiveEnd() {
		return effeictiveEnd;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductCompany() {
		return productCompany;
	}

	public String getProductIntroduction() {
		return productIntroduction;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductType() {
		return productType;
	}

	public String getProductionQuantity() {
		return productionQuantity;
	}

	public void setEffectivePeriod(String effectivePeriod) {
		this.effectivePeriod = effectivePeriod;
	}

	public void setEffectiveStart(String effectiveStart) {
		this.effectiveStart = effectiveStart;
	}

	public void setEffeictiveEnd(String effeictiveEnd) {
		this.effeictiveEnd = effeictiveEnd;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductCompany(String productCompany) {
		this.productCompany = productCompany;
	}

	public void setProductIntroduction(String productIntroduction) {
		this.productIntroduction = productIntroduction;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public void setProductionQuantity(String productionQuantity) {
		this.productionQuantity = productionQuantity;
	}

	/**
	 * The output is labelled ProductDetailsDTO rather than with this class's name, so the log line
	 * from parse shows that label.
	 */
	@Override
	public String toString() {
		return "ProductDetailsDTO [productName=" + productName
				+ ", productType=" + productType + ", productCompany="
				+ productCompany + ", productionQuantity="
				+ productionQuantity + ", productCode=" + productCode
				+ ", effectiveStart=" + effectiveStart + ", effeictiveEnd="
				+ effeictiveEnd + ", effectivePeriod=" + effectivePeriod
				+ ", productIntroduction=" + productIntroduction + "]";
	}
}
