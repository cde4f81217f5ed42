/*
 * Stands in for the Android host (launcher and activity manager) under Robolectric, for the start
 * command and the tests: it launches the manifest's MAIN/LAUNCHER activity, hands every activity that
 * the app starts on to a running one, as Android would (an intent without a component goes to the
 * app's activity that answers it; one that nothing in the app answers stays on Robolectric's queue of
 * started activities, for the browser, dialer or picker outside the app), hands a finished activity's
 * result to the activity that started it for one, fires the app's alarms when asked to let their time
 * come, answers for the phone's media provider where Android asks it, and runs the main looper and the
 * app's own threads until the app settles. It opens no screen itself and chooses nothing for the app.
 */
package com.talrevio.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowInstrumentation;

public class AppHost {
	public final Application app = RuntimeEnvironment.getApplication();
	/** Every activity started so far, in order. */
	public final List<Activity> started = new ArrayList<Activity>();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	/** The intent that each activity started for a result was started with. */
	private final Map<Activity, Intent> requests = new IdentityHashMap<Activity, Intent>();

	{
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	/** A provider of an app outside this one, as far as the app asks it: it has no rows of its own to change. */
	public abstract static class Outside extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/**
	 * Part of the host: the phone's media provider, as far as Android itself asks it. For an app that targets an SDK
	 * below 30, Android turns the file Uri of a camera intent's output into the media store's Uri for that file
	 * before the intent leaves the app (the call scan_file, with the file's path); the camera then writes its photo
	 * through that Uri into the file.
	 */
	public static class Media extends Outside {
		static final List<File> files = Collections.synchronizedList(new ArrayList<File>());

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			// The method name is ignored: any call records the path and returns a Uri whose id is
			// that file's index in the list, unlike the real media provider, which acts according
			// to the method called and hands out its own ids.
			files.add(new File(path));
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), files.size() - 1));
			return out;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
		}
	}

	/**
	 * Part of the host, in robolectric.properties: Robolectric's instrumentation, which also notes, for each intent
	 * that an activity starts for a result, who asked (for a screen inside an ActivityGroup, the group and the
	 * screen's id in it) and with what request code, as the activity manager keeps them.
	 */
	@Implements(Instrumentation.class)
	public static class Starts extends ShadowInstrumentation {
		static final Map<Intent, Object[]> asked = Collections.synchronizedMap(new IdentityHashMap<Intent, Object[]>());

		@Implementation
		protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder thread, IBinder token, Activity target,
				Intent intent, int requestCode, Bundle options) {
			note(who, null, intent, requestCode);
			return super.execStartActivity(who, thread, token, target, intent, requestCode, options);
		}

		@Implementation
		protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder thread, IBinder token, String target,
				Intent intent, int requestCode, Bundle options) {
			note(who, target, intent, requestCode);
			return super.execStartActivity(who, thread, token, target, intent, requestCode, options);
		}

		private static void note(Context who, String target, Intent intent, int requestCode) {
			if (who instanceof Activity && requestCode >= 0) {
				asked.put(intent, new Object[] { who, target, requestCode });
			}
		}
	}

	/** Taps the app's icon: starts the MAIN/LAUNCHER activity of the manifest. */
	public Activity launch(Intent launch) {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
		launch.setClassName(app, info.activityInfo.name);
		return start(launch);
	}

	/** The class of the app's activity that answers the intent, or null where nothing in the app does. */
	private String answering(Intent intent) {
		if (intent.getComponent() != null) {
			return intent.getComponent().getClassName();
		}
		ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
		return info != null && info.activityInfo.packageName.equals(app.getPackageName()) ? info.activityInfo.name : null;
	}

	/** Runs an activity that the app asked for, the way the activity manager would. */
	@SuppressWarnings("unchecked")
	public Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(answering(intent));
			ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
			if (below != null && !below.get().isFinishing()) {
				below.pause();
			}
			// Every intent gets a new instance pushed on top; intent flags such as
			// FLAG_ACTIVITY_CLEAR_TOP and manifest launch modes are ignored, whereas Android's
			// activity manager would clear or reuse matching activities.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			if (below != null && !below.get().isFinishing()) {
				below.stop();
			}
			stack.add(controller);
			started.add(controller.get());
			if (Starts.asked.containsKey(intent)) {
				requests.put(controller.get(), intent);
			}
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Hands the result of an intent started for one back to the activity that asked, as the activity manager does
	 * when the activity started for it finishes, or when the app outside that answered it (contacts, gallery,
	 * camera) hands back what the user chose there.
	 */
	public void answer(Intent asked, int resultCode, Intent data) {
		Object[] by = Starts.asked.remove(asked);
		if (by != null && !((Activity) by[0]).isFinishing()) {
			shadowOf((Activity) by[0]).internalCallDispatchActivityResult((String) by[1], (Integer) by[2], resultCode, data);
		}
	}

	/** The activity on top: the last started one that has not finished. */
	public Activity current() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (!stack.get(i).get().isFinishing()) {
				return stack.get(i).get();
			}
		}
		return null;
	}

	/**
	 * Lets time pass, on the main looper's clock and for the app's threads alike, handing on each
	 * activity that is started, until nothing has been started for quietMs or maxMs have passed.
	 */
	public Activity settle(long quietMs, long maxMs) {
		long quiet = 0;
		for (long spent = 0; quiet < quietMs && spent < maxMs; spent += 50, quiet += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Intent next = shadowOf(app).peekNextStartedActivity();
			if (next != null && answering(next) != null) {
				start(shadowOf(app).getNextStartedActivity());
				quiet = 0;
			} else if (stack.size() > 1 && stack.get(stack.size() - 1).get().isFinishing()) {
				Activity finished = stack.remove(stack.size() - 1).pause().stop().destroy().get();
				ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
				if (!below.get().isFinishing()) {
					below.restart();
					Intent asked = requests.remove(finished);
					if (asked != null) {
						answer(asked, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
					}
					below.resume();
				}
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return current();
	}

	/** Time passes to the next alarm that the app set: the alarm manager fires it, as Android does when its time comes. */
	public void alarmGoesOff() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
	}

	/** Runs the looper and the app's threads until the condition holds or maxMs have passed. */
	public boolean waitFor(java.util.function.BooleanSupplier condition, long maxMs) {
		for (long spent = 0; spent < maxMs; spent += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return false;
	}

	/** The texts a user sees on the activity's window, in layout order. */
	public static List<String> visibleText(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Draws the activity's window into a PNG file. */
	public static void screenshot(Activity activity, String file) throws IOException {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
