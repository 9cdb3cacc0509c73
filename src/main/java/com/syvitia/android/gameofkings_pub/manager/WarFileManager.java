/*
 * Uploads a fixed local battle-record archive from the external storage camera folder and
 * downloads a fixed-named record back into that folder, using the game SDK's battle-record facade,
 * and reports every outcome as a long toast. A lazily created singleton holds the facade, and each
 * upload or download call replaces it with a new one bound to the game id and the SND storage
 * region. The static ctxInstance must be set before either call, because every toast uses it as
 * its context.
 */
package com.syvitia.android.gameofkings_pub.manager;

import android.os.Environment;
import android.widget.Toast;

import com.syvitia.android.gameofkings_pub.AppActivity;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.IGGStorage;
import com.syvitia.sdk.battle.IGGBattleRecord;
import com.syvitia.sdk.battle.IGGBattleRecordDownloader;
import com.syvitia.sdk.battle.IGGBattleRecordFacade;
import com.syvitia.sdk.battle.IGGBattleRecordUploader;

import java.io.File;

/**
 * 战报文件上传与下载
 */
public class WarFileManager {

	/**
	 * Created lazily by getInstance and assigned only while holding the class lock.
	 */
	private static WarFileManager instance = null;
	private IGGBattleRecordFacade facade;

	public static AppActivity ctxInstance;

	// 上传失败重试次数
	private int retryTimes = 1;

	// 本地文件
	private File localFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/demo.gz");
	// 下载路径
	private String targetDirectory = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";

	private WarFileManager(){
		
	}
	
	/**
	 * 获取单例
	 */
	public static WarFileManager getInstance(){
		// The outer test skips the lock once the singleton exists; the inner test stops two
		// threads that both saw null from each creating an instance.
		if(instance == null){
			synchronized (WarFileManager.class) {
				if(instance == null){
					instance = new WarFileManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 上传
	 */
	public void upLoadFile() {
		// A missing file ends the call with a toast before any facade or network work is done.
		if (!localFile.exists()) {
			Toast.makeText(
					ctxInstance,
					"上传失败，当前设备中（/sdcard/DCIM/Camera/demo.gz）战报文件不存在，请设定后再重试该应用。",
					Toast.LENGTH_LONG).show();
			return;
		}
		IGGBattleRecord battleRecord = new IGGBattleRecord(localFile);

		// 创建IGGBattleRecordFacade对象
		facade = new IGGBattleRecordFacade(IGGSDK.sharedInstance().getGameId(),
				new IGGStorage(IGGSDKConstant.IGGIDC.SND));

		// On success the callback reports which attempt worked, so with retryTimes 1 the toast
		// reads "…第1次上传成功！" when the first try succeeds.
		facade.upload(battleRecord, retryTimes,
				new IGGBattleRecordUploader.IGGBattleRecordUpladerListener() {

					@Override
					public void onUploadFinished(IGGBattleRecord recordFile,
							int retryCount) {
						Toast.makeText(
								ctxInstance,
								recordFile.getBaseName() + "第" + retryCount
										+ "次上传成功！", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onUplaoadFailed(IGGBattleRecord recordFile,
							int errorCode, String errorMessage) {
						Toast.makeText(
								ctxInstance,
								recordFile.getBaseName() + "上传失败，"
										+ "错误码：" + errorCode + "，错误信息："
										+ errorMessage, Toast.LENGTH_LONG).show();

					}

				});
	}
	
	/**
	 * 下载
	 */
	public void downLoadFile() {
		// 下载的文件名
		String uniqueName = "br_demo.gz";

		// 创建IGGBattleRecordFacade对象
		facade = new IGGBattleRecordFacade(IGGSDK.sharedInstance().getGameId(),
				new IGGStorage(IGGSDKConstant.IGGIDC.SND));

		// The failure callback gets only the requested name and no record object, so its toast is
		// built from uniqueName.
		facade.download(uniqueName, targetDirectory,
				new IGGBattleRecordDownloader.IGGBattleRecordDownloaderListener() {

					@Override
					public void onDownloadFinished(IGGBattleRecord recordFile) {
						Toast.makeText(ctxInstance,
								recordFile.getBaseName() + "下载成功！",
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onDownloadFailed(String uniqueName,
							int errorCode, String errorMessage) {
						Toast.makeText(
								ctxInstance,
								uniqueName + "下载失败！错误码：" + errorCode + "，错误信息："
										+ errorMessage, Toast.LENGTH_LONG)
								.show();
					}

				});
	}

}
