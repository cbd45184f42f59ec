/*
 * Shows a tournament tile with a countdown for tel and runs callback when the tile is tapped. The
 * constructor adds the background and a "0" counter text. Each update lowers tel.timeinterval by
 * dt, splits the whole seconds into days:hours:minutes:seconds, and rebuilds the text texture only
 * when that string changes. When time runs out it raises obj.isDelTourEvent once. The first time
 * tel.join holds obj.player_id, a joined overlay is added. tel must be assigned before the first
 * update.
 */
package GameClass;

import EE.EEScene;
import EE.EESprite;

import Util.MyCallback;
import Util.Vector2;

import android.graphics.Color;
import android.graphics.PointF;

public class Events extends EEScene {
    public Tournaments tel;
    /**
     * Last countdown string drawn. "x" never equals a formatted countdown, so the first update
     * with time set draws the text.
     */
    String timetxt = "x";
    GameData obj = GameData.getInstance();
    public MyCallback callback;
    EESprite bgjoin;
    /**
     * Latch so the joined overlay is added to scenes_shapes only once.
     */
    boolean isJoin = false;
    /**
     * Latch so obj.isDelTourEvent is raised only once.
     */
    boolean isDel = false;
    EESprite itemcount;
    EESprite bg1 = (new EESprite()).initWithTexture(GameData.LoadTextureImage( "events.png"),511.5,576);
    public Events(){
        bg1.position = Vector2.Vector2Make(0,0);
        this.scenes_shapes.add(bg1);

        // bgjoin stays textureless and out of scenes_shapes until the player is found in tel.join.
        bgjoin= new EESprite();
        bgjoin.position = Vector2.Vector2Make(0,0.1);
        itemcount = (new EESprite()).initWithTexture(obj.LoadTextureFromText(String.format("%s", "0"),"ChalkboardSE-Light",64 , Color.BLACK),650);
        itemcount.position = Vector2.Vector2Make(0,-0.255);
        scenes_shapes.add(itemcount);
    }

    @Override
    public void update(double dt) {
        super.update(dt);
        if(tel.timeinterval >= 0){
            tel.timeinterval -=dt;
        }
        if(tel.timeinterval != 0) {

            // The cast truncates toward zero, so a value under one second, or slightly negative
            // after the last decrement, counts as expired. Example: 90061 gives days 1 with 3661
            // left, then hours 1 with 61 left, then mins 1 and sec 1, shown as "01:01:01:01".
            long timeremain = (long)tel.timeinterval;
            if(timeremain <= 0 && !isDel){
                isDel = true;
                obj.isDelTourEvent = true;
            }
            long days = timeremain / 86400;
            timeremain -= days * 86400;
            long hours = timeremain / 3600;
            timeremain -= hours * 3600;
            long mins = timeremain / 60;
            timeremain -= (mins * 60);
            long sec = timeremain;
            String countdown = String.format("%02d:%02d:%02d:%02d", days, hours,mins,sec);
            // Texture rebuild happens only when the text differs, which is about once per second
            // rather than once per frame.
            if(!timetxt.equals(countdown)) {
                timetxt = countdown;
                itemcount.clearTexture();
                itemcount.setWithTexture(obj.LoadTextureFromText(String.format("%s", timetxt), "ChalkboardSE-Light", 64, Color.rgb(77,1,1)), 700);
            }

        }

        if (this.tel!=null && !isJoin) {
            // Entries of tel.join are cast to JoinTournEvent and matched on playerid.
            for(Object o :tel.join){
                JoinTournEvent n =  (JoinTournEvent)o;
                if(n.playerid.equals(obj.player_id)) {
                    bgjoin.setWithTexture(GameData.LoadTextureImage( "jointourevent.png"),511.5f,576);
                    this.scenes_shapes.add(bgjoin);
                    isJoin = true;
                }
            }
        }


    }


    @Override
    public void touchesBegan(Vector2 touchPoint, PointF touchLoc) {
        super.touchesBegan(touchPoint, touchLoc);
        // Rectangle test against bg1's drawn centre and size; a touch exactly on an edge counts as
        // a hit.
        if(
                bg1.positionOriginalDraw.x - bg1.width/2 <= touchPoint.x &&
                        bg1.positionOriginalDraw.x + bg1.width/2 >= touchPoint.x &&
                        bg1.positionOriginalDraw.y + bg1.height/2 >= touchPoint.y &&
                        bg1.positionOriginalDraw.y - bg1.height/2 <= touchPoint.y
                ) {
                    this.callback.callbackCall();
        }

    }
}
