/*
 * Shows a tabbed help screen: three tabs of help pages, back and forward buttons and a close
 * button, all drawn over a background and a panel. The constructor builds the sprite tree once,
 * adding tab1Scene last under tabRoot and showing the first page of tab 1. touchesBegan hit-tests
 * each touch in scene units. A touch may fire callback, switch tab, or step through the current
 * tab's page list. The shared state is currenttap, indexpage and shownIndex. Each tab switch
 * resets both indexes to 0, so stepping restarts at that tab's first page.
 */
package DraveRel;

import EE.EEScene;
import EE.EEShape;
import EE.EESprite;

import GameClass.GameData;
import GameClass.SoundPlay;

import Util.MyCallback;
import Util.Vector2;

import android.graphics.PointF;

import java.util.ArrayList;

public class BG2Help extends EEScene {
    /**
     * Requested page within the current tab's list. The back and forward handlers clamp it to the
     * range from 0 to the list's last index.
     */
    int indexpage=0;
    /**
     * Selected tab, 1 to 3. It picks pages1, pages2 or pages3 whenever a page texture is loaded.
     */
    int currenttap=1;
    /**
     * Size passed to both initWithTexture and setWithTexture for page and pageimg, so a reloaded
     * page keeps the same size.
     */
    int sizeimg = 400;

    public ArrayList<String> pages1 = new ArrayList<String>();
    public ArrayList<String> pages2;
    public ArrayList<String> pages3;
    public ArrayList<String> pages4;
    public ArrayList<String> pages5;

    GameData obj = GameData.getInstance();
    EEShape pre,next,exite;
    public EESprite page,pageimg;

    public MyCallback callback;
    EEScene tabRoot,tab1Scene,tab2Scene,tab3Scene,tab4Scene;
    int currentIndex;
    /**
     * Index whose texture page currently shows. A texture is reloaded only when the clamped
     * indexpage differs from it.
     */
    int shownIndex;

    /**
     * Children are added to scenes_shapes in this order: background, panel, tab headers, page,
     * pageimg, then the three buttons.
     */
    public BG2Help(){
        pages1.add("help_a1.png");
        pages1.add("help_a2.png");

        pages2 = new ArrayList<String>();
        pages2.add("help_b1.png");
        pages2.add("help_b2.png");
        pages2.add("help_b3.png");
        pages2.add("help_b4.png");
        pages2.add("help_b5.png");

        pages3 = new ArrayList<String>();
        pages3.add("help_c1.png");
        pages3.add("help_c2.png");
        pages3.add("help_c3.png");
        pages3.add("help_c4.png");
        pages3.add("help_c5.png");
        pages3.add("help_c6.png");
        pages3.add("help_c7.png");
        pages3.add("help_c8.png");
        pages3.add("help_c9.png");
        pages3.add("help_c10.png");
        pages3.add("help_c11.png");
        pages3.add("help_c12.png");
        pages3.add("help_c13.png");
        pages3.add("help_c14.png");

        pages4 = new ArrayList<String>();
        pages4.add("help_0.png");

        pages5 = new ArrayList<String>();
        pages5.add("help_f1.png");
        pages5.add("help_f2.png");
        pages5.add("help_f3.png");

        EESprite spritebg;
        spritebg = new EESprite().initWithTexture(GameData.LoadTextureImage("bgloading.png"), 170.66f);
        spritebg.position = Vector2.Vector2Make(0, 0);
        scenes_shapes.add(spritebg);

        EESprite sprite1;
        // The panel size is 410 by 450 (164*2.5 by 180*2.5).
        sprite1 = new EESprite().initWithTexture(GameData.LoadTextureImage("bg_help.png"), 164*2.5, 180*2.5);
        sprite1.position = Vector2.Vector2Make(0, 0);
        scenes_shapes.add(sprite1);

        tabRoot = new EEScene();
        tabRoot.scenePosition = Vector2.Vector2Make(0, 0);
        scenes_shapes.add(tabRoot);

        tab3Scene = new EEScene();
        tab3Scene.scenePosition = Vector2.Vector2Make(0, 0);
        tabRoot.scenes_shapes.add(tab3Scene);

        EESprite st3;
        st3 = new EESprite().initWithTexture(GameData.LoadTextureImage("st3.png"),400);
        st3.position = Vector2.Vector2Make(0, 0);
        tab3Scene.scenes_shapes.add(st3);

        tab2Scene = new EEScene();
        tab2Scene.scenePosition = Vector2.Vector2Make(0, 0);
        tabRoot.scenes_shapes.add(tab2Scene);

        EESprite st2;
        st2 = new EESprite().initWithTexture(GameData.LoadTextureImage("st2.png"),400);
        st2.position = Vector2.Vector2Make(0, 0);
        tab2Scene.scenes_shapes.add(st2);


        // Tab 1 goes into tabRoot last, which matches the starting currenttap of 1 and the first
        // page of pages1.
        tab1Scene = new EEScene();
        tab1Scene.scenePosition = Vector2.Vector2Make(0, 0);
        tabRoot.scenes_shapes.add(tab1Scene);

        EESprite st1;
        st1 = new EESprite().initWithTexture(GameData.LoadTextureImage("st1.png"),400);
        st1.position = Vector2.Vector2Make(0, 0);
        tab1Scene.scenes_shapes.add(st1);

        page = new EESprite().initWithTexture(GameData.LoadTextureImageOnce(pages1.get(0)), sizeimg);
        page.position = Vector2.Vector2Make(0, -0.15);
        scenes_shapes.add(page);

        // pageimg shows the extra picture for the selected tab. pages5 holds one picture per tab,
        // at index tab minus one.
        pageimg = new EESprite().initWithTexture(GameData.LoadTextureImageOnce(pages5.get(0)), sizeimg);
        pageimg.position = Vector2.Vector2Make(1.67, -0.8);
        scenes_shapes.add(pageimg);

        pre = new EESprite().initWithTexture(GameData.LoadTextureImage("pre.png"), 350);
        pre.position = Vector2.Vector2Make(-1.49f, -1.49f);
        scenes_shapes.add(pre);

        next = new EESprite().initWithTexture(GameData.LoadTextureImage("next.png"), 350);
        next.position = Vector2.Vector2Make(1.67f, -1.49f);
        scenes_shapes.add(next);

        exite = new EESprite().initWithTexture(GameData.LoadTextureImage("close.png"), 350);
        exite.position = Vector2.Vector2Make(2.40f, 1.73f);

        scenes_shapes.add(exite);
    }

    @Override
    public void touchesBegan(Vector2 t, PointF p) {
        super.touchesBegan(t,p);

        SoundPlay sp = SoundPlay.getInstance();
        float sV = 1.0f;

        // Close button: a hit plays the sound and calls callback. If callback is unset, the
        // resulting exception is swallowed.
        if( (exite.position.x-(exite.width/2)<=t.x) && (exite.position.x+(exite.width/2)>=t.x) &&
                (exite.position.y+(exite.height/2)>=t.y) && (exite.position.y-(exite.height/2)<=t.y)){
            sp.PlaySound(sp.discard,sV);
            try {
                callback.callbackCall();
            }
            catch (Exception e){

            }
        }
        else if (-2.25<=t.x && -1.1>=t.x && 1.45>=t.y && 1.08<=t.y) {
            // Tab 1 header band covers x from -2.25 to -1.1 and y from 1.08 to 1.45. Tabs 2 and 3
            // use the same y band further right.
            sp.PlaySound(sp.discard, sV);

            // Removing and then re-adding moves tab1Scene to the end of tabRoot's list, after the
            // other two tab scenes.
            tabRoot.scenes_shapes.remove(tab1Scene);
            tabRoot.scenes_shapes.add(tab1Scene);

            page.setWithTexture(GameData.LoadTextureImageOnce(pages1.get(0)), sizeimg);
            pageimg.setWithTexture(GameData.LoadTextureImageOnce(pages5.get(0)),sizeimg);
            pageimg.position = Vector2.Vector2Make(1.67, -0.8);

            // Both indexes go back to 0 so that a later back or forward press steps within the new
            // tab's list.
            indexpage =0;
            currenttap=1;
            shownIndex=0;
        }
        else if (-1<=t.x && -0.05>=t.x && 1.45>=t.y && 1.08<=t.y) {
            sp.PlaySound(sp.discard, sV);

            tabRoot.scenes_shapes.remove(tab2Scene);
            tabRoot.scenes_shapes.add(tab2Scene);

            page.setWithTexture(GameData.LoadTextureImageOnce(pages2.get(0)), sizeimg);
            pageimg.setWithTexture(GameData.LoadTextureImageOnce(pages5.get(1)),sizeimg);
            // Tab 2 places its extra picture on the left side instead of the right.
            pageimg.position = Vector2.Vector2Make(-1.5, -0.9);

            indexpage =0;
            currenttap=2;
            shownIndex=0;
        }
        else if (0<=t.x && 1.18>=t.x && 1.45>=t.y && 1.08<=t.y) {
            sp.PlaySound(sp.discard, sV);

            tabRoot.scenes_shapes.remove(tab3Scene);
            tabRoot.scenes_shapes.add(tab3Scene);

            page.setWithTexture(GameData.LoadTextureImageOnce(pages3.get(0)), sizeimg);
            pageimg.setWithTexture(GameData.LoadTextureImageOnce(pages5.get(2)),sizeimg);
            pageimg.position = Vector2.Vector2Make(1.55, -0.818);

            indexpage =0;
            currenttap=3;
            shownIndex=0;
        }
        else if( (pre.position.x-(pre.width/2)<=t.x) && (pre.position.x+(pre.width/2)>=t.x) &&
                (pre.position.y+(pre.height/2)>=t.y) && (pre.position.y-(pre.height/2)<=t.y)){
            sp.PlaySound(sp.discard,sV);

            // Back, traced: at page 0, indexpage becomes -1 and is clamped to 0. That equals
            // shownIndex, so no texture is reloaded.
            indexpage-=1;

                if (indexpage < 0)
                    indexpage = 0;

            currentIndex = indexpage;
            if (currentIndex != shownIndex) {
                shownIndex = currentIndex;
                if(currenttap==1)
                    page.setWithTexture(GameData.LoadTextureImageOnce(pages1.get(shownIndex)), sizeimg);
                else     if(currenttap==2)
                    page.setWithTexture(GameData.LoadTextureImageOnce(pages2.get(shownIndex)), sizeimg);
                else  if(currenttap==3)
                    page.setWithTexture(GameData.LoadTextureImageOnce(pages3.get(shownIndex)), sizeimg);
            }
        }
        // This test sits outside the else-if chain above, so every touch reaches it, including one
        // that already hit close or a tab.
        if( (next.position.x-(next.width/2)<=t.x) && (next.position.x+(next.width/2)>=t.x) &&
                (next.position.y+(next.height/2)>=t.y) && (next.position.y-(next.height/2)<=t.y)){
            sp.PlaySound(sp.discard,sV);

            // Forward, traced: on tab 1 (2 pages) at page 1, indexpage becomes 2 and is clamped to
            // 1. That matches shownIndex, so nothing reloads.
            indexpage+=1;
            if(currenttap==1){
                if (indexpage >= pages1.size())
                    indexpage = pages1.size() - 1;
            }
            else if(currenttap==2){
                if (indexpage >= pages2.size())
                    indexpage = pages2.size() - 1;
            }
            else if(currenttap==3){
                if (indexpage >= pages3.size())
                    indexpage = pages3.size() - 1;
            }

            currentIndex = indexpage;
            if (currentIndex != shownIndex) {
                shownIndex = currentIndex;
                if(currenttap==1)
                    page.setWithTexture(GameData.LoadTextureImageOnce(pages1.get(shownIndex)), sizeimg);
                else     if(currenttap==2)
                    page.setWithTexture(GameData.LoadTextureImageOnce(pages2.get(shownIndex)), sizeimg);
                else  if(currenttap==3)
                    page.setWithTexture(GameData.LoadTextureImageOnce(pages3.get(shownIndex)), sizeimg);
            }
        }
    }


    @Override
    public void update(double dt) {
        // Adds no per-frame behaviour beyond the base scene's update.
        super.update(dt);
    }
}
