/* Stand-in for AndEngine (org.andengine): a rectangle filled with its colour. */
package org.andengine.entity.primitive;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends RectangularShape {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Rectangle(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
		// The VertexBufferObjectManager argument is ignored here, whereas AndEngine's Rectangle
		// builds its vertex buffer with it.
		super(pX, pY, pWidth, pHeight);
	}

	@Override
	protected void drawSelf(Canvas pCanvas) {
		mPaint.setColor(this.getColorInt());
		pCanvas.drawRect(0, 0, mWidth, mHeight, mPaint);
	}
}
