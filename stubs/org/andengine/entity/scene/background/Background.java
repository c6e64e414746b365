/* Stand-in for AndEngine (org.andengine): the colour a scene is cleared with before it draws. */
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background {

	private final Color mColor;

	public Background(float pRed, float pGreen, float pBlue) {
		mColor = new Color(pRed, pGreen, pBlue, 1);
	}

	public Background(Color pColor) {
		mColor = new Color(pColor);
	}

	public Color getColor() {
		return mColor;
	}

	public void setColor(float pRed, float pGreen, float pBlue) {
		mColor.set(pRed, pGreen, pBlue, 1);
	}
}
