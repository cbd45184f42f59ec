/*
 * Builds one chat bubble out of sprites. When msg holds text, the text is rendered to a texture
 * and framed by an end cap, a body stretched to the text's width and a tail cap, laid out to the
 * right of the origin or to the left depending on isLeft. When msg is "-" and stk is set, a single
 * sticker image fetched by URL is shown instead. Each RenderImage call appends a new set of
 * sprites to scenes_shapes, and update counts messageOnTimeInterval down.
 */
package GameClass;

import EE.EEScene;
import EE.EESprite;

import Util.Vector2;

import android.graphics.Color;
import android.util.Log;

public class ChatBallon extends EEScene {
    /**
     * Remaining display time, in dt units times 1000. update subtracts only while the value is
     * non-negative, so it stops on the first frame it drops below zero.
     */
    public double messageOnTimeInterval;
    /**
     * "-" means "no text", which sends RenderImage to the sticker branch.
     */
    public String msg ="-" ;
    /**
     * Sticker id placed in the image URL path; it is used only when msg is "-".
     */
    public String stk ="-" ;
    public boolean isRemove;
    /**
     * true lays the bubble out to the right of the origin; false mirrors it to the left.
     */
    public boolean isLeft;
    public String messageID;
    public void RenderImage()
    {
        GameData obj = GameData.getInstance();
        EESprite endCap =null;
        EESprite textSprite =null;
        EESprite body =null;
        EESprite tailCap =null;
        isRemove = false;
        if(!msg.equals("-")){
            // The text is centred at w = width/2, so its left edge sits at x = 0. With a text
            // width of 0.8, text and body are centred at 0.4 and span 0 to 0.8. The end cap ends
            // at 0, and the tail cap starts at 0.8.
            if (isLeft){ //CHAT L
                textSprite = (new EESprite()).initWithTexture(obj.LoadTextureFromText(String.format("%s", msg), "ChalkboardSE-Light", 64 , Color.BLACK),350);
                double  w =textSprite.width/2;
                textSprite.position = Vector2.Vector2Make(w, 0);
                endCap = (new EESprite()).initWithTexture(GameData.LoadTextureImage("cl1.png"),1000);
                endCap.position = Vector2.Vector2Make(0- endCap.width/2, 0);
                scenes_shapes.add(endCap);
                body = (new EESprite()).initWithTexture(GameData.LoadTextureImage("cc5.png"),1000);
                body.setWidthHeight(textSprite.width,body.height);
                body.position = Vector2.Vector2Make(w, 0);
                scenes_shapes.add(body);
                tailCap = (new EESprite()).initWithTexture(GameData.LoadTextureImage("cl4.png"),1000);
                tailCap.position = Vector2.Vector2Make(0+ textSprite.width + tailCap.width/2, 0);
                scenes_shapes.add(tailCap);
                scenes_shapes.add(textSprite);
                Log.d("ASd",String.format("chat L --- c1:w%f/h%f -- c2:w%f/h%f -- C3:w%f/h%f",endCap.width,endCap.height,body.width,body.height,tailCap.width,tailCap.height));
            }else{//CHAT R
                // Empty text becomes a single space before its texture is made; the left branch
                // has no such step.
                if (msg.equals("") || msg==""){
                    msg=" ";
                }
                textSprite = (new EESprite()).initWithTexture(obj.LoadTextureFromText(String.format("%s", msg), "ChalkboardSE-Light", 64 , Color.BLACK),350);
                double  w =textSprite.width/2;
                // Mirror of the left layout: the text is centred at -w, so its right edge is at x
                // = 0. The end cap starts at 0, and the tail cap is centred at -(width +
                // tailCap.width/2).
                textSprite.position = Vector2.Vector2Make(0 -w,0);
                endCap = (new EESprite()).initWithTexture(GameData.LoadTextureImage("cr1.png"),1000);
                endCap.position = Vector2.Vector2Make(0+ endCap.width/2, 0);
                scenes_shapes.add(endCap);
                body = (new EESprite()).initWithTexture(GameData.LoadTextureImage("cc5.png"),1000);
                body.setWidthHeight(textSprite.width,body.height);
                body.position = Vector2.Vector2Make(0 -w, 0);
                scenes_shapes.add(body);
                tailCap = (new EESprite()).initWithTexture(GameData.LoadTextureImage("cr4.png"),1000);
                tailCap.position = Vector2.Vector2Make(0 -textSprite.width + -tailCap.width/2, 0);
                scenes_shapes.add(tailCap);
                scenes_shapes.add(textSprite);
                Log.d("ASd",String.format("chat R --- c1:w%f/h%f -- c2:w%f/h%f -- C3:w%f/h%f",endCap.width,endCap.height,body.width,body.height,tailCap.width,tailCap.height));
            }
        }else{
            if(!stk.equals("-")){
                // The sticker texture comes over http from obj.server_url_stk under /stk/<stk>.png
                // and is centred at the origin.
                body = (new EESprite()).initWithTexture(obj.LoadTextureUrl(String.format("http://%s/stk/%s.png",obj.server_url_stk,stk)),500);
                body.position = Vector2.Vector2Make(0,0);
                scenes_shapes.add(body);
            }
        }

    }
    @Override
    public void update(double dt) {
        super.update(dt);
        if(messageOnTimeInterval >= 0){
            messageOnTimeInterval -= (dt * 1000);
        }
    }
}
