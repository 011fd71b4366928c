/*
 * Starts whatever activity the manifest names as this package's launcher, then taps views chosen
 * at run time by id name. After each tap it prints any new toast, any started intent, a newly
 * playing clip and the recorder's state. Nothing is asserted, so a missing launcher activity or an
 * unknown id name is printed and skipped instead of failing. Toast count, last player and started
 * intents are tracked across taps so each event is printed once.
 */
package com.Zenvotec.progitar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part, as a phone would do it: starts the manifest's launcher activity in Robolectric,
 * taps the views named in -Dtaps (resource id names, comma separated) and prints what the host shows.
 * Asserts nothing; run it with: mvn -q test -Dtest=Launcher -Dtaps=TextView08,btnStart,btnStop,button1
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// Limiting the query to this package keeps launcher activities of other packages out of
		// the result.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
		if (found.isEmpty()) {
			System.out.println("The manifest names no MAIN/LAUNCHER activity.");
			return;
		}
		// If several activities qualify, only the first one returned is started.
		String name = found.get(0).activityInfo.name;
		System.out.println("Starting " + name);
		// Passing the launch intent gives the activity the same intent a home screen would
		// deliver.
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
				launch.setClassName(pkg, name)).setup().get();
		View banner = ((ViewGroup) view(activity, "reklam")).getChildAt(0);
		System.out.println("Start enabled: " + view(activity, "btnStart").isEnabled()
				+ ", Stop enabled: " + view(activity, "btnStop").isEnabled()
				+ ", in reklam: " + (banner == null ? "nothing" : banner.getClass().getName()));

		// Baseline, so only toasts shown after setup are reported; when one tap shows two toasts,
		// only the latest is printed.
		int toasts = ShadowToast.shownToastCount();
		MediaPlayer lastPlayer = null;
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.isEmpty()) {
				continue;
			}
			View v = view(activity, tap);
			if (v == null) {
				System.out.println("tap " + tap + ": no view of the app has that id; skipped");
				continue;
			}
			System.out.println("tap " + tap + ":");
			v.performClick();
			// Runs the tasks the tap queued on the main looper before its effects are read.
			shadowOf(Looper.getMainLooper()).idle();
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			}
			// getNextStartedActivity removes the intent it returns, so each started activity is
			// reported once.
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null) {
				System.out.println("  activity started: " + started.getAction() + " " + started.getData());
			}
			MediaPlayer player = ReflectionHelpers.getField(activity, "ses");
			// Comparing with the last reported player prints a clip only when a tap made a new
			// player that is playing.
			if (player != lastPlayer && shadowOf(player).isReallyPlaying()) {
				lastPlayer = player;
				System.out.println("  playing: R.raw." + activity.getResources().getResourceEntryName(shadowOf(player).getSourceResId()));
			}
			MediaRecorder recorder = ReflectionHelpers.getField(activity, "recorder");
			if (recorder == null) {
				System.out.println("  recorder: none");
			} else {
				ShadowMediaRecorder r = shadowOf(recorder);
				System.out.println("  recorder: " + (r.getState() == ShadowMediaRecorder.STATE_RECORDING ? "recording" : "state " + r.getState())
						+ " to " + r.getOutputPath());
			}
		}
	}

	private static View view(Activity activity, String idName) {
		// getIdentifier returns 0 for a name with no id resource, which becomes null here without
		// a view lookup.
		int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		return id == 0 ? null : activity.findViewById(id);
	}
}
