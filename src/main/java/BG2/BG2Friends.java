/*
 * Shows tournament entries as a vertical list of FBFriend rows and keeps them ordered by win
 * count. RenderImage rebuilds the list from GameData, using obj.activefri to pick the source: 1
 * reads myFrinedInfo.tournevent, 2 reads PlayerRankingAll.tournevent, and any other value leaves
 * the scene empty. Each row passes its tap to this scene's callback, so callback must be set
 * before rows are touched. update re-sorts the rows, spaces them again and sets each row's
 * isCanLoad flag from the scene's scroll offset.
 */
package BG2;

import EE.EEScene;

import GameClass.FBFriend;
import GameClass.GameData;
import GameClass.Tournaments;

import Util.MyCallback2P;
import Util.Vector2;

import java.util.Arrays;
import java.util.Comparator;

public class BG2Friends extends EEScene {
	public MyCallback2P	callback;
	GameData obj;
	double Time_Update_Server=5, get_update_server=0;
	public BG2Friends init(){
		obj = GameData.getInstance();
		return this;
	}
	public void RenderImage()
	{
		// Clearing first makes each call replace the rows rather than add to them.
		scenes_shapes.clear();
		int inxx=0;
		if(obj.activefri==1){
			for (Object obb : obj.myFrinedInfo.tournevent)
			{
				Tournaments ob=(Tournaments)obb; 
				FBFriend fb=new FBFriend().init();
				fb.uid = ob.tourneventid;
				fb.fname = "-";
				fb.pic = "-";
				fb.index = inxx;
				fb.win = ob.targetgamepok8count;
				fb.chip = ob.pricechip;
				fb.RenderImage();
				// Only indices 0 to 5 start loadable; the next re-sort in update sets this again
				// from position.
				if(inxx<=5)fb.isCanLoad=true;
				// Rows sit 0.5 apart going down, so index 0 is at y=1 and index 3 at y=-0.5.
				fb.scenePosition=Vector2.Vector2Make(0,1-((inxx)*0.5));
				fb.callback=new MyCallback2P()
				{
					public void callbackCall(String fbid,String fname)
					{
						callback.callbackCall(fbid, fname);
					}
				};
				scenes_shapes.add(fb);
				inxx++;
			}
		}else if(obj.activefri==2){
			for (Object obb : obj.PlayerRankingAll.tournevent)
			{
				Tournaments ob=(Tournaments)obb; 
				FBFriend fb=new FBFriend().init();
				fb.uid = ob.tourneventid;
				fb.fname = "-";
				fb.pic = "-";
				fb.index = inxx;
				fb.win = ob.targetgamepok8count;
				fb.chip = ob.pricechip;
				fb.RenderImage();
				if(inxx<=5)fb.isCanLoad=true;
				fb.scenePosition=Vector2.Vector2Make(0,1-((inxx)*0.5));
				fb.callback=new MyCallback2P()
				{
					public void callbackCall(String fbid,String fname)
					{
						callback.callbackCall(fbid, fname);
					}
				};
				scenes_shapes.add(fb);
				inxx++;
			}
		}
	}
	public void update(double dt){
		super.update(dt);
		// The countdown starts at 0, so the first update sorts at once and then every 5 seconds of
		// dt.
		if(get_update_server>=0)get_update_server-=dt;
		if(get_update_server<0){
			get_update_server=Time_Update_Server;
			// Re-sort the entries by win count, highest first
			Object[] sorted = scenes_shapes.toArray();
			Arrays.sort(sorted, new Comparator<Object>() {
	            public int compare(Object i1, Object i2) {
	            	// Comparing i2 to i1 sorts by win, highest first; the cast expects every shape
	            	// in scenes_shapes to be an FBFriend.
	            	return Long.valueOf(((FBFriend)i2).win).compareTo(((FBFriend)i1).win);
	            }
	        });
			scenes_shapes.clear();
			for (Object i : sorted) {
                scenes_shapes.add(i);
            }
			int inxx=0;
			for (Object ob : scenes_shapes){
				if(FBFriend.class.isInstance(ob))
				{
					((FBFriend)ob).scenePosition=Vector2.Vector2Make(0,1-(0.5*inxx));
					// With scenePosition.y=0 the window is y in (-2.5, 2.5), which covers indices
					// 0 to 6 (y=1 down to -2).
					if((((FBFriend)ob).scenePosition.y < 2.5-scenePosition.y)&&(((FBFriend)ob).scenePosition.y > -2.5-scenePosition.y)){
						((FBFriend)ob).isCanLoad=true;
					}else{
						((FBFriend)ob).isCanLoad=false;
					}
					inxx++;
				}
			}
		}
	}
}
