/*
 * Plays a network video on the video_view surface with AliVcMediaPlayer. initCreate sets the
 * layout, initialises the player library with the application context, builds a player bound to
 * the surface and asks it to prepare the stream. btn_start then calls play, and onDestroy destroys
 * the player. A failed setup step is logged and the activity keeps running. If the player could
 * not be created, the button does nothing.
 */
package com.valvivia.learnchinese;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.alivc.player.AliVcMediaPlayer;
import com.lib.RockActivity;

public class voice extends RockActivity implements
		SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener,
	      MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener{

	 private SurfaceView surfaceView = null;
	 private Button btn_startobj;

	/**
	 * Stays null when library setup or construction throws. Every later use checks for null first.
	 */
	private AliVcMediaPlayer mPlayer = null;
	
	 @Override
	    protected void initCreate() {
		 
		   setContentView(R.layout.voice);
		   btn_startobj = (Button) findViewById(R.id.btn_start);
		    
		    try {
		    	
		        // The numbered messages 1 to 7 under tag aaaba mark progress through setup and the
		        // click, so the last number in the log shows which step threw.
		        Log.v("aaaba", "1");
		        // Runs before the player is built. If it throws, construction is skipped and
		        // mPlayer stays null.
		        AliVcMediaPlayer.init(getApplicationContext());
		        Log.v("aaaba", "2");
		        surfaceView = (SurfaceView) findViewById(R.id.video_view);
		       
		        mPlayer = new AliVcMediaPlayer(this, surfaceView);

		        Log.v("aaaba", "3");
		    } catch (Throwable e) {
		    	 // Catching Throwable covers Errors as well as exceptions, so a setup failure here
		    	 // does not end the activity.
		    	 Log.v("aaaba",e.toString());
		    }

		    if (mPlayer != null) {
		        // If configuring or preparing fails, the error is logged but mPlayer stays set, so
		        // the button still calls play on it.
		        try {
		        	 Log.v("aaaba", "4");
		            mPlayer.setDefaultDecoder(0);

			        // 播放网络流
			   mPlayer.prepareToPlay("http://player.alicdn.com/video/aliyunmedia.mp4");

		            Log.v("aaaba", "5");
		        } catch (Throwable e) {
		        	Log.v("aaaba",e.toString());
		        }
		    }
		    // The handler plays mPlayer when the button is tapped; without a player it does nothing.
		    btn_startobj.setOnClickListener(new View.OnClickListener() {
				
				
				public void onClick(View v) {
					 Log.v("aaaba", "6");
					if (mPlayer != null) mPlayer.play();
					  Log.v("aaaba", "7");
					
				}
			});
			
			
	    }
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the case where setup threw before a player existed.
		if (mPlayer != null) mPlayer.destroy();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.v("aaaba", "准备完毕");
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}

}
