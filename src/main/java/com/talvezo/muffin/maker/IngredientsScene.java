/*
 * Builds a drag-and-drop step in which seven ingredient sprites must be dropped, one at a time,
 * onto a hidden bowl region. onLoadScene creates every sprite, wires its touch and animation
 * callbacks, and attaches it. At first only flour is touchable. Each successful drop, after its
 * pour animation (or at once for butter), makes the next ingredient pulse and become touchable, in
 * the order flour, milk jug, salt, sugar bowl, butter, egg, choc chip. After the choc chip pour,
 * the forward button appears and leads to MuffinMixingScene; the back button and the Back key
 * return to MainMenu.
 */
package com.talvezo.muffin.maker;

import android.util.Log;
import android.view.KeyEvent;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

/**
 * Reused scene object handed out by getInstance. Its sprites exist only after onLoadScene has run,
 * so clearAllModifiers, the touch handlers and onKeyDown all depend on that call having happened
 * first.
 */
public class IngredientsScene extends ManagedScene {
	
	Sprite bgSprite;
	/**
	 * Drop target. It is kept invisible, but its x, y, width and height define the region that
	 * every ingredient's ACTION_UP test checks.
	 */
	Sprite emptyBigBowl;
	Sprite backward,farward;
	/**
	 * Layers drawn inside the bowl once the matching ingredient has been added. All start hidden
	 * and are only ever made visible.
	 */
	Sprite flourInBowl,milkInBowl,saltInBowl,sugarInBowl,butterInBowl,chocChipInBowl,eggInBowl;
	/**
	 * Draggable ingredient sprites. Flour registers itself as a touch area when attached; each of
	 * the others is registered only by the finish step of the ingredient before it.
	 */
	Sprite chocChip,egg,butter,sugarBowl,salt,milkJug,flour;
	/**
	 * Pour animations, all placed at the same spot. Each is shown only while its ingredient pours
	 * and is hidden again when it finishes. Butter has none.
	 */
	private AnimatedSprite 	milkAnimation,saltAnimation,flourAnimation,
							sugarAnimation,eggAnimation,chocChipAnimation;
							
	/**
	 * Scene-space touch point from the latest ingredient touch event, where index 0 is x and index
	 * 1 is y. Whichever handler runs overwrites it, so it is only valid within one event.
	 */
	float coordinates[];
	private static IngredientsScene INSTANCE=null;
	
	/**
	 * Creates the scene lazily on the first call and returns that same instance on every later
	 * call.
	 */
	public static IngredientsScene getInstance(){
		if(INSTANCE==null){
			INSTANCE = new IngredientsScene();
		}
		return INSTANCE;
	}
	
	public IngredientsScene() {
    	// With binding on ACTION_DOWN and ACTION_MOVE, the area that received the press keeps
    	// getting the MOVE and UP events. A fast drag therefore stays with the dragged sprite even
    	// when the finger outruns its bounds.
    	setOnSceneTouchListenerBindingOnActionDownEnabled(true);
    	setTouchAreaBindingOnActionDownEnabled(true);
    	setTouchAreaBindingOnActionMoveEnabled(true);
        
    }


	@Override
	public Scene onLoadingScreenLoadAndShown() {
		return null;
	}


	@Override
	public void onLoadingScreenUnloadAndHidden() {
	}


	@Override
	public void onLoadScene() {
		// The texture libraries and sounds used below come from this load, so it must run before
		// any sprite is built.
		rm.loadMuffinIngredientSceneResources();
		
		bgSprite  = new Sprite(0,0,rm.mMuffinIngredientSceneTextureRegionLibrary.get(15),rm.engine.getVertexBufferObjectManager()){
			
			@Override
			public void onAttached() {
				super.onAttached();
			}			
			public void onDetached() {
			   super.onDetached();	
			}
		};
		util.setHeightAndWidth(bgSprite);
		
		// The bowl is never made visible. It exists only so the drop tests can read its position
		// and size.
		emptyBigBowl  = new Sprite(util.getX(68, rm.cameraWidth),util.getY(390, rm.cameraHeight),rm.mMuffinIngredientSceneTextureRegionLibrary.get(8),rm.engine.getVertexBufferObjectManager()){
			
			
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					
				}
				
				return true;
			}
				
			
			@Override
			public void onAttached() {
				super.onAttached();
			}
			public void onDetached() {
				super.onDetached();
			}
		};
		util.setHeightAndWidth(emptyBigBowl);
		
		emptyBigBowl.setVisible(false);
		
		flourInBowl  = new Sprite(util.getX(120, rm.cameraWidth),util.getY(469, rm.cameraHeight),rm.mMuffinIngredientSceneTextureRegionLibrary.get(3),rm.engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				super.onAttached();
			}
			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}
		};
		util.setHeightAndWidth(flourInBowl);
		
		flourInBowl.setVisible(false);
		
		// The home position (100, 12) given here is repeated in the finish step that puts flour
		// back after pouring. Both places must change together.
		flour  = new Sprite(util.getX(100, rm.cameraWidth),util.getY(12, rm.cameraHeight),rm.mMuffinIngredientSceneTextureRegionLibrary.get(13),rm.engine.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Converts the local touch point to scene space so the sprite can be positioned in
				// its parent's coordinates.
				coordinates = convertLocalToSceneCoordinates(pTouchAreaLocalX, pTouchAreaLocalY);
				
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					// Centres the sprite under the finger. For example, a touch at scene (300,
					// 200) on an 80 by 60 sprite sets the top-left to (260, 170).
					setPosition(coordinates[0] - flour.getWidth() / 2, coordinates[1] - flour.getHeight() / 2);
					// Logs the new top-left on every move event.
					Log.d("position","X value is= "+(coordinates[0] - flour.getWidth() / 2)+" And Y value is= "+(coordinates[1] - flour.getHeight() / 2));
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// Tests the sprite's top-left corner, not its centre. Flour's horizontal
					// window is wider than the others. With a bowl at x 100, width 200, y 400 and
					// height 100, flour is accepted for x in (70, 320) and y in (350, 500). A drop
					// outside leaves the sprite where it was released.
					if(flour.getX()>emptyBigBowl.getX()-30 && flour.getX()<emptyBigBowl.getX()+emptyBigBowl.getWidth()+20
							&& flour.getY()>emptyBigBowl.getY()-emptyBigBowl.getHeight()/2 && flour.getY()<emptyBigBowl.getY()+emptyBigBowl.getHeight()){
						flour.unregisterEntityModifier(util.zoomInOutModifier(0.5f));
						// Removing the touch area means flour cannot be dragged again, either
						// during the pour or after it returns home.
						unregisterTouchArea(flour);
						// The source sprite is hidden so that only the pour animation is seen
						// while it plays.
						flour.setVisible(false);
						flourAnimation.setVisible(true);
						// Frames advance every 150 ms and the animation does not loop, so
						// onAnimationFinished fires once after the last frame.
						flourAnimation.animate(150,false,new AnimatedSprite.IAnimationListener() {
							
							@Override
							public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
								// The pouring sound starts together with the first frame.
								rm.soundFlourPouring.play();
								}
							
							@Override
							public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
							}
							
							@Override
							public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {								
							}
							
							@Override
							public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
								// Finish step: shows the flour layer in the bowl, hides the
								// animation, and puts the now untouchable flour back at its home
								// spot.
								flour.clearEntityModifiers();
								flourInBowl.setVisible(true);
								flourAnimation.setVisible(false);
								flour.setPosition(util.getX(100, rm.cameraWidth),util.getY(12, rm.cameraHeight));
								flour.setVisible(true);
								// Hands control to the milk jug by starting its pulse and making
								// it touchable. This is the only place the milk jug becomes
								// draggable.
								milkJug.registerEntityModifier(util.zoomInOutModifier(0.5f));
								registerTouchArea(milkJug);
							}
						});
					}
					
				}
				return true;
			}
			
			@Override
			public void onAttached() {
				// Unlike the other ingredients, flour registers itself on attach and starts
				// pulsing, which makes it the first active ingredient.
				registerTouchArea(this);
				flour.registerEntityModifier(util.zoomInOutModifier(0.5f));
				super.onAttached();
			}
			public void onDetached() {
				// On detach, the touch area and any running pulse are removed together.
				unregisterTouchArea(this);
				flour.clearEntityModifiers();
				super.onDetached();
			}
		};
		util.setHeightAndWidth(flour);
		
		
		/* Animation For flour */
		flourAnimation = new AnimatedSprite(util.getX(210, rm.cameraWidth), util.getY(300, rm.cameraHeight), rm.mFlourAnimationTiledRegionLibrary, rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(flourAnimation);
		flourAnimation.setVisible(false);
		
		/* Milk in Bowl */
		milkInBowl  = new Sprite(util.getX(140, rm.cameraWidth),util.getY(492, rm.cameraHeight),rm.mMuffinIngredientSceneTextureRegionLibrary.get(4),rm.engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				super.onAttached();
			}
			public void onDetached() {
				super.onDetached();
			}
		};
		util.setHeightAndWidth(milkInBowl);
		
		milkInBowl.setVisible(false);
		
		/* Animation for Milk */
		milkAnimation = new AnimatedSprite(util.getX(210, rm.cameraWidth), util.getY(300, rm.cameraHeight), rm.mMilkAnimationTiledRegionLibrary, rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(milkAnimation);
		milkAnimation.setVisible(false);
		
		/* Milk Jug */
		milkJug= new Sprite(util.getX(215, rm.cameraWidth),util.getY(25, rm.cameraHeight),rm.mMuffinIngredientSceneTextureRegionLibrary.get(16),rm.engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				super.onAttached();
			}
			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}
			
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				coordinates = convertLocalToSceneCoordinates(pTouchAreaLocalX, pTouchAreaLocalY);
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					setPosition(coordinates[0] - milkJug.getWidth() / 2, coordinates[1] - milkJug.getHeight() / 2);
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// This window (bowl x + 20 to bowl right edge - 30) is also used by salt,
					// sugar, butter, egg and choc chip. With a bowl at x 100 and width 200, x must
					// lie in (120, 270).
					if(milkJug.getX()>emptyBigBowl.getX()+20 && milkJug.getX()<emptyBigBowl.getX()+emptyBigBowl.getWidth()-30 && 
							milkJug.getY()>emptyBigBowl.getY()-emptyBigBowl.getHeight()/2 && milkJug.getY()<emptyBigBowl.getY()+emptyBigBowl.getHeight()){
						
						milkJug.unregisterEntityModifier(util.zoomInOutModifier(0.5f));
						unregisterTouchArea(milkJug);
						milkJug.setVisible(false);
						milkAnimation.setVisible(true);
						milkAnimation.animate(150,false,new AnimatedSprite.IAnimationListener() {
							
							@Override
							public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
								rm.soundMilkPouring.play();
								}
							
							@Override
							public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
							}
							
							@Override
							public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {								
							}
							
							@Override
							public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
								milkJug.clearEntityModifiers();
								milkInBowl.setVisible(true);
								milkAnimation.setVisible(false);
								// The milk jug returns to the same home position it was created
								// at, (215, 25).
								milkJug.setPosition(util.getX(215, rm.cameraWidth),util.getY(25, rm.cameraHeight));
								milkJug.setVisible(true);
								// Hands control to salt.
								salt.registerEntityModifier(util.zoomInOutModifier(0.5f));
								registerTouchArea(salt);
							}
						});
						
					}
				}
				return true;
			}
		};
		util.setHeightAndWidth(milkJug);
		
		/* Salt in Bowl */
		saltInBowl  = new Sprite(util.getX(200, rm.cameraWidth),util.getY(520, rm.cameraHeight),rm.mMuffinIngredientSceneTextureRegionLibrary.get(5),rm.engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				super.onAttached();
			}
			public void onDetached() {
				super.onDetached();
			}
		};
		util.setHeightAndWidth(saltInBowl);
		
		saltInBowl.setVisible(false);
		
		/* Animation for Salt */
		saltAnimation = new AnimatedSprite(util.getX(210, rm.cameraWidth), util.getY(300, rm.cameraHeight), rm.mSaltAnimationTiledRegionLibrary, rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(saltAnimation);
		saltAnimation.setVisible(false);
		
		/* Salt Bowl */
		salt= new Sprite(util.getX(360, rm.cameraWidth),util.getY(27, rm.cameraHeight),rm.mMuffinIngredientSceneTextureRegionLibrary.get(17),rm.engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				super.onAttached();
			}
			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				coordinates = convertLocalToSceneCoordinates(pTouchAreaLocalX, pTouchAreaLocalY);
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					// Same centring drag as the other ingredients: the sprite's top-left is set to
					// the touch point minus half its size.
					setPosition(coordinates[0] - salt.getWidth() / 2, coordinates[1] - salt.getHeight() / 2);
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if(salt.getX()>emptyBigBowl.getX()+20 && salt.getX()<emptyBigBowl.getX()+emptyBigBowl.getWidth()-30 && 
							salt.getY()>emptyBigBowl.getY()-emptyBigBowl.getHeight()/2 && salt.getY()<emptyBigBowl.getY()+emptyBigBowl.getHeight()){
						salt.unregisterEntityModifier(util.zoomInOutModifier(0.5f));
						unregisterTouchArea(salt);
						salt.setVisible(false);
						saltAnimation.setVisible(true);
						saltAnimation.animate(150,false,new AnimatedSprite.IAnimationListener() {
							
							@Override
							public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
								rm.soundSaltPouring.play();
								}
							
							@Override
							public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
							}
							
							@Override
							public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {								
							}
							
							@Override
							public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
								salt.clearEntityModifiers();
								saltInBowl.setVisible(true);
								saltAnimation.setVisible(false);
								// Salt returns to its creation position, (360, 27).
								salt.setPosition(util.getX(360, rm.cameraWidth),util.getY(27, rm.cameraHeight));
								salt.setVisible(true);
								// Hands control to the sugar bowl.
								sugarBowl.registerEntityModifier(util.zoomInOutModifier(0.5f));
								registerTouchArea(sugarBowl);
							}
						});
					}
				}
				return true;
			}
		};
		util.setHeightAndWidth(salt);
		
		/* Sugar in Bowl */
		sugarInBowl  = new Sprite(util.getX(170, rm.cameraWidth),util.getY(520, rm.cameraHeight),rm.mMuffinIngredientSceneTextureRegionLibrary.get(6),rm.engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				super.onAttached();
			}
			public void onDetached() {
				super.onDetached();
			}
		};
		util.setHeightAndWidth(sugarInBowl);
		
		sugarInBowl.setVisible(false);
		
		/* Animation for Sugar */
		sugarAnimation = new AnimatedSprite(util.getX(210, rm.cameraWidth), util.getY(300, rm.cameraHeight), rm.mSugarAnimationTiledRegionLibrary, rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(sugarAnimation);
		sugarAnimation.setVisible(false);
		
		/* Sugar Bowl */
		sugarBowl= new Sprite(util.getX(40, rm.cameraWidth),util.getY(145, rm.cameraHeight),rm.mMuffinIngredientSceneTextureRegionLibrary.get(18),rm.engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				super.onAttached();
			}
			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				coordinates = convertLocalToSceneCoordinates(pTouchAreaLocalX, pTouchAreaLocalY);
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					setPosition(coordinates[0] - sugarBowl.getWidth() / 2, coordinates[1] - sugarBowl.getHeight() / 2);
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// The sugar bowl uses the shared narrower window, so a release that flour
					// would accept may be rejected here.
					if(sugarBowl.getX()>emptyBigBowl.getX()+20 && sugarBowl.getX()<emptyBigBowl.getX()+emptyBigBowl.getWidth()-30 && 
							sugarBowl.getY()>emptyBigBowl.getY()-emptyBigBowl.getHeight()/2 && sugarBowl.getY()<emptyBigBowl.getY()+emptyBigBowl.getHeight()){
						
						sugarBowl.unregisterEntityModifier(util.zoomInOutModifier(0.5f));
						unregisterTouchArea(sugarBowl);
						sugarBowl.setVisible(false);
						sugarAnimation.setVisible(true);
						sugarAnimation.animate(150,false,new AnimatedSprite.IAnimationListener() {
							
							@Override
							public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
								rm.soundSugarPouring.play();
								}
							
							@Override
							public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
							}
							
							@Override
							public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {								
							}
							
							@Override
							public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
								sugarBowl.clearEntityModifiers();
								sugarInBowl.setVisible(true);
								sugarAnimation.setVisible(false);
								sugarBowl.setPosition(util.getX(40, rm.cameraWidth),util.getY(145, rm.cameraHeight));
								sugarBowl.setVisible(true);
								// Hands control to butter.
								butter.registerEntityModifier(util.zoomInOutModifier(0.5f));
								registerTouchArea(butter);
							}
						});
					}
				}
				return true;
			}
		};
		util.setHeightAndWidth(sugarBowl);
		
		/* Butter in Bowl */
		butterInBowl  = new Sprite(util.getX(180, rm.cameraWidth),util.getY(470, rm.cameraHeight),rm.mMuffinIngredientSceneTextureRegionLibrary.get(0),rm.engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				super.onAttached();
			}
			public void onDetached() {
				super.onDetached();
			}
		};
		
		util.setHeightAndWidth(butterInBowl);
		butterInBowl.setVisible(false);
		
		/* Butter */
		butter= new Sprite(util.getX(150, rm.cameraWidth),util.getY(175, rm.cameraHeight),rm.mMuffinIngredientSceneTextureRegionLibrary.get(9),rm.engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				super.onAttached();
			}
			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				coordinates = convertLocalToSceneCoordinates(pTouchAreaLocalX, pTouchAreaLocalY);
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					setPosition(coordinates[0] - butter.getWidth() / 2, coordinates[1] - butter.getHeight() / 2);
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if(butter.getX()>emptyBigBowl.getX()+20 && butter.getX()<emptyBigBowl.getX()+emptyBigBowl.getWidth()-30 && 
							butter.getY()>emptyBigBowl.getY()-emptyBigBowl.getHeight()/2 && butter.getY()<emptyBigBowl.getY()+emptyBigBowl.getHeight()){
						// Sound, layer swap, return home and hand-off all happen at once on a
						// successful release instead of in an animation callback.
						rm.soundButterPouring.play();
						butter.unregisterEntityModifier(util.zoomInOutModifier(0.5f));
						unregisterTouchArea(butter);
						butter.setVisible(false);
						butter.clearEntityModifiers();
						// Butter is moved home while hidden and then shown, so it is never drawn
						// at the drop point after release.
						butter.setPosition(util.getX(150, rm.cameraWidth),util.getY(175, rm.cameraHeight));
						butterInBowl.setVisible(true);
						butter.setVisible(true);
						// Hands control to the egg.
						egg.registerEntityModifier(util.zoomInOutModifier(0.5f));
						registerTouchArea(egg);
						
					}
					
				}
				return true;
			}
			
		};
		util.setHeightAndWidth(butter);
		
		
		/* Egg in Bowl */
		eggInBowl  = new Sprite(util.getX(145, rm.cameraWidth),util.getY(525, rm.cameraHeight),rm.mMuffinIngredientSceneTextureRegionLibrary.get(2),rm.engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				super.onAttached();
			}
			public void onDetached() {
				super.onDetached();
			}
		};
		
		util.setHeightAndWidth(eggInBowl);
		
		eggInBowl.setVisible(false);
		
		
		/* Egg Animation */
		eggAnimation = new AnimatedSprite(util.getX(210, rm.cameraWidth), util.getY(300, rm.cameraHeight), rm.mEggAnimationTiledRegionLibrary, rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(eggAnimation);
		eggAnimation.setVisible(false);
		
		
		/* Egg*/
		egg= new Sprite(util.getX(295, rm.cameraWidth),util.getY(150, rm.cameraHeight),rm.mMuffinIngredientSceneTextureRegionLibrary.get(11),rm.engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				super.onAttached();
			}
			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				coordinates = convertLocalToSceneCoordinates(pTouchAreaLocalX, pTouchAreaLocalY);
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					setPosition(coordinates[0] - egg.getWidth() / 2, coordinates[1] - egg.getHeight() / 2);
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if(egg.getX()>emptyBigBowl.getX()+20 && egg.getX()<emptyBigBowl.getX()+emptyBigBowl.getWidth()-30 && 
							egg.getY()>emptyBigBowl.getY()-emptyBigBowl.getHeight()/2 && egg.getY()<emptyBigBowl.getY()+emptyBigBowl.getHeight()){
						
						egg.unregisterEntityModifier(util.zoomInOutModifier(0.5f));
						unregisterTouchArea(egg);
						egg.setVisible(false);
						eggAnimation.setVisible(true);
						eggAnimation.animate(150,false,new AnimatedSprite.IAnimationListener() {
							
							@Override
							public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
								// The egg plays a breaking sound in place of a pouring one.
								rm.soundEggBreaking.play();
								}
							
							@Override
							public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
							}
							
							@Override
							public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {								
							}
							
							@Override
							public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
								egg.clearEntityModifiers();
								eggInBowl.setVisible(true);
								eggAnimation.setVisible(false);
								egg.setPosition(util.getX(295, rm.cameraWidth),util.getY(150, rm.cameraHeight));
								egg.setVisible(true);
								// Hands control to the choc chip, the last ingredient.
								chocChip.registerEntityModifier(util.zoomInOutModifier(0.5f));
								registerTouchArea(chocChip);
							}
						});
					}
				}
				return true;
			}
		};
		util.setHeightAndWidth(egg);
		
		/* ChocChip in Bowl */
		chocChipInBowl  = new Sprite(util.getX(165, rm.cameraWidth),util.getY(475, rm.cameraHeight),rm.mMuffinIngredientSceneTextureRegionLibrary.get(1),rm.engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				super.onAttached();
			}
			public void onDetached() {
				
				unregisterTouchArea(this);
				super.onDetached();
			}
		};
		util.setHeightAndWidth(chocChipInBowl);
		
		chocChipInBowl.setVisible(false);
		
		/* Choc Chip Animation */
		chocChipAnimation = new AnimatedSprite(util.getX(210, rm.cameraWidth), util.getY(300, rm.cameraHeight), rm.mChocoChipAnimationTiledRegionLibrary, rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(chocChipAnimation);
		chocChipAnimation.setVisible(false);
		
		/* Choc Chip Bowl */
		chocChip= new Sprite(util.getX(360, rm.cameraWidth),util.getY(120, rm.cameraHeight),rm.mMuffinIngredientSceneTextureRegionLibrary.get(10),rm.engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				super.onAttached();
			}
			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				coordinates = convertLocalToSceneCoordinates(pTouchAreaLocalX, pTouchAreaLocalY);
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					setPosition(coordinates[0] - chocChip.getWidth() / 2, coordinates[1] - chocChip.getHeight() / 2);
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// The choc chip is dropped last, and only its finish step brings in the
					// forward button.
					if(chocChip.getX()>emptyBigBowl.getX()+20 && chocChip.getX()<emptyBigBowl.getX()+emptyBigBowl.getWidth()-30 && 
							chocChip.getY()>emptyBigBowl.getY()-emptyBigBowl.getHeight()/2 && chocChip.getY()<emptyBigBowl.getY()+emptyBigBowl.getHeight()){
						chocChip.unregisterEntityModifier(util.zoomInOutModifier(0.5f));
						unregisterTouchArea(chocChip);
						chocChip.setVisible(false);
						chocChipAnimation.setVisible(true);
						chocChipAnimation.animate(150,false,new AnimatedSprite.IAnimationListener() {
							
							@Override
							public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
								rm.soundChocoPouring.play();
								}
							
							@Override
							public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
							}
							
							@Override
							public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {								
							}
							
							@Override
							public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
								chocChip.clearEntityModifiers();
								chocChipInBowl.setVisible(true);
								chocChipAnimation.setVisible(false);
								chocChip.setPosition(util.getX(360, rm.cameraWidth),util.getY(120, rm.cameraHeight));
								chocChip.setVisible(true);
								// The parent check attaches the forward button at most once, even
								// if the scene already holds it.
								if(!farward.hasParent()){
									IngredientsScene.this.attachChild(farward);	
								}
							}
						});
					}
				}
				return true;
			}
			
		};
		util.setHeightAndWidth(chocChip);
		
		/* Backward button */
		backward = new Sprite(util.getX(40, rm.cameraWidth),util.getY(670, rm.cameraHeight),rm.mMuffinIngredientSceneTextureRegionLibrary.get(7),
					ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				registerTouchArea(this);
				backward.registerEntityModifier(util.zoomInOutModifier(0.5f));
				super.onAttached();
			}
			public void onDetached() {
				unregisterTouchArea(this);
				backward.clearEntityModifiers();
				super.onDetached();
			}
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				// The action fires only on release, so a press that slides off and is released
				// elsewhere still counts, because of the binding set in the constructor.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// Stops the ingredient pulses before leaving the scene; this button's own
					// pulse is cleared when it is detached.
					clearAllModifiers();
					rm.soundButton.play();
					// Pauses the music and flips both sound flags on gm, the same steps the Back
					// key takes in onKeyDown.
					rm.gamePlayMusic.pause();
					gm.mainMenuSound = true;
					gm.inGameSound 	 = false;
					sm.showScene(MainMenu.getInstance());					
				}
				return true;
			}
		};
		util.setHeightAndWidth(backward);
		
		/* Forward button */
		farward = new Sprite(util.getX(335, rm.cameraWidth),util.getY(670, rm.cameraHeight),rm.mMuffinIngredientSceneTextureRegionLibrary.get(12),
					ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				// The button makes itself touchable and starts pulsing when it is attached, not
				// when it is created.
				registerTouchArea(this);
				farward.registerEntityModifier(util.zoomInOutModifier(0.5f));
				super.onAttached();
			}
			public void onDetached() {
				unregisterTouchArea(this);
				farward.clearEntityModifiers();
				super.onDetached();
			}
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					clearAllModifiers();
					rm.soundButton.play();
					// Unlike the back button, this one leaves the music running and does not
					// change the sound flags.
					sm.showScene(MuffinMixingScene.getInstance());					
				}
				return true;
			}
		};
		util.setHeightAndWidth(farward);
		
		// Attach order sets draw order: background, hidden bowl, in-bowl layers, ingredients, pour
		// animations, then the back button on top.
		attachChild(bgSprite);
		attachChild(emptyBigBowl);
		
		/* attach In BOwl */
		attachChild(flourInBowl);
		attachChild(milkInBowl);
		attachChild(saltInBowl);
		attachChild(sugarInBowl);
		attachChild(butterInBowl);
		attachChild(chocChipInBowl);
		attachChild(eggInBowl);
		
		/* attach Main Ingredients */
		attachChild(chocChip);
		attachChild(egg);
		attachChild(butter);
		attachChild(sugarBowl);
		attachChild(salt);
		attachChild(milkJug);
		attachChild(flour);
		
		/* attach animated sprite */
		attachChild(flourAnimation);
		attachChild(milkAnimation);
		attachChild(saltAnimation);
		attachChild(sugarAnimation);
		attachChild(eggAnimation);
		attachChild(chocChipAnimation);
		
		// The forward button is absent here on purpose. The choc chip finish step adds it.
		attachChild(backward);
	}
	
	/**
	 * Clears the pulse and any other modifiers on the seven ingredient sprites. It must run only
	 * after onLoadScene, since the fields are null before that.
	 */
	public void clearAllModifiers() {
		flour.clearEntityModifiers();
		milkJug.clearEntityModifiers();
		salt.clearEntityModifiers();
		sugarBowl.clearEntityModifiers();
		butter.clearEntityModifiers();
		egg.clearEntityModifiers();
		chocChip.clearEntityModifiers();
	}


	@Override
	public void onShowScene() {	
	}
	

	@Override
	public void onHideScene() {
		
	}


	@Override
	public void onUnloadScene() {
		// Scene resources are released first. The children are then detached at once.
		rm.unloadMuffinIngredientSceneResources();
		detachChildren();
	}
	
	/**
	 * Back-key handling matches the back button exactly. It acts on the key's ACTION_DOWN rather
	 * than on release.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			clearAllModifiers();							
			rm.soundButton.play();
			rm.gamePlayMusic.pause();
			gm.mainMenuSound = true;
			gm.inGameSound 	 = false;
			sm.showScene(MainMenu.getInstance());
		} else {
			// Any other key, or the Back key's release, is reported as not handled.
			result = false;
		}
		return result;
	}

}
