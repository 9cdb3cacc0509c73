/*
 * Tests the round trip of WarFileManager. Upload reads demo.gz from DCIM/Camera under external
 * storage, and download writes br_demo.gz back to the same folder. Each step reports only through
 * a toast, whose latest text the tests compare. The singleton is reset before each test so that
 * counting starts from a fresh manager.
 */
package com.syvitia.android.gameofkings_pub.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.syvitia.android.gameofkings_pub.GameTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class WarFileManagerTest extends GameTest {

	private File dir;
	private WarFileManager manager;

	@Before
	public void setUp() throws Exception {
		setStatic(WarFileManager.class, "instance", null);
		manager = WarFileManager.getInstance();
		dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void uploadThenDownloadBringsTheBytesBack() throws Exception {
		byte[] bytes = {31, -117, 8, 0, 42};
		dir.mkdirs();
		File demo = new File(dir, "demo.gz");
		Files.write(demo.toPath(), bytes);
		manager.upLoadFile();
		assertEquals("demo.gz第1次上传成功！", toast());
		// Deleting the source shows that the downloaded bytes come back through the upload, not
		// from the original file.
		assertTrue(demo.delete());
		manager.downLoadFile();
		assertEquals("br_demo.gz下载成功！", toast());
		assertArrayEquals(bytes, Files.readAllBytes(new File(dir, "br_demo.gz").toPath()));
	}

	@Test
	public void missingFileSendsNothingSoDownloadFails() {
		// With no demo.gz present the upload fails, so the download that follows has nothing to
		// fetch and reports an error code in its toast.
		manager.upLoadFile();
		assertTrue(toast(), toast().startsWith("上传失败，"));
		manager.downLoadFile();
		assertTrue(toast(), toast().startsWith("br_demo.gz下载失败！错误码："));
	}
}
