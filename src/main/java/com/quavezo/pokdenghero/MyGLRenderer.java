/*
 * Drives the game's scene loop on the GLSurfaceView render thread. The constructor loads sounds
 * and seeds the shared GameData singleton, with loop_name starting at "showlogo". onSurfaceCreated
 * and onSurfaceChanged set up GL state and a fixed orthographic view 6 by 4 world units in size.
 * onDrawFrame then reads loop_name every frame to pick one scene held on the Run activity, updates
 * it with elapsed seconds, renders it and releases the others. MyGLView writes the public touch
 * fields and calls into the same scene objects from its touch handler.
 */
package com.quavezo.pokdenghero;

import GameClass.GameData;
import GameClass.PlayerInfo;
import GameClass.SoundPlay;
import GameClass.TournEventInfo;

import GameScene.Loading;
import GameScene.Lobby;
import GameScene.Login;
import GameScene.Play;
import GameScene.ShowLogo;

import Util.Vector2;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.util.Date;
import java.util.UUID;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLSurfaceView.Renderer実装
 * 
 */
public class MyGLRenderer implements GLSurfaceView.Renderer {
	Thread thread = null;
	float xaspect;
	Context context;
	/**
	 * Time of the previous frame; it is null until the first onDrawFrame, which makes the first
	 * frame's time step zero.
	 */
	Date lastRun;
	/**
	 * Touch fields written by MyGLView: the world position of the last touch-down, and the action
	 * and flag of the latest handled touch.
	 */
	public Vector2 gettouchvec;
	public PointF getpointf;
	public boolean istouchone;
	public int touchAction;
	SoundPlay soundPlayer;// for sound
	GameData gameData;
	
	public MyGLRenderer(Context context) {
		this.context = context;
		lastRun = null;
		soundPlayer = SoundPlay.getInstance();
		soundPlayer.initSounds(context);	// Initializ all sounds from the context
		soundPlayer.LoadAllSound();	// Initializing sounds
		
		////////////////////////////////////////////////
		// ref gameData 
		////////////////////////////////////////////////
		gameData = GameData.getInstance();
		gameData.player_id = "";
		gameData.loop_name = "showlogo";
		gameData.isSoundEffect = true;
		gameData.isSound = true;
		// A random UUID with its hyphens removed, leaving 32 hex digits.
		gameData.UUIDBuyItem = UUID.randomUUID().toString().replaceAll("-", "");
		// gateway server
		gameData.server_gateway = "game-gateway.example";
		gameData.server_playerinfo = "-";
		gameData.server_gamerun = "-";
		gameData.server_url_stk = "game-stk.example";
 
		gameData.VERSION = 10103;// version code
		
		// Fresh, empty info holders; the matching isNew flags below start false.
		gameData.myInfo = new PlayerInfo();
		gameData.myTourInfo = new TournEventInfo();
		gameData.myFrinedInfo = new TournEventInfo();
		gameData.PlayerRankingAll = new TournEventInfo();
		gameData.TournamentUpdateTime = "0";
		gameData.isNewMyInfo = false;
		gameData.isNewMyTourInfo = false;
		gameData.isNewmyFrinedInfo = false;
		gameData.isDelTourEvent = false;
		gameData.isLoadRate = false;
		gameData.isNewPlayerRankingAll = false;
		gameData.get_updatetimetourevent_server = -0.1;
		gameData.get_updatetimemyFrinedInfo_server = -0.1;
		gameData.isCanUserUDP = false;
		gameData.isUserUDP = false;
		gameData.activefri = 1;
		
		gettouchvec = Vector2.Vector2Make(0, 0);
		getpointf =  new PointF();
		getpointf.x = 0;
		getpointf.y = 0;
		istouchone = false;
		touchAction = 0;
		
		gameData.waitload = true;
	};

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    	
    	// onSurfaceCreated runs again whenever the GL context is recreated, and the old context's
    	// textures are then gone. The steps below therefore drop the cached card textures and null
    	// every scene, so that onDrawFrame rebuilds them lazily, starting from a new Loading
    	// screen.
    	gameData.gl10 = gl;
    	
        // Release sprites in memory if applicable
        if( gameData.texture_card_all != null)
        	gameData.texture_card_all.clear();
        
        // init and create all loopGames
        ((Run) context).showlogo = null;
        ((Run) context).login = null;
        ((Run) context).lobby = null;
        ((Run) context).play = null;
        ((Run) context).loading = new Loading();
        
        
        // Enable textures
        gl.glEnable(GL10.GL_TEXTURE_2D);
 
        // Clear color to black and set default values
 
        gl.glClearColor(0, 0,0, 0);
        gl.glClearDepthf(1.0f);
 
        // Enable depth
        gl.glEnable(GL10.GL_DEPTH_TEST);
 
        // Set pass function for depth buffer
        gl.glDepthFunc(GL10.GL_LEQUAL);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
 
 		

        // Smooth shading
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glDisable(GL10.GL_DITHER);
        
		  // Records the GL thread's name once, cut to its first five characters when it is longer
		  // than six; a 12-character name becomes 5 characters, while a 6-character name stays
		  // whole.
		  if (gameData.glThreadName == "") {
			  gameData.glThreadName = Thread.currentThread().getName();
			  if (gameData.glThreadName.length() > 6)
				  gameData.glThreadName = gameData.glThreadName.substring(0, 5);
		  }
       
        Log.d("TAG", "onSurfaceCreated");
    }
 
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    	
    	// Runs after creation and on each size change; a zero height is raised to 1 below so the
    	// aspect division cannot divide by zero.
    	String extensions = gl.glGetString(GL10.GL_EXTENSIONS);
		// Non-power-of-two texture support is found by searching the extension string.
		gameData.mSupportsNPOT = extensions.indexOf("GL_OES_texture_npot") != -1;
 
        // Make Sure height is not 0
        if (height == 0) { height = 1; }
 
        // Calculate aspect ratio
        xaspect = (float) width / (float) height;
 
        // Select the projection matrix
        gl.glMatrixMode(GL10.GL_PROJECTION);
 
        // Reset the projection matrix
        gl.glLoadIdentity();

 		// Whatever the screen size, the projection spans x from -3 to 3 and y from -2 to 2, the
 		// same ranges that toucheToVector in MyGLView maps touches into.
 		gl.glOrthof(-3.0f, 3.0f, -2.0f, 2.0f, 1, -1);

        // Select the modelview matrix
        gl.glMatrixMode(GL10.GL_MODELVIEW);
 
        // Reset the modelview matrix
        gl.glLoadIdentity();
 
        // Define Viewport
        gl.glViewport(0, 0, width, height);
 
        // Enable alpha blending
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Source-alpha blending lets sprite transparency show over what is already drawn.
        gl.glEnable (GL10.GL_BLEND);
        Log.d("TAG",String.format("onSurfaceChanged:%s",gl.glGetString(GL10.GL_EXTENSIONS)));
    }
 
    @Override
    public void onDrawFrame(GL10 gl) {
    	
    	
        // Clear Screen and Depth Buffer
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        // Sets the clear colour for the next frame's glClear, so the first frame clears to the
        // black set in onSurfaceCreated and later frames clear to grey.
        gl.glClearColor(0.65f, 0.65f, 0.65f, 1);
        
      
 
        // Reset the Modelview Matrix
        gl.glLoadIdentity();

        // Drawing
        Date currentRun = new Date();
        if (lastRun == null) {
                lastRun = currentRun;
        }
        // Milliseconds between frames, passed to update as seconds: frames at 1000 ms and 1016 ms
        // give dt 16 and update(0.016).
        float dt = currentRun.getTime() - lastRun.getTime();
        lastRun = currentRun;
        
     	// Update pass: the scene named by loop_name is built on first use, after the loading
     	// screen is drawn into this frame. A name matching none of the four leaves every scene
     	// untouched and the frame only cleared.
     	if ( gameData.loop_name.equals("showlogo")) {
     		if (((Run) context).showlogo == null){
     			((Run) context).loading.render(gl);//show loading screen
     			((Run) context).showlogo = new ShowLogo();
     		}
     		((Run) context).showlogo .update(dt/1000f);
     	} else if ( gameData.loop_name.equals("login")) {
     		if (((Run) context).login == null){
     			((Run) context).loading.render(gl);//show loading screen
     			((Run) context).login = new Login();
     		}
     		((Run) context).login.update(dt/1000f);
     	} else if ( gameData.loop_name.equals("lobby")) {
     		if (((Run) context).lobby == null){
     			((Run) context).loading.render(gl);//show loading screen
     			((Run) context).lobby = new Lobby();
     		 }
     		((Run) context).lobby.update(dt/1000f);
     	} else if ( gameData.loop_name.equals("play")) {
     		if (((Run) context).play == null){
     			((Run) context).loading.render(gl);//show loading screen
     			((Run) context).play = new Play();
     		}
     		((Run) context).play.update(dt/1000f);
     	}
     	
     	// Render pass: draws the current scene, or the loading screen while it is null, then
     	// deallocs and nulls the other three so only one scene is held at a time. If an update
     	// above changed loop_name, this chain follows the new name: it draws loading in place of
     	// the not-yet-built scene and releases the scene that just updated, and the next frame
     	// builds the new one.
     	if ( gameData.loop_name.equals("showlogo")) {
     		if (((Run) context).showlogo != null)
     			((Run) context).showlogo .render(gl);
     		else ((Run) context).loading.render(gl);
     		// After the first frame in a scene the other three are already null, so these checks
     		// skip them.
     		if (((Run) context).login != null)
     			((Run) context).login.dealloc();
     		if (((Run) context).lobby != null)
     			((Run) context).lobby.dealloc();
     		if (((Run) context).play != null)
     			((Run) context).play.dealloc();
     		((Run) context).login = null;
     		((Run) context).lobby = null;
     		((Run) context).play = null;
     	} else if ( gameData.loop_name.equals("login")) {
     		if (((Run) context).login != null)
     			((Run) context).login .render(gl);
     		else ((Run) context).loading.render(gl);
     		if (((Run) context).showlogo != null)
     			((Run) context).showlogo.dealloc();
     		if (((Run) context).lobby != null)
     			((Run) context).lobby.dealloc();
     		if (((Run) context).play != null)
     			((Run) context).play.dealloc();
     		((Run) context).showlogo = null;
     		((Run) context).lobby = null;
     		((Run) context).play = null;
     	} else if ( gameData.loop_name.equals("lobby")) {
     		if (((Run) context).lobby != null)
     			((Run) context).lobby .render(gl);
     		else ((Run) context).loading.render(gl);
     		if (((Run) context).showlogo != null)
     			((Run) context).showlogo.dealloc();
     		if (((Run) context).login != null)
     			((Run) context).login .dealloc();
     		if (((Run) context).play != null)
     			((Run) context).play.dealloc();
     		((Run) context).showlogo = null;
     		((Run) context).login = null;
     		((Run) context).play = null;
     	} else if ( gameData.loop_name.equals("play")) {
     		if (((Run) context).play != null)
     			(((Run) context).play ).render(gl);
     		else ((Run) context).loading.render(gl);
     		if (((Run) context).showlogo != null)
     			((Run) context).showlogo.dealloc();
     		if (((Run) context).login != null)
     			((Run) context).login .dealloc();
     		if (((Run) context).lobby != null)
     			((Run) context).lobby.dealloc();
     		((Run) context).showlogo = null;
     		((Run) context).login = null;
     		((Run) context).lobby = null;
     	}
    }
}
