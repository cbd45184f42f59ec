package com.quavezo.pokdenghero;

import GameClass.GameData;

import GameScene.Loading;
import GameScene.Lobby;
import GameScene.Login;
import GameScene.Play;
import GameScene.ShowLogo;

import Util.Vector2;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import billing.Billing;

import com.facebook.FacebookException;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.model.GraphUser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's only Activity: a full-screen MyGLView whose renderer runs the scenes below, chosen by
 * GameData.loop_name. It also holds the Facebook sign-in and the purchase of gold.
 */
public class Run extends Activity {
	public ShowLogo showlogo;
	public Login login;
	public Lobby lobby;
	public Play play;
	public Loading loading;

	MyGLView view;
	Billing billing = new Billing();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameData.getInstance().context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// An earlier sign-in is restored before Login asks for the active session.
		Session.setActiveSession(new Session(this));
		view = new MyGLView(this);
		setContentView(view);
	}

	@Override
	protected void onPause() {
		super.onPause();
		view.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
	}

	/**
	 * Opens the session, then fetches the user and the friends. Login.update waits until both
	 * fetches have ended (fbCountProcess >= 2); each failed one is counted in fbCountError.
	 */
	public void facebookLogin() {
		final GameData obj = GameData.getInstance();
		Session.openActiveSession(this, true, new Session.StatusCallback() {
			public void call(Session session, Exception exception) {
				if (!session.isOpened())
					return;
				Request.newMeRequest(session, new Request.GraphUserCallback() {
					public void onCompleted(GraphUser user, FacebookException error) {
						if (user != null) {
							obj.player_id = user.getId();
							obj.player_name = user.getFirstName();
						} else {
							obj.fbCountError++;
						}
						obj.fbCountProcess++;
					}
				}).executeAsync();
				Request.newMyFriendsRequest(session, new Request.GraphUserListCallback() {
					public void onCompleted(List<GraphUser> users, FacebookException error) {
						if (users != null) {
							JSONArray friends = new JSONArray();
							for (GraphUser user : users) {
								try {
									friends.put(new JSONObject().put("id", user.getId()).put("first_name", user.getFirstName()));
								} catch (JSONException e) {
								}
							}
							obj.friends = friends;
						} else {
							obj.fbCountError++;
						}
						obj.fbCountProcess++;
					}
				}).executeAsync();
			}
		});
	}

	public void facebookLogout() {
		Session.getActiveSession().closeAndClearTokenInformation();
	}

	/**
	 * Buys a gold pack (BG2BuyGold) from the store, with UUIDBuyItem as the purchase's payload.
	 * When paid, the lobby reads the balance again, as after BG2BuyChip.
	 */
	public void BuyGold(String productId) {
		final GameData obj = GameData.getInstance();
		billing.purchase(productId, obj.UUIDBuyItem, new Billing.OnPurchaseFinishedListener() {
			public void onPurchaseFinished(String productId, String payload, boolean paid) {
				if (paid) {
					obj.isNewMyInfo = true;
					return;
				}
				runOnUiThread(new Runnable() {
					public void run() {
						AlertDialog alertDialog = new AlertDialog.Builder(Run.this).create();
						alertDialog.setTitle("ซื้อ Gold ไม่สำเร็จ");
						alertDialog.setMessage("การชำระเงินไม่สำเร็จ กรุณาลองใหม่อีกครั้ง");
						alertDialog.show();
					}
				});
			}
		});
	}

	/**
	 * The inverse of MyGLView.toucheToVector: world units (x -3..3, y -2..2) to view pixels.
	 */
	public PointF vectorToPoint(Vector2 position) {
		float adjX = view.getWidth() / 2.0f;
		float adjY = view.getHeight() / 2.0f;
		return new PointF((float) (position.x * (adjX / 3.0f) + adjX), (float) (-position.y * (adjY / 2.0f) + adjY));
	}
}
