/*
 * Builds a modal child scene where the player picks one cup, topping, cream or addon from a 3x3
 * grid of small images, with a close button and a transparent scroll box behind the items. The
 * constructor loads the chosen kind's texture library, creates the items through getAllItems
 * inside scrollBox, then lays them out row by row. Touches on items and on the box feed shared
 * click and scroll detectors, and the touchUp flag from the scroll listener keeps a drag from also
 * counting as a pick. An unlocked pick loads the large texture into ResourceManager, records the
 * choice in GameManager and clears the parent's child scene; a locked pick starts a purchase flow.
 */
package com.talvezo.muffin.maker;

import android.view.KeyEvent;

import com.talvezo.muffin.maker.utility.SharedPrefManager;
import com.talvezo.muffin.maker.utility.Utility;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ClickDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.util.color.Color;

public class DialogScene extends ManagedScene implements IOnSceneTouchListener
{
	private String itemString;
	Sprite bgSprite, textSprite;
	private Sprite close;

	public ArrayList<Sprite> itemsList;
	public TexturePackTextureRegionLibrary region;
	public SurfaceScrollDetector mScrollDetector;
	public ClickDetector mClickDetector;
	/**
	 * Texture indices into region, one per grid cell; the item built from position i gets userData
	 * i + 1.
	 */
	public int[] itemIds;

	Scene mParentScene;

	/**
	 * mCurrentY tracks the scroll box's Y, clamped in onScroll between scrollStartY and
	 * scrollEndY; scrollStartX stays in design units and is converted each time the box is placed.
	 */
	float mCurrentY, scrollStartX, scrollStartY, scrollEndY;
	/**
	 * Set false while a scroll gesture is active so item ACTION_UP handling is skipped, and set
	 * back to true when the scroll finishes.
	 */
	boolean touchUp = true;
	CustomRectangle scrollBox;

	public DialogScene(Scene parentScene, String item)
	{
		util = Utility.getInstance();
		rm = ResourceManager.getInstance();
		sm = SceneManager.getInstance();
		gm = GameManager.getInstance();

		mParentScene = parentScene;
		itemString = item;

		// Dialog textures must be loaded before bgSprite, close and the lock overlays read
		// rm.mDialogTextureRegionLibrary.
		rm.loadDialogResources();

		// set scroll and click detector for scrollBox
		mScrollDetector = new SurfaceScrollDetector(iScrollDetectorListener);
		mClickDetector = new ClickDetector(iClickDetectorListener);

		// item must be one of these four kinds, because region and itemIds are only assigned here
		// and getAllItems needs both.
		if (item.equals("cups"))
		{
			rm.loadSmallCupsResources();
			region = rm.mSmallCupsRegionLibrary;
			itemIds = new int[]
			{ 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		}
		else if (item.equals("toping"))
		{
			rm.loadSmallTopingResources();
			region = rm.mSmallTopingRegionLibrary;
			itemIds = new int[]
			{ 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		}
		else if (item.equals("cream"))
		{
			rm.loadSmallCreamResources();
			region = rm.mSmallCreamRegionLibrary;
			itemIds = new int[]
			{ 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		}
		else if (item.equals("addons"))
		{
			rm.loadSmallAddonsResources();
			region = rm.mSmallAdonsRegionLibrary;
			itemIds = new int[]
			{ 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		}

		// All layout values start at zero, are set per kind below in design units, and are
		// converted to camera units just before the grid loop.
		int rows = 3, cols = 3, startX = 0, startY = 0, horPad = 0, verPad = 0;
		
		bgSprite = new Sprite(0, 0, rm.mDialogTextureRegionLibrary.get(0), rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(bgSprite);

		close = new Sprite(util.getX(195, rm.cameraWidth), util.getY(640, rm.cameraHeight), rm.mDialogTextureRegionLibrary.get(1), rm.engine.getVertexBufferObjectManager())
		{
			@Override
			public void onAttached()
			{
				// The touch area is registered on attach and removed on detach, so the button only
				// receives touches while it is in the scene; the zoom modifier is cleared again on
				// detach.
				registerTouchArea(this);
				close.registerEntityModifier(util.zoomInOutModifier(.5f));
				super.onAttached();
			}

			@Override
			public void onDetached()
			{
				close.clearEntityModifiers();
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					// Resources are freed at once, but clearing the child scene is posted to the
					// update thread so the scene graph is not changed from inside touch dispatch.
					rm.unloadDialogResources();
					rm.engine.runOnUpdateThread(new Runnable()
					{
						@Override
						public void run()
						{
							mParentScene.clearChildScene();
						}
					});
				}
				// Every action on the button is reported as handled, not only ACTION_UP.
				return true;
			}

		};
		util.setHeightAndWidth(close);

		// adjust the item in dialog
		if (itemString.equals("cups"))
		{
			mCurrentY = util.getY(230, rm.cameraHeight);
			startX = 60;
			startY = 20;
			horPad = 22;
			verPad = 60;
		}
		else if (itemString.equals("addons"))
		{
			mCurrentY = util.getY(230, rm.cameraHeight);
			startX = 70;
			startY = 25;
			horPad = 30;
			verPad = 75;
		}
		else if (itemString.equals("toping"))
		{
			mCurrentY = util.getY(230, rm.cameraHeight);
			startX = 75;
			startY = 40;
			horPad = 35;
			verPad = 60;
		}
		else if (itemString.equals("cream"))
		{
			mCurrentY = util.getY(230, rm.cameraHeight);
			startX = 70;
			startY = 20;
			horPad = 30;
			verPad = 55;
		}

		// scrollBox to make x and y adjust with camera dimension
		scrollStartX = 5;
		scrollStartY = mCurrentY;
		scrollEndY = mCurrentY;
		scrollBox = new CustomRectangle(util.getX(scrollStartX, rm.cameraWidth), mCurrentY, util.getWidth(480, rm.cameraWidth), Utility.getInstance().getHeight(600,
				rm.cameraHeight))
		{
			@Override
			public void onAttached()
			{
				// Registered on the dialog scene so touches inside the box reach its onAreaTouched
				// and from there the scroll detector.
				DialogScene.this.registerTouchArea(this);
				super.onAttached();
			}

			@Override
			public void onDetached()
			{
				DialogScene.this.unregisterTouchArea(this);
				super.onDetached();
			}

		};
		// Transparent, so the box is invisible while still taking part in hit testing.
		scrollBox.setColor(Color.TRANSPARENT);

		attachChild(bgSprite);
		attachChild(close);
		// Must run after scrollBox is created, because each item is attached to the box and
		// registers its touch area when attached.
		getAllItems(itemIds);
		attachChild(scrollBox);

		// Adjust the item and width according to the camera dimensions
		float itemWidth = itemsList.get(0).getWidth();
		float itemHeight = itemsList.get(0).getHeight();
		boolean itemsFinished = false;
		// Converted once here so the loop below works purely in camera units.
		startX = (int) util.getX(startX, rm.cameraWidth);
		startY = (int) util.getY(startY, rm.cameraHeight);
		horPad = util.getWidth(horPad, rm.cameraWidth);
		verPad = util.getHeight(verPad, rm.cameraHeight);

		// Cell index is i * cols + j. With converted startX 60, horPad 22 and item width 100, a
		// row's cells sit at x 60, 182 and 304; each new row moves down by verPad plus the item
		// height.
		for (int i = 0; i < rows; i++)
		{
			int xIncrement = startX;
			for (int j = 0; j < cols; j++)
			{
				// Leaves both loops as soon as the index passes the last item, so fewer than nine
				// items leave the remaining cells empty.
				if ((i * cols + j) >= itemsList.size())
				{
					itemsFinished = true;
					break;
				}
				itemsList.get(i * cols + j).setPosition(xIncrement, startY);
				xIncrement = (int) (xIncrement + (horPad + itemWidth));
			}
			if (itemsFinished)
			{
				break;
			}
			startY = (int) (startY + (verPad + itemHeight));
		}

		// Binding on DOWN and MOVE keeps sending later events of a gesture to the area that
		// received its DOWN, so a drag starting on an item keeps feeding the scroll detector after
		// the finger leaves it.
		setOnSceneTouchListener(this);
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);

	}

	@Override
	public Scene onLoadingScreenLoadAndShown()
	{
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden()
	{

	}

	@Override
	public void onLoadScene()
	{

	}

	@Override
	public void onShowScene()
	{
	}

	@Override
	public void onHideScene()
	{

	}

	@Override
	public void onUnloadScene()
	{
		// Same release as the close button performs, for when the scene is unloaded some other
		// way.
		rm.unloadDialogResources();
	}

	/**
	 * Replaces itemsList with a new list holding one sprite per id, each textured from region and
	 * attached to scrollBox, and returns that same list.
	 */
	public ArrayList<Sprite> getAllItems(int[] items)
	{
		itemsList = new ArrayList<Sprite>();

		for (int i = 0; i < items.length; i++)
		{
			// Get all the items of the selected kind
			itemsList.add(new Sprite(0, 0, region.get(items[i]), rm.engine.getVertexBufferObjectManager())
			{
				private Sprite lock;

				@Override
				public void onAttached()
				{
					// On attach, adds a lock overlay at the item's corner when the kind's stored
					// flag is true or missing; the key is built from userData, so the third cup
					// reads "CUP_3_LOCKED".
					if (itemString.equals("cups"))
					{
						// check whether this cup is locked or not
						if (SharedPrefManager.getBoolean("CUP_" + getUserData() + "_LOCKED", true))
						{
							lock = new Sprite(0, 0, rm.mDialogTextureRegionLibrary.get(2), rm.engine.getVertexBufferObjectManager());
							util.setHeightAndWidth(lock);
							this.attachChild(lock);
						}
					}
					else if (itemString.equals("toping"))
					{
						// check whether this toping is locked or not
						if (SharedPrefManager.getBoolean("TOPING_" + getUserData() + "_LOCKED", true))
						{
							lock = new Sprite(0, 0, rm.mDialogTextureRegionLibrary.get(2), rm.engine.getVertexBufferObjectManager());
							util.setHeightAndWidth(lock);
							this.attachChild(lock);
						}
					}
					else if (itemString.equals("addons"))
					{
						// check whether this addons is locked or not
						if (SharedPrefManager.getBoolean("ADDONS_" + getUserData() + "_LOCKED", true))
						{
							lock = new Sprite(0, 0, rm.mDialogTextureRegionLibrary.get(2), rm.engine.getVertexBufferObjectManager());
							util.setHeightAndWidth(lock);
							this.attachChild(lock);
						}
					}
					else if (itemString.equals("cream"))
					{
						// check whether this cream is locked or not
						if (SharedPrefManager.getBoolean("CREAM_" + getUserData() + "_LOCKED", true))
						{
							lock = new Sprite(0, 0, rm.mDialogTextureRegionLibrary.get(2), rm.engine.getVertexBufferObjectManager());
							util.setHeightAndWidth(lock);
							this.attachChild(lock);
						}
					}
					// Registered on the dialog scene, matching the unregister in onDetached.
					registerTouchArea(this);
					super.onAttached();
				}

				@Override
				public void onDetached()
				{
					unregisterTouchArea(this);
					super.onDetached();
				}

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					// A pick happens only on ACTION_UP and only when no scroll is in progress.
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && touchUp)
					{
						if (itemString.equals("cups"))
						{
							// check whether this cup is locked or not
							if (!SharedPrefManager.getBoolean("CUP_" + getUserData() + "_LOCKED", true))
							{
								rm.soundPositive.play();
								// userData is 1-based, so the third cup gives selectedCup 2 and
								// loads largeCups/2.png.
								gm.selectedCup = ((Integer) getUserData()).intValue() - 1;
								// An existing atlas is reused after clearing its old sources, so
								// the new image can be placed at 0,0 again.
								if (rm.cupsTextureAtlas == null)
								{
									rm.cupsTextureAtlas = new BitmapTextureAtlas(rm.engine.getTextureManager(), 245, 185, TextureOptions.BILINEAR);
								}
								else
								{
									rm.cupsTextureAtlas.clearTextureAtlasSources();
								}
								rm.cupsTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(rm.cupsTextureAtlas, rm.context.getAssets(), "gfx/SelectCup/largeCups/"
										+ gm.selectedCup + ".png", 0, 0);
								rm.cupsTextureAtlas.load();
								mParentScene.clearChildScene();
							}
							else
							{
								rm.soundNegative.play();
								// Locked items play the negative sound and launch the purchase
								// flow for "unlock_cups" instead of selecting.
								rm.mHelper.launchPurchaseFlow(rm.activity, "unlock_cups", 10005, rm.activity.mPurchaseFinishedListener, "");
							}

						}
						else if (itemString.equals("addons"))
						{
							// check whether this addons is locked or not
							if (!SharedPrefManager.getBoolean("ADDONS_" + getUserData() + "_LOCKED", true))
							{
								rm.soundPositive.play();
								gm.selectedAddons = ((Integer) getUserData()).intValue() - 1;

								if (rm.addonsTextureAtlas == null)
								{
									rm.addonsTextureAtlas = new BitmapTextureAtlas(rm.engine.getTextureManager(), 188, 178, TextureOptions.BILINEAR);
								}
								else
								{
									rm.addonsTextureAtlas.clearTextureAtlasSources();
								}
								rm.addonsTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(rm.addonsTextureAtlas, rm.context.getAssets(),
										"gfx/MuffinTopingScene/Addons/" + gm.selectedAddons + ".png", 0, 0);
								rm.addonsTextureAtlas.load();
								mParentScene.clearChildScene();
							}
							else
							{
								rm.soundNegative.play();
								rm.mHelper.launchPurchaseFlow(rm.activity, "unlock_addons", 10005, rm.activity.mPurchaseFinishedListener, "");
							}

						}
						else if (itemString.equals("cream"))
						{
							// check whether this cream is locked or not
							if (!SharedPrefManager.getBoolean("CREAM_" + getUserData() + "_LOCKED", true))
							{
								rm.soundPositive.play();
								gm.selectedCream = ((Integer) getUserData()).intValue() - 1;

								if (rm.creamTextureAtlas == null)
								{
									rm.creamTextureAtlas = new BitmapTextureAtlas(rm.engine.getTextureManager(), 188, 173, TextureOptions.BILINEAR);
								}
								else
								{
									rm.creamTextureAtlas.clearTextureAtlasSources();
								}
								rm.creamTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(rm.creamTextureAtlas, rm.context.getAssets(),
										"gfx/MuffinTopingScene/Creams/" + gm.selectedCream + ".png", 0, 0);
								rm.creamTextureAtlas.load();
								mParentScene.clearChildScene();
							}
							else
							{
								rm.soundNegative.play();
								rm.mHelper.launchPurchaseFlow(rm.activity, "unlock_creams", 10005, rm.activity.mPurchaseFinishedListener, "");
							}
						}
						else if (itemString.equals("toping"))
						{
							// check whether this toping is locked or not
							if (!SharedPrefManager.getBoolean("TOPING_" + getUserData() + "_LOCKED", true))
							{
								rm.soundPositive.play();
								int selectedToping = ((Integer) getUserData()).intValue() - 1;

								// A new atlas is created on every topping pick, so sprites already
								// placed keep the region of their own atlas.
								rm.topingTextureAtlas = new BitmapTextureAtlas(rm.engine.getTextureManager(), 210, 180, TextureOptions.BILINEAR);
								rm.topingTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(rm.topingTextureAtlas, rm.context.getAssets(), "gfx/MuffinTopingScene/Topings/"
										+ selectedToping + ".png", 0, 0);
								rm.topingTextureAtlas.load();

								// largeTopings and largeTopingsSprite are both written at
								// topingsIndex, which is then incremented, so the two lists stay
								// aligned.
								gm.largeTopings.add(gm.topingsIndex, ((Integer) getUserData()).intValue() - 1);
								gm.largeTopingsSprite.add(new Sprite(util.getX(200, rm.cameraWidth), util.getY(350, rm.cameraHeight), rm.topingTextureRegion, rm.engine
										.getVertexBufferObjectManager())
								{
									private float[] coordinates;

									@Override
									public void onAttached()
									{
										util.setHeightAndWidth(this);
										// Registered on the parent scene, where the sprite stays
										// after this dialog is cleared.
										mParentScene.registerTouchArea(this);
										super.onAttached();
									}

									@Override
									public void onDetached()
									{
										mParentScene.unregisterTouchArea(this);
										super.onDetached();
									}

									@Override
									public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
									{
										coordinates = this.convertLocalToSceneCoordinates(pTouchAreaLocalX, pTouchAreaLocalY);

										// drag the toping with the finger
										if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
										{
											// Centers the sprite under the finger: a 100x80 sprite
											// touched at scene point (300, 400) moves to (250,
											// 360).
											this.setPosition(coordinates[0] - this.getWidth() / 2, coordinates[1] - this.getHeight() / 2);
										}
										return true;
									}
								});
								mParentScene.attachChild(gm.largeTopingsSprite.get(gm.topingsIndex));
								gm.topingsIndex = gm.topingsIndex + 1;
								mParentScene.clearChildScene();
							}
							else
							{
								rm.soundNegative.play();
								rm.mHelper.launchPurchaseFlow(rm.activity, "unlock_topings", 10005, rm.activity.mPurchaseFinishedListener, "");
							}
						}
					}

					// The detectors run after the pick check, so on the ACTION_UP that ends a
					// scroll touchUp is still false and no pick happens; onScrollFinished then
					// resets it for the next touch.
					mClickDetector.onTouchEvent(pSceneTouchEvent);
					mScrollDetector.onTouchEvent(pSceneTouchEvent);
					return true;
				}
			});

			// userData must be set before the item is attached to scrollBox, because onAttached
			// builds the lock key from it.
			itemsList.get(i).setUserData(i + 1);
			scrollBox.attachChild(itemsList.get(i));
			// Size is applied after attaching and after the lock overlay is added in onAttached.
			util.setHeightAndWidth(itemsList.get(i));
		}

		return itemsList;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
	{
		// Reports every scene touch as handled.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean eventConsumed = false;

		// Only the key-down of Back closes the dialog; other keys and the key-up stay unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			mParentScene.clearChildScene();
			
			eventConsumed = true;
		}
		return eventConsumed;
	}

	// ClickDetector for scrollBox
	ClickDetector.IClickDetectorListener iClickDetectorListener = new ClickDetector.IClickDetectorListener()
	{
		@Override
		public void onClick(ClickDetector pClickDetector, int pPointerID, float pSceneX, float pSceneY)
		{
		}
	};

	// to scroll up and down in touch
	ScrollDetector.IScrollDetectorListener iScrollDetectorListener = new ScrollDetector.IScrollDetectorListener()
	{
		@Override
		public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY)
		{
			// A scroll has begun, so the ACTION_UP ending this gesture must not select an item.
			touchUp = false;
		}

		@Override
		public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY)
		{
			touchUp = true;
		}

		@Override
		public void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY)
		{
			// Out-of-range values are first clamped to the nearest limit and the box is placed
			// there.
			if (mCurrentY < scrollStartY)
			{
				mCurrentY = scrollStartY;
				scrollBox.setPosition(util.getX(scrollStartX, rm.cameraWidth), mCurrentY);
			}
			else if (mCurrentY > scrollEndY)
			{
				mCurrentY = scrollEndY;
				scrollBox.setPosition(util.getX(scrollStartX, rm.cameraWidth), mCurrentY);
			}
			else
			{
				// The box is placed before the distance is added, so its position trails mCurrentY
				// by one scroll event.
				scrollBox.setPosition(util.getX(scrollStartX, rm.cameraWidth), mCurrentY);
				mCurrentY += pDistanceY;
			}
		}

	};

	// overide rectangle which is register to detect onAreaTouched
	class CustomRectangle extends Rectangle
	{
		public CustomRectangle(float pX, float pY, float pWidth, float pHeight)
		{
			super(pX, pY, pWidth, pHeight, rm.engine.getVertexBufferObjectManager());
		}

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
		{
			// Forwards to the scroll detector only, so dragging on the empty space between items
			// scrolls as well.
			mScrollDetector.onTouchEvent(pSceneTouchEvent);
			return true;
		}
	}
}
