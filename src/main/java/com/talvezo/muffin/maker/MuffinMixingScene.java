/*
 * Runs the muffin mixing step: dragging a finger across a rectangle over the bowl slides the
 * beater, plays a sound, vibrates, fades two mix overlays in and fades the ingredient sprites out.
 * Two alpha accumulators hold the progress between touch events. When both reach their end, the
 * bowl stops taking touches and a forward button is attached that leads to the filling scene. The
 * backward button and the back key both return to the ingredients scene. onLoadScene builds and
 * attaches every sprite, and attaching the beater is what registers the bowl as a touch area.
 */
package com.talvezo.muffin.maker;

import android.view.KeyEvent;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class MuffinMixingScene extends ManagedScene {

	/**
	 * Created on the first getInstance call and reused afterwards, so its sprite fields are
	 * rebuilt only when onLoadScene runs again.
	 */
	private static MuffinMixingScene INSTANCE = null;
	Sprite bgSprite, bowl, beater1, beater2, flour, milk, salt, sugar, butter,
			egg, chocoChip, beater, farward, backward;
	/**
	 * alphaIncrement drives the first overlay and the ingredient fade. alphaIncrement1 grows only
	 * once alphaIncrement reaches 0.5. Both are snapped to 1.0 near the end.
	 */
	float alphaIncrement, alphaIncrement1;
	public TimerHandler myTimer = null;
	public TimerHandler pressButtonTimer = null;
	public TimerHandler beansJarTimer = null;
	public TimerHandler beansJarBackHandler = null;

	public static MuffinMixingScene getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new MuffinMixingScene();
		}
		return INSTANCE;
	}

	/**
	 * Binding touch areas on down and move sends a drag that began on the bowl back to the bowl
	 * even after the finger leaves it, so the out-of-rectangle branch can cancel vibration.
	 */
	public MuffinMixingScene() {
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
		// Reset here so that a reloaded scene starts with the overlays hidden and the ingredients
		// fully drawn again.
		alphaIncrement = 0;
		alphaIncrement1 = 0;

		// The texture library must be loaded before any region is read from it below.
		rm.loadMuffinMixingSceneResources();
		bgSprite = new Sprite(0, 0, rm.mMuffinMixingTextureRegionLibrary.get(4),
				rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(bgSprite);

		bowl = new Sprite(util.getX(25, rm.cameraWidth),
				util.getY(330, rm.cameraHeight),
				rm.mMuffinMixingTextureRegionLibrary.get(5),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				super.onAttached();
			}

			@Override
			public void onDetached() {
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Converted to scene coordinates so they can be compared with the camera-scaled
				// hit rectangle below.
				float coordinates[] = this.convertLocalToSceneCoordinates(
						pTouchAreaLocalX, pTouchAreaLocalY);

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {

					// The hit rectangle starts at design point (80, 400) and is 250 wide and 200
					// high, all scaled to the camera by util.
					float x = util.getX(80, rm.cameraWidth);
					float mX = x + util.getWidth(250, rm.cameraWidth);
					float y = util.getY(400, rm.cameraHeight);
					float mY = y + util.getHeight(200, rm.cameraHeight);

					// Only X follows the finger. The beater keeps its current Y.
					float beatY = beater.getY();

					if ((coordinates[0] > x && coordinates[0] < mX)
							&& (coordinates[1] > y && coordinates[1] < mY)) {

						rm.soundBeater.play();
						rm.v.vibrate(5000);
						beater.setX(coordinates[0]);
						beater.setY(beatY);
						// Each move inside the rectangle adds 0.005, and every ingredient is drawn
						// at 0.95 minus that. For example, after 100 moves alpha is about 0.5, the
						// ingredients sit near 0.45, and the second overlay begins. About 190
						// moves bring alpha to 0.95, and roughly as many more finish the second
						// overlay.
						alphaIncrement += 0.005f;
						beater1.setAlpha(alphaIncrement);
						flour.setAlpha(0.95f - alphaIncrement);
						milk.setAlpha(0.95f - alphaIncrement);
						salt.setAlpha(0.95f - alphaIncrement);
						egg.setAlpha(0.95f - alphaIncrement);
						butter.setAlpha(0.95f - alphaIncrement);
						sugar.setAlpha(0.95f - alphaIncrement);
						chocoChip.setAlpha(0.95f - alphaIncrement);

						if (alphaIncrement >= 0.5f) {

							alphaIncrement1 += 0.005f;
							beater2.setAlpha(alphaIncrement1);

						}

						// Snaps to 1.0 and hides the ingredients outright rather than leaving them
						// faintly drawn. Later moves push the value past 1.0 and get snapped back
						// here.
						if (alphaIncrement >= 0.95f) {
							alphaIncrement = 1.0f;
							beater1.setAlpha(alphaIncrement);
							flour.setVisible(false);
							milk.setVisible(false);
							salt.setVisible(false);
							egg.setVisible(false);
							butter.setVisible(false);
							sugar.setVisible(false);
							chocoChip.setVisible(false);

							if (alphaIncrement1 >= 0.95f) {
								alphaIncrement1 = 1.0f;
								beater2.setAlpha(alphaIncrement1);
								// Unregistering the bowl ends the mixing, so no further drags
								// count. The hasParent check keeps the forward button from being
								// attached a second time.
								unregisterTouchArea(bowl);
								try {
									rm.v.cancel();
								} catch (Exception e) {
									e.printStackTrace();
								}

								/* move forward */
								rm.soundItemMove.play();
								if (!farward.hasParent()) {
									attachChild(farward);
								}

							}
						}
					} else {
						// Outside the rectangle the vibration stops, and false leaves the event
						// unconsumed.
						try {
							rm.v.cancel();
						} catch (Exception e) {
							e.printStackTrace();

						}
						return false;
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// Lifting the finger stops the 5000 ms vibration started during the drag.
					try {
						rm.v.cancel();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				}

				return true;
			}
		};
		util.setHeightAndWidth(bowl);

		flour = new Sprite(util.getX(88, rm.cameraWidth),
				util.getY(433, rm.cameraHeight),
				rm.mMuffinMixingTextureRegionLibrary.get(10),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				super.onAttached();
			}

			@Override
			public void onDetached() {
				super.onDetached();
			}

		};
		util.setHeightAndWidth(flour);

		milk = new Sprite(util.getX(110, rm.cameraWidth),
				util.getY(460, rm.cameraHeight),
				rm.mMuffinMixingTextureRegionLibrary.get(11),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				super.onAttached();
			}

			@Override
			public void onDetached() {
				super.onDetached();
			}

		};
		util.setHeightAndWidth(milk);

		salt = new Sprite(util.getX(200, rm.cameraWidth),
				util.getY(480, rm.cameraHeight),
				rm.mMuffinMixingTextureRegionLibrary.get(12),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				super.onAttached();
			}

			@Override
			public void onDetached() {
				super.onDetached();
			}

		};
		util.setHeightAndWidth(salt);

		sugar = new Sprite(util.getX(170, rm.cameraWidth),
				util.getY(480, rm.cameraHeight),
				rm.mMuffinMixingTextureRegionLibrary.get(13),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				super.onAttached();
			}

			@Override
			public void onDetached() {
				super.onDetached();
			}

		};
		util.setHeightAndWidth(sugar);

		butter = new Sprite(util.getX(180, rm.cameraWidth),
				util.getY(410, rm.cameraHeight),
				rm.mMuffinMixingTextureRegionLibrary.get(6),
				rm.engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				super.onAttached();
			}

			@Override
			public void onDetached() {
				super.onDetached();
			}

		};
		util.setHeightAndWidth(butter);

		egg = new Sprite(util.getX(120, rm.cameraWidth),
				util.getY(505, rm.cameraHeight),
				rm.mMuffinMixingTextureRegionLibrary.get(8),
				rm.engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				super.onAttached();
			}

			@Override
			public void onDetached() {
				super.onDetached();
			}

		};
		util.setHeightAndWidth(egg);

		chocoChip = new Sprite(util.getX(165, rm.cameraWidth),
				util.getY(430, rm.cameraHeight),
				rm.mMuffinMixingTextureRegionLibrary.get(7),
				rm.engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				super.onAttached();
			}

			@Override
			public void onDetached() {
				super.onDetached();
			}

		};
		util.setHeightAndWidth(chocoChip);

		beater = new Sprite(util.getX(165, rm.cameraWidth),
				util.getY(270, rm.cameraHeight),
				rm.mMuffinMixingTextureRegionLibrary.get(1),
				rm.engine.getVertexBufferObjectManager()) {
			// Ties the bowl's touch handling to the beater being in the scene. The beater is
			// attached after the bowl, so the bowl already exists when this runs.
			@Override
			public void onAttached() {
				registerTouchArea(bowl);
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(bowl);
				super.onDetached();
			}

		};
		util.setHeightAndWidth(beater);

		beater1 = new Sprite(util.getX(65, rm.cameraWidth),
				util.getY(397, rm.cameraHeight),
				rm.mMuffinMixingTextureRegionLibrary.get(2),
				rm.engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				super.onAttached();
			}

			@Override
			public void onDetached() {
				super.onDetached();
			}

		};
		util.setHeightAndWidth(beater1);
		beater1.setAlpha(0);

		beater2 = new Sprite(util.getX(74, rm.cameraWidth),
				util.getY(400, rm.cameraHeight),
				rm.mMuffinMixingTextureRegionLibrary.get(3),
				rm.engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				super.onAttached();
			}

			@Override
			public void onDetached() {
				super.onDetached();
			}

		};
		util.setHeightAndWidth(beater2);
		beater2.setAlpha(0);

		backward = new Sprite(util.getX(40, rm.cameraWidth),
				util.getY(670, rm.cameraHeight),
				rm.mMuffinMixingTextureRegionLibrary.get(9),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {

			@Override
			public void onAttached() {
				// Registers itself and starts a pulsing zoom on attach. Detach clears both, so a
				// later reattach does not stack modifiers or leave a stale touch area.
				registerTouchArea(this);
				backward.registerEntityModifier(util
						.zoomInOutModifier(0.5f));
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
				// Acts only on finger lift, so a press that slides off does not change scenes.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					rm.soundButton.play();
					/* move backward */
					sm.showScene(IngredientsScene.getInstance());
				}
				return true;
			}
		};
		util.setHeightAndWidth(backward);

		farward = new Sprite(util.getX(335, rm.cameraWidth),
				util.getY(670, rm.cameraHeight),
				rm.mMuffinMixingTextureRegionLibrary.get(0),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {

			@Override
			public void onAttached() {
				registerTouchArea(this);
				// Same lifecycle as the backward button, but this sprite is not attached in
				// onLoadScene. It appears only once both overlays are complete.
				farward.registerEntityModifier(util
						.zoomInOutModifier(0.5f));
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

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					rm.soundButton.play();

					sm.showScene(MuffinFillingScene.getInstance());
				}
				return true;
			}
		};
		util.setHeightAndWidth(farward);

		// The attach order sets the draw order: background, bowl, ingredients, then the overlays
		// above them, with the beater and the backward button on top.
		attachChild(bgSprite);
		attachChild(bowl);
		attachChild(flour);
		attachChild(milk);
		attachChild(salt);
		attachChild(sugar);
		attachChild(butter);
		attachChild(egg);
		attachChild(chocoChip);
		attachChild(beater1);
		attachChild(beater2);
		attachChild(beater);
		attachChild(backward);

	}

	@Override
	public void onShowScene() {

	}

	@Override
	public void onHideScene() {
	}

	@Override
	public void onUnloadScene() {

		// Stops the grinding sound before the scene's resources are released.
		rm.soundGrinding.stop();
		
		rm.unloadMuffinMixingSceneResources();
		// Children are detached at once after resources are unloaded, on the caller's thread.
		detachChildren();
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Handles only the press of the back key. It resets game state through gm before returning
		// to the ingredients scene. Other keys return false and stay unhandled.
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			gm.resetGame();
			sm.showScene(IngredientsScene.getInstance());
			return true;
		}
		return false;
	}

}
