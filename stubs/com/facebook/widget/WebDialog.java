/*
 * A plain stand-in of the Facebook SDK 3.x (a sign-in service that cannot be had here): only the
 * members that this app calls. The dialog shows what it was asked (the action and its parameters)
 * and sends nothing; when dismissed it tells its listener that the operation was cancelled.
 */
package com.facebook.widget;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class WebDialog extends AlertDialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	WebDialog(Context context, String action, Bundle params, final OnCompleteListener listener) {
		super(context);
		setTitle(action);
		StringBuilder message = new StringBuilder();
		for (String key : params.keySet())
			message.append(key).append(": ").append(params.get(key)).append('\n');
		setMessage(message.toString().trim());
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				if (listener != null)
					listener.onComplete(null, new FacebookOperationCanceledException("dismissed"));
			}
		});
	}

	public static class Builder {
		final Context context;
		final String action;
		final Bundle params;
		OnCompleteListener listener;

		public Builder(Context context, Session session, String action, Bundle params) {
			this.context = context;
			this.action = action;
			this.params = params;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, action, params, listener);
		}
	}

	public static class RequestsDialogBuilder extends Builder {
		public RequestsDialogBuilder(Context context, Session session, Bundle params) {
			super(context, session, "apprequests", params);
		}
	}
}
