/*
 * Lazily created singleton that plays short sounds through a SoundPool and one looping background
 * track through a MediaPlayer, both from asset lists in GameConfig. initSound() creates the player
 * and pool and loads every sound. Before it runs, playSound is ignored and no track can be
 * prepared. The soundOn and musicOn switches are static and start false. setMusicOn also pauses or
 * resumes the current track.
 */
package cn.brironor.android.client.engine;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

public class SoundManager extends SceneNode{
	
	private static SoundManager instance = null;
	AssetFileDescriptor bgmFd;
	MediaPlayer bgmPlayer;
	SoundPool soundPool;
	int[] soundIds;
	boolean initialized = false;
	protected int currentBgm = -1;
    protected int lastBgm = -1;
    private static boolean soundOn;
    private static boolean musicOn;
    Activity activity;
	protected SoundManager() {
		activity = GActivity.getInstance();
		// The volume keys adjust music volume.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	public static SoundManager getInstance() {
		if(instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}
	
	public static void setSoundEnabled(boolean enabled)
	{
		soundOn = enabled;
	}
	
	public static boolean isMusicOn() {
		return musicOn;
	}
	
	public static boolean isSoundOn() {
		return soundOn;
	}
	
	public void playSound(int id) {
        playSoundLoop(id, 1);
    }
	
	/**
	 * Plays only when sound is on, the pool exists and id is a valid index into soundIds. loop is
	 * passed straight to SoundPool as its loop count.
	 */
	protected final void playSoundLoop(int id, int loop)
    {
        if(soundOn && soundPool != null && id >= 0 && id < soundIds.length)
        {
            EngineUtil.logVerbose("  sound play : " + id);
            soundPool.play(soundIds[id], 1.0F, 1.0F, loop, 0, 1.0F);
        }
    }
	
	public final void playBgm(int id, boolean forcePlay)
    {
        startBgm(id, forcePlay);
    }
	
	@Override
	public final void handleMessage(int what, Object[] data) {
		super.handleMessage(what, data);
		switch(what) {
		
		case 10001:
			 soundOn = true;
	         setMusicOn(true);
	         break;
			
		case 10002:
            soundOn = false;
            soundOn = false;
            break;
			
		default: break;
		}
	}
	
	/**
	 * A track is switched only for a different, in-range id: the player is stopped, reset and
	 * prepared from the asset's descriptor range with looping on. currentBgm changes only after
	 * prepare succeeds, so a failed switch keeps the old id. Playback starts when music is on and
	 * the player is idle, or when forcePlay is set.
	 */
	public final void startBgm(int id, boolean forcePlay) {
        if(id != currentBgm && id >= 0 && id < GameConfig.musicFiles.length)
        {
            try
            {
                bgmPlayer.stop();
                bgmPlayer.reset();
                bgmFd = activity.getAssets().openFd(GameConfig.musicFiles[id]);
                try
                {
                    bgmPlayer.setDataSource(bgmFd.getFileDescriptor(), bgmFd.getStartOffset(), bgmFd.getLength());
                    bgmPlayer.setLooping(true);
                    bgmPlayer.prepare();
                }
                finally
                {
                    // Closed once prepare has read the descriptor, whether or not preparing
                    // succeeded.
                    bgmFd.close();
                }
                currentBgm = id;
            }
            catch(Exception exception)
            {
                EngineUtil.logWarn((new StringBuilder()).append("playBgMusic exception ").append(GameConfig.musicFiles[id]).toString());
                EngineUtil.logError("PlayBGM", exception);
            }
        }
        if(musicOn && bgmPlayer != null && id >= 0 && id < GameConfig.musicFiles.length && (!bgmPlayer.isPlaying() || forcePlay))
        {
            bgmPlayer.start();
            return;
        }
    }
	
	public final void setMusicOn(boolean musicOn)
    {
        this.musicOn = musicOn;
        if(musicOn)
            resumeBgm();
        else
            pauseBgm();
    }
	
	public final boolean isInitialized()
    {
        return initialized;
    }
	
	public final boolean isPlaying()
    {
        return bgmPlayer != null && bgmPlayer.isPlaying();
    }
	
	/**
	 * Only the first call does any work. An IOException stops loading the remaining files, but
	 * initialized is still set to true.
	 */
	public final void initSound() {
		if (bgmPlayer == null) {
            bgmPlayer = new MediaPlayer();
            bgmPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Sounds use the music stream like the player, so the volume keys set in the
            // constructor control both.
            soundPool = new SoundPool(GameConfig.maxSoundStreams, AudioManager.STREAM_MUSIC, 5);
            soundIds = new int[GameConfig.soundFiles.length];
            AssetManager assets = activity.getAssets();
           
            try {
                for (int i = 0; i < GameConfig.soundFiles.length; i++) {
                    bgmFd = assets.openFd(GameConfig.soundFiles[i]);
                    soundIds[i] = soundPool.load(bgmFd.getFileDescriptor(), bgmFd.getStartOffset(), bgmFd.getLength(), 0);
                    bgmFd.close();
                }
            } catch (IOException ioexception) {
                EngineUtil.logWarn((new StringBuilder()).append("initGSoundManager warn:").append(ioexception).toString());
                
            }
            EngineUtil.logInfo("finished init sound manager~");
            initialized = true; 
        }
		
	}
	
	/**
	 * Resumes only once some track has been prepared.
	 */
	public final void resumeBgm()
    {
        if(bgmPlayer != null && currentBgm != -1)
            bgmPlayer.start();
    }
	
	public final void pauseBgm() {
		 if (bgmPlayer != null) {
	            bgmPlayer.pause();
	     }
	}
}
