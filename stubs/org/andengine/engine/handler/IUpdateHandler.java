/* Stand-in for AndEngine (org.andengine): something updated on every engine tick. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);
}
