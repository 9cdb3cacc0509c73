/*
 * Starts account binding and switching and lists the Google Play accounts registered on the
 * device. One lazily created instance is shared, and the static ctxInstance activity must be set
 * before any method that opens a screen or posts UI work. Google Play binding checks the current
 * session, then checks the network on the UI thread and opens a binding screen; failures go to
 * InvokerHelper.BindAccountCallBack as code 1, 2 or 3.
 */
package com.syvitia.android.gameofkings_pub.manager;

import android.content.Intent;

import com.syvitia.android.gameofkings_pub.AppActivity;
import com.syvitia.android.gameofkings_pub.activity.BindingToNewGooleActivity;
import com.syvitia.android.gameofkings_pub.activity.SwitchGooleAccountActivity;
import com.syvitia.android.gameofkings_pub.invoke.InvokerHelper;
import com.syvitia.sdk.account.GooglePlay;
import com.syvitia.sdk.account.IGGAccountBind;
import com.syvitia.sdk.account.IGGAccountSession;
import com.syvitia.util.DeviceUtil;

public class AccountManager {

	private static AccountManager instance;

	public static AppActivity ctxInstance;

	private AccountManager() {
	}

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * creating an instance.
	 */
	public static AccountManager getInstance() {
		if (instance == null) {
			synchronized (AccountManager.class) {
				if (instance == null) {
					instance = new AccountManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 绑定google play账号
	 */
	public void toBindingGooglePlayAccount(final String selectAccount){
		
		// Code 1 means no session exists and code 2 (next branch) means the session is already
		// bound; both are reported on the calling thread without touching ctxInstance.
		if (IGGAccountSession.currentSession == null) {
			InvokerHelper.BindAccountCallBack(false, 1);
		} else if (IGGAccountSession.currentSession.isHasBind()) {
			InvokerHelper.BindAccountCallBack(false, 2);
		}else{
			// The network check and the activity start run on ctxInstance's UI thread; only code
			// 3, for an offline device, is reported from here, and nothing is reported when the
			// screen opens.
			ctxInstance.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					if (!DeviceUtil.isNetworkConnected(ctxInstance)) {
						InvokerHelper.BindAccountCallBack(false, 3);
					} else {
						Intent it = new Intent();
						it.setClass(ctxInstance, BindingToNewGooleActivity.class);
						it.putExtra("account", selectAccount);
						ctxInstance.startActivity(it);
					}
				}
			});

		}
	}
	/**
	 * 绑定igg账号
	 */
	public void toBindingIGGAccount(String userName,String pwd){
		IGGAccountBind iggAccountBind = new IGGAccountBind();
		// The listener tells apart five error cases plus a general failure, each posting its own
		// runnable to the UI thread.
		iggAccountBind.bindToExistingAccount(userName, pwd, new IGGAccountBind.IGGBindListener(){

			@Override
			public void onBindFinished(boolean isSuccess, String errorCode,
					String errorDetail) {
				
				if (isSuccess) {// 绑定成功
					
					ctxInstance.runOnUiThread(new Runnable() {
						public void run() {
							
							
							//此处添加界面提示部分
						}});
				} else if (errorCode.equals("B101")) {
					
					ctxInstance.runOnUiThread(new Runnable() {
						public void run() {
							
							//此处添加界面提示部分
						}});
				} else if (errorCode.equals("B102")) {

					ctxInstance.runOnUiThread(new Runnable() {
						public void run() {
							
							//此处添加界面提示部分
						}});
				} else if (errorCode.equals("B201")) {
					
					ctxInstance.runOnUiThread(new Runnable() {
						public void run() {
							
							//此处添加界面提示部分
						}});
				} else if (errorCode.equals("B202")) {
					
					ctxInstance.runOnUiThread(new Runnable() {
						public void run() {
							
							//此处添加界面提示部分
						}});
				} else {// 绑定失败
					
					
					ctxInstance.runOnUiThread(new Runnable() {
						public void run() {
							
							//此处添加界面提示部分
						}});
				}
				
			}});
	}
	/**
	 * 创建新的IGG账号并绑定
	 */
	public void toCreateNewIggAccountWithBinding(String userName,String pwd,String email){
		IGGAccountBind iggAccountBind = new IGGAccountBind();
		// Same listener shape as the bind to an existing account, with an email added for the new
		// account.
		iggAccountBind.bindToNewAccount(userName, pwd, email, new IGGAccountBind.IGGBindListener(){

			@Override
			public void onBindFinished(boolean isSuccess, String errorCode,
					String errorDetail) {
				
				if (isSuccess) {// 绑定成功
					
					
				} else if (errorCode.equals("B103")) {
					
					

				} else if (errorCode.equals("B104")) {

				
				} else {// 绑定失败
					
					
				}
				
			}});
	}
	
	/**
	 * 切换google play账号
	 */
	public void toSwitchGoogleAccount(String selectAccount){
		// Unlike the binding path, this opens the switch screen directly from the calling thread,
		// with no session or network check first.
		Intent it = new Intent();
		it.setClass(ctxInstance, SwitchGooleAccountActivity.class);
		it.putExtra("account", selectAccount);
		ctxInstance.startActivity(it);

	}
	/**
	 * 获取google play所有账号
	 */
	public String showAccounts() {

		String accountsStrValue = "";
		// Each name is followed by a semicolon, so ["a@x", "b@y"] gives "a@x;b@y;", and no
		// accounts give an empty string.
		String[] accountNames = GooglePlay.getLocalRegisteredEmails();
		for (int i = 0; i < accountNames.length; i++) {
			accountsStrValue += accountNames[i] + ";";
		}
		return accountsStrValue;
	}
	
	
}
