/*
 * Shows a selectable friend row. Its background switches between selected and unselected images,
 * with name text and a picture downloaded for uid. The constructor builds empty, hidden sprites.
 * RenderImage resets the row and applies textures for the current fname and isCheck; the next
 * update starts a picture download on a separate thread, and a later update turns the bitmap into
 * a texture. Changing isCheckAll from outside forces isCheck to match on the next update. A
 * visible tap that begins and ends on the row without moving toggles isCheck and plays a sound.
 */
package GameClass;

import EE.EEScene;
import EE.EESprite;

import Util.Vector2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;

import java.io.InputStream;
import java.net.URL;

public class FBPrivateFriends extends EEScene {
    GameData obj = GameData.getInstance();
    EESprite picture;
    /**
     * volatile because the download thread compares it against the id it fetched.
     */
    public volatile String uid;
    public String fname;
    public String pic;
    /**
     * Bitmap handed from the download thread to update, which converts and clears it.
     */
    volatile Bitmap data;
    public long level;
    public int index;
    boolean isLoaded;
    boolean isClickProfile;
    public boolean isCheck;
    public boolean isCheckAll;
    /**
     * Last isCheckAll value applied; a mismatch means select-all changed since.
     */
    public boolean isMeCheckAll;
    EESprite sprite2;
    EESprite sprite;
    PlayerInfo plyx;
    public FBPrivateFriends() {
        this.visible = false;
        isLoaded = false;
        this.isCheck = false;
        this.isCheckAll = false;
        this.isMeCheckAll = false;
        {
            sprite2 = new EESprite();
            sprite2.setWidthHeight(1.656,0.176);
            sprite2.position = Vector2.Vector2Make(0, 0);
            scenes_shapes.add(sprite2);
        }
        {
            picture = new EESprite();
            picture.position = Vector2.Vector2Make(-1.33, 0);
            scenes_shapes.add(picture);
        }
        {
            sprite = new EESprite();
            sprite.position = Vector2.Vector2Make(-0.390845, 0);
            scenes_shapes.add(sprite);
        }

    }

    public void RenderImage() {
        // Clearing isLoaded makes the next update start a fresh download, and clearing data drops
        // any bitmap still pending from an earlier uid.
        isLoaded = false;
        level = 0;
        data=null;
        isClickProfile = false;
        plyx = new PlayerInfo();
        try {
            String bg = "pvfunselect.png";
            if(isCheck){
                bg = "pvfselect.png";
            }
            sprite2.setWithTexture(GameData.LoadTextureImage(bg), 500);
            sprite.setWithTexture(obj.LoadTextureFromText(String.format("%s", fname), "Courier-Bold", 64, Color.BLACK), 700);

        }catch (Exception e){

        }
    }
    /**
     * Drops all three textures. RenderImage restores the background and name; the picture returns
     * only after its next download.
     */
    public void Clear(){
        sprite2.clearTexture();
        sprite.clearTexture();
        picture.clearTexture();
    }

    @Override
    public void update(double dt) {
        super.update(dt);
        // Example: isCheckAll flips to true while isMeCheckAll is false, so isCheck becomes true
        // and the selected background is shown. Later updates do nothing until isCheckAll changes
        // again, so a tap can override the row in between.
        if(isCheckAll != isMeCheckAll){
            isMeCheckAll = isCheckAll;
            isCheck = isCheckAll;

            String bg = "pvfunselect.png";
            if(isCheck){
                bg = "pvfselect.png";
            }
            sprite2.setWithTexture(GameData.LoadTextureImage(bg), 500);

        }
        // Runs once per RenderImage, since isLoaded stays true until RenderImage clears it.
        if(!isLoaded){
            isLoaded = true;


            // A download left running by an earlier RenderImage for another uid drops its picture.
            final String id = uid;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Skips the fetch when a bitmap is still waiting to be converted.
                        if(data == null) {
                            URL url = new URL(String.format("https://graph.facebook.com/%s/picture?width=50&height=50", id));
                            InputStream is = url.openConnection().getInputStream();
                            Bitmap bm = BitmapFactory.decodeStream(is);
                            is.close();
                            if(id.equals(uid)) {
                                data = bm;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            thread.start();

        }
        // Conversion happens on the thread calling update; clearing data keeps it from repeating.
        if(isLoaded && data != null) {
            GameData.getInstance();
            picture.setWithTexture(GameData.LoadTextureImage(data), 350);
            data = null;
        }
    }

    @Override
    public void touchesBegan(Vector2 touchPoint, PointF touchLoc) {
        super.touchesBegan(touchPoint, touchLoc);
        // Hidden rows ignore touches entirely.
        if(visible) {
            isClickProfile = false;
            if (
                            sprite2.positionOriginalDraw.x - sprite2.width / 2 <= touchPoint.x &&
                            sprite2.positionOriginalDraw.x + sprite2.width / 2 >= touchPoint.x &&
                            sprite2.positionOriginalDraw.y + sprite2.height / 2 >= touchPoint.y &&
                            sprite2.positionOriginalDraw.y - sprite2.height / 2 <= touchPoint.y) {
                isClickProfile = true;
            }
        }
    }
    @Override
    public void touchesMoved(Vector2 touchPoint, PointF touchLoc){
        super.touchesMoved(touchPoint, touchLoc);
        if(visible) {
            // Any movement cancels the pending tap, so a drag never toggles the row.
            isClickProfile = false;
        }
    }


    @Override
    public void touchesEnded(Vector2 touchPoint, PointF touchLoc) {
        super.touchesEnded(touchPoint, touchLoc);
        if(visible) {
            SoundPlay sp = SoundPlay.getInstance();
            if (
                            sprite2.positionOriginalDraw.x - sprite2.width / 2 <= touchPoint.x &&
                            sprite2.positionOriginalDraw.x + sprite2.width / 2 >= touchPoint.x &&
                            sprite2.positionOriginalDraw.y + sprite2.height / 2 >= touchPoint.y &&
                            sprite2.positionOriginalDraw.y - sprite2.height / 2 <= touchPoint.y && visible
                    ) {
                // Only a press that began on the row and did not move toggles the selection.
                if (isClickProfile) {
                    isCheck = !isCheck;
                    sp.PlaySound(sp.discard, 1f);
                    String bg = "pvfunselect.png";
                    if (isCheck) {
                        bg = "pvfselect.png";
                    }
                    sprite2.setWithTexture(GameData.LoadTextureImage(bg), 500);
                }
                isClickProfile = false;
            }
        }
    }


}
