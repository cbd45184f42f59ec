/*
 * Shows a chip shop with six buy buttons and a close button. A touch on a buy button sets
 * isBuyProcess and starts a background request that posts the player id and a product id, Chip1 to
 * Chip6, to the BuyChip2 endpoint. It then calls callback at once, without waiting for the reply.
 * When the reply carries a non-blank PlayerID, the thread replaces obj.myInfo and sets
 * obj.isNewMyInfo. Close only plays a sound and calls callback.
 */
package BG2;

import EE.EEScene;
import EE.EESprite;

import GameClass.GameData;
import GameClass.PlayerInfo;
import GameClass.SoundPlay;

import Util.MyCallback;
import Util.Vector2;
import Util.httpsData;

import android.graphics.PointF;

public class BG2BuyChip extends EEScene {
    /**
     * Close button; its box is tested after all six buy buttons.
     */
    EESprite exite;
    /**
     * Called after a buy starts and on close; the buy branches call it outside any try, so it must
     * be set before a buy button is touched.
     */
    public MyCallback callback;

    EESprite buyButton1;
    EESprite buyButton2;
    EESprite buyButton3;
    EESprite buyButton4;
    EESprite buyButton5;
    EESprite buyButton6;
    /**
     * Blocks further buys once one starts; within this class only init clears it, so each init
     * allows one purchase.
     */
    public boolean isBuyProcess;

    httpsData getdata;
    GameData obj;

    /**
     * Adds the backdrop, panel, six identical buy buttons and close button in draw order, and
     * clears isBuyProcess.
     */
    @Override
    public BG2BuyChip init () {
        obj = GameData.getInstance();
        isBuyProcess = false;

        EESprite spritebg = new EESprite().initWithTexture(GameData.LoadTextureImage("bgloading.png"), 170.66);
        spritebg.position = Util.Vector2.Vector2Make(0, 0);
        scenes_shapes.add(spritebg);

        EESprite sprite = new EESprite().initWithTexture(GameData.LoadTextureImage("buychip.png"), 500);
        sprite.position = Util.Vector2.Vector2Make(0, 0);
        scenes_shapes.add(sprite);

        // Buttons share x = 1.093 and step down in y from 0.740 to -1.070, about 0.36 apart;
        // button n sends product id Chipn in touchesBegan.
        buyButton1 = new EESprite().initWithTexture(GameData.LoadTextureImage("buy.png"), 300);
        buyButton1.position = Util.Vector2.Vector2Make(1.093, 0.740);
        scenes_shapes.add(buyButton1);
        buyButton2 = new EESprite().initWithTexture(GameData.LoadTextureImage("buy.png"), 300);
        buyButton2.position = Util.Vector2.Vector2Make(1.093, 0.380);
        scenes_shapes.add(buyButton2);
        buyButton3 = new EESprite().initWithTexture(GameData.LoadTextureImage("buy.png"), 300);
        buyButton3.position = Util.Vector2.Vector2Make(1.093, 0.020);
        scenes_shapes.add(buyButton3);
        buyButton4 = new EESprite().initWithTexture(GameData.LoadTextureImage("buy.png"), 300);
        buyButton4.position = Util.Vector2.Vector2Make(1.093, -0.350);
        scenes_shapes.add(buyButton4);
        buyButton5 = new EESprite().initWithTexture(GameData.LoadTextureImage("buy.png"), 300);
        buyButton5.position = Util.Vector2.Vector2Make(1.093, -0.700);
        scenes_shapes.add(buyButton5);
        buyButton6 = new EESprite().initWithTexture(GameData.LoadTextureImage("buy.png"), 300);
        buyButton6.position = Util.Vector2.Vector2Make(1.093, -1.070);
        scenes_shapes.add(buyButton6);


        exite = new EESprite().initWithTexture(GameData.LoadTextureImage("close.png"), 350);
        exite.position = Util.Vector2.Vector2Make(1.330986, 1.3875);
        scenes_shapes.add(exite);

        return this;
    }

    /**
     * Branches are exclusive and checked in button order, so where boxes overlap the
     * lower-numbered button wins; buy branches also need !isBuyProcess, and once it is set touches
     * fall through to the close test.
     */
    @Override
    public void touchesBegan(Vector2 position, PointF location) {
        super.touchesBegan(position, location);
        obj.isClicked = true;
        SoundPlay sp = SoundPlay.getInstance();

        if (buyButton1.position.x - buyButton1.width / 2 <= position.x && buyButton1.position.x + buyButton1.width / 2 >= position.x &&
                buyButton1.position.y + buyButton1.height / 2 >= position.y && buyButton1.position.y - buyButton1.height / 2 <= position.y && !isBuyProcess) {
            sp.PlaySound(sp.click, 1);
            // Set on the UI thread before the request starts, so a second touch cannot start
            // another request.
            isBuyProcess = true;

            // On failure the exception is printed and obj.myInfo is left unchanged.
            Thread thread = new Thread(new Runnable(){
                @Override
                public void run() {
                    try {
                        String body = String.format(
                                "playerid=%s&productid=%s"
                                , obj.player_id
                                , "Chip1"
                        );
                        PlayerInfo pinfo = new PlayerInfo();
                        pinfo.getData(String.format("http://%s/ServerPlayer.asmx/BuyChip2", obj.server_playerinfo), body);
                        // A reply with a null or blank PlayerID is ignored.
                        if (pinfo.PlayerID != null && !pinfo.PlayerID.trim().equals("")){
                            obj.isNewMyInfo = true;
                            obj.myInfo = pinfo;
                        }
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            thread.start();

            // Runs right after start(), so the caller resumes while the request is still in
            // flight.
            callback.callbackCall();



        }
        else if (buyButton2.position.x - buyButton2.width / 2 <= position.x && buyButton2.position.x + buyButton2.width / 2 >= position.x &&
                buyButton2.position.y + buyButton2.height / 2 >= position.y && buyButton2.position.y - buyButton2.height / 2 <= position.y && !isBuyProcess) {
            // Second button: same flow as the first, with product id Chip2.
            sp.PlaySound(sp.click, 1);

            isBuyProcess = true;

            Thread thread = new Thread(new Runnable(){
                @Override
                public void run() {
                    try {
                        String body = String.format(
                                "playerid=%s&productid=%s"
                                , obj.player_id
                                , "Chip2"
                        );

                        PlayerInfo pinfo = new PlayerInfo();
                        // The endpoint is the same for all six buttons; only productid in the body
                        // differs.
                        pinfo.getData(String.format("http://%s/ServerPlayer.asmx/BuyChip2", obj.server_playerinfo), body);
                        if (pinfo.PlayerID != null && !pinfo.PlayerID.trim().equals("")){
                            obj.isNewMyInfo = true;
                            obj.myInfo = pinfo;
                        }
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            thread.start();

            // As in the first branch, callback does not wait for the purchase reply.
            callback.callbackCall();
        }
        else if (buyButton3.position.x - buyButton3.width / 2 <= position.x && buyButton3.position.x + buyButton3.width / 2 >= position.x &&
                buyButton3.position.y + buyButton3.height / 2 >= position.y && buyButton3.position.y - buyButton3.height / 2 <= position.y && !isBuyProcess) {
            // Third button, product id Chip3.
            sp.PlaySound(sp.click, 1);

            isBuyProcess = true;

            Thread thread = new Thread(new Runnable(){
                @Override
                public void run() {
                    try {
                        String body = String.format(
                                "playerid=%s&productid=%s"
                                , obj.player_id
                                , "Chip3"
                        );

                        PlayerInfo pinfo = new PlayerInfo();
                        pinfo.getData(String.format("http://%s/ServerPlayer.asmx/BuyChip2", obj.server_playerinfo), body);
                        // Only a reply that names a player replaces obj.myInfo.
                        if (pinfo.PlayerID != null && !pinfo.PlayerID.trim().equals("")){
                            obj.isNewMyInfo = true;
                            obj.myInfo = pinfo;
                        }
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            thread.start();

            callback.callbackCall();
        }
        else if (buyButton4.position.x - buyButton4.width / 2 <= position.x && buyButton4.position.x + buyButton4.width / 2 >= position.x &&
                buyButton4.position.y + buyButton4.height / 2 >= position.y && buyButton4.position.y - buyButton4.height / 2 <= position.y && !isBuyProcess) {
            // Fourth button, product id Chip4.
            sp.PlaySound(sp.click, 1);

            isBuyProcess = true;

            Thread thread = new Thread(new Runnable(){
                @Override
                public void run() {
                    try {
                        String body = String.format(
                                "playerid=%s&productid=%s"
                                , obj.player_id
                                , "Chip4"
                        );

                        PlayerInfo pinfo = new PlayerInfo();
                        pinfo.getData(String.format("http://%s/ServerPlayer.asmx/BuyChip2", obj.server_playerinfo), body);
                        // The shared obj.myInfo is written from this background thread.
                        if (pinfo.PlayerID != null && !pinfo.PlayerID.trim().equals("")){
                            obj.isNewMyInfo = true;
                            obj.myInfo = pinfo;
                        }
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            thread.start();

            callback.callbackCall();
        }
        else if (buyButton5.position.x - buyButton5.width / 2 <= position.x && buyButton5.position.x + buyButton5.width / 2 >= position.x &&
                buyButton5.position.y + buyButton5.height / 2 >= position.y && buyButton5.position.y - buyButton5.height / 2 <= position.y && !isBuyProcess) {
            // Fifth button, product id Chip5.
            sp.PlaySound(sp.click, 1);

            isBuyProcess = true;

            Thread thread = new Thread(new Runnable(){
                @Override
                public void run() {
                    try {
                        String body = String.format(
                                "playerid=%s&productid=%s"
                                , obj.player_id
                                , "Chip5"
                        );

                        PlayerInfo pinfo = new PlayerInfo();
                        pinfo.getData(String.format("http://%s/ServerPlayer.asmx/BuyChip2", obj.server_playerinfo), body);
                        // Same reply check as the other buttons: a blank PlayerID leaves the
                        // cached info as it was.
                        if (pinfo.PlayerID != null && !pinfo.PlayerID.trim().equals("")){
                            obj.isNewMyInfo = true;
                            obj.myInfo = pinfo;
                        }
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            thread.start();

            callback.callbackCall();
        }
        else if (buyButton6.position.x - buyButton6.width / 2 <= position.x && buyButton6.position.x + buyButton6.width / 2 >= position.x &&
                buyButton6.position.y + buyButton6.height / 2 >= position.y && buyButton6.position.y - buyButton6.height / 2 <= position.y && !isBuyProcess) {
            // Sixth and last buy button, product id Chip6.
            sp.PlaySound(sp.click, 1);

            isBuyProcess = true;

            Thread thread = new Thread(new Runnable(){
                @Override
                public void run() {
                    try {
                        String body = String.format(
                                "playerid=%s&productid=%s"
                                , obj.player_id
                                , "Chip6"
                        );

                        PlayerInfo pinfo = new PlayerInfo();
                        pinfo.getData(String.format("http://%s/ServerPlayer.asmx/BuyChip2", obj.server_playerinfo), body);
                        if (pinfo.PlayerID != null && !pinfo.PlayerID.trim().equals("")){
                            obj.isNewMyInfo = true;
                            obj.myInfo = pinfo;
                        }
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The thread is started before callback, so the request is already running when the
            // caller resumes.
            thread.start();

            callback.callbackCall();
        }
        else if (exite.position.x - exite.width / 2 <= position.x && exite.position.x + exite.width / 2 >= position.x &&
                exite.position.y + exite.height / 2 >= position.y && exite.position.y - exite.height / 2 <= position.y) {
            // Close plays the discard sound and calls callback; unlike the buy branches it ignores
            // isBuyProcess and swallows any exception from the callback, including when none is
            // set.
            sp.PlaySound(sp.discard, 1);
            try {
                callback.callbackCall();
            } catch (Exception e) {

            }


        }
    }
}
