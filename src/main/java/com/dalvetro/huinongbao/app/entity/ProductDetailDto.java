/*
 * Pairs one ProductDTO with one HnUserAccountDTO in a single object; both start null and the
 * accessors store and return the given references unchanged.
 */
package com.dalvetro.huinongbao.app.entity;

//商详页产品存储实体类
public class ProductDetailDto extends Entity{
	private static final long serialVersionUID = 1L;
	private ProductDTO productDTO;
	private HnUserAccountDTO userAccountDto;
	public ProductDTO getProductDTO() {
		return productDTO;
	}
	public HnUserAccountDTO getUserAccountDto() {
		return userAccountDto;
	}
	public void setProductDTO(ProductDTO productDTO) {
		this.productDTO = productDTO;
	}
	public void setUserAccountDto(HnUserAccountDTO userAccountDto) {
		this.userAccountDto = userAccountDto;
	}
	
}
