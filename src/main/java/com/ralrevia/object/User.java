/*
 * Write-only holder for a server login user: account, display name, two numeric ids, wtbh,
 * password and token. Every field has a setter and none has a getter, and the two long ids default
 * to 0.
 */
package com.ralrevia.object;

/**
 * 服务器登录用户
 *
 */
public class User {
	private String userAccount;
	private String userName;
	private long customId;
	private long userId;
	private String wtbh;
	private String userPass;
	private String token;

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCustomId(long customId) {
		this.customId = customId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setWtbh(String wtbh) {
		this.wtbh = wtbh;
	}

	public void setUserPass(String userPass) {
		this.userPass = userPass;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
