/* Stand-in for AndEngine (org.andengine): the activity a RenderSurfaceView is set up with; drawing with a Canvas calls nothing on it. */
package org.andengine.opengl.view;

public interface IRendererListener {
}
