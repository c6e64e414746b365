/* Stand-in for AndEngine (org.andengine): the engine's vertex buffer manager; nothing to manage when drawing with a Canvas. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
