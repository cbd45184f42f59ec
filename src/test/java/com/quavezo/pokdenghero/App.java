package com.quavezo.pokdenghero;

import static org.robolectric.Shadows.shadowOf;

import GameClass.GameData;
import GameClass.SoundPlay;

import Util.TextureInfo;
import Util.Vector2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import device.Device;

import gameserver.GameServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a person would, for the start and the tests: Run created by Robolectric (the
 * host), its frames driven by the device stand-in, the game server stand-in up. Call it on the
 * test's main thread; the main looper is idled while it waits, so what the code posts with
 * runOnUiThread runs.
 */
public class App {
	public final Run run;
	public final GameServer server;
	final Device device = new Device();
	private Dialog lastDialog;

	public App(boolean withServer) throws Exception {
		for (Class<?> type : new Class<?>[] { GameData.class, SoundPlay.class }) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, type.getDeclaredConstructor().newInstance());
		}
		server = withServer ? GameServer.start(80, 443, new File("target/stub-tls.p12"), "changeit".toCharArray()) : null;
		run = Robolectric.buildActivity(Run.class).setup().get();
		device.start(run.view);
	}

	public GameData data() {
		return GameData.getInstance();
	}

	public String scene() {
		return data().loop_name;
	}

	/** Lets the app run for a while, idling the main looper between frames. */
	public void waitSeconds(double seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Lets the app run until the condition holds, up to a limit; tells whether it holds. */
	public boolean waitFor(BooleanSupplier condition, double seconds) {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			if (i >= seconds * 10)
				return false;
			waitSeconds(0.1);
		}
		return true;
	}

	/** Waits, up to a limit, until the scene named runs. */
	public boolean waitScene(String name, double seconds) {
		return waitFor(() -> name.equals(scene()), seconds);
	}

	/** A request straight to the game server stand-in, as another client would send it: a path and its query. */
	public static String ask(String path) {
		try {
			URLConnection connection = new URL("http://127.0.0.1/" + path.replaceFirst("^/", "")).openConnection();
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Signs in as a person does: waits for the login screen, taps its Facebook button and waits
	 * until the lobby has the player's profile.
	 */
	public void signIn() {
		waitScene("login", 10);
		waitSeconds(1.5);
		tap(0, -0.5);
		waitScene("lobby", 5);
		waitFor(() -> !data().myInfo.PlayerID.trim().isEmpty(), 10);
		waitSeconds(1);
	}

	/** A finger down and up at a point in world units (x -3..3, y -2..2). */
	public void tap(double x, double y) {
		PointF point = run.vectorToPoint(Vector2.Vector2Make(x, y));
		device.touch(run.view, MotionEvent.ACTION_DOWN, point.x, point.y);
		waitSeconds(0.1);
		device.touch(run.view, MotionEvent.ACTION_UP, point.x, point.y);
		waitSeconds(0.3);
	}

	/** A finger down at one point, moved to another, and up there, in world units. */
	public void drag(double x1, double y1, double x2, double y2) {
		PointF from = run.vectorToPoint(Vector2.Vector2Make(x1, y1));
		PointF to = run.vectorToPoint(Vector2.Vector2Make(x2, y2));
		device.touch(run.view, MotionEvent.ACTION_DOWN, from.x, from.y);
		for (int i = 1; i <= 5; i++) {
			waitSeconds(0.05);
			device.touch(run.view, MotionEvent.ACTION_MOVE, from.x + (to.x - from.x) * i / 5, from.y + (to.y - from.y) * i / 5);
		}
		device.touch(run.view, MotionEvent.ACTION_UP, to.x, to.y);
		waitSeconds(0.3);
	}

	/** Presses the positive button of the dialog that is showing. */
	public void ok() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog && dialog.isShowing()) {
			((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			if (dialog.isShowing())
				dialog.dismiss();
		} else if (dialog != null) {
			dialog.dismiss();
		}
		waitSeconds(0.3);
	}

	/** Types into the focused text box and presses the keyboard's action key. */
	public void type(String text) {
		View focus = run.getWindow().getDecorView().findFocus();
		if (focus instanceof EditText) {
			((EditText) focus).setText(text);
			((EditText) focus).onEditorAction(EditorInfo.IME_ACTION_SEND);
		}
		waitSeconds(0.3);
	}

	/** Title and message of a dialog that opened since the last call, or null. */
	public String newDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || dialog == lastDialog)
			return null;
		lastDialog = dialog;
		if (dialog instanceof AlertDialog) {
			ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
			return shadow.getTitle() + ": " + shadow.getMessage();
		}
		return String.valueOf(shadowOf(dialog).getTitle());
	}

	/** The asset names of the textures that the last frame drew; other textures (text, pictures) as "-". */
	public List<String> drawn() {
		Map<Integer, String> names = new HashMap<Integer, String>();
		while (true) {
			try {
				HashMap<String, TextureInfo> cache = data().texture_card_all;
				if (cache != null)
					for (Map.Entry<String, TextureInfo> entry : new ArrayList<Map.Entry<String, TextureInfo>>(cache.entrySet()))
						names.put(entry.getValue().textures[0], entry.getKey());
				break;
			} catch (RuntimeException changedMeanwhile) {
				names.clear();
			}
		}
		List<String> drawn = new ArrayList<String>();
		for (int texture : device.drawn()) {
			String name = names.containsKey(texture) ? names.get(texture) : "-";
			if (!drawn.contains(name))
				drawn.add(name);
		}
		return drawn;
	}

	public void close() {
		device.stop();
		if (server != null)
			server.stop();
		waitSeconds(0.5); // what the app's threads still post runs in this test, not in the next
	}
}
