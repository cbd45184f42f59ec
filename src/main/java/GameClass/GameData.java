/*
 * Acts as one shared store of game, player, server and UI state, reached through the singleton
 * from getInstance, and turns images into OpenGL ES 1.0 textures. Each loader takes an asset path,
 * a caller's bitmap, rendered text or a URL, builds a TextureInfo, and records the bitmap's width
 * and height when it has one. It then branches on the current thread: if the thread's name starts
 * with glThreadName, it generates, binds and uploads a texture through gl10; otherwise it leaves
 * the bitmap in TextureInfo.image. context and gl10 must be set before any loader runs, because
 * assets are opened through context and every GL call goes through gl10. Only the asset-path
 * LoadTextureImage keeps results, in texture_card_all.
 */
package GameClass;

import Util.TextureInfo;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;

public class GameData {
	public Context context;
	public GL10 gl10;
	public String city_id;
	public int login_status;
	public boolean isPrivete;
	public boolean isCanUserUDP;
	public boolean isUserUDP;
	public boolean isDelTourEvent;
	public boolean isLoadRate;
	public int gameloop_lr;
	public String scenetouche;
	public int player_step;
	public int headcard;
	public List showcards = new ArrayList();
	public List hidecards = new ArrayList();
	public List cardbornall = new ArrayList();
	public List showcards_brain = new ArrayList();
	public boolean isNewMyInfo;
	public boolean isNewmyFrinedInfo;
	public boolean isNewMyTourInfo;
	public boolean isNewPlayerRankingAll;
	public PlayerInfo myInfo;
	public TournEventInfo myFrinedInfo;
	public TournEventInfo myTourInfo;
	public TournEventInfo PlayerRankingAll;
	public JSONArray friends = null;
	public JSONArray friends_invite = null;
	public TextureInfo texture_cardhide;
	public TextureInfo texture_card;
	/**
	 * When false, every loader clamps texture wrapping to the edge. It also scales any bitmap
	 * whose width or height is not a power of two up to the next power of two before uploading it.
	 */
	public boolean mSupportsNPOT;
	public boolean isClicked;
	/**
	 * Cache of uploaded textures keyed by asset path. LoadTextureImage(String) creates it on first
	 * use and fills it only with textures uploaded on the GL thread.
	 */
	public HashMap<String, TextureInfo> texture_card_all;
	public String player_name;
	public String player_type;
	public String player_id;
	public String TournamentUpdateTime;
	public String LastUpdateData;
	public int VERSION;
	public int fbCountError;
	public int fbCountProcess;	
	public String server_url_stk;
	public boolean isChating;
	public boolean isSound;
	public boolean isSoundEffect;
	public String game_id;
	public String player_id_play;
	public double player_play_time;
	public int player_id_play_SitPosition;
	public int my_sitposition;
	public boolean player_login;	
	public double get_updatetimemyFrinedInfo_server;
	public double get_updatetimetotalranking_server;
	public double get_updatetimetourevent_server;
	public String server_playerinfo;
	public String server_gateway;
	public String server_gamerun;
	public int activefri;	
	public String gamestatus;
	public String UUIDBuyItem;
	public String loop_name;
	/**
	 * Every loader compares this prefix with the current thread's name to decide whether to call
	 * GL directly or to keep the bitmap for later.
	 */
	public String glThreadName="";
	public boolean waitload;
	/**
	 * Created when the class is initialized, so getInstance never returns null and all callers
	 * share this one object.
	 */
	private static GameData instance = new GameData();
	public static GameData getInstance() {
        return instance;
    }

	/**
	 * Copies the highest set bit into every lower bit, then adds one, giving the smallest power of
	 * two at least x. For 300: 299 becomes 511 and the result is 512. For 256: 255 stays 255, so
	 * 256 is returned unchanged. For 0: -1 stays -1 and the result is 0.
	 */
	static int calculateUpperPowerOfTwo(int x) {
		     x--;
		     x |= x >>> 1;
		     x |= x >>> 2;
		     x |= x >>> 4;
		     x |= x >>> 8;
		     x |= x >>> 16;
		     return x+1;
		}
	
	/**
	 * A power of two has one set bit, and subtracting one clears it, so the AND is zero. For 64:
	 * 63 & 64 = 0, which is true. For 96: 95 & 96 = 64, which is false. For 0: -1 & 0 = 0, so 0
	 * also counts as true.
	 */
	static boolean isPowerOfTwo(int x) {
		return ((x - 1 ) & x) == 0;
	}

		/**
		 * Loads an asset image into a new texture on every call, with no caching. Any exception
		 * thrown in the body makes the method return null.
		 */
		public static TextureInfo LoadTextureImageOnce(String imageUrl) {
			try
			{
			TextureInfo text = new TextureInfo();
			GameData obj =GameData.getInstance();
			GL10 gl = obj.gl10;
			Bitmap newBitmap=null;
			if(imageUrl!=""){
				// An IOException while opening the asset is swallowed, and newBitmap stays null. A
				// stream that decodes to no bitmap throws at getWidth, which the outer catch turns
				// into a null result.
				try {
					AssetManager assetManager = obj.context.getAssets();
					  // Read a bitmap from assets
					  InputStream ims = assetManager.open(imageUrl);
					   newBitmap = BitmapFactory.decodeStream(ims);
					   ims.close();
					   text.width=newBitmap.getWidth();
					   text.height=newBitmap.getHeight();
					}
					catch(IOException ex)
					{
					}
				// GL calls are valid only on the thread that owns the context, so this branch runs
				// only on a thread whose name starts with glThreadName.
				if(Thread.currentThread().getName().startsWith(obj.glThreadName)){
					//draw
					gl.glGenTextures( 1, text.textures, 0 );  //Make Room for 1 Texture
					gl.glBindTexture( GL10.GL_TEXTURE_2D, text.textures[0]);  //Bind the Texture
					// Minification uses nearest sampling and magnification uses linear sampling.
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
					// Without non-power-of-two support, the wrap mode is set to clamp and the
					// image must be resized to power-of-two sides, for example 300x200 to 512x256.
					if (!obj.mSupportsNPOT) {
							gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
						    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
						     if (!isPowerOfTwo(newBitmap.getWidth()) || !isPowerOfTwo(newBitmap.getHeight())) {
						            //will have to scale
						            int potWidth = calculateUpperPowerOfTwo(newBitmap.getWidth());
						            int potHeight = calculateUpperPowerOfTwo(newBitmap.getHeight());
						            Log.i("xJack", "Texture has no power of two dimesions " + newBitmap.getWidth() + "x" + newBitmap.getHeight() + " adjusting to " + potWidth + "x" + potHeight);
						            // The false filter flag scales without bilinear filtering.
						            // text.width and text.height keep the pre-scaling size.
						            newBitmap = Bitmap.createScaledBitmap(newBitmap, potWidth, potHeight, false);
						         }
						}
					// Uploads the bitmap as mip level 0 of the bound texture, then recycles it, so
					// the bitmap's pixels cannot be used after this call.
					GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, newBitmap, 0 );
					newBitmap.recycle();
					Log.d("Textures 1", String.format("x:%d", text.textures[0]));					
				}else{
					// Off the GL thread, no texture id is generated. The decoded bitmap is
					// returned in image for code running on the GL thread to upload.
					text.image = newBitmap;
				}
			}
			return text;
			}catch (Exception ex) {
				return null;
			}
		}
		
		/**
		 * Same loading steps as LoadTextureImageOnce, but it first looks up imageUrl in
		 * texture_card_all, creating the map if needed, so a path already uploaded on the GL
		 * thread returns the same TextureInfo.
		 */
		public static TextureInfo LoadTextureImage(String imageUrl) {
			GameData obj =GameData.getInstance();
			if(obj.texture_card_all==null){
				obj.texture_card_all = new HashMap<String, TextureInfo>();
			}
			TextureInfo texture = obj.texture_card_all.get(imageUrl);
			if(texture==null){
				try{
					TextureInfo text = new TextureInfo();	
					GL10 gl = obj.gl10;
					Bitmap newBitmap=null;
					if(imageUrl!=""){
						try 
						{
							AssetManager assetManager = obj.context.getAssets();
							  // Read a bitmap from assets
							  InputStream ims = assetManager.open(imageUrl);
							   newBitmap = BitmapFactory.decodeStream(ims);
							   ims.close();
							   text.width=newBitmap.getWidth();
							   text.height=newBitmap.getHeight();
						}
						catch(IOException ex)
						{
						   // Logs the asset path that could not be opened and continues with a
						   // null bitmap.
						   Log.d("Jack", imageUrl);
						}
						
						if(Thread.currentThread().getName().startsWith(obj.glThreadName)){
							//draw
							gl.glGenTextures( 1, text.textures, 0 );  //Make Room for 1 Texture
							gl.glBindTexture( GL10.GL_TEXTURE_2D, text.textures[0]);  //Bind the Texture
							gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
							gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
							if (!obj.mSupportsNPOT) {
									gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
								    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
								     if (!isPowerOfTwo(newBitmap.getWidth()) || !isPowerOfTwo(newBitmap.getHeight())) {
								            //will have to scale
								            int potWidth = calculateUpperPowerOfTwo(newBitmap.getWidth());
								            int potHeight = calculateUpperPowerOfTwo(newBitmap.getHeight());
								            Log.i("xJack", "Texture has no power of two dimesions " + newBitmap.getWidth() + "x" + newBitmap.getHeight() + " adjusting to " + potWidth + "x" + potHeight);
								            newBitmap = Bitmap.createScaledBitmap(newBitmap, potWidth, potHeight, false);
								         }
								}
							GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, newBitmap, 0 );
							newBitmap.recycle();
							Log.d("Textures 1", String.format("x:%d", text.textures[0]));
							// Only textures uploaded here are cached, so later calls on any thread
							// reuse the texture id.
							obj.texture_card_all.put(imageUrl, text);
						}else{
							text.image = newBitmap;
							// This result keeps its path in imagename but is not cached, so the
							// next call with the same path decodes the asset again.
							text.imagename = imageUrl;
						}
					}
					texture = text;
				}
				catch (Exception ex) 
				{
					// On failure, nothing is cached and null is returned, so a later call retries
					// the load.
					Log.d("Jack2", imageUrl);
					return null;
				}				
			}	
			return texture;
		}
		
		/**
		 * Builds a texture from a bitmap the caller supplies; a null bitmap gives an empty
		 * TextureInfo. On the GL thread the uploaded bitmap is recycled, and it is the caller's
		 * own bitmap unless it had to be scaled.
		 */
		public static TextureInfo LoadTextureImage(Bitmap bitmap){
			GameData obj =GameData.getInstance();
			
			try
			{
			TextureInfo text = new TextureInfo();
			GL10 gl = obj.gl10;
			Bitmap inputBitmap = null;
			if(bitmap!=null){
				inputBitmap = bitmap;
				  try{
					  text.width=inputBitmap.getWidth();
					  text.height=inputBitmap.getHeight();
				  
				  }catch(Exception ex)
					{
					}
				if(Thread.currentThread().getName().startsWith(obj.glThreadName)){
					//draw
					gl.glGenTextures( 1, text.textures, 0 );  //Make Room for 1 Texture
					gl.glBindTexture( GL10.GL_TEXTURE_2D, text.textures[0]);  //Bind the Texture
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
					if (!obj.mSupportsNPOT) {
							gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
						    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
						     if (!isPowerOfTwo(inputBitmap.getWidth()) || !isPowerOfTwo(inputBitmap.getHeight())) {
						            //will have to scale
						            int potWidth = calculateUpperPowerOfTwo(inputBitmap.getWidth());
						            int potHeight = calculateUpperPowerOfTwo(inputBitmap.getHeight());
						            Log.i("xJack", "Texture has no power of two dimesions " + inputBitmap.getWidth() + "x" + inputBitmap.getHeight() + " adjusting to " + potWidth + "x" + potHeight);
						            inputBitmap = Bitmap.createScaledBitmap(inputBitmap, potWidth, potHeight, false);
						         }
						}
					GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, inputBitmap, 0 );
					inputBitmap.recycle();
					Log.d("Textures 1", String.format("x:%d", text.textures[0]));
				}else{
					text.image = inputBitmap;
				}
			}
			return text;
			}catch (Exception ex) {
				return null;
			}
		}
		
		/**
		 * Renders Text with drawTextToBitmap and turns it into a texture the same way as the other
		 * loaders. Returns null if no bitmap is produced or any step throws.
		 */
		public TextureInfo LoadTextureFromText(String Text ,String fontName, float fontSize,int fontColor) {
			try
			{
			TextureInfo text = new TextureInfo();
			GameData obj =GameData.getInstance();
			GL10 gl = obj.gl10;
			Bitmap newBitmap=drawTextToBitmap(Text,fontSize,fontColor);
			if(newBitmap!=null){				
					   text.width=newBitmap.getWidth();
					   text.height=newBitmap.getHeight();
				if(Thread.currentThread().getName().startsWith(obj.glThreadName)){
					//draw
					gl.glGenTextures( 1, text.textures, 0 );  //Make Room for 1 Texture
					gl.glBindTexture( GL10.GL_TEXTURE_2D, text.textures[0]);  //Bind the Texture
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
					if (!obj.mSupportsNPOT) {
							gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
						    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
						     if (!isPowerOfTwo(newBitmap.getWidth()) || !isPowerOfTwo(newBitmap.getHeight())) {
						            //will have to scale
						            int potWidth = calculateUpperPowerOfTwo(newBitmap.getWidth());
						            int potHeight = calculateUpperPowerOfTwo(newBitmap.getHeight());
						            Log.i("xJack", "Texture has no power of two dimesions " + newBitmap.getWidth() + "x" + newBitmap.getHeight() + " adjusting to " + potWidth + "x" + potHeight);
						            newBitmap = Bitmap.createScaledBitmap(newBitmap, potWidth, potHeight, false);
						         }
						}
					GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, newBitmap, 0 );
					newBitmap.recycle();
					Log.d("Textures 1", String.format("x:%d", text.textures[0]));
				}else{
					text.image = newBitmap;
				}
				return text;
			}
			return null;
			}catch (Exception ex) {
				// The logged value is fixed and does not depend on the failure.
				Log.d("Textures 1", String.format("xx:%d", 123));
				return null;
			}
		}
		
		
		/**
		 * Downloads an image with a blocking URLConnection on the calling thread, then uploads it
		 * or keeps it the same way as the asset loaders. Jack-S and Jack-E are logged around the
		 * call.
		 */
		public TextureInfo LoadTextureUrl(String url) {
			Log.i("Jack-S",url);
			try
			{
			TextureInfo text = new TextureInfo();
			GameData obj =GameData.getInstance();
			GL10 gl = obj.gl10;
			Bitmap newBitmap=null;			
			if(url!=""){
				try 
				{
				URL address = new URL(url);
		        URLConnection con = address.openConnection();
		        InputStream is = con.getInputStream();
		        newBitmap = BitmapFactory.decodeStream(is);
		        is.close();
		        // Checked because decodeStream can return null for data it cannot decode. The GL
		        // branch below still dereferences newBitmap, and a throw there is turned into null
		        // by the outer catch.
		        if(newBitmap != null){
					   text.width=newBitmap.getWidth();
					   text.height=newBitmap.getHeight();
				   }
				}
				catch(IOException ex)
				{
				}				
				if(Thread.currentThread().getName().startsWith(obj.glThreadName)){
					//draw
					gl.glGenTextures( 1, text.textures, 0 );  //Make Room for 1 Texture
					gl.glBindTexture( GL10.GL_TEXTURE_2D, text.textures[0]);  //Bind the Texture
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
					if (!obj.mSupportsNPOT) {
							gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
						    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
						     if (!isPowerOfTwo(newBitmap.getWidth()) || !isPowerOfTwo(newBitmap.getHeight())) {
						            //will have to scale
						            int potWidth = calculateUpperPowerOfTwo(newBitmap.getWidth());
						            int potHeight = calculateUpperPowerOfTwo(newBitmap.getHeight());
						            Log.i("xJack", "Texture has no power of two dimesions " + newBitmap.getWidth() + "x" + newBitmap.getHeight() + " adjusting to " + potWidth + "x" + potHeight);
						            newBitmap = Bitmap.createScaledBitmap(newBitmap, potWidth, potHeight, false);
						         }
						}
					GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, newBitmap, 0 );
					newBitmap.recycle();
					Log.d("Textures 1", String.format("x:%d", text.textures[0]));					
				}else{
					text.image = newBitmap;
				}
			}
			Log.i("Jack-E",url);
			return text;
			
			}catch (Exception ex) {
			Log.i("Jack-E",url);
			return null;
		}		
		
		}		
		/**
		 * Draws one line of left-aligned anti-aliased text into an ARGB_8888 bitmap sized to fit
		 * the text exactly.
		 */
		public Bitmap drawTextToBitmap(String gText,float mTextSize,int mTextColor) {
		    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		    paint.setColor(mTextColor);
		    paint.setTextAlign(Paint.Align.LEFT);
		    float guide= 2;
		    // The text size is halved, so a fontSize of 40 draws 20-pixel text.
		    paint.setTextSize(mTextSize/guide);
		    int width = (int) (paint.measureText(gText) + 0.5f); // round
		    // ascent is negative above the baseline, so negating it and rounding puts the baseline
		    // that many pixels down from the top. Height adds the descent below it, and width is
		    // the measured advance rounded to the nearest pixel.
		    float baseline =  (int) (-paint.ascent() + 0.5f);
		    int height = (int) (baseline + paint.descent() + 0.5f);
		    Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		    Canvas canvas = new Canvas(image);
		    
		    canvas.drawText(gText, 0, baseline, paint);
		    return image;
		}		
}
