package com.talrevio.guilin;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrevio.guilin.ui.FirstStartActivity;
import com.talrevio.host.AppHost;
import com.talrevio.nanning.R;
import com.talrevio.stubserver.GuilinServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** What the tests share: one replacement server per test process, and the way from the app's icon to its tabs. */
public final class TestApp {
	private static GuilinServer server;

	/** The replacement server; the app finds it through guilin.api.url, read when its data classes are made. */
	public static synchronized GuilinServer server() throws IOException {
		if (server == null) {
			server = new GuilinServer(0).start();
			System.setProperty("guilin.api.url", server.baseUrl());
		}
		return server;
	}

	/** A change a test makes to the seed. */
	interface SeedChange {
		void apply(JSONObject seed) throws Exception;
	}

	/** What a test does against its own server. */
	interface Steps {
		void run() throws Exception;
	}

	/** Runs the steps against a server of their own, started from the seed as changed; server() is that one meanwhile. */
	static void withSeed(SeedChange change, Steps steps) throws Exception {
		JSONObject seed = new JSONObject(new String(GuilinServer.class.getResourceAsStream("/seed.json").readAllBytes(), "UTF-8"));
		change.apply(seed);
		GuilinServer shared = server();
		server = new GuilinServer(0, new ByteArrayInputStream(seed.toString().getBytes("UTF-8"))).start();
		System.setProperty("guilin.api.url", server.baseUrl());
		try {
			steps.run();
		} finally {
			server.stop();
			server = shared;
			System.setProperty("guilin.api.url", shared.baseUrl());
		}
	}

	/**
	 * The app's shared instances and screens as a new process has them: none. Robolectric runs the tests of a class
	 * in one class loader, so what a test's app left in statics (singletons holding that app's context) goes first.
	 */
	public static void freshProcess() throws Exception {
		Path classes = Paths.get(TestApp.class.getClassLoader().getResource("com/talrevio/guilin/app/App.class").toURI()).getParent().getParent().getParent().getParent().getParent();
		try (Stream<Path> files = Files.walk(classes)) {
			for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
				String name = classes.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
				if (!name.startsWith("com.talrevio.guilin.") && !name.startsWith("com.dorsabex.")) {
					continue;
				}
				Class<?> type = Class.forName(name, false, TestApp.class.getClassLoader());
				for (Field field : type.getDeclaredFields()) {
					Class<?> kind = field.getType();
					if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
							&& (kind.isAssignableFrom(type) || View.class.isAssignableFrom(kind) || Activity.class.isAssignableFrom(kind))) {
						field.setAccessible(true);
						field.set(null, null);
					}
				}
			}
		}
	}

	/** Taps the app's icon and, on a first launch, walks the guide to its last page and taps its button. */
	public static AppHost startApp() throws Exception {
		server();
		freshProcess();
		AppHost host = new AppHost();
		host.launch(new Intent());
		Activity activity = host.settle(6000, 40000);
		if (activity instanceof FirstStartActivity) {
			ViewPager pager = (ViewPager) activity.findViewById(R.id.first_start_vp);
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			host.settle(200, 1000);
			for (int i = 0; i < pager.getChildCount(); i++) {
				View button = pager.getChildAt(i).findViewById(R.id.first_start_view_pager_item_btn_start);
				if (button.getVisibility() == View.VISIBLE) {
					button.performClick();
				}
			}
			host.settle(3000, 20000);
		}
		return host;
	}

	/** The screen the current tab shows: the top activity of its activity group. */
	public static Activity screen(AppHost host) {
		Activity tab = ((TabActivity) host.current()).getCurrentActivity();
		return tab instanceof ActivityGroup ? ((ActivityGroup) tab).getCurrentActivity() : tab;
	}

	/** The texts of a view and its children, each followed by '|'. */
	static String rowText(View v) {
		StringBuilder b = new StringBuilder();
		if (v instanceof TextView)
			b.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				b.append(rowText(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	/** Stands in for the phone's contacts: one contact, 李明, with the number a test gives (column data1). */
	public static class Contacts extends AppHost.Outside {
		static String number;

		/** Registers the contacts with that number. */
		static void holding(String number) {
			Contacts.number = number;
			Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			Object[] row = new Object[projection.length];
			for (int i = 0; i < row.length; i++)
				row[i] = projection[i].equals("display_name") ? "李明" : projection[i].equals("data1") ? number : 1;
			cursor.addRow(row);
			return cursor;
		}
	}

	/** A finger pull at the end of the list: scrolled to its end, then dragged up from its bottom edge. */
	static void pullUp(PullToRefreshListView view) {
		ListView list = view.getRefreshableView();
		for (int k = 0; k < 30; k++)
			list.scrollListBy(200);
		long t = SystemClock.uptimeMillis();
		int x = view.getWidth() / 2, y = view.getHeight() - 10;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - 400, 0));
	}
}
