/*
 * Runs the oven step of the muffin game as one scene. onLoadScene builds and attaches the sprites,
 * and attaching the raw dish starts a one-second timer that slides the dish and then the oven door
 * into place before enabling the pulsing on button. Tapping that button calls baking, which runs a
 * five-second bake with a looping clock sound, spinning pins and cross-fades, then slides the door
 * away, grows the cooked muffin into view and attaches the forward arrow. dishTimer and the sprite
 * fields are shared by these callbacks and by clearAll, which stops sound, timers, modifiers and
 * touch areas before the scene is left. The back arrow and the back key return to the filling
 * scene, and the forward arrow opens the topping scene.
 */
package com.talvezo.muffin.maker;

import android.view.KeyEvent;

import com.talvezo.muffin.maker.utility.Utility;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

public class BakingScene extends ManagedScene{
	/**
	 * Built eagerly when the class loads, and callers reach the scene through getInstance.
	 */
	private static final BakingScene INSTANCE = new BakingScene();
	/**
	 * dishTimer holds the timer registered most recently: first the entry timer from cookingDish's
	 * onAttached, then the five-second bake timer from baking. clearAll unregisters whichever one
	 * it holds.
	 */
	public TimerHandler dishTimer = null, cookingTime = null;
	public MoveXModifier dishXModifier = null;
	
	private Sprite bgSprite,clock,startDoor,endDoor,cookingDish,btnOn,btnOff,
	cookedDish,cookedDishSmall,redPin,bluePin,backward,farward;
	
	public static BakingScene getInstance() {
        return INSTANCE;
}
	
	public BakingScene() {
		super();
		// With these bindings on, a touch area that gets ACTION_DOWN or a move keeps the rest of
		// that gesture. A finger that drifts off a button before lifting still delivers the
		// ACTION_UP that the buttons act on.
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}
	
	@Override
	public void onLoadScene() {
		
		// Resources must be loaded before any sprite is built, because every sprite below takes
		// its texture region by index from mMuffinBakingTextureRegionLibrary.
		rm.loadMuffinBakingSceneResources();
		
		bgSprite = new Sprite(0,0, ResourceManager.getInstance().mMuffinBakingTextureRegionLibrary.get(3), 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(bgSprite);
		
		// Positions are numbers passed through util.getX and util.getY with the camera width or
		// height. The on button's touch area is not registered here, only after the door has slid
		// shut.
		btnOn = new Sprite(util.getX(158, rm.cameraWidth),util.getY(52, rm.cameraHeight), 
				rm.mMuffinBakingTextureRegionLibrary.get(10), 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()){ 
					@Override
					public void onAttached() {
						super.onAttached();	
					}
					@Override
					public void onDetached() {
						// On detach the button drops its touch area and its pulse, so a later load
						// of the scene starts with it disabled and still.
						unregisterTouchArea(this);
						btnOn.clearEntityModifiers();
						super.onDetached();
					}
					
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						// Only ACTION_UP starts baking. Returning true for every action keeps the
						// gesture from reaching entities behind the button.
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
							rm.soundButton.play();
							baking();
						}
						return true;
					}
				};
		util.setHeightAndWidth(btnOn);
		
		btnOff = new Sprite(util.getX(277, rm.cameraWidth),util.getY(50, rm.cameraHeight), 
				rm.mMuffinBakingTextureRegionLibrary.get(9), 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
					@Override
					public void onAttached() {
							super.onAttached();
					}
					
					@Override
					public void onDetached() {
							super.onDetached();
					}
				};
		util.setHeightAndWidth(btnOff);
		
		cookingDish = new Sprite(util.getX(800, rm.cameraWidth),util.getY(300, rm.cameraHeight), 
				rm.mMuffinBakingTextureRegionLibrary.get(12), 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
					@Override
					public void onAttached() {
						
						// Entry sequence: after one second the dish slides from x 800 to 150 over
						// one second. Its finish slides the door from -400 to 82, and only the
						// door's finish enables btnOn, so the button cannot be pressed before the
						// oven is closed.
						dishTimer = new TimerHandler(1,false, new ITimerCallback() {
							
							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								
								// getX is read when the timer fires, so the slide starts from
								// wherever the dish sits at that moment.
								cookingDish.registerEntityModifier(new MoveXModifier(1, cookingDish.getX(), util.getX(150, rm.cameraWidth),
										new IEntityModifierListener() {
											
											@Override
											public void onModifierStarted(
													IModifier<IEntity> pModifier,
													IEntity pItem) {
												rm.soundItemMove.play();
											}
											
											@Override
											public void onModifierFinished(
													IModifier<IEntity> pModifier,
													IEntity pItem) {
												startDoor.registerEntityModifier(new MoveXModifier(1, startDoor.getX(), util.getX(82, rm.cameraWidth),
														new IEntityModifierListener() {
															
															@Override
															public void onModifierStarted(
																	IModifier<IEntity> pModifier,
																	IEntity pItem) {}
															
															@Override
															public void onModifierFinished(
																	IModifier<IEntity> pModifier,
																	IEntity pItem) {
																registerTouchArea(btnOn);
																btnOn.registerEntityModifier(util.zoomInOutModifier(0.8f));
															}
														}));
											}
										}));
							}
						});
						registerUpdateHandler(dishTimer);
						super.onAttached();
					}
					
					@Override
					public void onDetached() {
						super.onDetached();
					}
					
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						// The dish consumes every touch without acting on it.
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
							
						}
						return true;
					}
				};
		util.setHeightAndWidth(cookingDish);
		
		
		cookedDish = new Sprite(util.getX(100, rm.cameraWidth),util.getY(560, rm.cameraHeight), 
				rm.mMuffinBakingTextureRegionLibrary.get(1), 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
					@Override
					public void onAttached() {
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
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
							
						}
						return true;
					}
				};
				util.setHeightAndWidth(cookedDish);
				// Hidden until the end of the bake, when cookedDishSmall's scale finishes and
				// swaps the two.
				cookedDish.setVisible(false);
				
		cookedDishSmall = new Sprite(util.getX(150, rm.cameraWidth),util.getY(300, rm.cameraHeight), 
						rm.mMuffinBakingTextureRegionLibrary.get(2), 
						ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
							@Override
							public void onAttached() {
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
								if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
									
								}
								return true;
							}
						};
				util.setHeightAndWidth(cookedDishSmall);
				// Starts transparent at the dish's resting spot (150, 300), so the five-second
				// fade in baking turns the raw dish into this one in place.
				cookedDishSmall.setAlpha(0);
			
		// Starts off screen to the left at x -400. The dish timer's chain slides it to 82, where
		// endDoor already sits transparent.
		startDoor = new Sprite(util.getX(-400, rm.cameraWidth),util.getY(155, rm.cameraHeight), 
				rm.mMuffinBakingTextureRegionLibrary.get(6), 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()){ 
			@Override
			public void onAttached() {
				// The door's own timer is not registered: the dish's timer above moves the door, and
				// dishTimer keeps that one so that clearAll can stop it.
				TimerHandler doorTimer = new TimerHandler(1,false, new ITimerCallback() {
					
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						
						startDoor.registerEntityModifier(new MoveXModifier(0.5f, startDoor.getX(), util.getX(82, rm.cameraWidth),
								new IEntityModifierListener() {
									
									@Override
									public void onModifierStarted(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										rm.soundItemMove.play();
									}
									
									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										startDoor.registerEntityModifier(new MoveXModifier(0.5f, startDoor.getX(), util.getX(90, rm.cameraWidth),
												new IEntityModifierListener() {
													
													@Override
													public void onModifierStarted(
															IModifier<IEntity> pModifier,
															IEntity pItem) {}
													
													@Override
													public void onModifierFinished(
															IModifier<IEntity> pModifier,
															IEntity pItem) {}
												}));
									}
								}));
					}
				});
				super.onAttached();
			}
			
			@Override
			public void onDetached() {
				super.onDetached();
			}
		};
		util.setHeightAndWidth(startDoor);
		
		
		endDoor = new Sprite(util.getX(82, rm.cameraWidth),util.getY(155, rm.cameraHeight), 
				rm.mMuffinBakingTextureRegionLibrary.get(7), 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(endDoor);
		// Transparent at the door's closed position x 82, so baking can cross-fade startDoor into
		// this one over five seconds.
		endDoor.setAlpha(0);
		
		clock = new Sprite(util.getX(200, rm.cameraWidth), util.getY(315, rm.cameraHeight), 
				ResourceManager.getInstance().mMuffinBakingTextureRegionLibrary.get(5), 
				rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(clock);
		clock.setVisible(false);
		
		redPin = new Sprite(util.getX(33, rm.cameraWidth), util.getY(67, rm.cameraHeight),
				rm.mMuffinBakingTextureRegionLibrary.get(11),rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(redPin);
		// Centres the pin on the camera, then shifts it 8.5 right and 10 up through util. With the
		// rotation centre at the sprite's middle, revolveModifier spins it in place on the clock.
		redPin.setPosition(rm.cameraWidth/2-redPin.getWidth()/2+util.getX(8.5f, rm.cameraWidth),
				rm.cameraHeight/2-redPin.getHeight()/2-util.getY(10, rm.cameraHeight));
		redPin.setRotationCenter(redPin.getWidth()/2, redPin.getHeight()/2);
		redPin.setVisible(false);
		
		bluePin = new Sprite(util.getX(27, rm.cameraWidth), util.getY(67, rm.cameraHeight), 
				rm.mMuffinBakingTextureRegionLibrary.get(4), rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(bluePin);
		// Same point and rotation centre as redPin, so the two pins turn about one shared centre.
		bluePin.setPosition(ResourceManager.getInstance().cameraWidth/2-bluePin.getWidth()/2+Utility.getInstance().getX(8.5f, rm.cameraWidth),
				rm.cameraHeight/2-bluePin.getHeight()/2-util.getY(10, rm.cameraHeight));
		bluePin.setRotationCenter(bluePin.getWidth()/2, bluePin.getHeight()/2);
		bluePin.setVisible(false);
		
		backward = new Sprite(util.getX(40, rm.cameraWidth),util.getY(670, rm.cameraHeight),
				rm.mMuffinBakingTextureRegionLibrary.get(0), 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
					@Override
					public void onAttached() {
						// Unlike farward, the back arrow registers its own touch area on attach,
						// so it works from the moment the scene is shown.
						registerTouchArea(this);
						backward.registerEntityModifier(util.zoomInOutModifier(0.5f));
						super.onAttached();
					}
					
					@Override
					public void onDetached() {
						unregisterTouchArea(this);
						backward.clearEntityModifiers();
						super.onDetached();
					}
			
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
							rm.soundButton.play();
							// clearAll runs before the switch, so the bake timer, clock loop and
							// door modifiers stop instead of finishing on a scene that is no
							// longer shown.
							clearAll();
							sm.showScene(MuffinFillingScene.getInstance());
						}
						return true;
					}
				};
		util.setHeightAndWidth(backward);
		
		farward = new Sprite(util.getX(335, rm.cameraWidth),util.getY(670, rm.cameraHeight), 
				rm.mMuffinBakingTextureRegionLibrary.get(8), 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
					@Override
					public void onAttached() {
						// No touch area is registered here, because baking registers it just
						// before attaching this arrow.
						farward.registerEntityModifier(util.zoomInOutModifier(0.5f));
						super.onAttached();
					}
					
					@Override
					public void onDetached() {
						unregisterTouchArea(this);
						farward.clearEntityModifiers();
						super.onDetached();
					}
					
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
							rm.soundButton.play();
							sm.showScene(MuffinTopingScene.getInstance());
						}
						return true;
					}
				};
		util.setHeightAndWidth(farward);
				
		// Children are drawn in attach order. The doors cover the dishes behind them, and
		// cookedDish is drawn above the doors. farward is left out here and is attached only by
		// baking.
		attachChild(bgSprite);
		attachChild(btnOn);
		attachChild(btnOff);
		attachChild(cookingDish);
		attachChild(cookedDishSmall);
		attachChild(startDoor);
		attachChild(endDoor);
		attachChild(cookedDish);
		attachChild(clock);
		attachChild(redPin);
		attachChild(bluePin);
		attachChild(backward);
	}
	
	/**
	 * Any exception from the cancel is printed and ignored, so the rest of the teardown still
	 * runs. The steps then pause the clock loop, unregister both timers, clear modifiers on every
	 * animated sprite, and disable btnOn and farward.
	 */
	public void clearAll() {
		try {
			rm.v.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		rm.soundClock.pause();
		unregisterUpdateHandler(dishTimer);
		unregisterUpdateHandler(cookingTime);
		startDoor.clearEntityModifiers();
		endDoor.clearEntityModifiers();
		cookingDish.clearEntityModifiers();
		cookedDishSmall.clearEntityModifiers();
		cookedDish.clearEntityModifiers();
		clock.clearEntityModifiers();
		redPin.clearEntityModifiers();
		bluePin.clearEntityModifiers();
		unregisterTouchArea(btnOn);
		unregisterTouchArea(farward);
	}
	
	public void baking(){
		// Disabling the button first means a second tap cannot start another bake or replace
		// dishTimer while this one runs.
		unregisterTouchArea(btnOn);
		btnOn.clearEntityModifiers();
		// gm.clockSound is set here alongside the clock loop and cleared when the bake timer
		// fires.
		gm.clockSound = true;
		rm.soundClock.play();
		rm.soundClock.setLooping(true);
		// Called with Integer.MAX_VALUE. It is ended by cancel, either in the bake timer's
		// callback or in clearAll.
		rm.v.vibrate(Integer.MAX_VALUE);
		
		clock.setVisible(true);
		redPin.setVisible(true);
		bluePin.setVisible(true);
		
		redPin.registerEntityModifier(util.revolveModifier(1));
		bluePin.registerEntityModifier(util.revolveModifier(1));
		// All four fades last five seconds, the same as dishTimer below. When the timer fires, the
		// raw dish and startDoor have faded out, and cookedDishSmall and endDoor have faded in.
		cookingDish.registerEntityModifier(new AlphaModifier(5, 1.0f, 0));
		cookedDishSmall.registerEntityModifier(new AlphaModifier(5, 0, 1.0f));
		
		startDoor.registerEntityModifier(new AlphaModifier(5, 1.0f, 0));
		endDoor.registerEntityModifier(new AlphaModifier(5, 0, 1.0f));
		// Reassigning dishTimer drops the entry timer's reference, so from here clearAll
		// unregisters this bake timer.
		dishTimer = new TimerHandler(5,false, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				rm.soundClock.pause();
				gm.clockSound = false;
				try {
					rm.v.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				clock.setVisible(false);
				redPin.clearEntityModifiers();
				redPin.setVisible(false);
				bluePin.clearEntityModifiers();
				bluePin.setVisible(false);
				
				// endDoor slides from x 82 to -800 over one second, off the left edge, which
				// uncovers the baked dish.
				endDoor.registerEntityModifier(new MoveXModifier(1, endDoor.getX(),util.getX(-800, rm.cameraWidth),
						new IEntityModifierListener() {
							
							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
								rm.soundItemMove.play();
							}
							
							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								
								// The move and the scale both last 1.5 s, so they end together.
								// The small dish drops from y 300 to 560 while scaling from 0.5 to
								// 1.5, ending at the height where cookedDish is placed.
								cookedDishSmall.registerEntityModifier
								(new MoveYModifier(1.5f, cookedDishSmall.getY(), util.getY(560, rm.cameraHeight)));
								
								cookedDishSmall.registerEntityModifier(new ScaleModifier(1.5f, 0.5f, 1.5f,
										new IEntityModifierListener() {
											
											@Override
											public void onModifierStarted(
													IModifier<IEntity> pModifier,
													IEntity pItem) {
												rm.soundItemMove.play();
											}
											
											@Override
											public void onModifierFinished(
													IModifier<IEntity> pModifier,
													IEntity pItem) {
												// Swaps the animated copy for the full-size
												// cookedDish at (100, 560).
												cookedDishSmall.setVisible(false);
												cookedDish.setVisible(true);
												// The hasParent check stops a repeat bake from
												// attaching and registering farward a second time.
												if(!farward.hasParent()){
													registerTouchArea(farward);
													attachChild(farward);	
												}
												 
											}
										}));
							}
						}));
			}
		});
		registerUpdateHandler(dishTimer);
	}
	
	
	@Override
	public Scene onLoadingScreenLoadAndShown() {
		// Returning null means this scene shows no loading screen.
		return null;
	}
	
	@Override
	public void onLoadingScreenUnloadAndHidden() {
	}
	
	@Override
	public void onShowScene() {
	}
	
	@Override
	public void onHideScene() {
	}
	
	@Override
	public void onUnloadScene() {
		// Unloads through the ResourceManager singleton, the counterpart of the load at the start
		// of onLoadScene.
		ResourceManager.getInstance().unloadMuffinBakingSceneResources();
		// The children are detached at once, on the thread that switches the scenes, so none of
		// them is left for a later load of this scene.
		BakingScene.this.detachChildren();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key's down event acts. Returning true consumes it, while false leaves other
		// keys to the caller. Unlike the back arrow, this path also calls gm.resetGame before
		// switching.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			clearAll();
			gm.resetGame();
			sm.showScene(MuffinFillingScene.getInstance());
			return true;
		} else {
			return false;
		}
	}
}
