// Stand-in for the Aliyun AliVcMediaPlayer: hands the stream on to android.media.MediaPlayer, shown on
// the given SurfaceView; play() before the stream is prepared starts it once prepared.
package com.alivc.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class AliVcMediaPlayer {
	private final MediaPlayer player = new MediaPlayer();
	private boolean prepared, playAsked;

	public static void init(Context context) {
	}

	public AliVcMediaPlayer(Context context, SurfaceView view) {
		SurfaceHolder holder = view.getHolder();
		if (holder.getSurface() != null && holder.getSurface().isValid()) player.setDisplay(holder);
		holder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder h) {
				player.setDisplay(h);
			}

			@Override
			public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder h) {
				player.setDisplay(null);
			}
		});
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				if (playAsked) mp.start();
			}
		});
	}

	public void setDefaultDecoder(int decoder) {
	}

	public void prepareToPlay(String url) throws IOException {
		player.setDataSource(url);
		player.prepareAsync();
	}

	public void play() {
		playAsked = true;
		if (prepared) player.start();
	}

	public void destroy() {
		player.release();
	}
}
