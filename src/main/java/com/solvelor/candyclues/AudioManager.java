/*
 * Plays short sound effects from the app's assets through one lazily created shared instance, and
 * only while GameInfo reports sound as on. Each call builds its own MediaPlayer, which the
 * prepared listener starts and the completion listener releases. Any failure while opening or
 * preparing the asset is caught and ignored, so the caller just gets silence.
 */
package com.solvelor.candyclues;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import org.cocos2d.nodes.CCDirector;

@SuppressLint("CommitPrefEdits") 
public class AudioManager {

	/**
	 * Paths relative to the app's assets folder, opened by AssetManager.openFd in PlaySound.
	 */
	static public String BUTTON_CLICK_SOUND = "SOUNDS/sfx_button.wav";
	static public String CLUE_PURCHASE_SOUND = "SOUNDS/sfx_clue.wav";
	static public String RIGHT_ANSWER_SOUND = "SOUNDS/sfx_right.wav";
	static public String WRONG_ANSWER_SOUND = "SOUNDS/sfx_wrong.wav";
	static public String LETTER_SELECT_SOUND = "SOUNDS/sfx_letter_select.wav";
	static public String LETTER_DESELECT_SOUND = "SOUNDS/sfx_letter_deselect.wav";
	static public String COIN_SOUND = "SOUNDS/sfx_coins.wav";
		
	static protected AudioManager audioManager = null;
	
	protected Context context = null;

	public AudioManager()
	{
		context = CCDirector.sharedDirector().getActivity();
		
	}
	
	/**
	 * The constructor reads the director's activity, so the first call must come after that
	 * activity is set.
	 */
	static public AudioManager sharedAudioManager()
	{
		if( audioManager == null )
			audioManager = new AudioManager();
		
		return audioManager;
	}
	
	public void PlaySound(String soundFile)
	{
		if( GameInfo.sharedGameInfo().isSoundOn() == true )
		{
			try 
			{
				final MediaPlayer mp = new MediaPlayer();
				mp.setVolume(100, 100);
				AssetFileDescriptor assetFD = CCDirector.sharedDirector().getActivity().getAssets().openFd(soundFile);
				// Offset and length pick out this asset's range within the descriptor that openFd
				// returned.
				mp.setDataSource(assetFD.getFileDescriptor(), assetFD.getStartOffset(), assetFD.getLength());
				assetFD.close();
				// Starting is left to this listener, which is attached before prepare() runs.
				mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() 
				{
					@Override
					public void onPrepared(MediaPlayer mp) 
					{
						mp.start();
					}
				});
	
				mp.prepare();
	            
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
				{
					@Override
					public void onCompletion(MediaPlayer mediaPlayer) 
					{
						Log.d("Sound", "Played");
						// Releases the player captured from the enclosing call, which is the same
						// one passed in as mediaPlayer.
						mp.release();
					}
				});
	    
			}
			catch (Exception e)
			{
			}   
		}
	}
	
}
