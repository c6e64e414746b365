/* Stand-in for AndEngine (org.andengine): draws a texture region stretched over its size. */
package org.andengine.entity.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/** Its size starts as the region's; it draws nothing while the region's texture is not loaded. */
public class Sprite extends RectangularShape {

	private final ITextureRegion mTextureRegion;
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

	public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
		mTextureRegion = pTextureRegion;
	}

	/** The region drawn now; an AnimatedSprite draws its current tile. */
	protected ITextureRegion getShownRegion() {
		return mTextureRegion;
	}

	@Override
	protected void drawSelf(Canvas pCanvas) {
		ITextureRegion region = this.getShownRegion();
		Bitmap bitmap = region == null ? null : region.getTexture().getBitmap();
		if(bitmap == null) {
			return;
		}
		int x = Math.round(region.getTextureX());
		int y = Math.round(region.getTextureY());
		Rect source = new Rect(x, y, x + Math.round(region.getWidth()), y + Math.round(region.getHeight()));
		// This stub applies only alpha; in AndEngine the sprite's red, green and blue also tint
		// the texture.
		mPaint.setAlpha(Color.toByte(this.getAlpha()));
		pCanvas.drawBitmap(bitmap, source, new RectF(0, 0, mWidth, mHeight), mPaint);
	}
}
