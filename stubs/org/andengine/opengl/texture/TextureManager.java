/* Stand-in for AndEngine (org.andengine): the engine's texture manager; textures drawn with a Canvas need no managing. */
package org.andengine.opengl.texture;

public class TextureManager {
}
