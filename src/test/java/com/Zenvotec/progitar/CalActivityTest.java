package com.Zenvotec.progitar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CalActivityTest.BusyMicrophone.class)
public class CalActivityTest {

	/** A recorder whose start and stop fail while the microphone is busy or has given no audio. */
	@Implements(MediaRecorder.class)
	public static class BusyMicrophone extends ShadowMediaRecorder {
		static boolean busy;

		@Implementation
		protected void start() {
			// Throwing here lets the tests check how the activity handles a failed MediaRecorder
			// start or stop.
			if (busy) throw new RuntimeException("start failed.");
			super.start();
		}

		@Implementation
		protected void stop() {
			if (busy) throw new RuntimeException("stop failed.");
			super.stop();
		}
	}

	private ActivityController<CalActivity> controller;
	private CalActivity activity;

	@Before
	public void start() {
		BusyMicrophone.busy = false;
		// Every clip reports 400 ms of length and no preparation delay, so playback begins at once
		// and completes after 400 ms of main-looper time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
		controller = Robolectric.buildActivity(CalActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * The click goes through the view's own listener, as a user's tap would.
	 */
	private void tap(int id) {
		activity.findViewById(id).performClick();
	}

	private int interstitialsShown() {
		return ShadowLog.getLogsForTag("InterstitialAd").size();
	}

	private MediaRecorder recorder() {
		// The recorder is read by field name; null means the activity holds none.
		return ReflectionHelpers.getField(activity, "recorder");
	}

	@Test
	public void opensFullScreenWithBannerAndOnlyStartEnabled() {
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(((LinearLayout) activity.findViewById(R.id.reklam)).getChildAt(0) instanceof AdView);
		assertTrue(activity.findViewById(R.id.btnStart).isEnabled());
		assertFalse(activity.findViewById(R.id.btnStop).isEnabled());
		// Runs the remaining lifecycle steps to check that pausing, resuming and destroying with a
		// banner in place throw nothing.
		controller.pause().resume().pause().stop().destroy();
	}

	@Test
	public void eachNoteLabelPlaysItsOwnClipAndReleasesItWhenDone() throws Exception {
		String[] letters = { "a", "b", "d", "e", "ebir", "g" };
		for (int n = 0; n < 42; n++) {
			// Labels TextView08 to TextView49 map seven to a letter: n/7 picks the letter and n%7
			// the suffix, with none for 0; for example n=9 is TextView17 with clip b2, and n=41 is
			// TextView49 with clip g6.
			String clip = letters[n / 7] + (n % 7 == 0 ? "" : String.valueOf(n % 7));
			tap(R.id.class.getField(String.format("TextView%02d", n + 8)).getInt(null));
			assertEquals("TextView" + (n + 8), R.raw.class.getField(clip).getInt(null), shadowOf(activity.ses).getSourceResId());
			assertTrue(shadowOf(activity.ses).isReallyPlaying());
		}
		MediaPlayer earlier = activity.ses;
		tap(R.id.TextView49);
		// A second tap makes a new player without stopping the one still playing.
		assertTrue(shadowOf(earlier).isReallyPlaying());
		// Idling 500 ms passes the 400 ms clip length, so both players complete and must end
		// released.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(earlier).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.ses).getState());
	}

	@Test
	public void firstNoteRequestsAnInterstitialOnTaps1And21AndOthersFollowItsCount() {
		// The expected counts trace the rule: TextView08 shows one on its 1st and 21st taps, and
		// other labels show one while TextView08 has been tapped 0 or 20 times; 17 twice at 0
		// gives 2, 08's first gives 3, the loop adds none, 34 and 44 at 20 give 5, 08's 21st gives
		// 6, and 17 afterwards adds none.
		tap(R.id.TextView17);
		tap(R.id.TextView17);
		assertEquals(2, interstitialsShown());
		tap(R.id.TextView08);
		assertEquals(3, interstitialsShown());
		for (int tap = 2; tap <= 20; tap++) {
			tap(R.id.TextView28);
			tap(R.id.TextView08);
		}
		assertEquals(3, interstitialsShown());
		tap(R.id.TextView34);
		tap(R.id.TextView44);
		assertEquals(5, interstitialsShown());
		tap(R.id.TextView08);
		assertEquals(6, interstitialsShown());
		tap(R.id.TextView17);
		assertEquals(6, interstitialsShown());
	}

	@Test
	public void startRecordsTheMicrophoneToAnMp4File() {
		tap(R.id.btnStart);
		assertEquals("Kayıt başladı", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.findViewById(R.id.btnStart).isEnabled());
		assertTrue(activity.findViewById(R.id.btnStop).isEnabled());
		ShadowMediaRecorder recorder = shadowOf(recorder());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
		assertEquals(MediaRecorder.OutputFormat.MPEG_4, recorder.getOutputFormat());
		assertEquals(MediaRecorder.AudioEncoder.AMR_NB, recorder.getAudioEncoder());
		File file = new File(recorder.getOutputPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "AudioRecorder"), file.getParentFile());
		assertTrue(file.getParentFile().isDirectory());
		assertTrue(file.getName().matches("\\d+\\.mp4"));

		// The listeners are called directly with arbitrary codes, and the toast must echo both
		// numbers in order.
		recorder.getErrorListener().onError(recorder(), 1, 2);
		assertEquals("Error: 1, 2", ShadowToast.getTextOfLatestToast());
		recorder.getInfoListener().onInfo(recorder(), 800, 3);
		assertEquals("Warning: 800, 3", ShadowToast.getTextOfLatestToast());

		tap(R.id.btnStop);
		// With the microphone busy, start() throws; the activity must drop the recorder and leave
		// both buttons as they were before the tap.
		BusyMicrophone.busy = true;
		tap(R.id.btnStart);
		assertNull(recorder());
		assertTrue(activity.findViewById(R.id.btnStart).isEnabled());
		assertFalse(activity.findViewById(R.id.btnStop).isEnabled());
	}

	@Test
	public void stopEndsTheRecordingAndReleasesTheRecorder() {
		// Stop with no recording running must neither throw nor create a recorder.
		tap(R.id.btnStop);
		assertNull(recorder());
		tap(R.id.btnStart);
		MediaRecorder recording = recorder();
		tap(R.id.btnStop);
		// Stop shows two toasts; showedToast searches every toast shown, while the latest is the
		// second one.
		assertTrue(ShadowToast.showedToast("Kayıt Bitti"));
		assertEquals("Kayıd sd karta kaydedildi", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.findViewById(R.id.btnStart).isEnabled());
		assertFalse(activity.findViewById(R.id.btnStop).isEnabled());
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recording).getState());
		assertNull(recorder());

		tap(R.id.btnStart);
		recording = recorder();
		// Even when stop() throws, the recorder must end released and the field cleared.
		BusyMicrophone.busy = true;
		tap(R.id.btnStop);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recording).getState());
		assertNull(recorder());

		BusyMicrophone.busy = false;
		tap(R.id.btnStart);
		recording = recorder();
		// Destroying the activity mid-recording must release the recorder.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recording).getState());
	}

	@Test
	public void storeButtonsOpenTheirMarketPages() {
		// Buttons and URIs pair by index; each tap must start one ACTION_VIEW intent carrying that
		// URI.
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.Button01, R.id.Button02, R.id.Button03 };
		String[] uris = { "market://details?id=com.examplestudio.photosedit", "market://search?q=\"Example Studio\"",
				"market://details?id=com.examplestudio.loops45", "market://details?id=com.examplestudio.drum",
				"market://details?id=com.examplestudio.hair", "market://details?id=com.examplestudios.baglama",
				"market://details?id=com.examplestudios.giyim1" };
		for (int n = 0; n < buttons.length; n++) {
			tap(buttons[n]);
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(uris[n], started.getData().toString());
		}
	}
}
