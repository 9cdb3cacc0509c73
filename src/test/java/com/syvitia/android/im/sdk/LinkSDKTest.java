/*
 * Tests LinkSDK's live-chat and share entry points against a faked installation of the Link app,
 * whose versionCode decides what is allowed. Each call either starts the Link app with an intent
 * and extras, or reports one error code to the callback. The tests collect those codes in the
 * order they arrive. LINKEntryActivity, which shows the share result afterwards, is checked last.
 */
package com.syvitia.android.im.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.syvitia.android.gameofkings_pub.GameTest;
import com.syvitia.android.gameofkings_pub.linkapi.LINKEntryActivity;
import com.syvitia.android.im.sdk.callback.LinkSDKErrorCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LinkSDKTest extends GameTest {

	/**
	 * linkid selects the chat; downurl is the page opened with ACTION_VIEW when Link is not
	 * installed.
	 */
	private static final String CHAT = "{\"linkid\":\"42\",\"downurl\":\"http://localhost/link\"}";
	private final List<Integer> codes = new ArrayList<Integer>();
	private final LinkSDKErrorCallBack callback = (code, msg) -> codes.add(code);

	private void installLink(int versionCode) {
		PackageInfo link = new PackageInfo();
		link.packageName = "com.syvitia.android.im";
		// In these tests 10085 opens live chat while 10084 gives 1. 10087 allows SNS and chat
		// sharing, while 10086 gives 1 for a chat share.
		link.versionCode = versionCode;
		shadowOf(activity.getPackageManager()).installPackage(link);
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Pairs consecutive arguments as key and value; an odd count throws
	 * ArrayIndexOutOfBoundsException on the last key.
	 */
	private HashMap<String, String> data(String... keysAndValues) {
		HashMap<String, String> data = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			data.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return data;
	}

	/**
	 * setLength extends the empty temp file to the requested size without writing content;
	 * deleteOnExit removes it when the JVM ends.
	 */
	private File file(long length) throws Exception {
		File file = File.createTempFile("share", ".mp4");
		file.deleteOnExit();
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
			raf.setLength(length);
		}
		return file;
	}

	@Test
	public void liveChatStartsLink() {
		installLink(10085);
		// With 10085 installed, the chat opens LoadingActivity of the Link package with the CHAT
		// action and the JSON passed unchanged as an extra.
		LinkSDK.getInstance().openLiveChatService(activity, callback, CHAT);
		Intent chat = started();
		assertEquals("com.syvitia.android.im.ui.main.LoadingActivity", chat.getComponent().getClassName());
		assertEquals("android.intent.action.CHAT", chat.getAction());
		assertEquals(CHAT, chat.getStringExtra("data_for_online_service"));
		assertTrue(codes.isEmpty());
	}

	@Test
	public void liveChatErrors() {
		LinkSDK sdk = LinkSDK.getInstance();
		// Codes in order: 2 with no app, along with the download page; 1 for version 10084; 3 for
		// a null activity; 7 for empty data; nothing for a null callback, which cannot be told; 6
		// for an empty linkid. The last four come with 10084 installed, so these checks run before
		// the version check.
		sdk.openLiveChatService(activity, callback, CHAT);
		Intent download = started();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://localhost/link", download.getDataString());
		installLink(10084);
		sdk.openLiveChatService(activity, callback, CHAT);
		sdk.openLiveChatService(null, callback, CHAT);
		sdk.openLiveChatService(activity, callback, "");
		sdk.openLiveChatService(activity, null, CHAT);
		sdk.openLiveChatService(activity, callback, "{\"linkid\":\"\"}");
		assertEquals("[2, 1, 3, 7, 6]", codes.toString());
		// Only the first call started anything, and started() already took it from the queue.
		assertEquals(null, started());
	}

	@Test
	public void snsShareStartsLinkWithTheApp() throws Exception {
		installLink(10087);
		LinkSDK.getInstance().openShareBySNSService(activity, callback, data("text", "hi"));
		Intent share = started();
		assertEquals("android.intent.action.SHARE", share.getAction());
		assertEquals("sns", share.getType());
		JSONObject sent = new JSONObject(share.getStringExtra("data_for_share_service"));
		assertEquals("hi", sent.getString("text"));
		assertEquals(activity.getPackageName(), sent.getString("app_package"));
		// app_name equals the package name here, as the test checks.
		assertEquals(activity.getPackageName(), sent.getString("app_name"));
		assertTrue(codes.isEmpty());
	}

	@Test
	public void shareChecksInOrder() throws Exception {
		LinkSDK sdk = LinkSDK.getInstance();
		String video = file(10).getPath();
		String image = "[\"http://localhost/a.png\"]";
		String text = new String(new char[1001]).replace('\0', 'x');
		// Codes in order: 9 for a title alone; 11 for images that are not a JSON array; 12 for an
		// image path that does not exist; 13 for a missing video; 14 for an ftp url; 18 for 1001
		// characters of text.
		sdk.openShareBySNSService(activity, callback, data("title", "t"));
		sdk.openShareBySNSService(activity, callback, data("images", "a.png"));
		sdk.openShareBySNSService(activity, callback, data("images", "[\"/no/a.png\"]"));
		sdk.openShareBySNSService(activity, callback, data("video", "/no/v.mp4"));
		sdk.openShareBySNSService(activity, callback, data("url", "ftp://x"));
		sdk.openShareBySNSService(activity, callback, data("text", text));
		// Next: 10 for four empty image entries; 15 for a 21744241-byte video in chat; 19 for any
		// video in an SNS share; nothing for a null callback; 2 for a valid share with no app
		// installed.
		sdk.openShareBySNSService(activity, callback, data("images", "[\"\",\"\",\"\",\"\"]"));
		sdk.openShareByChatService(activity, callback, data("video", file(21744241).getPath()));
		sdk.openShareBySNSService(activity, callback, data("video", video));
		sdk.openShareBySNSService(activity, null, data("images", image));
		sdk.openShareBySNSService(activity, callback, data("images", image));
		installLink(10086);
		// Then 1 for a chat share under 10086, and 3 for a null activity.
		sdk.openShareByChatService(activity, callback, data("url", "http://localhost/x"));
		sdk.openShareByChatService(null, callback, data("text", "hi"));
		assertEquals("[9, 11, 12, 13, 14, 18, 10, 15, 19, 2, 1, 3]", codes.toString());
	}

	@Test
	public void chatShareAllowsVideo() throws Exception {
		installLink(10087);
		String video = file(10).getPath();
		LinkSDK.getInstance().openShareByChatService(activity, callback, data("video", video));
		Intent share = started();
		assertEquals("chat", share.getType());
		assertEquals(video, new JSONObject(share.getStringExtra("data_for_share_service")).getString("video"));
		assertTrue(codes.isEmpty());
	}

	@Test
	public void entryActivityShowsTheShareResult() {
		// Result code 16 shows its success text and the screen finishes; an intent with no code
		// leads to an empty toast.
		Intent success = new Intent(activity, LINKEntryActivity.class).putExtra("share_resp_code", 16);
		assertTrue(Robolectric.buildActivity(LINKEntryActivity.class, success).setup().get().isFinishing());
		assertEquals("share success", ShadowToast.getTextOfLatestToast());
		Robolectric.buildActivity(LINKEntryActivity.class).setup();
		assertEquals("", ShadowToast.getTextOfLatestToast());
	}
}
