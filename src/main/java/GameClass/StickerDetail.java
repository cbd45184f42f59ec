/*
 * Shows the parts of one sticker item in a swipeable, paged grid over a shop background, with page
 * dots and a close button. init builds the background and the grid container poin2; the caller
 * then sets itemID and subitem and calls RenderImage, which loads each part image from the sticker
 * server and lays out the grid and the dots. Horizontal drags on the background move one page at a
 * time by animating poin2, update hides parts outside the visible area, and the close button plays
 * a sound and runs callback.
 */
package GameClass;

import EE.EEAnimation;
import EE.EEScene;
import EE.EESprite;

import Util.MyCallback;
import Util.Vector2;

import android.graphics.PointF;

import java.util.Iterator;

public class StickerDetail extends EEScene{
    EESprite shopBackground;
    public EESprite item;
    public MyCallback callback;
    /**
     * Current page as zero or a negative number: page 0 is 0, page 1 is -1, and so on.
     */
    int current_pages_items=0;
    /**
     * Negative index of the last page, so current_pages_items stays between pages_items and 0.
     */
    int pages_items=0;
    int current_pages_items_2=0;
    int pages_items_2=0;
    EESprite exite;
    public String itemID;
    GameData obj;
    /**
     * poin holds the page dots; poin2 holds the part sprites and is moved to change pages.
     */
    EEScene poin;
    EEScene poin2;
    public int subitem;
    /**
     * Drag start x on the background, or 0 when no drag is active.
     */
    double dragStartX;
    String tabactive;

    @Override public StickerDetail init() {
        obj = GameData.getInstance();
        poin = new EEScene().init();
        poin2 = new EEScene().init();
        poin2.scenePosition = Vector2.Vector2Make(0.52,0.2);
        shopBackground = new EESprite().initWithTexture(GameData.LoadTextureImage("shopstk.png"),400.0);
        shopBackground.position =Vector2.Vector2Make(0.0, 0.0);
        scenes_shapes.add(shopBackground);
        scenes_shapes.add(poin2);
        return this;
    }
    public void RenderImage(){
        poin2.scenes_shapes.clear();
        poin2.scenePosition = Vector2.Vector2Make(0.52,0.2);
        int slot=0;
        int column=0;
        int partIndex=0;
        // With no itemID the grid stays empty and pages_items keeps its last value.
        if(this.itemID != null){
            for(int i=1; i<=this.subitem;i++){
                // Image URLs are numbered from 1, from itemID.1.png up to itemID.subitem.png.
                item = new EESprite().initWithTexture(obj.LoadTextureUrl(String.format("http://%s/stk/%s.%d.png",obj.server_url_stk,itemID,partIndex+1)),840.0);
                if(column>2)
                    column=0;
                // Grid of 3 columns by 2 rows per page. Column step is 1.05, row step 1.14, page
                // step 3.15. Example: partIndex=7 gives column=1, row=0, page=1, so
                // x = -1.05+1.05+3.15 = 3.15 and y = 0.62.
                int row = slot/3;
                int page = partIndex/6;
                // Ends as minus the page of the last part: subitem 8 gives last partIndex 7, page
                // 1, so pages_items = -1 and two dots.
                pages_items = -page;
                item.position = Vector2.Vector2Make(-1.05-(-1.05*column)-(-3.15*page),0.62-(1.14*row));
                poin2.scenes_shapes.add(item);
                if(slot==5)
                    slot=0;
                else
                    slot++;
                column++;
                partIndex++;
            }
        }

        poin.scenes_shapes.clear();
        poin.scenePosition = Vector2.Vector2Make(0.5,-1.275);
        // One dot per page from 0 to -pages_items, so at least one even for an empty grid; the dot
        // at -current_pages_items gets the active texture.
        for(int i=0; i <= -pages_items; i++){
            if(i == -current_pages_items)
            {
                EESprite pon = new EESprite().initWithTexture(GameData.LoadTextureImage("poin2.png"), 600);
                pon.position = Vector2.Vector2Make(i*0.15, 0.0);
                poin.scenes_shapes.add(pon);
            }else{
                EESprite pon = new EESprite().initWithTexture(GameData.LoadTextureImage("poin1.png"), 600);
                pon.position = Vector2.Vector2Make(i*0.15, 0.0);
                poin.scenes_shapes.add(pon);
            }
        }
        // The dot container is added only once across repeated calls.
        if(!scenes_shapes.contains(poin))
            scenes_shapes.add(poin);
        exite = new EESprite().initWithTexture(GameData.LoadTextureImage("icancel.png"),600);
        exite.position = Vector2.Vector2Make(1.75,-1.21);
        scenes_shapes.add(exite);
    }
    @Override public void touchesBegan(Vector2 position, PointF location) {
        super.touchesBegan(position, location);
        SoundPlay sp = SoundPlay.getInstance();
        // The close button is tested against its drawn position, while the background check below
        // uses its own position.
        if(exite.positionOriginalDraw.x - exite.width/2 <= position.x && exite.positionOriginalDraw.x + exite.width/2 >= position.x &&
                exite.positionOriginalDraw.y + exite.height/2 >= position.y && exite.positionOriginalDraw.y - exite.height/2 <= position.y){
            sp.PlaySound(sp.discard,1.0f);
            callback.callbackCall();
        }
        else{
            if(shopBackground.position.x - shopBackground.width/2 <= position.x && shopBackground.position.x + shopBackground.width/2 >= position.x &&
                    shopBackground.position.y + shopBackground.height/2 >= position.y && shopBackground.position.y - shopBackground.height/2 <= position.y){
                dragStartX = position.x;
            }else{
                // 0 marks no drag, so a touch exactly at x = 0 starts none either.
                dragStartX = 0;
            }
        }

    }
    @Override public void touchesMoved(Vector2 position, PointF location) {
        super.touchesMoved(position, location);
        if(dragStartX != 0){
            // A rightward drag of over 0.3 shows the previous page, capped at page 0; clearing
            // dragStartX makes each touch move at most one page.
            if(position.x - dragStartX > 0.3){
                dragStartX = 0;
                current_pages_items++;
                if (current_pages_items > 0) {
                    current_pages_items = 0;
                }
                int i =0;
                for (Object shape : poin.scenes_shapes) {
                    if(i == -current_pages_items)
                        ((EESprite) shape).setWithTexture(GameData.LoadTextureImage("poin2.png"),600);
                    else
                        ((EESprite) shape).setWithTexture(GameData.LoadTextureImage("poin1.png"),600);
                    i++;
                }
                if (poin2.animations.size() <= 0) {
                    EEAnimation moveRightAnimation = new EEAnimation().init();
                    // Delta from the current grid position to the page target x = 0.52 +
                    // 3.15*current_pages_items, e.g. -2.63 for page 1. It is added only when poin2
                    // has no running animation.
                    moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.52+(3.15*current_pages_items), 0.2), poin2.scenePosition);
                    moveRightAnimation.duration = 0.5;
                    poin2.animations.clear();
                    poin2.animations.add(moveRightAnimation);
                }
            }else if(dragStartX - position.x > 0.3){
                dragStartX = 0;
                current_pages_items--;
                if (current_pages_items < pages_items) {
                    current_pages_items = pages_items;
                }
                int i =0;
                for (Object shape : poin.scenes_shapes) {
                    if(i == -current_pages_items)
                        ((EESprite) shape).setWithTexture(GameData.LoadTextureImage("poin2.png"),600);
                    else
                        ((EESprite) shape).setWithTexture(GameData.LoadTextureImage("poin1.png"),600);
                    i++;
                }
                if (poin2.animations.size() <= 0) {
                    EEAnimation moveRightAnimation = new EEAnimation().init();
                    moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.52+(3.15*current_pages_items), 0.2), poin2.scenePosition);
                    moveRightAnimation.duration = 0.5;
                    poin2.animations.clear();
                    poin2.animations.add(moveRightAnimation);
                }
            }
        }
    }
    @Override
    public void update(double dt) {
        super.update(dt);
        Iterator<Object> iterator = poin2.scenes_shapes.iterator();
        while(iterator.hasNext()){
            Object shape = iterator.next();
            if(EESprite.class.isInstance(shape))
            {
                // Parts drawn outside x -0.75..2 are hidden so neighbouring pages do not show.
                if(((EESprite)shape).positionOriginalDraw.x >= -0.75 && ((EESprite)shape).positionOriginalDraw.x <= 2)
                    ((EESprite)shape).visible = true;
                else
                    ((EESprite)shape).visible = false;
            }
        }
    }
}
