/*
 * Plays Android audio resources. Each looping MediaPlayer is kept in soundArrayList so it can be
 * paused, resumed or released later, while one-shot players release themselves when they finish.
 * The openSound switch gates playMusic and drives setOpenSound, which resumes or pauses the
 * tracked players. Every method reuses the mMediaPlayer field as its loop variable, so after any
 * call it points at the last player touched.
 */
package com.valsaren.android.common;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;

/**
 * 音乐/音效 播放管理
 */
public class SoundPlayerManager {
	
	private MediaPlayer mMediaPlayer;
	
	//当前循环播放的列表
	private ArrayList soundArrayList;
	
	private boolean openSound=true;
	
	public SoundPlayerManager(){
		soundArrayList= new ArrayList();
	}
	
	//播放音频
	public void playMusic(Context context, int resId,boolean loopplay) {
		if (openSound) {
			try {
				// MediaPlayer.create returns null on failure, so the next call then throws, and
				// the catch below finds mMediaPlayer null.
				mMediaPlayer = MediaPlayer.create(context, resId);
				mMediaPlayer.setLooping(loopplay);
				mMediaPlayer.start();

				mMediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								mp.release();
								if(soundArrayList.indexOf(mp)>=0)
								  soundArrayList
										.remove(mp);
							}
						});
				mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					// Returning false leaves the error unhandled, so the platform also calls the
					// completion listener.
					public boolean onError(MediaPlayer mp, int what, int extra) {
						mp.release();
						if(soundArrayList.indexOf(mp)>=0)
						soundArrayList.remove(mp);
						return false;
					}
				});

				// Only looping players are tracked; a one-shot player is reachable only through
				// its completion listener.
				if(loopplay)
					soundArrayList.add(mMediaPlayer);

			} catch (Exception e) {
				if (mMediaPlayer != null) {
					mMediaPlayer.stop();
					mMediaPlayer.release();
				}
			}
		}
	}
	
	/**
	 * Pauses tracked players and rewinds them to the start, keeping them listed so setOpenSound
	 * can start them again; closeMusic releases and clears them.
	 */
	public void stopMusic(){
		for (int i = 0; i < soundArrayList.size(); i++) {
			mMediaPlayer=(MediaPlayer)soundArrayList.get(i);
			if(mMediaPlayer!=null)
			{
			   mMediaPlayer.pause();
			   mMediaPlayer.seekTo(0);
			}
		}
	}
	
	public void closeMusic(){
		for (int i = 0; i < soundArrayList.size(); i++) {
			mMediaPlayer=(MediaPlayer)soundArrayList.get(i);
			if(mMediaPlayer!=null)
			{
				mMediaPlayer.stop();
				mMediaPlayer.release();
			}
		}
		// Clearing the list after release keeps the other methods from touching players that can
		// no longer be used.
		soundArrayList.clear();
	}
	
	//开关声音
	public void setOpenSound(boolean inopenSound){
    try{
		openSound=inopenSound;
		if(openSound){
			for (int i = 0; i < soundArrayList.size(); i++) {
				mMediaPlayer=(MediaPlayer)soundArrayList.get(i);
				if(mMediaPlayer!=null)
				{
					// Only paused looping players are restarted; players still playing are left
					// alone.
					if(mMediaPlayer.isLooping()&&!mMediaPlayer.isPlaying())
					{
						mMediaPlayer.start();
					}
				}
			}
		}else{
			for (int i = 0; i < soundArrayList.size(); i++) {
				mMediaPlayer=(MediaPlayer)soundArrayList.get(i);
				if(mMediaPlayer!=null)
				{
					if(mMediaPlayer.isLooping()&&mMediaPlayer.isPlaying())
					{
						mMediaPlayer.pause();
					}else if(!mMediaPlayer.isLooping()){
						mMediaPlayer.stop();
						mMediaPlayer.release();
					    soundArrayList.remove(i);
					}
				}
				
			}
		}
    }catch(Exception e){
    	e.printStackTrace();
    }
	}
	
	public boolean getOpenSound(){
		return openSound;
	}

}
