/* Stand-in for AndEngine's TexturePacker extension (org.andengine.extension.texturepacker): reads a TexturePacker generic xml pack from the assets. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The xml is <texture file=".." width=".." height=".."> holding
 * <textureregion id=".." src=".." x=".." y=".." width=".." height=".." rotated=".."/> elements;
 * the image file sits in the same asset folder as the xml.
 */
public class TexturePackLoader {

	private final TextureManager mTextureManager;
	private final String mAssetBasePath;

	public TexturePackLoader(TextureManager pTextureManager) {
		this(pTextureManager, "");
	}

	public TexturePackLoader(TextureManager pTextureManager, String pAssetBasePath) {
		mTextureManager = pTextureManager;
		mAssetBasePath = pAssetBasePath;
	}

	/** Throws TexturePackParseException when the xml or its image is missing, or the xml is malformed. */
	public TexturePack loadFromAsset(AssetManager pAssetManager, String pAssetPath) throws TexturePackParseException {
		Handler handler = new Handler(pAssetManager);
		try (InputStream in = pAssetManager.open(mAssetBasePath + pAssetPath)) {
			SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
		} catch (SAXException e) {
			if(e.getException() instanceof TexturePackParseException) {
				throw (TexturePackParseException) e.getException();
			}
			throw new TexturePackParseException("Malformed texture pack: " + mAssetBasePath + pAssetPath, e);
		} catch (IOException | javax.xml.parsers.ParserConfigurationException e) {
			throw new TexturePackParseException("Could not read texture pack: " + mAssetBasePath + pAssetPath, e);
		}
		if(handler.mTexture == null) {
			throw new TexturePackParseException("No <texture> in " + mAssetBasePath + pAssetPath);
		}
		return new TexturePack(handler.mTexture, handler.mLibrary);
	}

	private class Handler extends DefaultHandler {
		private final AssetManager mAssetManager;
		ITexture mTexture;
		TexturePackTextureRegionLibrary mLibrary;

		Handler(AssetManager pAssetManager) {
			mAssetManager = pAssetManager;
		}

		@Override
		public void startElement(String pUri, String pLocalName, String pQualifiedName, Attributes pAttributes) throws SAXException {
			try {
				if("texture".equals(pQualifiedName)) {
					String file = Handler.required(pAttributes, "file");
					try {
						mTexture = new AssetBitmapTexture(TexturePackLoader.this.mTextureManager, mAssetManager, TexturePackLoader.this.mAssetBasePath + file, TextureOptions.BILINEAR);
					} catch (IOException e) {
						throw new TexturePackParseException("Could not read the pack image " + TexturePackLoader.this.mAssetBasePath + file, e);
					}
					mLibrary = new TexturePackTextureRegionLibrary(16);
				} else if("textureregion".equals(pQualifiedName)) {
					if(mTexture == null) {
						throw new TexturePackParseException("<textureregion> outside <texture>");
					}
					mLibrary.add(new TexturePackerTextureRegion(mTexture, Handler.integer(pAttributes, "x"), Handler.integer(pAttributes, "y"),
							Handler.integer(pAttributes, "width"), Handler.integer(pAttributes, "height"), Handler.integer(pAttributes, "id"),
							pAttributes.getValue("src"), "true".equals(pAttributes.getValue("rotated"))));
				}
			} catch (TexturePackParseException e) {
				throw new SAXException(e);
			}
		}

		private static String required(Attributes pAttributes, String pName) throws TexturePackParseException {
			String value = pAttributes.getValue(pName);
			if(value == null) {
				throw new TexturePackParseException("Missing attribute '" + pName + "'");
			}
			return value;
		}

		private static int integer(Attributes pAttributes, String pName) throws TexturePackParseException {
			try {
				return Integer.parseInt(Handler.required(pAttributes, pName).trim());
			} catch (NumberFormatException e) {
				throw new TexturePackParseException("Attribute '" + pName + "' is not a number", e);
			}
		}
	}
}
