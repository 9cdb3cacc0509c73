/*
 * Drives the SDK login and registration flows and turns each listener result into a message for
 * the game through InvokerHelper. Every method builds a fresh IGGAccountLogin, starts a request
 * and leaves the outcome to a listener. That listener records iggId, readableIdentifier and errMsg
 * in static fields shared by all calls, so each completion overwrites what the previous one left.
 * Plain results go to IggSdkCallBack(id, message), while successful account and device logins send
 * session details through IggSdkCallBackSessionInfo.
 */
package com.syvitia.android.gameofkings_pub.manager;

import com.appsflyer.AppsFlyerLib;
import com.syvitia.android.gameofkings_pub.AppActivity;
import com.syvitia.android.gameofkings_pub.invoke.InvokerHelper;
import com.syvitia.sdk.account.IGGAccountLogin;
import com.syvitia.sdk.account.IGGAccountSession;
import com.syvitia.sdk.account.IGGDeviceGuest;
import com.syvitia.sdk.account.IGGFakeGuest;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {

	private static LoginManager instance;

	public static AppActivity ctxInstance;

	private static String iggId;
	
	private static String readableIdentifier;
	
	private static String errMsg;

	private LoginManager() {

	}

	public static LoginManager getInstance() {
		if (instance == null) {
			synchronized (LoginManager.class) {
				if (instance == null) {
					instance = new LoginManager();
				}
			}
		}
		return instance;
	}

	public void toAutoLogin() {

		IGGAccountLogin iggAccountLogin = new IGGAccountLogin();

		iggAccountLogin
				.login(new IGGAccountLogin.LoginListener() {
					@Override
					public void onLoginFinished(IGGAccountSession session) {

						if (session == null) {
							// 登录请求因为某种原因失败。当前没有合法的Session
							// 在此处理失败回调事件
							
							System.out.println(Thread.currentThread().getName());
							
							errMsg = "请求失败。";
							InvokerHelper.IggSdkCallBack("", errMsg);

						} else {
							if (session.isValid()) {
								// 登录成功，已经获得有效的Session
								// 在此处理登录成功回调事件
								errMsg = "登录成功。";

								// A valid session records a SIGN_UP tracking event, which needs
								// ctxInstance set; it carries the session's id under "userid" and
								// a fixed string under "g_id", and success is then reported with
								// an empty id.
								Map<String, Object> eventMap = new HashMap<String, Object>();
								eventMap.put("userid", session.getIGGId());
								eventMap.put("g_id", "YOUR_GAME_ID");
								AppsFlyerLib.trackEvent(ctxInstance, "SIGN_UP",
										eventMap);
								
								InvokerHelper.IggSdkCallBack("", errMsg);

							} else {
								// 未成功获取Session，登录流程失败，需要重新发起登录

							
								errMsg = "登录出错。";
								InvokerHelper.IggSdkCallBack("", errMsg);

							}
						}

					}

					@Override
					public void onLocalSessionExpired(boolean isExpired,
							IGGAccountSession session) {
						// Only an expired local session is reported, and it is the one case in
						// this flow that passes the session's id along with the message; a false
						// flag produces no callback.
						if (isExpired) {
							
							errMsg = "会话无效，本地Session被清空，请重新登录设备。";
							iggId = session.getIGGId();
							InvokerHelper.IggSdkCallBack(iggId,errMsg);

						}
					}
				});
	}
	
	/**
	 * igg账号注册
	 */
	public void toRegIggAccount(String userName,String pwd,String email){
		
		// Only empty strings are rejected, reported with a null id; a null argument passes this
		// check and goes on to the registration request.
		if ("".equals(userName)||"".equals(pwd)||"".equals(email)) {
			InvokerHelper.IggSdkCallBack(null,"注册信息不能为空！");
			return;
		}
		IGGAccountLogin iggAccountLogin = new IGGAccountLogin();
		iggAccountLogin.registerIGGAccount(userName, pwd, email,
				new IGGAccountLogin.IGGRegisterListener() {
					@Override
					public void onRegisterFinished(String iggID, String errorCode,String errorDetail) {
						// The four error codes are checked before iggID, so a known code wins even
						// if an id came back; iggID "0" with no such code means failure, and
						// anything else counts as success and is stored in iggId.
						if ("B101".equals(errorCode)) {// 用户名格式不对。
							
							errMsg = "用户名格式不正确。";
							InvokerHelper.IggSdkCallBack("", errMsg);

						} else if ("B102".equals(errorCode)) {// 用户名已被占用。
							
							errMsg = "用户名已被占用。";
							InvokerHelper.IggSdkCallBack("", errMsg);
						
						} else if ("B103".equals(errorCode)) {// 密码格式错误。

							errMsg = "密码格式错误。";
							InvokerHelper.IggSdkCallBack("", errMsg);

						} else if ("B104".equals(errorCode)) {

							errMsg = "密码已被占用。";
							InvokerHelper.IggSdkCallBack("", errMsg);

						} else if ("0".equals(iggID)) {// 注册失败
							
							errMsg = "注册失败。";
							InvokerHelper.IggSdkCallBack("", errMsg);

						} else {
							iggId = iggID;
							errMsg = "注册成功。";
							InvokerHelper.IggSdkCallBack(iggId, errMsg);

						}
					}
				});

	}
	
	
	/**
	 * igg账号登录
	 */
	public void toLoginIggAccount(String userName,String pwd) {
		
		if ("".equals(userName)||"".equals(pwd)) {
			InvokerHelper.IggSdkCallBack(null,"登录信息不能为空！");
			return;
		}
		IGGAccountLogin iggAccountLogin = new IGGAccountLogin();
		iggAccountLogin.loginWithIGGAccount(userName, pwd, new IGGAccountLogin.IGGLoginListener(){
			@Override
			public void onLoginFinished(IGGAccountSession session, String errorCode,
					String errorDetail) {
				

				// A null session is failure: B101 gets its own message and any other code is
				// appended to a generic one. Any non-null session counts as success here, without
				// the isValid check the other logins make.
				if (session == null) {
					// 登录请求因为某种原因失败。当前没有合法的Session
					// 在此处理失败回调事件
					if ("B101".equals(errorCode)) {

						errMsg = "帐号密码不匹配。";
						InvokerHelper.IggSdkCallBack("", errMsg);

					}else {

						errMsg = "系统问题：" + errorCode;
						InvokerHelper.IggSdkCallBack("", errMsg);

					}
				} else {
					// 登录成功，已经获得有效的Session
					// 在此处理登录成功回调事件
					iggId = session.getIGGId();
					
					errMsg = "登录成功。";

					// Sends id, access key, login type name, message and bind flag in one call.
					InvokerHelper.IggSdkCallBackSessionInfo(iggId,session.getAccesskey(),session.getLoginType().toString(),errMsg,session.isHasBind());
				}
				
			
			}});
	}
	
	/**
	 * 设备Guest账号登录
	 */
	public void toLoginForDevice() {
		final IGGDeviceGuest guest = new IGGDeviceGuest();
		IGGAccountLogin iggAccountLogin = new IGGAccountLogin();
		iggAccountLogin.loginAsGuest(guest, new IGGAccountLogin.LoginListener() {
			@Override
			public void onLoginFinished(IGGAccountSession session) {

				if (session == null) {

					errMsg = "请求失败。";
					InvokerHelper.IggSdkCallBack("", errMsg);

				} else {
					// On success the session's id and details are reported; the guest's readable
					// identifier is stored but not sent. Expiry notices are ignored by this
					// listener.
					if (session.isValid()) {
						// 登录成功，已经获得有效的Session
						// 在此处理登录成功回调事件
						readableIdentifier = guest.getReadableIdentifier();
						errMsg = "登录成功。";
						InvokerHelper.IggSdkCallBackSessionInfo(session.getIGGId(),session.getAccesskey(),session.getLoginType().toString(),errMsg,session.isHasBind());
					} else {
						// 未成功获取Session，登录流程失败，需要重新发起登录

						errMsg = "登录出错。";
						InvokerHelper.IggSdkCallBack("", errMsg);

					}
				}

			}

			@Override
			public void onLocalSessionExpired(boolean isExpired,
					IGGAccountSession session) {

			}

		});
	}
	/**
	 * Guest账号登录
	 */
	public void toLoginForFakeGuest() {

		try {
			// An exception while constructing the guest or starting the login is only printed, so
			// the game receives no callback.
			final IGGFakeGuest guest = new IGGFakeGuest("com.ed", "jelly");
			IGGAccountLogin iggAccountLogin = new IGGAccountLogin();
			iggAccountLogin.loginAsGuest(guest,
					new IGGAccountLogin.LoginListener() {
						@Override
						public void onLoginFinished(IGGAccountSession session) {

							if (session == null) {

								errMsg = "请求失败。";
								InvokerHelper.IggSdkCallBack("", errMsg);

							} else {
								if (session.isValid()) {
									// 登录成功，已经获得有效的Session
									readableIdentifier = guest.getReadableIdentifier();
									errMsg = "登录成功。";
									// Unlike the device guest, success here reports the guest's
									// readable identifier as the id, not the session's id or
									// details.
									InvokerHelper.IggSdkCallBack(readableIdentifier,errMsg);

								} else {

									errMsg = "登录出错。";
									InvokerHelper.IggSdkCallBack("", errMsg);

								}
							}

						}

						@Override
						public void onLocalSessionExpired(boolean isExpired,
								IGGAccountSession session) {

						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	

}
