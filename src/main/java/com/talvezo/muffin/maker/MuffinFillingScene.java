/*
 * Runs a drag-and-drop screen where the player drops a bowl onto a tray six times, each drop
 * playing a pouring animation and then revealing one more of six hidden sprites. The scene is a
 * singleton created on first use, and onLoadScene loads resources, builds every sprite and
 * attaches all of them except the forward button. The state shared between the bowl's touch
 * handler and its animation callbacks is bowlIncrement (which pour is next) and
 * bowlXIncrement/bowlYIncrement (where the next animation plays). The forward button is attached
 * only once the sixth pour finishes, and both the backward button and the back key lead to
 * MuffinMixingScene.
 */
package com.talvezo.muffin.maker;

import android.util.Log;
import android.view.KeyEvent;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class MuffinFillingScene extends ManagedScene {
    /**
     * Stays null until the first getInstance call, which stores the scene it creates here.
     */
    private static MuffinFillingScene INSTANCE = null;
    Sprite bgSprite;
    Sprite backward;
    Sprite farward;
    /**
     * The six sprites share one texture region and are revealed in order by the bowl's drop
     * handler, beater0 first and beater5 last.
     */
    Sprite beater0, beater1, beater2, beater3, beater4, beater5;
    Sprite bakingTray, bowl;
    AnimatedSprite bowlAnimation;
    /**
     * Holds the most recent touch point in scene coordinates and is overwritten on every touch of
     * the bowl.
     */
    float[] coordinates;
    /**
     * bowlIncrement counts finished pours from 0 to 6. The other two are the design-space position
     * of the next pouring animation and are passed through util.getX/getY before use.
     */
    int bowlIncrement, bowlXIncrement, bowlYIncrement;

    /**
     * Creates the scene on the first call and returns that same object on every later call.
     */
    public static MuffinFillingScene getInstance(){
        return INSTANCE == null ? INSTANCE = new MuffinFillingScene() : INSTANCE;
    }

    /**
     * Binding touch areas on ACTION_DOWN and ACTION_MOVE keeps routing later move and up events to
     * the sprite first pressed, so a fast drag does not lose the bowl when the finger outruns it.
     */
    public MuffinFillingScene() {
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
        // Resetting here means every load starts at the first pour, with the animation at design
        // position (300, 250), even if an earlier load had finished all six.
        this.bowlIncrement = 0;
        this.bowlXIncrement = 300;
        this.bowlYIncrement = 250;

        // The texture regions and sounds used below come from this call, so it has to run before
        // any sprite is built.
        rm.loadMuffinFillingSceneResources();
        bgSprite = new Sprite(0,0, rm.mMuffinFillingTextureRegionLibrary.get(2),
                rm.engine.getVertexBufferObjectManager());
        // Every sprite goes through util.setHeightAndWidth right after it is built, before any
        // position or size is read from it.
        util.setHeightAndWidth(bgSprite);

        // Positions are written in design units and converted with the camera width and height by
        // util.getX/getY, so the layout follows the camera size.
        bakingTray = new Sprite(util.getX(55.0f, rm.cameraWidth), util.getY(475.0f, rm.cameraHeight),
                rm.mMuffinFillingTextureRegionLibrary.get(1),
                rm.engine.getVertexBufferObjectManager());
        util.setHeightAndWidth(bakingTray);
        // The tray is never made visible here, but its position and size still define the drop
        // window tested in the bowl's touch handler.
        bakingTray.setVisible(false);

        bowl = new Sprite(util.getX(150.0f, rm.cameraWidth), util.getY(20.0f, rm.cameraHeight),
                rm.mMuffinFillingTextureRegionLibrary.get(3),
                rm.engine.getVertexBufferObjectManager()){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // The local touch point is turned into scene coordinates so the bowl can be
                // centred under the finger, whatever its current position.
                coordinates = this.convertLocalToSceneCoordinates(pTouchAreaLocalX,pTouchAreaLocalY);

                if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
                    // Centres the bowl on the finger. For example, with a bowl 100 wide and a
                    // touch at x=300, the bowl's x becomes 250.
                    this.setPosition(coordinates[0] - bowl.getWidth()/2, coordinates[1] - bowl.getHeight()/2);
                    Log.d("position","X value is= "+(coordinates[0] - bowl.getWidth()/2)+
                                                    " And Y value is= "+(coordinates[1] - bowl.getHeight()/2));
                }
                else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP &&
                        bowl.getX() > bakingTray.getX() - 50.0f &&
                        bowl.getX() < bakingTray.getX() + bakingTray.getWidth() &&
                        bowl.getY() > bakingTray.getY() - bakingTray.getHeight() &&
                        bowl.getY() < bakingTray.getY() + bakingTray.getHeight() ){

                    // A drop counts only on release while the bowl's top-left corner is strictly
                    // inside a window around the tray. The window runs in x from 50 left of the
                    // tray to its right edge, and in y from one tray height above it to one below.
                    // With the tray at x=55 and width 200, the bowl's x must be between 5 and 255.
                    // Each case differs only in which sprite it reveals and how it moves the next
                    // slot. Once bowlIncrement reaches 6 no case matches, so drops do nothing.
                    switch(bowlIncrement){
                        case 0:
                            // The bowl is hidden and the animation shown at the current slot. For
                            // the first pour that slot is (300, 250) in design units.
                            bowlAnimation.setPosition(util.getX(bowlXIncrement, rm.cameraWidth), util.getY(bowlYIncrement, rm.cameraHeight));
                            bowlAnimation.setVisible(true);
                            bowl.setVisible(false);
                            // Plays each frame for 150 ms without looping, so onAnimationFinished
                            // runs once per drop. Only that callback does any work.
                            bowlAnimation.animate(150,false,new AnimatedSprite.IAnimationListener() {
                                @Override
                                public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

                                }

                                @Override
                                public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

                                }

                                @Override
                                public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

                                }

                                @Override
                                public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                                    // The counter and slot advance only here, after the animation
                                    // ends, and the bowl then goes back to its start position
                                    // (150, 20).
                                    rm.soundButterPouring.play();
                                    beater0.setVisible(true);
                                    bowlAnimation.setVisible(false);
                                    bowlIncrement++;
                                    // Moves the next slot 90 to the left. The first row of
                                    // animations runs x=300, 210, 120, in the same right-to-left
                                    // order as beater0, beater1 and beater2.
                                    bowlXIncrement -= 90;
                                    bowl.setPosition(util.getX(150.0f, rm.cameraWidth), util.getY(20.0f, rm.cameraHeight));
                                    bowl.setVisible(true);

                                }
                            });
                            break;
                        case 1:
                            bowlAnimation.setPosition(util.getX(bowlXIncrement, rm.cameraWidth), util.getY(bowlYIncrement, rm.cameraHeight));
                            bowlAnimation.setVisible(true);
                            bowl.setVisible(false);
                            bowlAnimation.animate(150,false,new AnimatedSprite.IAnimationListener() {
                                @Override
                                public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

                                }

                                @Override
                                public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

                                }

                                @Override
                                public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

                                }

                                @Override
                                public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                                    rm.soundButterPouring.play();
                                    beater1.setVisible(true);
                                    bowlAnimation.setVisible(false);
                                    bowlIncrement++;
                                    // After this pour the slot sits at (120, 250), the left end of
                                    // the first row.
                                    bowlXIncrement -= 90;
                                    bowl.setPosition(util.getX(150.0f, rm.cameraWidth), util.getY(20.0f, rm.cameraHeight));
                                    bowl.setVisible(true);

                                }
                            });
                            break;
                        case 2:
                            bowlAnimation.setPosition(util.getX(bowlXIncrement, rm.cameraWidth), util.getY(bowlYIncrement, rm.cameraHeight));
                            bowlAnimation.setVisible(true);
                            bowl.setVisible(false);
                            bowlAnimation.animate(150,false,new AnimatedSprite.IAnimationListener() {
                                @Override
                                public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

                                }

                                @Override
                                public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

                                }

                                @Override
                                public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

                                }

                                @Override
                                public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                                    rm.soundButterPouring.play();
                                    beater2.setVisible(true);
                                    bowlAnimation.setVisible(false);
                                    bowlIncrement++;
                                    // Only y changes here, from 250 to 330, so the fourth pour
                                    // starts the second row at the left (120, 330), the same side
                                    // as beater3.
                                    bowlYIncrement += 80;
                                    bowl.setPosition(util.getX(150.0f, rm.cameraWidth), util.getY(20.0f, rm.cameraHeight));
                                    bowl.setVisible(true);

                                }
                            });
                            break;
                        case 3:
                            bowlAnimation.setPosition(util.getX(bowlXIncrement, rm.cameraWidth), util.getY(bowlYIncrement, rm.cameraHeight));
                            bowlAnimation.setVisible(true);
                            bowl.setVisible(false);
                            bowlAnimation.animate(150,false,new AnimatedSprite.IAnimationListener() {
                                @Override
                                public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

                                }

                                @Override
                                public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

                                }

                                @Override
                                public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

                                }

                                @Override
                                public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                                    rm.soundButterPouring.play();
                                    beater3.setVisible(true);
                                    bowlAnimation.setVisible(false);
                                    bowlIncrement++;
                                    // The second row is walked left to right: x=120, then 210,
                                    // then 300. This mirrors the first row and matches beater3,
                                    // beater4 and beater5.
                                    bowlXIncrement += 90;
                                    bowl.setPosition(util.getX(150.0f, rm.cameraWidth), util.getY(20.0f, rm.cameraHeight));
                                    bowl.setVisible(true);

                                }
                            });

                            break;
                        case 4:
                            bowlAnimation.setPosition(util.getX(bowlXIncrement, rm.cameraWidth), util.getY(bowlYIncrement, rm.cameraHeight));
                            bowlAnimation.setVisible(true);
                            bowl.setVisible(false);
                            bowlAnimation.animate(150,false,new AnimatedSprite.IAnimationListener() {
                                @Override
                                public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

                                }

                                @Override
                                public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

                                }

                                @Override
                                public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

                                }

                                @Override
                                public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                                    rm.soundButterPouring.play();
                                    beater4.setVisible(true);
                                    bowlAnimation.setVisible(false);
                                    bowlIncrement++;
                                    // The slot ends at (300, 330) for the last pour, above beater5
                                    // on the right.
                                    bowlXIncrement += 90;
                                    bowl.setPosition(util.getX(150.0f, rm.cameraWidth), util.getY(20.0f, rm.cameraHeight));
                                    bowl.setVisible(true);

                                }
                            });

                            break;
                        case 5:
                            bowlAnimation.setPosition(util.getX(bowlXIncrement, rm.cameraWidth), util.getY(bowlYIncrement, rm.cameraHeight));
                            bowlAnimation.setVisible(true);
                            bowl.setVisible(false);
                            bowlAnimation.animate(150,false,new AnimatedSprite.IAnimationListener() {
                                @Override
                                public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

                                }

                                @Override
                                public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

                                }

                                @Override
                                public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

                                }

                                @Override
                                public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                                    rm.soundButterPouring.play();
                                    beater5.setVisible(true);
                                    bowlAnimation.setVisible(false);
                                    bowlIncrement++;
                                    // Puts the slot back at its load-time values. bowlIncrement is
                                    // now 6, so no case fires for later drops.
                                    bowlXIncrement = 300;
                                    bowlYIncrement = 250;
                                    bowl.setPosition(util.getX(150.0f, rm.cameraWidth), util.getY(20.0f, rm.cameraHeight));
                                    bowl.setVisible(true);
                                    // Stops the bowl's pulsing and removes its touch area, so it
                                    // stays visible but can no longer be dragged.
                                    bowl.clearEntityModifiers();
                                    unregisterTouchArea(bowl);
                                    // The forward button first appears after the sixth pour, and
                                    // the parent check stops it being attached a second time.
                                    if (!farward.hasParent())
                                        attachChild(farward);

                                }
                            });

                            break;
                    }
                }
                // Returns true for every event, including drops outside the window, so the bowl
                // consumes all touches that reach it.
                return true;
            };

            @Override
            public void onAttached() {
                // Registering the touch area when the sprite is attached, and unregistering it
                // when detached, ties touch handling to the sprite being in the scene. The same
                // pattern is used by both navigation buttons.
                registerTouchArea(this);
                // Starts the pulsing effect from util.zoomInOutModifier with 0.5f. The sixth pour
                // and onDetached both clear it.
                bowl.registerEntityModifier(util.zoomInOutModifier(0.5f));
                super.onAttached();
            }

            @Override
            public void onDetached() {
                unregisterTouchArea(this);
                bowl.clearEntityModifiers();
                super.onDetached();
            }
        };
        util.setHeightAndWidth(bowl);

        // Starts at the first slot's design position, (300, 250), and stays hidden until a valid
        // drop shows it.
        bowlAnimation = new AnimatedSprite(util.getX(300.0f, rm.cameraWidth), util.getY(250.0f, rm.cameraHeight),
                rm.mMuffinBeaterPouringTiledRegionLibrary,
                rm.engine.getVertexBufferObjectManager());
        util.setHeightAndWidth(bowlAnimation);
        bowlAnimation.setVisible(false);

        // beater0, beater1 and beater2 share y=495 and step left by about 102. Each starts hidden
        // and is shown only by the matching case of the drop handler. Their onAttached and
        // onDetached overrides only call the superclass.
        beater0 = new Sprite(util.getX(290.0f, rm.cameraWidth), util.getY(495.0f, rm.cameraHeight),
                rm.mMuffinFillingTextureRegionLibrary.get(4),
                rm.engine.getVertexBufferObjectManager()){
            @Override
            public void onAttached() {
                super.onAttached();
            }

            @Override
            public void onDetached() {
                super.onDetached();
            }
        };
        util.setHeightAndWidth(beater0);
        beater0.setVisible(false);

        beater1 = new Sprite(util.getX(188.0f, rm.cameraWidth), util.getY(495.0f, rm.cameraHeight),
                rm.mMuffinFillingTextureRegionLibrary.get(4),
                rm.engine.getVertexBufferObjectManager()){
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
        beater1.setVisible(false);

        beater2 = new Sprite(util.getX(86.0f, rm.cameraWidth), util.getY(495.0f, rm.cameraHeight),
                rm.mMuffinFillingTextureRegionLibrary.get(4),
                rm.engine.getVertexBufferObjectManager()){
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
        beater2.setVisible(false);

        // beater3, beater4 and beater5 form the lower row at y=556 and run left to right. This
        // matches the order in which the animation slot moves for cases 3 to 5.
        beater3 = new Sprite(util.getX(80.0f, rm.cameraWidth), util.getY(556.0f, rm.cameraHeight),
                rm.mMuffinFillingTextureRegionLibrary.get(4),
                rm.engine.getVertexBufferObjectManager()){
            @Override
            public void onAttached() {
                super.onAttached();
            }

            @Override
            public void onDetached() {
                super.onDetached();
            }
        };
        util.setHeightAndWidth(beater3);
        beater3.setVisible(false);

        beater4 = new Sprite(util.getX(189.0f, rm.cameraWidth), util.getY(556.0f, rm.cameraHeight),
                rm.mMuffinFillingTextureRegionLibrary.get(4),
                rm.engine.getVertexBufferObjectManager()){
            @Override
            public void onAttached() {
                super.onAttached();
            }

            @Override
            public void onDetached() {
                super.onDetached();
            }
        };
        util.setHeightAndWidth(beater4);
        beater4.setVisible(false);

        beater5 = new Sprite(util.getX(297.0f, rm.cameraWidth), util.getY(556.0f, rm.cameraHeight),
                rm.mMuffinFillingTextureRegionLibrary.get(4),
                rm.engine.getVertexBufferObjectManager()){
            @Override
            public void onAttached() {
                super.onAttached();
            }

            @Override
            public void onDetached() {
                super.onDetached();
            }
        };
        util.setHeightAndWidth(beater5);
        beater5.setVisible(false);

        // Returns to the mixing scene without calling gm.resetGame, unlike the back key in
        // onKeyDown.
        backward = new Sprite(util.getX(40.0f, rm.cameraWidth),util.getY(670.0f, rm.cameraHeight),
                rm.mMuffinFillingTextureRegionLibrary.get(0),
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            public void onAttached() {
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
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Navigation happens only on release, so pressing or dragging across the button
                // does not switch scenes.
                if (pSceneTouchEvent.isActionUp()) {
                    rm.soundButton.play();
                    sm.showScene(MuffinMixingScene.getInstance());
                }
                return true;
            }
        };
        util.setHeightAndWidth(backward);

        // Built here but left unattached by onLoadScene. The sixth pour's completion callback
        // attaches it, and its onAttached then registers the touch area.
        farward = new Sprite(util.getX(335.0f, rm.cameraWidth),util.getY(670.0f, rm.cameraHeight),
                rm.mMuffinFillingTextureRegionLibrary.get(5),
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            public void onAttached() {
                registerTouchArea(this);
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
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // On release this plays the button sound and shows BakingScene.
                if (pSceneTouchEvent.isActionUp()) {
                    rm.soundButton.play();
                    sm.showScene(BakingScene.getInstance());
                }
                return true;
            }

        };
        util.setHeightAndWidth(farward);

        // The attach order sets the draw order: background at the back, then tray and the six
        // hidden sprites, then the animation, with the bowl drawn over it and the backward button
        // on top.
        attachChild(bgSprite);
        attachChild(bakingTray);
        attachChild(beater0);
        attachChild(beater1);
        attachChild(beater2);
        attachChild(beater3);
        attachChild(beater4);
        attachChild(beater5);
        attachChild(bowlAnimation);
        attachChild(bowl);
        attachChild(backward);
    }

    @Override
    public void onShowScene() {

    }

    @Override
    public void onHideScene() {

    }

    /**
     * Resources are unloaded first, then the children are detached before this method returns.
     * Detaching fires each sprite's onDetached, which unregisters its touch area and clears its
     * modifiers.
     */
    @Override
    public void onUnloadScene() {
        rm.unloadMuffinFillingSceneResources();
        detachChildren();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            gm.resetGame();
            sm.showScene(MuffinMixingScene.getInstance());
            processed = true;
        }
        return processed;
    }

}
