/*
 * Builds the screen that shows the chosen cup, cream and add-on as large sprites around a muffin.
 * It has four buttons that open a DialogScene child for toping, cream, add-ons or cups, and two
 * arrows that move to BakingScene or MuffinEatingScene. onLoadScene loads resources, resets the gm
 * topping state, builds each sprite as an anonymous subclass, then attaches them all. Each
 * subclass registers its touch area and animations in onAttached and undoes them in onDetached.
 * The cream, cup and add-on images come from asset paths built from gm's selections, and one atlas
 * per kind is kept on rm and reused. onUnloadScene unloads resources and detaches the children,
 * and getInstance hands out one shared instance made on first use.
 */
package com.talvezo.muffin.maker;

import android.view.KeyEvent;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class MuffinTopingScene extends ManagedScene {

    /**
     * Stays null until the first getInstance call, which fills it.
     */
    private static MuffinTopingScene INSTANCE = null;

    /**
     * Built anew on every onLoadScene; the anonymous subclasses below refer back to these fields
     * in onAttached and onDetached, so each field is assigned before its sprite is attached.
     */
    Sprite bgSprite, largeMuffin, largeCup, largeCream, largeAddons;
    Sprite btnToping, btnAdons, btnCup, btnCream, farward, backward;
    public static MuffinTopingScene getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MuffinTopingScene();
        }
        return INSTANCE;
    }

    public MuffinTopingScene() {
        // With binding on ACTION_DOWN and ACTION_MOVE enabled, a touch that starts on a sprite
        // keeps going to that sprite while the finger moves, so the ACTION_UP the buttons react to
        // reaches the sprite that was pressed.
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
        // Must run before the mMuffinTopingSceneTextureRegionLibrary.get calls below, which read
        // the regions it provides.
        rm.loadMuffinTopingSceneResources();

        // Every load starts from topingsIndex 0 with both topping lists emptied.
        gm.topingsIndex = 0;
        gm.largeTopings.clear();
        gm.largeTopingsSprite.clear();

        bgSprite = new Sprite(0, 0, rm.mMuffinTopingSceneTextureRegionLibrary.get(2), rm.engine.getVertexBufferObjectManager());
        util.setHeightAndWidth(bgSprite);

        // The atlas is made once and then reused: on later loads its sources are cleared, so the
        // newly selected cream replaces the old image at 0,0 instead of being added beside it. The
        // image must fit within 188 by 173.
        if (rm.creamTextureAtlas == null) {
            rm.creamTextureAtlas = new BitmapTextureAtlas(rm.engine.getTextureManager(), 188, 173, TextureOptions.BILINEAR);
        } else {
            rm.creamTextureAtlas.clearTextureAtlasSources();
        }
        // For example, if gm.selectedCream is 3 the region is read from
        // gfx/MuffinTopingScene/Creams/3.png.
        rm.creamTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(rm.creamTextureAtlas, rm.context.getAssets(), "gfx/MuffinTopingScene/Creams/" + gm.selectedCream + ".png", 0, 0);
        // Loading comes after the source is added, so the new image is part of what the atlas
        // loads.
        rm.creamTextureAtlas.load();
        largeCream = new Sprite(util.getX(140f, rm.cameraWidth), util.getY(320f, rm.cameraHeight), rm.creamTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            public void onAttached() {
                super.onAttached();
            }

            @Override
            public void onDetached() {
                // No modifiers are registered on the cream in this class; the clear only drops any
                // added elsewhere.
                largeCream.clearEntityModifiers();
                super.onDetached();
            }
        };
        util.setHeightAndWidth(largeCream);

        if (rm.cupsTextureAtlas == null) {
            // The cup atlas is 245 by 185, larger than the cream and add-on atlases, and is reused
            // in the same way.
            rm.cupsTextureAtlas = new BitmapTextureAtlas(rm.engine.getTextureManager(), 245, 185, TextureOptions.BILINEAR);
        } else {
            rm.cupsTextureAtlas.clearTextureAtlasSources();
        }

        // The path is built from gm.selectedCup, e.g. 2 gives gfx/SelectCup/largeCups/2.png.
        rm.cupsTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(rm.cupsTextureAtlas, rm.context.getAssets(), "gfx/SelectCup/largeCups/" + gm.selectedCup + ".png", 0, 0);
        rm.cupsTextureAtlas.load();
        largeCup = new Sprite(util.getX(120f, rm.cameraWidth), util.getY(445f, rm.cameraHeight), rm.cupsTextureRegion, rm.engine.getVertexBufferObjectManager()) {
            @Override
            public void onAttached() {
                super.onAttached();
            }

            @Override
            public void onDetached() {
                largeCup.clearEntityModifiers();
                super.onDetached();
            }
        };
        util.setHeightAndWidth(largeCup);

        // The add-on atlas follows the same create-once, clear-on-reload rule as the cream atlas.
        if (rm.addonsTextureAtlas == null) {
            rm.addonsTextureAtlas = new BitmapTextureAtlas(rm.engine.getTextureManager(), 188, 173, TextureOptions.BILINEAR);
        } else {
            rm.addonsTextureAtlas.clearTextureAtlasSources();
        }
        rm.addonsTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(rm.addonsTextureAtlas, rm.context.getAssets(), "gfx/MuffinTopingScene/Addons/" + gm.selectedAddons + ".png", 0, 0);
        rm.addonsTextureAtlas.load();
        // Of the large sprites, this one alone is touchable and animated.
        largeAddons = new Sprite(util.getX(325f, rm.cameraWidth), util.getY(470f, rm.cameraHeight), rm.addonsTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            public void onAttached() {
                // The add-on registers itself as a touch area on attach and its onDetached
                // unregisters it.
                registerTouchArea(this);
                // Both modifiers are registered on every attach and stay on the sprite until
                // onDetached clears them.
                largeAddons.registerEntityModifier(util.zoomInOutModifier(0.3f));
                largeAddons.registerEntityModifier(util.revolveModifier(1));
                super.onAttached();
            }

            @Override
            public void onDetached() {
                unregisterTouchArea(this);
                largeAddons.clearEntityModifiers();
                super.onDetached();
            }

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // The sound plays only on release; returning true for every action consumes the
                // whole gesture, the down and move events included.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    rm.soundAddonsClick.play();
                }
                return true;
            }
        };
        util.setHeightAndWidth(largeAddons);

        // The four menu buttons share one pattern: they register on attach, pulse with a 0.5f zoom
        // modifier, and open a DialogScene on release.
        btnToping = new Sprite(util.getX(20f, rm.cameraWidth), util.getY(165f, rm.cameraHeight), rm.mMuffinTopingSceneTextureRegionLibrary.get(7), ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            public void onAttached() {
                registerTouchArea(this);
                btnToping.registerEntityModifier(util.zoomInOutModifier(0.5f));
                super.onAttached();
            }

            @Override
            public void onDetached() {
                unregisterTouchArea(this);
                btnToping.clearEntityModifiers();
                super.onDetached();
            }

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    // The three true flags make the dialog modal for drawing, updating and touch,
                    // so while it is set this scene is not drawn or updated and gets no touches.
                    // The string passed tells DialogScene which kind was chosen.
                    setChildScene(new DialogScene(MuffinTopingScene.this, "toping"), true, true, true);
                }
                return true;
            }
        };
        util.setHeightAndWidth(btnToping);

        btnCream = new Sprite(util.getX(110f, rm.cameraWidth), util.getY(30f, rm.cameraHeight), rm.mMuffinTopingSceneTextureRegionLibrary.get(3), ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            public void onAttached() {
                registerTouchArea(this);
                btnCream.registerEntityModifier(util.zoomInOutModifier(0.5f));
                super.onAttached();
            }

            @Override
            public void onDetached() {
                unregisterTouchArea(this);
                btnCream.clearEntityModifiers();
                super.onDetached();
            }

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    setChildScene(new DialogScene(MuffinTopingScene.this, "cream"), true, true, true);
                }
                return true;
            }
        };
        util.setHeightAndWidth(btnCream);

        btnAdons = new Sprite(util.getX(330f, rm.cameraWidth), util.getY(165f, rm.cameraHeight), rm.mMuffinTopingSceneTextureRegionLibrary.get(0), ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            public void onAttached() {
                registerTouchArea(this);
                btnAdons.registerEntityModifier(util.zoomInOutModifier(0.5f));
                super.onAttached();
            }

            @Override
            public void onDetached() {
                unregisterTouchArea(this);
                btnAdons.clearEntityModifiers();
                super.onDetached();
            }

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    setChildScene(new DialogScene(MuffinTopingScene.this, "addons"), true, true, true);
                }
                return true;
            }
        };
        util.setHeightAndWidth(btnAdons);

        btnCup = new Sprite(util.getX(250f, rm.cameraWidth), util.getY(30f, rm.cameraHeight), rm.mMuffinTopingSceneTextureRegionLibrary.get(4), ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            public void onAttached() {
                registerTouchArea(this);
                btnCup.registerEntityModifier(util.zoomInOutModifier(0.5f));
                super.onAttached();
            }

            @Override
            public void onDetached() {
                unregisterTouchArea(this);
                btnCup.clearEntityModifiers();
                super.onDetached();
            }

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    setChildScene(new DialogScene(MuffinTopingScene.this, "cups"), true, true, true);
                }
                return true;
            }
        };
        util.setHeightAndWidth(btnCup);

        // This sprite is attached after largeCup, so it is drawn on top of it.
        largeMuffin = new Sprite(util.getX(120f, rm.cameraWidth), util.getY(405f, rm.cameraHeight), rm.mMuffinTopingSceneTextureRegionLibrary.get(6), rm.engine.getVertexBufferObjectManager()) {
            @Override
            public void onAttached() {
                super.onAttached();
            }

            @Override
            public void onDetached() {
                super.onDetached();
            }
        };
        util.setHeightAndWidth(largeMuffin);

        backward = new Sprite(util.getX(40f, rm.cameraWidth), util.getY(670f, rm.cameraHeight), rm.mMuffinTopingSceneTextureRegionLibrary.get(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    rm.soundButton.play();
                    // This arrow goes back without calling gm.resetGame, unlike the back key in
                    // onKeyDown.
                    sm.showScene(BakingScene.getInstance());
                }
                return true;
            }
        };
        util.setHeightAndWidth(backward);

        farward = new Sprite(util.getX(335f, rm.cameraWidth), util.getY(670f, rm.cameraHeight), rm.mMuffinTopingSceneTextureRegionLibrary.get(5), ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    rm.soundButton.play();
                    // The forward arrow plays the same button sound before moving on.
                    sm.showScene(MuffinEatingScene.getInstance());
                }
                return true;
            }
        };
        util.setHeightAndWidth(farward);

        // Attach order is draw order: the background goes first and is covered by everything after
        // it, and farward is drawn last.
        attachChild(bgSprite);
        attachChild(btnToping);
        attachChild(btnCream);
        attachChild(btnAdons);
        attachChild(btnCup);
        attachChild(largeCup);
        attachChild(largeMuffin);
        attachChild(backward);
        attachChild(largeCream);
        attachChild(largeAddons);
        attachChild(farward);
    }

    @Override
    public void onShowScene() {

    }

    @Override
    public void onHideScene() {

    }

    @Override
    public void onUnloadScene() {
        // Resources are unloaded and children detached at once, so the detach is done before
        // this method returns.
        rm.unloadMuffinTopingSceneResources();

        // Detaching runs each child's onDetached override, which unregisters its touch area and
        // clears its modifiers, so touch areas from this load are released before the next
        // onLoadScene.
        detachChildren();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is handled; the matching up event and every other
        // key return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Game state is reset before going back to BakingScene, which the backward arrow does
            // not do.
            gm.resetGame();
            sm.showScene(BakingScene.getInstance());
            return true;
        } else {
            return false;
        }
    }
}
