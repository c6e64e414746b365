/* Stand-in for AndEngine's TexturePacker extension (org.andengine.extension.texturepacker): reads a TexturePacker generic xml pack from the assets. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The xml is <texture file=".." width=".." height=".."> holding
 * <textureregion id=".." src=".." x=".." y=".." width=".." height=".." rotated=".."/> elements;
 * the image file sits in the same asset folder as the xml. Only file, id, x, y, width and height
 * are read.
 */
public class TexturePackLoader {

	private final String mAssetBasePath;

	public TexturePackLoader(TextureManager pTextureManager, String pAssetBasePath) {
		mAssetBasePath = pAssetBasePath;
	}

	/** Throws TexturePackParseException when the xml or its image is missing, or the xml is malformed. */
	public TexturePack loadFromAsset(AssetManager pAssetManager, String pAssetPath) throws TexturePackParseException {
		String path = mAssetBasePath + pAssetPath;
		PackReader reader = new PackReader(pAssetManager);
		try (InputStream in = pAssetManager.open(path)) {
			SAXParserFactory.newInstance().newSAXParser().parse(in, reader);
		} catch (SAXException e) {
			if(e.getException() instanceof TexturePackParseException) {
				throw (TexturePackParseException) e.getException();
			}
			throw new TexturePackParseException("Malformed texture pack: " + path, e);
		} catch (IOException | ParserConfigurationException e) {
			throw new TexturePackParseException("Could not read texture pack: " + path, e);
		}
		if(reader.mTexture == null) {
			throw new TexturePackParseException("No <texture> in " + path);
		}
		return new TexturePack(reader.mTexture, reader.mLibrary);
	}

	private class PackReader extends DefaultHandler {
		private final AssetManager mAssetManager;
		ImageTexture mTexture;
		TexturePackTextureRegionLibrary mLibrary;

		PackReader(AssetManager pAssetManager) {
			mAssetManager = pAssetManager;
		}

		@Override
		public void startElement(String pUri, String pLocalName, String pQualifiedName, Attributes pAttributes) throws SAXException {
			try {
				if("texture".equals(pQualifiedName)) {
					String image = TexturePackLoader.this.mAssetBasePath + PackReader.attribute(pAttributes, "file");
					try {
						mTexture = new ImageTexture(mAssetManager, image);
					} catch (IOException e) {
						throw new TexturePackParseException("Could not read the pack image " + image, e);
					}
					mLibrary = new TexturePackTextureRegionLibrary();
				} else if("textureregion".equals(pQualifiedName)) {
					if(mTexture == null) {
						throw new TexturePackParseException("<textureregion> outside <texture>");
					}
					// This stub drops the rotated and src attributes; AndEngine keeps them on the
					// region and maps a rotated region's texture coordinates turned back.
					mLibrary.add(new TexturePackerTextureRegion(mTexture, PackReader.number(pAttributes, "x"), PackReader.number(pAttributes, "y"),
							PackReader.number(pAttributes, "width"), PackReader.number(pAttributes, "height"), PackReader.number(pAttributes, "id")));
				}
			} catch (TexturePackParseException e) {
				throw new SAXException(e);
			}
		}

		private static String attribute(Attributes pAttributes, String pName) throws TexturePackParseException {
			String value = pAttributes.getValue(pName);
			if(value == null) {
				throw new TexturePackParseException("Missing attribute '" + pName + "'");
			}
			return value;
		}

		private static int number(Attributes pAttributes, String pName) throws TexturePackParseException {
			try {
				return Integer.parseInt(PackReader.attribute(pAttributes, pName).trim());
			} catch (NumberFormatException e) {
				throw new TexturePackParseException("Attribute '" + pName + "' is not a number", e);
			}
		}
	}

	/** The pack's image file from the assets. */
	private static class ImageTexture extends Texture {
		private final AssetManager mAssetManager;
		private final String mAssetPath;

		/** IOException when the asset is missing or not an image. */
		ImageTexture(AssetManager pAssetManager, String pAssetPath) throws IOException {
			Texture.readImageSize(pAssetManager, pAssetPath);
			mAssetManager = pAssetManager;
			mAssetPath = pAssetPath;
		}

		@Override
		protected Bitmap makeBitmap() {
			return Texture.decodeAsset(mAssetManager, mAssetPath);
		}
	}
}
