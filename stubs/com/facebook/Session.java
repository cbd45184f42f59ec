/*
 * A plain stand-in of the Facebook SDK 3.x (a sign-in service that cannot be had here): only the
 * members that this app calls. Opening signs in at once as the user that the setting names (see
 * Request); the sign-in is kept in the app's preferences, so a later start restores it, as the
 * SDK's token cache does.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class Session {
	public interface StatusCallback {
		void call(Session session, Exception exception);
	}

	private static Session activeSession;
	private final SharedPreferences cache;

	public Session(Context context) {
		cache = context.getSharedPreferences("facebook-session", Context.MODE_PRIVATE);
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, final StatusCallback callback) {
		final Session session = new Session(activity);
		session.cache.edit().putString("token", "stand-in:" + Request.signedInUser().getId()).commit();
		setActiveSession(session);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.call(session, null);
			}
		});
		return session;
	}

	public boolean isOpened() {
		return cache.contains("token");
	}

	public void closeAndClearTokenInformation() {
		cache.edit().remove("token").commit();
	}
}
