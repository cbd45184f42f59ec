/*
 * A plain stand-in of the Facebook SDK 3.x (a sign-in service that cannot be had here): only the
 * members that this app calls.
 */
package com.facebook.model;

public class GraphUser {
	private final String id;
	private final String firstName;

	public GraphUser(String id, String firstName) {
		this.id = id;
		this.firstName = firstName;
	}

	public String getId() {
		return id;
	}

	public String getFirstName() {
		return firstName;
	}
}
