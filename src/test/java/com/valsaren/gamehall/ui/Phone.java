package com.valsaren.gamehall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valsaren.gamehall.common.BaseControl;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone's part for tests and the start command: the permissions the manifest asks for, a SIM
 * and a network, a fresh process, and the system's own work of opening the screens that the app
 * starts and waiting for its threads.
 */
public class Phone {

	public static final String IMSI = "460001234567890";
	public static final String LINE = "13800138000";
	/** The screens opened by next(), in order. */
	private static final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

	public static void setUp(boolean online) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.KILL_BACKGROUND_PROCESSES,
				Manifest.permission.REQUEST_INSTALL_PACKAGES);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId(IMSI);
		shadowOf(tm).setLine1Number(LINE);

		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, "WIFI", online);
		cm.clearAllNetworks();
		cm.setActiveNetworkInfo(online ? wifi : null);
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
		// a new process: the hall's statics as the class loader leaves them
		BaseControl.bigarr = null;
		BaseControl.gamedata = null;
		BaseControl.recommandGameImg = null;
		BaseControl.allSystemMsgs.clear();
		BaseControl.stationArrayList = null;
		MainFace.isClickedExit = false;
		screens.clear();
		CookieHandler.setDefault(null);
	}

	/** From now on, lists each URL requested on the main thread, which Android forbids. */
	public static List<String> mainThreadRequests() {
		List<String> urls = new CopyOnWriteArrayList<String>();
		CookieHandler.setDefault(new CookieManager() { // asked on the requesting thread
			@Override
			public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) throws IOException {
				if (Looper.getMainLooper().isCurrentThread()) {
					urls.add(uri.toString());
				}
				return super.get(uri, headers);
			}
		});
		return urls;
	}

	private static NetworkInfo network(int type, String name, boolean connected) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
		ReflectionHelpers.setField(info, "mTypeName", name);
		return info;
	}

	/**
	 * Runs the main looper until the condition holds, while the app's own threads work. A view or
	 * adapter that the screen has not built yet reads as not yet.
	 */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				if (condition.getAsBoolean()) {
					return;
				}
			} catch (NullPointerException notYet) {
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for the next activity intent the app starts. */
	public static Intent started() {
		Application app = RuntimeEnvironment.getApplication();
		Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		return started[0];
	}

	/** The next screen the app starts, opened as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Class<T> expected) {
		Intent started = started();
		if (!expected.getName().equals(started.getComponent().getClassName())) {
			fail("started " + started);
		}
		ActivityController<T> screen = Robolectric.buildActivity(expected, started).setup();
		screens.add(screen);
		return screen.get();
	}

	/** Once the top screens have finished, closes them and brings back the one below, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T back(Class<T> expected) {
		waitUntil(() -> screens.get(screens.size() - 1).get().isFinishing());
		while (screens.get(screens.size() - 1).get().isFinishing()) {
			screens.remove(screens.size() - 1).pause().stop().destroy();
		}
		ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
		assertEquals(expected, below.get().getClass());
		return (T) below.pause().stop().restart().resume().get();
	}

	/** Waits for an alert dialog whose message holds the text. */
	public static AlertDialog dialog(String text) {
		waitUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && message(d).contains(text);
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Waits for an alert dialog listing the item, and taps it. */
	public static void choose(String item) {
		waitUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && shadowOf(d).getItems() != null
					&& Arrays.asList(shadowOf(d).getItems()).contains(item);
		});
		ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		d.clickOnItem(Arrays.asList(d.getItems()).indexOf(item));
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String message(AlertDialog dialog) {
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	public static void press(AlertDialog dialog, int which) {
		assertNotNull(dialog.getButton(which));
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void pressOk(String text) {
		press(dialog(text), DialogInterface.BUTTON_POSITIVE);
	}

	/** Taps a row of a screen's list. */
	public static void pick(Activity screen, int list, int row) {
		((AdapterView<?>) screen.findViewById(list)).performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The non-empty texts of each row of a screen's list, joined by spaces. */
	public static List<String> rows(Activity screen, int list) {
		AdapterView<?> view = (AdapterView<?>) screen.findViewById(list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			List<String> texts = texts(view.getAdapter().getView(i, null, view));
			texts.removeIf(String::isEmpty);
			rows.add(String.join(" ", texts));
		}
		return rows;
	}

	/** Every text shown in a view tree, in order. */
	public static List<String> texts(View view) {
		List<String> all = new ArrayList<String>();
		if (view instanceof TextView) {
			all.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all;
	}
}
