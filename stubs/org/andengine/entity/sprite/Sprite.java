/* Stand-in for AndEngine (org.andengine): draws a texture region scaled to its size. */
package org.andengine.entity.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/** Its size starts as the region's; it draws nothing while the region's texture is not loaded. */
public class Sprite extends RectangularShape {

	protected final ITextureRegion mTextureRegion;
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

	public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
	}

	public Sprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		mTextureRegion = pTextureRegion;
	}

	public ITextureRegion getTextureRegion() {
		return mTextureRegion;
	}

	/** The region drawn now; an AnimatedSprite draws its current tile. */
	protected ITextureRegion getDrawnTextureRegion() {
		return mTextureRegion;
	}

	@Override
	protected void draw(Canvas pCanvas) {
		ITextureRegion region = this.getDrawnTextureRegion();
		ITexture texture = region == null ? null : region.getTexture();
		if(texture == null || !texture.isLoadedToHardware()) {
			return;
		}
		Bitmap bitmap = texture.getBitmap();
		if(bitmap == null) {
			return;
		}
		int x = Math.round(region.getTextureX());
		int y = Math.round(region.getTextureY());
		Rect source = new Rect(x, y, x + Math.round(region.getWidth()), y + Math.round(region.getHeight()));
		mPaint.setAlpha(Color.toByte(this.getAlpha()));
		pCanvas.drawBitmap(bitmap, source, new RectF(0, 0, mWidth, mHeight), mPaint);
	}
}
