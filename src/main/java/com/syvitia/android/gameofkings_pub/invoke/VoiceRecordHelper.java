package com.syvitia.android.gameofkings_pub.invoke;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Single shared helper that records voice to external storage, reports its loudness while
 * recording, and plays received voice data.
 */
public class VoiceRecordHelper {

	private String recordFilePath = null;
	private String voiceFilePath = null;
	private MediaPlayer mPlayer = null;
	private MediaRecorder mRecorder = null;
	private volatile boolean isRecord = false;
	private static VoiceRecordHelper instance;
	// 记录音量
	private int voiceAmplitude;
	// 音量基准值与采样间隔（毫秒）
	private int BASE = 600, SPACE = 50;
	private long startTime;
	private long endTime;
	private BufferedInputStream bis = null;
	private ByteArrayOutputStream baos = null;
	private Runnable volumePolling;

	private VoiceRecordHelper() {
		
	}

	/**
	 * Lazily creates the shared instance; the lock is taken only while no instance exists yet.
	 */
	public static VoiceRecordHelper getInstance() {
		if (instance == null) {
			synchronized (VoiceRecordHelper.class) {
				if (instance == null) {
					instance = new VoiceRecordHelper();
				}
			}
		}
		return instance;
	}

	public void startRecord() {
			
		// Does nothing while a recording is active or when external storage is not mounted.
		if (isRecord||!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			
			return;
		}
		isRecord = true;
		
		// The recorder and its path are created once and reused. reset() in endRecord returns it
		// to its initial state, so it is configured again below on every start.
		if (mRecorder == null) {
			recordFilePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/audiorecord.3gp";

			mRecorder = new MediaRecorder();
		}

		try {
			// MediaRecorder requires this order: source, format, output file, encoder, then
			// prepare() before start().
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 设置音频录入源
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR); // 设置录制的音频输出格式

			File file = new File(recordFilePath);
			// Removes the recording left at the same path by the previous session.
			if (file.exists()) {
				try {
					file.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mRecorder.setOutputFile(recordFilePath); // 设置录制音频的输出路径
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); // 设置音频录制的编码格式
			mRecorder.prepare();
			mRecorder.start(); // 开始录制
			startTime = System.currentTimeMillis();
		} catch (Exception e) {
			e.printStackTrace();
			// A recorder that failed to prepare or start goes back to its initial state and no
			// recording is active, so the next start configures it anew.
			mRecorder.reset();
			isRecord = false;
			return;
		}
		
		
		// Polls the level every SPACE ms until isRecord turns false through endRecord or
		// pauseRecord. restartRecord starts it again.
		volumePolling = new Runnable() {

			@Override
			public void run() {
				int counter = 0;
				while (isRecord) {
					// 每隔几次采样上报一次分贝值
					if (counter > 5) {
						// The counter runs from 0 to 6, so a value is reported every seventh pass,
						// about every 350 ms.
						counter = 0;
						// The peak since the last read is divided by BASE, then converted with
						// 20*log10. A peak of 6000 gives 10 and reports 20. Peaks below 1200 give
						// a ratio of 1 or less and report 0.
						voiceAmplitude = mRecorder.getMaxAmplitude() / BASE;
						int voiceValue = 0;
						if (voiceAmplitude > 1) {
							voiceValue = (int) (20 * Math
									.log10(voiceAmplitude));
						}
						System.out.println("~~~voiceValue~~~ = "
								+ voiceValue);
						InvokerHelper.PassVolume(voiceValue);
					} else {
						counter++;
					}
					try {
						Thread.sleep(SPACE);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
			}
		};
		new Thread(volumePolling).start();

	}

	public void endRecord(int isCancel) {

		// Only acts on an active recording.
		if (!isRecord || mRecorder==null) {

			return;
		}

		// Cleared first, so the polling thread stops reading the recorder before it is reset.
		isRecord = false;
		try {
			mRecorder.stop();
		} catch (Exception e) {
			// stop() fails when no valid audio was recorded yet, e.g. right after start(); the
			// file is then broken and is not sent.
			e.printStackTrace();
			isCancel = 1;
		} finally {
			mRecorder.reset();
		}
		// A cancelled recording is not sent; its file stays on disk until the next start deletes
		// it.
		if (isCancel == 1) {// 是否取消，1为取消，其他为发送

			return;
		}
		try {
			// The whole recording is read into memory before it is sent.
			bis = new BufferedInputStream(
					new FileInputStream(new File(recordFilePath)));

			// 二、创建ByteArrayOutputStream实例
			baos = new ByteArrayOutputStream();
			// 三、创建一个byte数组接收输入流读取的数据
			byte[] buf = new byte[1024];
			int len = 0;
			// 四、输入流读输出流写
			while ((len = bis.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}
			bis.close();
			baos.close();

			// 五、计算录音时长并发送二进制数据
			endTime = System.currentTimeMillis();
			
			// Duration runs from start() to the moment after the file has been read.
			int recordTime = usedTime(startTime, endTime);
			System.out.println("~~~~~~~~ recordTime ~~~~~~~~ = " + recordTime);
			
			InvokerHelper.SendVoiceData(baos.toByteArray(), baos.toByteArray().length, recordTime);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bis != null) {
				try {
					bis.close();
					bis = null;
				} catch (IOException e) {

					e.printStackTrace();
				}
			}

			if (baos != null) {
				try {
					baos.close();
					baos = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void pauseRecord() {
		// Clearing isRecord also ends the level-polling thread.
		if (mRecorder != null && isRecord) {
			mRecorder.pause();
			isRecord = false;
		}
	}

	public void restartRecord() {
		if (mRecorder != null && !isRecord) {
			mRecorder.resume();
			isRecord = true;
			new Thread(volumePolling).start();
		}
	}

	public int usedTime(long startTime, long endTime) {
		// Whole seconds, truncated: 2999 ms gives 2, and anything under 1000 ms gives 0.
		int recordTime = (int) ((endTime - startTime) / 1000);
		
		return recordTime;
	}

	public void playVoiceFile(byte[] voice, int length) {

		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
			
		}
		play(voice, length);
	}

	public void writeVoiceFile(byte[] arrayOfByte, int length) {

		// Writes only when external storage is mounted. voiceFilePath is null unless this clip
		// was written.
		voiceFilePath = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			voiceFilePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/voice.3gp";
		} else {
			return;
		}

		BufferedOutputStream bufferoutputstream = null;
		try {

			// Each call truncates and rewrites voice.3gp, so only the latest clip is kept.
			bufferoutputstream = new BufferedOutputStream(
					new FileOutputStream(new File(voiceFilePath)));

			bufferoutputstream.write(arrayOfByte, 0, length);
			bufferoutputstream.flush();

		} catch (FileNotFoundException e) {

			e.printStackTrace();
			voiceFilePath = null;

		} catch (IOException e) {

			e.printStackTrace();
			voiceFilePath = null;

		} finally {
			if (bufferoutputstream != null) {
				try {
					bufferoutputstream.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * The clip goes through voice.3gp on disk because the player is given a file path.
	 */
	private void play(byte[] voice, int length) {

		writeVoiceFile(voice, length);
		// A clip that was not written is not played, so an earlier clip is not played in its place.
		if (voiceFilePath == null) {
			return;
		}
		try {
			// stop() is valid only once a clip has been prepared; a new player is idle.
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			// reset() returns the player to idle so a new data source can be set.
			mPlayer.reset();
			mPlayer.setDataSource(voiceFilePath); // 设置数据源
			mPlayer.prepare(); // 准备播放
			mPlayer.setLooping(false); 
			mPlayer.start(); // 开始播放
			// Tells the caller when this clip finishes playing.
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					
					InvokerHelper.PlayVoiceEndCallback();
				}
			});
		} catch (IllegalArgumentException e) {

			e.printStackTrace();
		} catch (SecurityException e) {

			e.printStackTrace();
		} catch (IllegalStateException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

	}
}
