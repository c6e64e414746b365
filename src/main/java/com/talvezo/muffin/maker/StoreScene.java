/*
 * Builds a store screen made of a background, a fixed header and a transparent scrollable box. The
 * box holds five purchase buttons stacked from top to bottom. When a touch is released on a
 * button, it logs an analytics event, starts an in-app purchase for its own product id and clears
 * the parent scene's child scene. Touches on the buttons and on the box itself go to a shared
 * scroll detector, which moves the box up and down between two bounds. The shared touchUp flag is
 * cleared while a scroll runs, so a drag that ends over a button does not also buy it.
 */
package com.talvezo.muffin.maker;

import android.view.KeyEvent;

import com.flurry.android.FlurryAgent;
import com.talvezo.muffin.maker.utility.Utility;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ClickDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.util.color.Color;

public class StoreScene extends ManagedScene implements IOnSceneTouchListener{
	
	private Utility util;
	private ResourceManager rm;
	Scene mParentScene;
	public SurfaceScrollDetector mScrollDetector;
	public ClickDetector mClickDetector;
	private Sprite bgSprite,header,buyAll;
	CustomRectangle scrollBox;
	/**
	 * Starts at 0, the box's top position. onScroll adds each drag distance to it and keeps it
	 * between the scaled SCROLL_LIMIT and the scaled 0.
	 */
	float mCurrentY; //current y position of scrollBox
	/**
	 * Lowest y the box may reach, in the design units that util.getY converts to camera
	 * coordinates. It is negative because scrolling moves the box up to show the lower items.
	 */
	final int SCROLL_LIMIT = -625;
	private Sprite buyCups,buyCreams,buyAddons,buyTopings;
	
	/**
	 * True when a release may count as a tap. The scroll listener sets it false when a scroll
	 * starts and true when it finishes, and the click listener sets it true.
	 */
	boolean touchUp=true;
	
	public StoreScene(Scene parentScene){
		
		this.util = Utility.getInstance();
		rm=ResourceManager.getInstance();
		mParentScene=parentScene;
		setOnSceneTouchListener(this);
		// With action-down binding, later move and up events of a gesture keep going to the area
		// that got the down event. A drag begun on a button therefore still feeds the detectors
		// after the finger leaves that button.
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		
		// Must run before the texture regions below are read from mStoreSceneTextureRegionLibrary;
		// onUnloadScene undoes it.
		rm.loadStoreResources();
		
		// show ads for this scene
		GameManager.getInstance().callAds(this.getClass().getSimpleName());
		
		mScrollDetector = new SurfaceScrollDetector(iScrollDetectorListener);
		mClickDetector = new ClickDetector(iClickDetectorListener);
		
		// background
		bgSprite = new Sprite(0,0,rm.mStoreSceneTextureRegionLibrary.get(5),ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(bgSprite);
		this.attachChild(bgSprite);
		
		header = new Sprite(0,0,rm.mStoreSceneTextureRegionLibrary.get(6), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(header);
		
		float width = bgSprite.getWidth();
		float height = bgSprite.getHeight();
		

		
		// Same size as the background and transparent, so it serves only as a draggable container;
		// its children move with it whenever onScroll repositions it.
		scrollBox=new CustomRectangle(0,0,width,height);
		scrollBox.setColor(Color.TRANSPARENT);
		
		
		/////////////////////////buy all..............................................................................................
		
		float x = util.getX(10.0f,rm.cameraWidth);
		// buyAll sits at design point (10, 190), and every later button is indented 25 units
		// instead of 10.
		float y = util.getY(190.0f,rm.cameraHeight);
		
		buyAll = new Sprite(x,y, rm.mStoreSceneTextureRegionLibrary.get(0), ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            public void onAttached() {
                registerTouchArea(this);
                super.onAttached();
            }
 
            @Override
            public void onDetached() {
                unregisterTouchArea(this);
                super.onDetached();
            }
            
            
            
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                
                // touchUp is tested before the event is fed to the detectors below. On the release
                // that ends a scroll, touchUp is therefore still false and no purchase starts;
                // onScrollFinished only restores it afterwards.
                if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && touchUp){
                	
                	FlurryAgent.logEvent("store all items");
                	
                	// All five buttons use request code 10005 and differ only in product id. The
                	// result goes to the activity's mPurchaseFinishedListener.
                	rm.mHelper.launchPurchaseFlow(rm.activity, 
                			"unlock_all", 10005,
                			rm.activity.mPurchaseFinishedListener, "");
                	
                	mParentScene.clearChildScene();
                	
                }
                
                // Every event is passed on, tap or not, so a drag that starts on a button still
                // scrolls the list.
                mClickDetector.onTouchEvent(pSceneTouchEvent);
				mScrollDetector.onTouchEvent(pSceneTouchEvent);
				
                return true;
            }
            
	};
	util.setHeightAndWidth(buyAll);
	// Adding the button to scrollBox rather than to the scene makes it scroll with the box.
	// Attaching also calls onAttached, which registers its touch area.
	scrollBox.attachChild(buyAll);
		
		/////////////////////////buy all end..............................................................................................	
		
	float buyCupsX = util.getX(25.0f,rm.cameraWidth);
	// Stacking example: if buyAll is at y = Y with height H, buyCups goes at Y + H +
	// util.getY(10). Each later button repeats this from the one just placed, so construction
	// order sets the order on screen.
	float buyCupsfromY = buyAll.getY()+buyAll.getHeight();
	float buyCupsY = buyCupsfromY +util.getY(10.0f,rm.cameraHeight);
	
	buyCups = new Sprite(buyCupsX,buyCupsY, rm.mStoreSceneTextureRegionLibrary.get(3), ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
        @Override
        public void onAttached() {
            registerTouchArea(this);
            super.onAttached();
        }

        @Override
        public void onDetached() {
            unregisterTouchArea(this);
            super.onDetached();
        }
        
        
        
        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                float pTouchAreaLocalX, float pTouchAreaLocalY) {
            
            if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && touchUp){
            	
            	FlurryAgent.logEvent("store cups");
            	
            	rm.mHelper.launchPurchaseFlow(rm.activity, 
            			"unlock_cups", 10005,
            			rm.activity.mPurchaseFinishedListener, "");
            	mParentScene.clearChildScene();
            	
            }
            mClickDetector.onTouchEvent(pSceneTouchEvent);
			mScrollDetector.onTouchEvent(pSceneTouchEvent);
            return true;
        }
	};
	util.setHeightAndWidth(buyCups);
	scrollBox.attachChild(buyCups);
	
	
	float buyCreamsX = util.getX(25.0f,rm.cameraWidth);
	float buyCreamsfromY = buyCups.getY()+buyCups.getHeight();
	float buyCreamsY = buyCreamsfromY +util.getY(10.0f,rm.cameraHeight);
	
	buyCreams = new Sprite(buyCreamsX,buyCreamsY, rm.mStoreSceneTextureRegionLibrary.get(2), ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
        @Override
        public void onAttached() {
            registerTouchArea(this);
            super.onAttached();
        }

        @Override
        public void onDetached() {
            unregisterTouchArea(this);
            super.onDetached();
        }
        
        
        
        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                float pTouchAreaLocalX, float pTouchAreaLocalY) {
            
            if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && touchUp){
            	
            	FlurryAgent.logEvent("store cream");
            	
            	rm.mHelper.launchPurchaseFlow(rm.activity, 
            			"unlock_creams", 10005,
            			rm.activity.mPurchaseFinishedListener, "");
            	mParentScene.clearChildScene();
            	
            }
            mClickDetector.onTouchEvent(pSceneTouchEvent);
			mScrollDetector.onTouchEvent(pSceneTouchEvent);
            return true;
        }
	};
	util.setHeightAndWidth(buyCreams);
	scrollBox.attachChild(buyCreams);
	
	
	float buyAddonsX = util.getX(25.0f,rm.cameraWidth);
	float buyAddonsfromY = buyCreams.getY()+buyCreams.getHeight();
	float buyAddonsY = buyAddonsfromY +util.getY(10.0f,rm.cameraHeight);
	
	buyAddons = new Sprite(buyAddonsX,buyAddonsY, rm.mStoreSceneTextureRegionLibrary.get(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
        @Override
        public void onAttached() {
            registerTouchArea(this);
            super.onAttached();
        }

        @Override
        public void onDetached() {
            unregisterTouchArea(this);
            super.onDetached();
        }
        
        
        
        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                float pTouchAreaLocalX, float pTouchAreaLocalY) {
            
            if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && touchUp){
            	
            	FlurryAgent.logEvent("store addons");
            	
            	rm.mHelper.launchPurchaseFlow(rm.activity, 
            			"unlock_addons", 10005,
            			rm.activity.mPurchaseFinishedListener, "");
            	mParentScene.clearChildScene();
            	
            }
            mClickDetector.onTouchEvent(pSceneTouchEvent);
			mScrollDetector.onTouchEvent(pSceneTouchEvent);
            return true;
        }
	};
	util.setHeightAndWidth(buyAddons);
	scrollBox.attachChild(buyAddons);
	
	
	
	float buyTopingsX = util.getX(25.0f,rm.cameraWidth);
	float buyTopingsfromY = buyAddons.getY()+buyAddons.getHeight();
	float buyTopingsY = buyTopingsfromY +util.getY(10.0f,rm.cameraHeight);
	
	buyTopings = new Sprite(buyTopingsX,buyTopingsY, rm.mStoreSceneTextureRegionLibrary.get(4), ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
        @Override
        public void onAttached() {
            registerTouchArea(this);
            super.onAttached();
        }

        @Override
        public void onDetached() {
            unregisterTouchArea(this);
            super.onDetached();
        }
        
        
        
        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                float pTouchAreaLocalX, float pTouchAreaLocalY) {
            
            if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && touchUp){
            	
            	FlurryAgent.logEvent("store toppings");
            	
            	rm.mHelper.launchPurchaseFlow(rm.activity, 
            			"unlock_topings", 10005,
            			rm.activity.mPurchaseFinishedListener, "");
            	mParentScene.clearChildScene();
            	
            }
            mClickDetector.onTouchEvent(pSceneTouchEvent);
			mScrollDetector.onTouchEvent(pSceneTouchEvent);
            return true;
        }
	};
	util.setHeightAndWidth(buyTopings);
	scrollBox.attachChild(buyTopings);
	
	
	// Attachment order sets drawing order: background first, then the scrolling box, then the
	// header last so that items scrolled under it stay covered.
	this.attachChild(scrollBox);
	
	this.attachChild(header);	
	// Lets drags on empty parts of the box reach the scroll detector through
	// CustomRectangle.onAreaTouched.
	registerTouchArea(scrollBox);
	}

	@Override
	public Scene onLoadingScreenLoadAndShown() {
		// Returns null because this scene supplies no loading screen.
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {
		
	}

	@Override
	public void onLoadScene() {
		
	}

	@Override
	public void onShowScene() {
		
	}

	@Override
	public void onHideScene() {
		
	}

	@Override
	public void onUnloadScene() {
		// Frees what the constructor loaded with loadStoreResources.
		rm.unloadStoreResources();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		// Consumes every scene-level touch without acting on it; the buttons and the box handle
		// input through their own touch areas.
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isProcessed = false;
		
	    // Only the back key's down action is handled: it shows the main menu and returns true.
	    // Every other key returns false, so it can be handled elsewhere.
	    if (keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
	    	
	    	SceneManager.getInstance().showScene(MainMenu.getInstance());
	    	isProcessed = true;
	    }
		
		return isProcessed;
	}
	
ClickDetector.IClickDetectorListener iClickDetectorListener = new ClickDetector.IClickDetectorListener()
		
		{

			@Override
			public void onClick(ClickDetector pClickDetector, int pPointerID,
					float pSceneX, float pSceneY) {
				// A completed click re-enables purchases in case touchUp was left false.
				touchUp=true;
				
			}
		
		};
		
		
		

	/**
	 * Scrolls the store items vertically, keeping them within the scroll limits
	 */
	ScrollDetector.IScrollDetectorListener iScrollDetectorListener=new ScrollDetector.IScrollDetectorListener()
			{

				@Override
				public void onScrollStarted(ScrollDetector pScollDetector,
						int pPointerID, float pDistanceX, float pDistanceY) {
					// Blocks purchases for the rest of this drag, including its final release.
					touchUp=false;
				}

				@Override
				public void onScrollFinished(ScrollDetector pScollDetector,
						int pPointerID, float pDistanceX, float pDistanceY) {
					touchUp=true;
				}

				@Override
				public void onScroll(ScrollDetector pScollDetector,
						int pPointerID, float pDistanceX, float pDistanceY) {
					
					// The bounds come from util.getY applied to 0 and to SCROLL_LIMIT. Once
					// mCurrentY has passed either bound, it is snapped back to that bound, the box
					// is placed there, and this event's distance is dropped.
					if(mCurrentY<util.getY(SCROLL_LIMIT, rm.cameraHeight)  || mCurrentY >util.getY(0, rm.cameraHeight)){
						
						if(mCurrentY<util.getY(SCROLL_LIMIT, rm.cameraHeight)){
							
							mCurrentY =util.getY(SCROLL_LIMIT, rm.cameraHeight);
							scrollBox.setPosition(0,mCurrentY);
						}else{
							mCurrentY =util.getY(0, rm.cameraHeight);
							scrollBox.setPosition(0,mCurrentY);
						}
						
						
						return;
					}
				
					
					
									
					// The box is placed at mCurrentY before this event's distance is added, so its
					// position trails the drag by one event. Example: with mCurrentY = -20 and
					// pDistanceY = -15, the box goes to -20 and mCurrentY becomes -35, which the
					// next call applies or clamps.
					scrollBox.setPosition(0,mCurrentY);
					

					mCurrentY +=pDistanceY;
					
				}
		
			};
		
		
	
	/**
	 * Transparent rectangle that passes its touch events only to the scroll detector, not the
	 * click detector, so touching its empty area never sets touchUp through a click.
	 */
	class CustomRectangle extends Rectangle{
		
		public CustomRectangle(float pX, float pY, float pWidth, float pHeight) {
			super(pX, pY, pWidth, pHeight, rm.engine.getVertexBufferObjectManager());
			
		}

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
				float pTouchAreaLocalX, float pTouchAreaLocalY)
		{
			mScrollDetector.onTouchEvent(pSceneTouchEvent);
			// Returning true marks the event as handled, so it is not offered to other touch
			// areas.
			return true;
		}
		
		
	}		
	
}
