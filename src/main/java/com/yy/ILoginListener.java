package com.yy;

/**
 * Login callbacks. The LoginResultCode enum, which also holds LoginSucc, is passed to both the
 * failure and the expiry callbacks.
 */
public interface ILoginListener {
	/** 登录失败的错误码 */
	public enum LoginResultCode {
	    /** 登录成功 */
		LoginSucc,
		/** 密码错误 */
		ErrPassword,
		/** 用户不存在 */
		ErrUserNotExist,
		/** 用户被踢出 */
		ErrUserKicked,
		/** 用户被禁号 */
		ErrUserBaned,
		/** 网络问题 */
		ErrNetwork,
		/** 未知原因  */
		ErrUnknown,
	}

	/** 登录成功回调 */
	void onLoginSuccess();
	/**
	 * 登录失败回调
	 * 
	 * @param loginResultCode
	 *            登录失败的错误码
	 */
	void onLoginFailed(LoginResultCode loginResultCode);
	/** 注销回调 */
	void onLogout();
	/**
	 * 登录过期回调
	 * 
	 * @param loginResultCode
	 *            登录失败的错误码
	 */
	void onLoginExpired(LoginResultCode loginResultCode);
}
