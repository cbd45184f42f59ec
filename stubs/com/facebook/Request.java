/*
 * A plain stand-in of the Facebook SDK 3.x (a sign-in service that cannot be had here): only the
 * members that this app calls. The signed-in user and the friends come from a setting, the JVM
 * properties facebook.user ("id:first name") and facebook.friends ("id:name,id:name"), so that a
 * run can sign in as different users. Results are delivered on the main thread, as the SDK does.
 */
package com.facebook;

import com.facebook.model.GraphUser;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Request {
	public interface GraphUserCallback {
		void onCompleted(GraphUser user, FacebookException error);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, FacebookException error);
	}

	private final Session session;
	private final GraphUserCallback userCallback;
	private final GraphUserListCallback listCallback;

	private Request(Session session, GraphUserCallback userCallback, GraphUserListCallback listCallback) {
		this.session = session;
		this.userCallback = userCallback;
		this.listCallback = listCallback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback, null);
	}

	public static Request newMyFriendsRequest(Session session, GraphUserListCallback callback) {
		return new Request(session, null, callback);
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				FacebookException error = session != null && session.isOpened() ? null
						: new FacebookException("session is not open");
				if (userCallback != null) {
					userCallback.onCompleted(error == null ? signedInUser() : null, error);
				} else {
					List<GraphUser> friends = new ArrayList<GraphUser>();
					for (String friend : System.getProperty("facebook.friends", "").split(",")) {
						if (friend.contains(":"))
							friends.add(user(friend));
					}
					listCallback.onCompleted(error == null ? friends : null, error);
				}
			}
		});
	}

	static GraphUser signedInUser() {
		return user(System.getProperty("facebook.user", "100001:Player"));
	}

	private static GraphUser user(String idAndName) {
		String[] parts = idAndName.split(":", 2);
		return new GraphUser(parts[0].trim(), parts[1].trim());
	}
}
