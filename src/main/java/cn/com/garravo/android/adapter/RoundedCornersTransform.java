/*
 * A Glide BitmapTransformation that redraws each image with rounded corners of a fixed pixel
 * radius. transform ignores the requested output size. It draws the source through a clamped
 * BitmapShader into an ARGB_8888 bitmap of the same size, reused from the pool when one is
 * available. getId includes the rounded radius, so Glide keys results made with different radii
 * separately.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransform extends BitmapTransformation {
	
	/***
	 * 圆角半径
	 */
	private float radius = 0f;
	
	
	public RoundedCornersTransform(Context context) { 
		// The default radius is 4 dp.
		this(context, 4); 
	}

	/**
	 * Converts dp to pixels with the system density; e.g. 4 dp at density 3.0 gives a 12 px
	 * radius. Each instance keeps its own radius.
	 */
	public RoundedCornersTransform(Context context, int dp) {
		super(context);
		// Uses the system display density rather than the given context's resources.
		float density = Resources.getSystem().getDisplayMetrics().density;
		radius = density * dp;
	}

	@Override
	protected Bitmap transform(BitmapPool pool,Bitmap toTransform, int outWidth, int outHeight) {
		return roundCorners(pool, toTransform);
	}
	
	@Override
	public String getId() {
		// A radius of 12.0 gives the class name followed by 12.
		return getClass().getName() + Math.round(radius);
	}
	
	private Bitmap roundCorners(BitmapPool pool,Bitmap source) {
		if (source == null)
			return null;

		// The pool may return null, in which case a new bitmap of the source's size is created.
		Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setShader(shader);
		paint.setAntiAlias(true);

		RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
		// This call paints only the rounded rectangle area with the shader; it draws nothing
		// outside the corners.
		canvas.drawRoundRect(rectF, radius, radius, paint);
		return bitmap;
	}

}
