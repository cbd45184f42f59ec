/*
 * Shows one friend's row with name, wins, chips and picture for uid, and reports taps on the
 * picture. RenderImage must run first, because it sets obj and the sprites that update and the
 * touch handlers use. Once isCanLoad is true and obj.myFrinedInfo.tourorevent is non-null, update
 * acts once on its first pass. For activefri 1 it looks up the first name in obj.friends, and it
 * starts a background thread that downloads the picture into data. Later updates turn data into a
 * texture and redraw the name on the calling thread. A touch that begins and ends on the picture
 * calls callback with uid and fname.
 */
package GameClass;

import EE.EEScene;
import EE.EESprite;

import Util.MyCallback2P;
import Util.Vector2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class FBFriend extends EEScene {
    GameData obj;
    public long win =0;
    public long level =0;
    public String pic;
    public long chip=0;
    EESprite picture;
    EESprite wins;
    EESprite chips;
    /**
     * Starts below zero so the first eligible update acts at once. After that it is reset to
     * Time_Update_Server and counted down by dt.
     */
    double get_update_server = -1.99;
    public String uid;
    public String fname;
    public int index;
    /**
     * Once set, the name lookup and download never repeat for this object, though the timer keeps
     * cycling.
     */
    boolean isLoaded = false;
    public boolean isCanLoad =false;
    EESprite xfname;
    boolean isClickProfile = false;
    public MyCallback2P callback;
    /**
     * Written by the download thread; read and cleared by update.
     */
    volatile Bitmap data=null;
    PlayerInfo plyx = new PlayerInfo();
    /**
     * Set once a name is settled; the next update redraws the name sprite and clears it.
     */
    boolean isLoadProfile = false;
    /**
     * Set by the download thread before it fetches. Together with a non-null data, it marks a
     * picture waiting to become a texture.
     */
    volatile boolean isLoadPic =false;
    @Override
    public FBFriend init() {
        return this;
    }
    double Time_Update_Server = 10;
    public void RenderImage() {
        obj = GameData.getInstance();
        EESprite sprite2 =null;
        try {
            String bg = "levelfriend.png";
            sprite2 = (new EESprite()).initWithTexture(GameData.LoadTextureImage(bg), 350);
            sprite2.position = Vector2.Vector2Make(0, 0);
            scenes_shapes.add(sprite2);
            picture= (new EESprite()).initWithTexture(GameData.LoadTextureImage("picture.png"), 900);
            picture.position = Vector2.Vector2Make(-0.253, 0.02);
            scenes_shapes.add(picture);

            xfname = (new EESprite()).initWithTexture(obj.LoadTextureFromText(String.format("%s",  fname), "Courier-Bold", 64, Color.BLACK), 700);
            // Left-aligns the name at x = -0.08 by placing its centre half a width to the right. A
            // width of 0.4 gives centre 0.12, spanning -0.08 to 0.32.
            xfname.position = Vector2.Vector2Make(xfname.width/2 -0.08, 0.1);
            scenes_shapes.add(xfname);

            wins = (new EESprite()).initWithTexture(obj.LoadTextureFromText(String.format("%,d", win), "Courier-Bold", 64, Color.BLACK), 700);
            // Right-aligns the win count so its right edge sits at x = 0.68.
            wins.position = Vector2.Vector2Make(0.68-wins.width/2, -0.1);
            scenes_shapes.add(wins);

            chips = (new EESprite()).initWithTexture(obj.LoadTextureFromText(String.format("%,d", chip), "Courier-Bold", 64, Color.BLACK), 700);
            chips.position = Vector2.Vector2Make(-0.57, 0.02);
            scenes_shapes.add(chips);

        }catch (Exception e){

        }

    }

    @Override
    public void update(double dt) {
        super.update(dt);
        // Nothing loads or refreshes until tourorevent is non-null.
        if(obj.myFrinedInfo.tourorevent!=null) {
            if (get_update_server >= 0) {
                get_update_server -= dt;
            }
            if (get_update_server < 0) {
                get_update_server = Time_Update_Server;
                if (!isLoaded && isCanLoad) {
                    isLoaded = true;

                    // activefri 1 scans obj.friends for the entry whose "id" equals uid and takes
                    // its "first_name". A JSON error on one entry is printed and the scan goes on.
                    // activefri 2 keeps the fname already set. Any other value never triggers a
                    // name redraw.
                    if (obj.activefri == 1) {
                        for (int i = 0; i < obj.friends.length(); i++) {
                            try {
                                JSONObject friend = obj.friends.getJSONObject(i);
                                if (uid.equals(friend.getString("id"))) {
                                    fname = friend.getString("first_name");
                                    isLoadProfile = true;
                                    break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }else if (obj.activefri == 2){
                        isLoadProfile = true;
                    }

                    isLoaded=true;
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The fetch runs only when no bitmap is still waiting in data.
                                if(data==null) {
                                    isLoadPic = true;
                                    // Picture URL built from uid, asking for a 50 by 50 image.
                                    URL url = new URL(String.format("https://graph.facebook.com/%s/picture?width=50&height=50", uid));
                                    InputStream is = url.openConnection().getInputStream();
                                    data = BitmapFactory.decodeStream(is);
                                    is.close();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    thread.start();
                }
            }
            // The bitmap becomes a texture here, on the thread calling update, not in the download
            // thread. Clearing data and isLoadPic makes this happen once.
            if (isLoadPic && data!=null && isCanLoad) {
                GameData.getInstance();
                picture.setWithTexture(GameData.LoadTextureImage(data), 450);
                data = null;
                isLoadPic = false;
            }
            if (isLoadProfile) {
                isLoadProfile = false;
                Log.d("xxfri2", fname);
                xfname.setWithTexture(obj.LoadTextureFromText(String.format("%s", fname), "Courier-Bold", 64, Color.BLACK), 700);
                // Re-centred because the new name text can have a different width.
                xfname.position = Vector2.Vector2Make(xfname.width/2 -0.08, 0.1);
            }
        }
    }

    @Override
    public void touchesBegan(Vector2 touchPoint, PointF touchLoc) {
        super.touchesBegan(touchPoint, touchLoc);
        // Reset on every touch start, so a tap counts only if it also begins on the picture.
        isClickProfile =false;
        if(
                touchPoint.y <1.14 && touchPoint.y >-1.24 &&
                picture.positionOriginalDraw.x - picture.width/2 <= touchPoint.x &&
                picture.positionOriginalDraw.x + picture.width/2 >= touchPoint.x &&
                picture.positionOriginalDraw.y + picture.height/2 >= touchPoint.y &&
                picture.positionOriginalDraw.y - picture.height/2 <= touchPoint.y){
            isClickProfile = true;
        }
    }

    @Override
    public void touchesEnded(Vector2 touchPoint, PointF touchLoc) {
        super.touchesEnded(touchPoint, touchLoc);
        if(
                picture.positionOriginalDraw.x - picture.width/2 <= touchPoint.x &&
                picture.positionOriginalDraw.x + picture.width/2 >= touchPoint.x &&
                picture.positionOriginalDraw.y + picture.height/2 >= touchPoint.y &&
                picture.positionOriginalDraw.y - picture.height/2 <= touchPoint.y
                ){
                    // Fires only when the press also began on the picture and a callback is set.
                    if(isClickProfile && this.callback!=null) {
                        this.callback.callbackCall(uid,fname);
                    }
                    isClickProfile = false;
        }

    }
    /**
     * Draws with obj.gl10, so RenderImage must have set obj first.
     */
    public void render() {
        super.render(obj.gl10);
    }
}
