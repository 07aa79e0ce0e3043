/*
 * Response entity holding a member's account record, with the cache key and server message
 * inherited from Entity. It carries the same 25 account fields as HnUserAccountDTO: credentials
 * and salt, contact details, verification flags, login statistics, SSO URLs and a nested HnUserDTO
 * profile. There is no logic beyond getters and setters, and nothing here converts between the two
 * account types.
 */
package com.dalvetro.huinongbao.app.entity;

import java.util.Date;
import java.util.List;

public class MemberDTO extends Entity {

	/**
	 * Fixed serial version id; changing it breaks reading back instances serialized earlier.
	 */
	private static final long serialVersionUID = 8359951075875470580L;

	private Long hnUserId;

    private String userAccount;

    private String password;

    private String linkMan;

    private String errorAccount;

    private String email;

    private String mobile;

    /**
     * Starts at 0, like failCount. Both are Integer, so a setter call with null replaces the
     * default and later unboxing would throw.
     */
    private Integer vipLevel = 0;

    private Long serviceId;

    private String valCode;

    private String userPic;

    private Integer failCount = 0;

    private String salt;

    /**
     * Primitive booleans default to false and can never be null, unlike the Integer certification
     * fields below.
     */
    private boolean emailCer;

    private boolean mobileCer;

    private Integer personalCer;

    private Integer companyCer;

    private Integer status;

    private Date createTime;

    private Date modifyTime;

    private Date lastLogonTime;

    private Long loginCount;

    /**
     * Nested profile held by reference; its own hnUserId and userAccount are not synchronized with
     * this object's fields.
     */
    private HnUserDTO userDto;

    /**
     * Stored and returned as the same list instance, so changes made by the caller or through this
     * object are shared.
     */
    private List<String> ssoUrls ;
    /**
     * Free-form String; nothing here restricts which values it holds.
     */
    private String isRememberPwd;

    public Integer getCompanyCer() {
        return companyCer;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getEmail() {
        return email;
    }

    public Integer getFailCount() {
        return failCount;
    }

    public Long getHnUserId() {
        return hnUserId;
    }

    public Date getLastLogonTime() {
        return lastLogonTime;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public Long getLoginCount() {
        return loginCount;
    }

    public String getMobile() {
        return mobile;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    /**
     * Returns whatever was set. salt is held separately, and nothing here hashes or combines the
     * two.
     */
    public String getPassword() {
        return password;
    }

    public Integer getPersonalCer() {
        return personalCer;
    }

    public String getSalt() {
        return salt;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public Integer getStatus() {
        return status;
    }

    public boolean isEmailCer() {
        return emailCer;
    }

    public boolean isMobileCer() {
        return mobileCer;
    }

    public void setCompanyCer(Integer companyCer) {
        this.companyCer = companyCer;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailCer(boolean emailCer) {
        this.emailCer = emailCer;
    }

    public void setFailCount(Integer failCount) {
        this.failCount = failCount;
    }

    public void setHnUserId(Long hnUserId) {
        this.hnUserId = hnUserId;
    }

    public void setIsRememberPwd(String isRememberPwd) {
        this.isRememberPwd = isRememberPwd;
    }

    public void setLastLogonTime(Date lastLogonTime) {
        this.lastLogonTime = lastLogonTime;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public void setLoginCount(Long loginCount) {
        this.loginCount = loginCount;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileCer(boolean mobileCer) {
        this.mobileCer = mobileCer;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPersonalCer(Integer personalCer) {
        this.personalCer = personalCer;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getErrorAccount() {
		return errorAccount;
	}

	public void setErrorAccount(String errorAccount) {
		this.errorAccount = errorAccount;
	}

	/**
	 * The getter is declared apart from setIsRememberPwd further up, but both read and write the
	 * same field.
	 */
	public String getIsRememberPwd() {
		return isRememberPwd;
	}

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getValCode() {
        return valCode;
    }

    public void setValCode(String valCode) {
        this.valCode = valCode;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
    }

	public HnUserDTO getUserDto() {
		return userDto;
	}

	public void setUserDto(HnUserDTO userDto) {
		this.userDto = userDto;
	}

	public List<String> getSsoUrls() {
		return ssoUrls;
	}

	public void setSsoUrls(List<String> ssoUrls) {
		this.ssoUrls = ssoUrls;
	}
   
}
