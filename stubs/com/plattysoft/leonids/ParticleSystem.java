// Stand-in for the Leonids ParticleSystem: a plain renderer that shows its particle drawable (scaled to the
// middle of the scale range) at the emitter point on the activity's content view, fades it out over the
// fade-out time and removes it when the time to live is over.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ParticleSystem {
	private final Activity activity;
	private final int drawableRes;
	private final long timeToLive;
	private float scale = 1f;
	private long fadeOut;
	private Interpolator fadeInterpolator;

	public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
		this.activity = activity;
		drawableRes = drawableResId;
		this.timeToLive = timeToLive;
	}

	public ParticleSystem setScaleRange(float minScale, float maxScale) {
		scale = (minScale + maxScale) / 2;
		return this;
	}

	public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
		return this;
	}

	public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
		return this;
	}

	public ParticleSystem setFadeOut(long millisecondsBeforeEnd, Interpolator interpolator) {
		fadeOut = millisecondsBeforeEnd;
		fadeInterpolator = interpolator;
		return this;
	}

	public void emit(int emitterX, int emitterY, int particlesPerSecond) {
		final ViewGroup parent = activity.findViewById(android.R.id.content);
		final ImageView view = new ImageView(activity);
		view.setImageResource(drawableRes);
		view.setScaleX(scale);
		view.setScaleY(scale);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = emitterX;
		lp.topMargin = emitterY;
		parent.addView(view, lp);
		if (fadeOut > 0) {
			AlphaAnimation fade = new AlphaAnimation(1, 0);
			fade.setStartOffset(timeToLive - fadeOut);
			fade.setDuration(fadeOut);
			fade.setInterpolator(fadeInterpolator);
			view.startAnimation(fade);
		}
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				parent.removeView(view);
			}
		}, timeToLive);
	}
}
