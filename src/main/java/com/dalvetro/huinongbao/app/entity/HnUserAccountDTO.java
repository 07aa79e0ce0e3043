/*
 * Serializable bean carrying a user's account record. It holds the login name, password and salt,
 * contact details, verification flags, login statistics, a list of SSO URLs and a nested HnUserDTO
 * with the basic profile. There are only private fields with getters and setters and no logic, so
 * every value is exactly what the caller or deserializer stored. vipLevel and failCount start at
 * 0, the two boolean flags start false, and every other field starts null.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class HnUserAccountDTO implements Serializable {
	/**
	 * Fixed serial version id; changing it makes previously serialized instances of this class
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 3520205186094836605L;

	/**
	 * Stored independently of userAccount; nothing here copies or compares the two.
	 */
	private String errorAccount;
	
	/**
	 * The list reference is stored and returned as given, so the caller and this object share and
	 * can both modify the same list.
	 */
	private List<String> ssoUrls ;
    
    /**
     * Wrapper Long, null until set, so callers that unbox it must check for null first.
     */
    private Long hnUserId;

    /*用户账号*/
    private String userAccount;

    /*用户密码*/
    private String password;

    /*联系人信息*/
    private String linkMan;
    /**
     * Kept as a String rather than a boolean, and nothing here checks which text it holds.
     */
    private String isRememberPwd;

    public String getErrorAccount() {
		return errorAccount;
	}

	public void setErrorAccount(String errorAccount) {
		this.errorAccount = errorAccount;
	}

	public List<String> getSsoUrls() {
		return ssoUrls;
	}

	public void setSsoUrls(List<String> ssoUrls) {
		this.ssoUrls = ssoUrls;
	}

	/*电子邮箱*/
    private String email;

    /*联系人手机号码*/
    private String mobile;

    /*会员类型0普通  1vip*/
    private Integer vipLevel = 0;

    /*业务ID*/
    private Long serviceId;

    /*临时图片路径*/
    private String valCode;

    /*联系人头像*/
    private String userPic;

    /*错误次数*/
    private Integer failCount = 0;

    /*加密MD5盐*/
    private String salt;

    /*邮箱是否验证过*/
    private boolean emailCer;

    /*手机是否验证过*/
    private boolean mobileCer;

    /*个人身份认证*/
    private Integer personalCer;

    /*企业身份认证*/
    private Integer companyCer;

    /*用户状态*/
    private Integer status;

    /*创建时间*/
    private Date createTime;

    /*更新时间*/
    private Date modifyTime;

    /*最后一次登陆时间*/
    private Date lastLogonTime;

    /*登陆次数*/
    private Long loginCount;

	/**
	 * Nested profile held by reference. It carries its own hnUserId and userAccount, and nothing
	 * here keeps those in step with this object's fields.
	 */
	private HnUserDTO userDto;//用户基本信息

    public Integer getCompanyCer() {
        return companyCer;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getEmail() {
        return email;
    }

    /**
     * A new object returns 0 because of the field initializer, but after setFailCount(null) this
     * returns null.
     */
    public Integer getFailCount() {
        return failCount;
    }

    public Long getHnUserId() {
        return hnUserId;
    }
    
    /**
     * Uses the get prefix because the field is a String, unlike the is-prefixed boolean flag
     * getters.
     */
    public String getIsRememberPwd() {
		return isRememberPwd;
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

    /**
     * Primitive flag, so it is false until set and never null.
     */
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

    /**
     * Accepts null, which replaces the 0 default.
     */
    public void setFailCount(Integer failCount) {
        this.failCount = failCount;
    }
    
    public void setIsRememberPwd(String isRememberPwd) {
        this.isRememberPwd = isRememberPwd;
    }

    public void setHnUserId(Long hnUserId) {
        this.hnUserId = hnUserId;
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

    /**
     * Defaults to 0 but can be set to null, so unboxing the result needs a null check.
     */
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
    
}
