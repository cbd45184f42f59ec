/*
 * Wraps one shared Android SoundPool for the game's sound effects and background music. Callers
 * get the singleton, call initSounds with a Context, then LoadAllSound, and pass the public sound
 * IDs to PlaySound and StopSound. Background, slot and timeout sounds loop, and their stream IDs
 * are kept in the matching _loop fields so they can be stopped later; the rest play once. GameData
 * flags decide what plays.
 */
package GameClass;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.quavezo.pokdenghero.R;

public class SoundPlay {

	private Context mContext;
	private SoundPool mSoundPool;
	private AudioManager mAudioManager;
	/**
	 * Max simultaneous streams passed to the SoundPool constructor.
	 */
	private byte channels = 1;
	/**
	 * Created eagerly, so getInstance never returns null, but it has no pool until initSounds
	 * runs.
	 */
	private static SoundPlay instance = new SoundPlay();
	
	public int logo;
	public int bg;
	public int timeout;
	public int slot;
	public int click;
	public int born;
	public int discard;
	public int getcard;
	public int onplay;
	public int win;
	public int card;
	
	/**
	 * Stream IDs returned by play, not sound IDs; only bg_loop, slot_loop and timeout_loop are
	 * written.
	 */
	public int logo_loop;
	public int bg_loop;
	public int timeout_loop;
	public int slot_loop;
	public int click_loop;
	public int born_loop;
	public int discard_loop;
	public int getcard_loop;
	public int onplay_loop;
	public int win_loop;
	public int card_loop;
	
	public void initSounds(Context theContext) {
	    mContext = theContext;       
	    // A pool already made is kept, so the looped sounds that it plays can still be stopped.
	    if(mSoundPool != null) return;
	    mSoundPool = new SoundPool(channels, AudioManager.STREAM_MUSIC, 0); 
	    mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	}

	public static SoundPlay getInstance(){
		return instance;
	}

	/**
	 * Needs initSounds first, since it uses mSoundPool and mContext; each load returns the sound
	 * ID that play takes.
	 */
	public void LoadAllSound(){
		logo = mSoundPool.load(mContext, R.raw.slapcomlogo, 1);
		bg = mSoundPool.load(mContext, R.raw.bgnew, 1);
		timeout = mSoundPool.load(mContext, R.raw.timeout, 1);
		click = mSoundPool.load(mContext, R.raw.click, 1);
		born = mSoundPool.load(mContext, R.raw.born, 1);
		discard = mSoundPool.load(mContext, R.raw.discard, 1);
		getcard = mSoundPool.load(mContext, R.raw.getcard, 1);
		onplay = mSoundPool.load(mContext, R.raw.onplay, 1);
		win = mSoundPool.load(mContext, R.raw.win, 1);
		card = mSoundPool.load(mContext, R.raw.card, 1);
		slot = mSoundPool.load(mContext, R.raw.slot, 1);
	}
	
	public void PlaySound(int sourceID,float volumn) {
		GameData obj = GameData.getInstance();
		// Background music ignores the isSoundEffect switch; other sounds play only while it is
		// on.
		if(obj.isSoundEffect || sourceID==bg){
			if(sourceID == bg ){
				// Each new play of a looped sound overwrites its stored stream ID.
				bg_loop = playLoopedSound(sourceID);
			}else if(sourceID == slot ){
				slot_loop = playLoopedSound(sourceID);
			}else if(sourceID == timeout ){
				timeout_loop = playLoopedSound(sourceID);
			}else{
				playSound(sourceID);
			}
		}
	}
	/**
	 * Despite the name, starts the background loop when isSound is true and stops it otherwise.
	 */
	public void StopPlayBGSound(){
		GameData obj = GameData.getInstance();
		if(obj.isSound){
			PlaySound(bg,0.7f);
		}else{
			StopSound(bg);
		}
	}
	public void StopAllSound(){
		StopSound(bg);
		StopSound(timeout);
		StopSound(slot);
		StopSound(click);
		StopSound(born);
		StopSound(discard);
		StopSound(getcard);
		StopSound(onplay);
		StopSound(win);
		StopSound(card);
	}
	/**
	 * Looped sounds are stopped through the stream ID saved when they started.
	 */
	public void StopSound(int sourceID) {
		if(sourceID == bg){
			mSoundPool.stop(bg_loop);
		}else if(sourceID == slot ){
			mSoundPool.stop(slot_loop);
		}else if(sourceID == timeout){
			mSoundPool.stop(timeout_loop);
		}else{
			mSoundPool.stop(sourceID);
		}
	}
	public boolean IsPlaySound(int sourceID){
		return true;
	}
	private int playLoopedSound(int sourceID) {
		// Scales the music stream level to 0..1, e.g. 10 of 15 gives about 0.667. Loop count -1
		// repeats the sound until it is stopped.
		float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		return mSoundPool.play(sourceID, streamVolume, streamVolume, 1, -1, 1.0f);
	}
	private void playSound(int sourceID) {
		float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		// Loop count 0 plays once at normal rate, at the same music-stream-scaled volume as looped
		// sounds.
		mSoundPool.play(sourceID, streamVolume, streamVolume, 1, 0, 1.0f);
	}
	private void pause(int streamID) {
		mSoundPool.pause(streamID);
	}
	private void resume(int streamID) {
		mSoundPool.resume(streamID);
	}	
	/**
	 * Nulling the pool lets a later initSounds build a new one; sound IDs belong to the released
	 * pool, so LoadAllSound must run again.
	 */
	public void release() {
		if(mSoundPool != null) {
			mSoundPool.release();
			mSoundPool = null;
		}
	}
}
