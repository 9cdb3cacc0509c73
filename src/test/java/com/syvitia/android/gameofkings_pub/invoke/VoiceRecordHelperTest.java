/*
 * Exercises VoiceRecordHelper against Robolectric's media shadows, with a custom recorder shadow
 * that can be told to fail on start or stop. Each test gets a new helper by nulling its singleton
 * field, clears the failure switches and mounts external storage. The test writes audiorecord.3gp
 * itself to play the microphone's part. Results are read from the native call log: SendVoiceData
 * for a finished recording, PassVolume for a running one and PlayVoiceEndCallback for playback.
 */
package com.syvitia.android.gameofkings_pub.invoke;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;

import com.syvitia.android.gameofkings_pub.GameTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Registers ShadowMicrophone for every MediaRecorder created in this class, in place of the
 * default recorder shadow.
 */
@Config(shadows = VoiceRecordHelperTest.ShadowMicrophone.class)
public class VoiceRecordHelperTest extends GameTest {

	/**
	 * The device's microphone: start() needs a prepared recorder and fails while the microphone
	 * is busy; stop() fails when no audio was recorded yet.
	 */
	@Implements(MediaRecorder.class)
	public static class ShadowMicrophone extends ShadowMediaRecorder {
		/**
		 * Static because Robolectric makes one shadow per recorder; the tests set these flags
		 * before calling the helper, and fresh() resets them.
		 */
		static boolean busy, noAudio;

		@Implementation
		protected void start() {
			// Requiring STATE_PREPARED means the helper must call prepare() before start() for the
			// recording to begin.
			if (busy || getState() != STATE_PREPARED) {
				throw new IllegalStateException("start failed");
			}
			super.start();
		}

		@Implementation
		protected void stop() {
			if (noAudio) {
				throw new RuntimeException("stop failed");
			}
			super.stop();
		}
	}

	private VoiceRecordHelper h;
	private File rec;

	@Before
	public void fresh() throws Exception {
		// Nulling the private instance field makes getInstance() build a new helper, so no
		// recorder or state carries over from an earlier test.
		setStatic(VoiceRecordHelper.class, "instance", null);
		ShadowMicrophone.busy = ShadowMicrophone.noAudio = false;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The file the recording is read from; speak() fills it after startRecord has removed the
		// old one.
		rec = new File(Environment.getExternalStorageDirectory(), "audiorecord.3gp");
		h = VoiceRecordHelper.getInstance();
	}

	@After
	public void stop() {
		// Ending with 1 cancels without sending, as cancelSendsNothingAndNextStartDeletesTheFile
		// shows, so a recording left running by a failed test is stopped quietly.
		h.endRecord(1);
	}

	/** The microphone's file, written after startRecord deleted the old one. */
	private void speak() throws Exception {
		Files.write(rec.toPath(), new byte[] {1, 2, 3});
	}

	private List<String> sent() {
		// Keeps only SendVoiceData lines, so the PassVolume reports from a running recording do
		// not disturb the comparison.
		return calls().stream().filter(c -> c.startsWith("Send")).collect(Collectors.toList());
	}

	private static void awaitVolume() throws Exception {
		// Polls up to 30 times at 50 ms, about 1.5 s in all, because the volume report arrives
		// asynchronously; seeing PassVolume(0) shows the recording is running.
		for (int i = 0; i < 30 && !calls().contains("PassVolume(0)"); i++) {
			Thread.sleep(50);
		}
		assertTrue(calls().contains("PassVolume(0)"));
	}

	@Test
	public void recordSendsTheFileWithLengthAndSeconds() throws Exception {
		h.startRecord();
		awaitVolume();
		speak();
		h.pauseRecord();
		h.endRecord(0);
		// Gives the background work of the first recording time to settle before the log is
		// cleared.
		Thread.sleep(100);
		// Clearing drops whatever the first endRecord(0) and the volume polling reported. The
		// assertion therefore sees only the send after restartRecord, which still carries the
		// three bytes written before the pause: length 3 and 0 seconds.
		calls().clear();
		h.restartRecord();
		awaitVolume();
		h.endRecord(0);
		assertEquals(List.of("SendVoiceData([1, 2, 3], 3, 0)"), sent());
	}

	@Test
	public void failedStartOrStopSendsNothing() throws Exception {
		// First attempt: the microphone refuses start(), so ending with 0 must send nothing even
		// though a file exists. Second attempt: the recording starts, but stop() throws, which
		// must also send nothing.
		ShadowMicrophone.busy = true;
		h.startRecord();
		speak();
		h.endRecord(0);
		ShadowMicrophone.busy = false;
		h.startRecord();
		speak();
		ShadowMicrophone.noAudio = true;
		h.endRecord(0);
		assertTrue(sent().isEmpty());
	}

	@Test
	public void cancelSendsNothingAndNextStartDeletesTheFile() throws Exception {
		h.startRecord();
		speak();
		h.endRecord(1);
		assertTrue(sent().isEmpty());
		h.startRecord();
		// The cancelled clip's file is gone after the next startRecord, so it cannot be sent
		// later.
		assertFalse(rec.exists());
	}

	@Test
	public void notMountedStartsNothing() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		h.startRecord();
		speak();
		h.endRecord(0);
		// With storage unmounted the helper reports nothing at all, not even volume, so the whole
		// call log stays empty.
		assertTrue(calls().isEmpty());
	}

	@Test
	public void playWritesVoiceAndReportsTheEnd() throws Exception {
		File v = new File(Environment.getExternalStorageDirectory(), "voice.3gp");
		// Tells the shadow player that voice.3gp lasts 1000 ms. ASSERT makes any player call made
		// in a wrong state fail the test instead of being ignored.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(v.getPath()),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(
				ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
		// The length argument limits what is written: {4, 5, 6} with length 2 gives the two bytes
		// {4, 5}.
		h.playVoiceFile(new byte[] {4, 5, 6}, 2);
		assertArrayEquals(new byte[] {4, 5}, Files.readAllBytes(v.toPath()));
		assertTrue(calls().isEmpty());
		// Advancing the main looper by 1100 ms, past the 1000 ms clip, lets playback complete and
		// report its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(List.of("PlayVoiceEndCallback()"), calls());
		// With storage unmounted this call writes nothing. The log must still hold a single end
		// callback, which shows the earlier voice.3gp is not played again.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		h.playVoiceFile(new byte[] {7}, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals("the earlier clip is not played again", List.of("PlayVoiceEndCallback()"), calls());
	}
}
