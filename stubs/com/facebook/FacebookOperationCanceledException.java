/*
 * A plain stand-in of the Facebook SDK 3.x (a sign-in service that cannot be had here): only the
 * members that this app calls.
 */
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
