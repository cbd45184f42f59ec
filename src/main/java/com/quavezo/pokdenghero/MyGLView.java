/*
 * Hosts MyGLRenderer in a GLSurfaceView and turns touch-down, move and up events into world
 * coordinates. It passes them to whichever of the login, lobby or play scenes loop_name names,
 * using the scene objects on the Run activity that the renderer builds and frees. Touch handling
 * runs on the UI thread while the renderer draws on its own GL thread.
 */
package com.quavezo.pokdenghero;

import GameClass.GameData;

import Util.Vector2;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

class MyGLView extends GLSurfaceView {
	Context context;
	
	private MyGLRenderer mRenderer;

	public MyGLView(Context context) {
		super(context);
		this.context = context;

		// Set the Renderer for drawing on the GLSurfaceView
		mRenderer = new MyGLRenderer(context);
		// setRenderer starts the render thread, so the renderer, which loads sounds and seeds
		// GameData, is built before it.
		setRenderer(mRenderer);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		GameData gameData = GameData.getInstance();
		
		PointF location;
		Vector2 position;
        int action = event.getActionMasked(); 
		
        // Only these three actions are handled here; other actions, such as a second pointer going
        // down, fall through to the base class.
        if ((action == MotionEvent.ACTION_DOWN)
           || (action == MotionEvent.ACTION_MOVE)
 		  || (action == MotionEvent.ACTION_UP)
 		  ) {
			location = new PointF();
			location.x = event.getX();
			location.y = event.getY();
			
			position = toucheToVector(location);
			///////////////////////////////////////////////////////
			// Render
			///////////////////////////////////////////////////////
			mRenderer.touchAction = action;
			// Records the latest action on the renderer's public touch fields.
			mRenderer.istouchone = true;
			///////////////////////////////////////////////////////
			//vector rendered
			///////////////////////////////////////////////////////
			switch (action) {
				// Touch-up goes to login, lobby or play; the logo scene gets no touches.
				case MotionEvent.ACTION_UP:
			        if (gameData.loop_name == "login" && ((Run)context).login != null) {
			        	((Run)context).login.touchesEnded(position, location);
			        }else if (gameData.loop_name == "lobby" && ((Run)context).lobby != null) {
			        	((Run)context).lobby.touchesEnded(position, location);
			        } else if (gameData.loop_name == "play" && ((Run)context).play != null) {
			        	((Run)context).play.touchesEnded(position, location);
			        }
					return true;
				case MotionEvent.ACTION_DOWN:
					// The down position becomes the anchor that move events are measured from;
					// moves never update it.
					mRenderer.gettouchvec = position;
					Log.d("action", String.format("x:%f , y:%f", position.x, position.y));
			        if (gameData.loop_name == "login" && ((Run)context).login != null) {
			        	((Run)context).login.touchesBegan(position, location);
					}else if (gameData.loop_name == "lobby" && ((Run)context).lobby != null) {
						((Run)context).lobby.touchesBegan(position, location);
					}else if (gameData.loop_name == "play" && ((Run)context).play != null) {
						((Run)context).play.touchesBegan(position, location);
					}
					
					return true;
				// A move counts only once it is more than 0.05 world units from the anchor on
				// either axis. On a 1200-pixel-wide view one unit is 200 pixels, so that is about
				// 10 pixels. Login gets no move events.
				case MotionEvent.ACTION_MOVE:
					// only forward moves beyond a small threshold from the touch-down point
					if (Math.abs(mRenderer.gettouchvec.x - position.x) > 0.05
					     || Math.abs(mRenderer.gettouchvec.y - position.y) > 0.05) {
				        if (gameData.loop_name == "lobby" && ((Run)context).lobby != null) {
				        	((Run)context).lobby.touchesMoved(position, location);
				        } else if (gameData.loop_name == "play" && ((Run)context).play != null) {
				        	((Run)context).play.touchesMoved(position, location);
				        }
					}
					
					return true;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Maps pixels onto the renderer's projection: x from 0..width to -3..3, and y from 0..height
	 * to 2..-2, flipped because screen y grows downward. With width 1200 and x 900: (900-600)/200
	 * = 1.5. With height 800 and y 200: (200-400)/200 = -1, returned as 1.
	 */
	public Vector2 toucheToVector(PointF aTouch) {
		int myHeight = this.getHeight();
		int myWidth = this.getWidth();
		
		float adjX = (myWidth/2.0f);
		float x = (aTouch.x - adjX)/(adjX/3.0f);
		float adjY = (myHeight/2.0f);
		float y = (aTouch.y - adjY)/(adjY/2.0f);
		Vector2 pos = Vector2.Vector2Make(x,-y);
		return  pos;
	}
}
