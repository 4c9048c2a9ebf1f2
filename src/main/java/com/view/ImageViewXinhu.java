/*
 * Loads pictures on a background thread through Xinhu.downfile and posts the decoded bitmap back
 * to the view's thread. The path field decides whether a finished load still applies.
 */
package com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lib.Rock;
import com.valvivia.learnchinese.Xinhu;

/**
 * An ImageView that shows the picture at a path: an http address, a path on the server (under
 * Xinhu.getbaseurl()) or a local file.
 */
public class ImageViewXinhu extends ImageView {

	private String path;

	public ImageViewXinhu(Context context) {
		super(context);
	}

	public ImageViewXinhu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads the picture off the main thread and shows it, unless another path was set since. */
	public void setPath(final String p) {
		// Recording the path before the empty test means that an empty path also stops any earlier
		// load from showing.
		path = p;
		if (Rock.isEmpt(p)) return;
		new Thread() {
			public void run() {
				String file = Xinhu.downfile(p);
				final Bitmap bm = file == null ? null : BitmapFactory.decodeFile(file);
				if (bm != null) post(new Runnable() {
					public void run() {
						// The comparison runs on the view's thread, after any later setPath has
						// replaced path.
						if (Rock.equals(p, path)) setImageBitmap(bm);
					}
				});
			}
		}.start();
	}
}
