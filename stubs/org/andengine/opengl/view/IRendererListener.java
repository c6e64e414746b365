/* Stand-in for AndEngine (org.andengine): told when the render view gets its size. */
package org.andengine.opengl.view;

public interface IRendererListener {
	public default void onSurfaceChanged(int pWidth, int pHeight) {
	}
}
