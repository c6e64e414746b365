/* Stand-in for AndEngine (org.andengine): the orientation an engine activity asks for. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	/**
	 * Only PORTRAIT_FIXED exists here; AndEngine also has LANDSCAPE_FIXED, LANDSCAPE_SENSOR and
	 * PORTRAIT_SENSOR.
	 */
	PORTRAIT_FIXED;
}
