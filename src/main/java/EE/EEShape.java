/*
 * Draws one textured quad centred on `position` with OpenGL ES 1.x and keeps its own tweens and
 * simple motion. The vertex and texture-coordinate arrays are copied into native buffers by
 * `init`, so any change to `vertices` must be followed by `init` before drawing. The texture name
 * lives in `textures[0]`, where 0 means nothing to draw. It can be filled by one of the load
 * methods or by `setTexture`, or lazily on the first `renderInScene` when `textinfo.image` is set.
 * `update` steps the running animations and refills them from the loop list, then integrates
 * velocity and rotation. `clearTexture` frees the GL texture unless the shared `GameData` cache
 * holds it.
 */
package EE;

import GameClass.GameData;

import Util.TextureInfo;
import Util.Vector2;
import Util.Vector4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

public class EEShape {
	public GL10 gll;
	
	/**
	 * Corners in the same order as the texture coordinates below (bottom-left, top-left,
	 * top-right, bottom-right), so the triangle fan covers the quad; the default size is 6 by 4.
	 */
	public float[] vertices = { 
			-3.0f,  -2.0f,  0.0f,     
			-3.0f,   2.0f,  0.0f,     
			 3.0f,   2.0f,  0.0f,
			 3.0f,  -2.0f,  0.0f,      
	};
	public float[] texture = {
			
			//Mapping coordinates for the vertex
			
			0.0f, 1.0f, // A, V1 (Bottom left)
			0.0f, 0.0f, // B, V2 (Top left)
			1.0f, 0.0f, // C, V3 (Top right)
			1.0f, 1.0f 	// D, V4 (Bottom right)
	};
	
	byte[] vertexColorData;
	byte[] vertexData;
	byte[] textureCoordinateData;
	
	/**
	 * GL texture name; 0 means no texture, and renderInScene draws nothing in that case.
	 */
	private int[] textures = new int[1]; 
	public int  image_res = 0;
	public Bitmap image_pic = null;
	public String image_path = "";

	public boolean visible = true;
	/**
	 * Pixels per world unit used when loading a bitmap; 0 in either keeps the current width and
	 * height.
	 */
	public  double widthRatio = 0, heightRatio = 0;
		
	/**
	 * Copy-on-write, so the update loop can remove finished animations while it iterates over a
	 * snapshot.
	 */
	public List<Object> animations = new CopyOnWriteArrayList<Object>();
	public ArrayList<Object> animationsloop= new ArrayList<Object>();
	
	public double width;
	
	/**
	 * Angular motion in the same units as rotation (degrees, as passed to glRotatef), integrated
	 * each update.
	 */
	float angularAcceleration;
	float angularVelocity;
	
	Vector2 acceleration = Vector2.Vector2Make(0, 0);
	Vector2 velocity = Vector2.Vector2Make(0, 0);
	
	public Vector2 position = Vector2.Vector2Make(0, 0);
	public Vector2 scale = Vector2.Vector2Make(1, 1);
	public Vector4 color = Vector4.Vector4Make(0, 0, 0, 0);
	/**
	 * Absolute draw position, written by the owning scene's render.
	 */
	public Vector2 positionOriginalDraw = Vector2.Vector2Make(0, 0);
	public boolean useConstantColor;
	public double height;
	public double rotation = 0;
	int indexAnimation;
	
	/**
	 * Native-order direct copies of vertices and texture, read by glVertexPointer and
	 * glTexCoordPointer.
	 */
	private FloatBuffer vertexBuffer;	//Buffer for vertex-array       
    private FloatBuffer textureBuffer;	//Buffer for texture-coords-array
    
    TextureInfo textinfo;
	
	/**
	 * Builds the buffers right away so a shape can be drawn at the default size without any setup
	 * call.
	 */
	public EEShape() {
		textures[0] = 0; 
		
		textinfo = new TextureInfo();
		
		init();
	}
	
	public void setWidthHeightRatio(double WidthRatio, double HeightRatio) {
		widthRatio = WidthRatio;
		heightRatio = HeightRatio;
	}
	
	/**
	 * Rebuilds a quad centred on the origin: width 4 and height 2 give x in -2..2 and y in -1..1.
	 */
	public void setWidthHeight(double width,double height) {
		this.width = width;
		this.height = height;
		
		 vertices = new float[] { 			
					-(float)width/2,  -(float)height/2,  0.0f,  			
					-(float)width/2 ,   (float)height/2,  0.0f,     
					(float)width/2,   (float)height/2,  0.0f, 
					(float)width/2,  -(float)height/2,  0.0f,
			};
		// Needed because the buffers hold copies; without it the old size would still be drawn.
		init();
	}
	
	public void reSetinit() {
		init();
	}

	/**
	 * Each float takes 4 bytes, and the position is rewound to 0 so GL reads from the first
	 * vertex.
	 */
	public void init() {
		 
        //
        //Vertex byte buffer and float buffer:
        //
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);
        //
        //Texture-coordinate byte-buffer and float-buffer:
        //  
        byteBuffer = ByteBuffer.allocateDirect(texture.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        textureBuffer = byteBuffer.asFloatBuffer();
        textureBuffer.put(texture);
        textureBuffer.position(0);        
    
	}

	/**
	 * Steps the animations before physics, so a frame's tween and velocity both add to position.
	 */
	public void update(double dt) {
		
		final double dtx =dt;	
		
		Iterator<Object> ite = animations.iterator();
		while(ite.hasNext()){
			final Object value = ite.next();
			final EEShape shape = this;   			
    		Thread thread = new Thread(new Runnable(){
				@Override
				public void run() {
					((EEAnimation)value).animateShape(shape, dtx);
					if(((EEAnimation)value).elapsedTime > ((EEAnimation)value).duration){
						animations.remove(value);
					}
				}
        	});
            // Run on this thread, so a step ends before the next update and the render read the shape.
            thread.run();
		}
		
		
		// Unlike the scene version there is no pass counter, so a non-empty loop list repeats
		// forever.
		if(animations.size()==0 &&  animationsloop.size()>0){
			if(indexAnimation+1>animationsloop.size())
				indexAnimation = 0;
			
			animations.add(((EEAnimation)animationsloop.get(indexAnimation)).copyAnimation(this));			
			indexAnimation++;
		}
				
		// Velocity is updated before position, so the new velocity moves the shape: acceleration
		// (0, -10) with dt 0.1 from rest gives velocity (0, -1) and a move of (0, -0.1).
		Vector2 changeInVelocity = Vector2.Vector2MultiplyScalar(acceleration, dt);
		velocity = Vector2.Vector2Add(velocity, changeInVelocity);
		
		Vector2 distanceTraveled = Vector2.Vector2MultiplyScalar(velocity, dt);
		position = Vector2.Vector2Add(position, distanceTraveled);
		
		angularVelocity += angularAcceleration * dt;
		rotation += angularVelocity * dt;	
	}
	

	////////////////////////////////////////////////////////////
	public Bitmap drawTextToBitmap(String text,float size,int color){ 
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);        
		textPaint.setColor(color);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setTextSize(size);
		int textWidth = (int) (textPaint.measureText(text) + 0.5f); // round  
        // The baseline sits one ascent below the top so the glyphs fit: ascent -20.3 and descent
        // 5.2 give a baseline of 20 and a height of 25.
        float baseline = (int) (-textPaint.ascent() + 0.5f); // ascent() is negative     
        int height = (int) (baseline + textPaint.descent() + 0.5f);  
        Bitmap image = Bitmap.createBitmap(textWidth, height,Bitmap.Config.ARGB_8888);  
        Canvas canvas = new Canvas(image);  
        canvas.drawText(text, 0, baseline, textPaint);
        return image;
	}
	////////////////////////////////////////////////////////////	
	
	
	//Load an image into GL texture
	public void loadGLTexture(GL10 gl, Context context) {	
		
		GameData data = GameData.getInstance();	
		// The passed GL handle is replaced by the shared one from GameData.
		gl = data.gl10;
	    
		Bitmap bmp = null;		
		
		// Sources are tried in order: the in-memory bitmap, then the asset path, then the resource
		// id; only the first two apply the size ratios, e.g. a 256-pixel-wide bitmap with
		// widthRatio 128 gives a width of 2.
		if(image_pic!=null){
			bmp = image_pic;
			
			if(widthRatio!=0 && heightRatio!=0)
				this.setWidthHeight(bmp.getWidth()/widthRatio, bmp.getHeight()/heightRatio);			
		}
		else if(image_path != ""){
			try {
				InputStream is = context.getAssets().open(image_path);  
				bmp = BitmapFactory.decodeStream(is);
				
				if(widthRatio!=0 && heightRatio!=0)
					this.setWidthHeight(bmp.getWidth()/widthRatio, bmp.getHeight()/heightRatio);			
			} catch (IOException e) {
			}  
		}
		else if(image_res != 0)
			bmp = BitmapFactory.decodeResource(context.getResources(), image_res);
		if(bmp == null)
			return;
		  
		textures = new int[1];	
        gl.glGenTextures(1, textures, 0);                                //Create Texture-Pointer-Names/Ids        
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);                        //Bind ("use") our texture as current        
        // Nearest filtering when shrinking and linear filtering when enlarging.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST); //GL_LINEAR or GL_NEAREST
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
        // When the bitmap came from image_pic, that same object is recycled, so it can't be
        // uploaded again.
        bmp.recycle();                                                        //We are done using the bitmap so we should recycle it
	 }
	
	/**
	 * Loads an asset through the shared context and GL handle; w and h act as pixels per unit, and
	 * 0 keeps the current size.
	 */
	public void loadGLTexture(String filename,float w,float h) {
		
		GameData data = GameData.getInstance();	
		GL10 gl = data.gl10;
	    
		Bitmap bmp = null;		
		
		 
		if(filename != ""){
			try {
				InputStream is = data.context.getAssets().open(filename);  
				bmp = BitmapFactory.decodeStream(is);
				
				if(w!=0 && h!=0){					
						this.setWidthHeight(bmp.getWidth()/w, bmp.getHeight()/h);					
				}
			} catch (IOException e) {
			}  
		}		  	   
		if(bmp == null)
			return;
        
		textures = new int[1];	
        gl.glGenTextures(1, textures, 0);                                //Create Texture-Pointer-Names/Ids        
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);                        //Bind ("use") our texture as current        
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST); //GL_LINEAR or GL_NEAREST
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
        bmp.recycle();                                                        //We are done using the bitmap so we should recycle it
	 }
	
	/**
	 * Shares the caller's texture name array, so this shape draws that texture without uploading
	 * anything.
	 */
	public void setTexture(TextureInfo texture_){
		  
		textinfo = texture_;
		textures = texture_.textures;	
	 }
	
	/**
	 * Uploads only image_pic, using w and h as pixels per unit, and recycles that bitmap
	 * afterwards.
	 */
	public void loadStringTexture(float w,float h) {
		
		GameData data = GameData.getInstance();	
		GL10 gl = data.gl10;
	    
		Bitmap bmp = null;		
		
		if(image_pic!=null){
			bmp = image_pic;
			
			if(w!=0 && h!=0)
				this.setWidthHeight(bmp.getWidth()/w, bmp.getHeight()/h);			
		}
		if(bmp == null)
			return;
        
		textures = new int[1];	
        gl.glGenTextures(1, textures, 0);                                //Create Texture-Pointer-Names/Ids        
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);                        //Bind ("use") our texture as current        
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST); //GL_LINEAR or GL_NEAREST
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
        bmp.recycle();                                                        //We are done using the bitmap so we should recycle it
	 }
	
	/**
	 * Returns a TextureInfo carrying the bitmap's pixel size and a new GL texture, or null.
	 */
	public TextureInfo LoadTextureImage(GL10 gl, String filename) 
	{ 
		GameData data = GameData.getInstance();	
		
		TextureInfo info = null;
		
		try {
			info = new TextureInfo();
			Bitmap bmp = null;					
			// If the asset can't be opened, bmp stays null, the bitmap calls further down throw,
			// and the outer catch returns null.
			if(filename != ""){
				try {
					InputStream is = data.context.getAssets().open(filename);  
					bmp = BitmapFactory.decodeStream(is);
					info.width = bmp.getWidth();
					info.height =bmp.getHeight();
				} catch (IOException e) {
					Log.d("Jack", filename);
				}  
			}					
			gl.glGenTextures(1, info.textures, 0);		//Create Texture-Pointer-Names/Ids        
			gl.glBindTexture(GL10.GL_TEXTURE_2D, info.textures[0]);                        //Bind ("use") our texture as current        
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST); //GL_LINEAR or GL_NEAREST
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);       
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0); 					
	        bmp.recycle();                                                        //We are done using the bitmap so we should recycle it
		} catch (Exception e) {
			Log.d("Jack2", filename);
			info = null;
		}
		
		return info;  
	}
	
	/**
	 * Lazily uploads a pending image, then draws with the shape offset by the scene position.
	 */
	public void renderInScene(GL10 gl10, EEScene scene) {	
		
		// The pending image is uploaded once: image is cleared on the new info, and the old width
		// and height are carried over. A non-empty imagename also stores the result in the shared
		// cache, which clearTexture later checks.
		if(textinfo.image!=null){
			TextureInfo tmp =  GameData.LoadTextureImage(textinfo.image);
			if(tmp!=null ){
				tmp.image=null;
				tmp.width = textinfo.width;
				tmp.height = textinfo.height;
				
				if(textinfo.imagename != ""){
					GameData data = GameData.getInstance();
					
					if(data.texture_card_all==null)
						data.texture_card_all = new HashMap<>();
					data.texture_card_all.put(textinfo.imagename,tmp);
					
					Log.d("Textures TMP",String.format("TMPX:%s", textinfo.imagename)); 
				}				
				setTexture(tmp);
			}
				
		}
		
		 if(textures[0]!=0)
		    {
			 	// The modelview is reset for each shape, so transforms never build up between
			 	// shapes. The calls mean vertices are rotated about z first, then scaled, then
			 	// moved to the position plus the scene offset.
			 	gl10.glLoadIdentity();
		        
		        gl10.glTranslatef((float)position.x+(float)scene.scenePosition.x, (float)position.y+(float)scene.scenePosition.y, 0.0f);
		        
		        gl10.glScalef((float)scale.x, (float)scale.y, 1.0f);
		        gl10.glRotatef((float)rotation, 0.0f, 0.0f, 1.0f);
		        gl10.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		       
		        //Enable vertex and texture-coordinate arrays
		        gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		        gl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		        gl10.glFrontFace(GL10.GL_CW);           //Front face in clockwise orientation                
		        gl10.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);        //Pointer to vertex buffer
		        gl10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);     //Pointer to texture buffer
		        // With 12 vertex floats this draws 4 vertices.
		        gl10.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, vertices.length / 3); //Drawing using a triangle fan, draw until x vertices
	              
		        //Disable the client state before leaving
		        gl10.glDisableClientState(GL10.GL_VERTEX_ARRAY);              
		        gl10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		    }
	}
	
	/**
	 * Textures held in the shared cache are left alone because other shapes may draw them; only a
	 * texture this shape owns is deleted.
	 */
	public void clearTexture() {			
		GameData data = GameData.getInstance();
		if(data.texture_card_all.containsValue(textinfo))
		{
		}
		else if(textures[0]!=0)	{
			data.gl10.glDeleteTextures(1, textures, 0);
			Log.d("clearTexture",String.format("vv:%d", textures[0]));	
			// Resetting to 0 makes renderInScene skip this shape until a texture is loaded again.
			textures = new int[1]; 
			textures[0]=0;		
		}		
	}
}
