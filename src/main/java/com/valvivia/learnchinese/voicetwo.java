package com.valvivia.learnchinese;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

/**
 * Plays a network video on the video_view surface with the platform MediaPlayer. Playback starts
 * once the stream is prepared after the surface is created, and btn_start then toggles between
 * pause and resume.
 */
public class voicetwo extends Activity implements
		SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener,
	      MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener{

	 private SurfaceView surfaceView = null;
	   private SurfaceHolder surfaceHolder;
	   /**
	    * Both fields are static, so every instance of this activity shares one player and one
	    * toggle state.
	    */
	   private static MediaPlayer mediaPlayer;
	   private static Integer zanting=0;
	   private Button btn_startobj;
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.voice);
	       
	        surfaceView = (SurfaceView) findViewById(R.id.video_view);
	        surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
			 btn_startobj = (Button) findViewById(R.id.btn_start);
	        // Only very old Android versions need this call; later versions set the type
	        // automatically and ignore it.
	        surfaceHolder.setType(  SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS ); 
	        // Toggles between pause and resume
	        btn_startobj.setOnClickListener( new View.OnClickListener() {
				
				public void onClick(View v) {
					 // A value of 0 means playing, so the first tap pauses and sets zanting to 1. The
					 // next tap resumes and sets it back to 0. A tap before the stream is ready fails
					 // and is only logged.
					 try {
					 if(zanting==0) {
						 mediaPlayer.pause();
						  zanting=zanting+1;
					  }else {
							 mediaPlayer.start();
							
							  zanting=0;
							  
					  }
					  }catch(Throwable e) {
						  Log.v("aaaba",e.toString());
					  }
					
					
					
				}
			});
			
	        
	    }
	 
	 @Override
		public void onDestroy() {
			super.onDestroy();
			// Releasing and then clearing the static field keeps a later instance from using a
			// released player.
			if(mediaPlayer!=null) {
				mediaPlayer.release();
				mediaPlayer=null;
			}
		
			
		}

	/**
	 * Creates a new player each time it is called. The player is prepared off the main thread,
	 * and onPrepared starts it. A failure is logged and leaves no player.
	 */
	public void PlayVideo()  {
		
	      
	      try {
	    	
	              mediaPlayer = new MediaPlayer();
	              mediaPlayer.setDataSource("https://apd-549b978c8ec449ca8ffc8de4a1c88195.v.smtcdns.com/vhot2.qqvideo.tc.qq.com/AWAOkoXgmScgp1ZYtvHkS8O7KmLznFAhvLJsbmEpaNk0/i05284ieupg.p712.1.mp4?sdtfrom=v1010&guid=YOUR_GUID&vkey=YOUR_VKEY"); 
	              // The display must be attached before prepare() and start(), and surfaceHolder
	              // already has a surface at this point because this method is called from
	              // surfaceCreated.
	              mediaPlayer.setDisplay(surfaceHolder);
	              mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	              mediaPlayer.setOnPreparedListener(this);
	              mediaPlayer.prepareAsync();
	   	  	  	  			
	              
	      } catch(Exception e) {
	    	  Log.v("aaaba",e.toString());
	    	  mediaPlayer.release();
	    	  mediaPlayer=null;
	      }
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
		mp.start();
		zanting=0;
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.v("aaabaa", "创建成功");
		
		 // Starting here rather than in onCreate ensures the surface exists before the player is
		 // attached to it.
		 PlayVideo();
		
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// surfaceCreated starts a new player when the surface comes back.
		if(mediaPlayer!=null) {
			mediaPlayer.release();
			mediaPlayer=null;
		}
	}

}
