/*
 * Holds one shared set of loaded textures, music, sounds and the engine references needed to load
 * them. setup must store the Engine and Context before any load call, because every loader reads
 * the engine's texture, music or sound manager and the context's assets. Each scene or dialog has
 * a public load and unload pair that goes through getInstance to a private method: loading parses
 * a TexturePacker XML from assets, hands its texture to the engine and keeps either the pack's
 * region library or a tiled animation built by getTiled, while unloading frees the texture and
 * clears the pack field. Several packs switch to a gfx-ko folder when the default locale's
 * language is Korean. Music and sound effects are created once into fields, and pauseSounds and
 * resumeSounds stop and restart the three music tracks according to GameManager flags.
 */
package com.talvezo.muffin.maker;

import android.content.Context;
import android.os.Vibrator;
import android.widget.FrameLayout;

import com.talvezo.muffin.maker.inapp.IabHelper;

import java.io.IOException;
import java.util.Locale;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackerTextureRegion;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/*
 * This is Singleton Class that can load all the resources & can use anywhere 
 * We need to do just call this class by calling the getInstance method of the class
 * ResourceManager resourceManager = ResourceManager.getInstance();
 * .call that method [Note: Any resources that we want in memory can be access by resourceManager object]
 */
public class ResourceManager {
	/*--------------------------------------------------------------------------------------------------------------------
	* This class is Singleton Which will hold all the getResources and provide it globally
	* It has all the getResources which are required to play the game
	*---------------------------------------------------------------------------------------------------------------------
	*/
    public Engine engine;
    /**
     * Set by setup; every loader reads getAssets() from it and the sound and music factories take
     * it to open files from assets, so it must be set before any load call.
     */
    public Context context;
    public float cameraWidth, cameraHeight;
    /**
     * Vibrator handed in by setup; pauseSounds cancels any running vibration through it.
     */
    public Vibrator v;
    
    /*
     * In-app billing helper
     */
	public IabHelper mHelper;
	
    public GamePlayActivity activity;
    FrameLayout _adLayout;
    boolean splashLoaded = false;
    int bucket=0;
    
    /*
     * Main Menu
     */
    public TexturePack splashNMenuTexture;
    /**
     * Loaded together with splashNMenuTexture in loadSplashTextures and released with it in
     * unloadSplashTextures; its frames become mMuffinLoadingRegionLibrary through getTiled.
     */
    public TexturePack muffinLoadingTexture;
    /**
     * Region library fields keep their reference after the matching unload, since unloading only
     * nulls the pack field; read regions from them only between a load call and its unload call.
     */
    public TexturePackTextureRegionLibrary mSplashTexturePackTextureRegionLibrary;
    /**
     * Tiled animation built from every frame of muffinLoadingTexture, in the pack's id order.
     */
    public TiledTextureRegion mMuffinLoadingRegionLibrary;
    
    /*
     * Select flavor
     */
    public TexturePack selectFlavorTexture;
    public TexturePackTextureRegionLibrary mSelectFlavorTexturePackTextureRegionLibrary;
    
    /*
     * Store Scene
     */
    public TexturePack storeSceneTexture;
    public TexturePackTextureRegionLibrary mStoreSceneTextureRegionLibrary;
    
    /*
     * Ingredient Scene
     */
    public TexturePack muffinIngredientSceneTexture;
    /**
     * Each animation pack is loaded from gfx/IngredientScene/Animation/ and turned into a single
     * TiledTextureRegion by getTiled, so its frames play in the order of the pack's region ids.
     */
    public TexturePack flourAnimationTexture;
    public TexturePack milkAnimationTexture;
    public TexturePack saltAnimationTexture;
    public TexturePack honeyAnimationTexture;
    public TexturePack sugarAnimationTexture;
    public TexturePack chocoChipAnimationTexture;
    public TexturePack eggAnimationTexture;
    public TexturePack butterAnimationTexture;
    public TexturePackTextureRegionLibrary mMuffinIngredientSceneTextureRegionLibrary;
    /**
     * Tiled regions are built on the texture of their pack, so they can be drawn only while that
     * pack is loaded; unloadMuffinIngredientSceneTextures frees those textures.
     */
    public TiledTextureRegion mFlourAnimationTiledRegionLibrary;
    public TiledTextureRegion mMilkAnimationTiledRegionLibrary;
    public TiledTextureRegion mSugarAnimationTiledRegionLibrary;
    public TiledTextureRegion mHoneyAnimationTiledRegionLibrary;
    public TiledTextureRegion mSaltAnimationTiledRegionLibrary;
    public TiledTextureRegion mButterAnimationTiledRegionLibrary;
    public TiledTextureRegion mChocoChipAnimationTiledRegionLibrary;
    public TiledTextureRegion mEggAnimationTiledRegionLibrary;
    
    /*
     * Mixing Scene
     */
    public TexturePack muffinMixingTexture;
    public TexturePackTextureRegionLibrary mMuffinMixingTextureRegionLibrary;
    
    /*
     * Muffin Filling
     */
    public TexturePack muffinFillingTexture;
    public TexturePack muffinBeaterPouringTexture;
    public TexturePackTextureRegionLibrary mMuffinFillingTextureRegionLibrary;
    /**
     * Tiled region from anim_beater_pour.xml, filled by loadMuffinFillingSceneTextures only when
     * muffin_filling.xml parsed first.
     */
    public TiledTextureRegion mMuffinBeaterPouringTiledRegionLibrary;
    
    /*
     * Baking Scene
     */
    public TexturePack muffinBakingTexture;
    public TexturePackTextureRegionLibrary mMuffinBakingTextureRegionLibrary;
    
    /*
     * Toping Scene
     */
    public TexturePack muffinTopingSceneTexture;
    public TexturePack largeToppingsTexture;
    public TexturePackTextureRegionLibrary mMuffinTopingSceneTextureRegionLibrary;

    /*
     * Eating Scene
     */
    public TexturePack muffinEatingSceneTexture;
    public TexturePackTextureRegionLibrary mMuffinEatingSceneTextureRegionLibrary;
    
    /*
     * Dialog UI
     */
    public TexturePack dialogTexture;
    /**
     * Each small dialog pack has its own load and unload pair and is always read from gfx/Dialog/,
     * with no Korean variant.
     */
    public TexturePack smallFlavorTextures;
    public TexturePack smallCupsTextures;
    public TexturePack smallCreamTexture;
    public TexturePack smallAdonsTexture;
    public TexturePack smallTopingTexture;
    /**
     * Released by unloadDialogTextures together with dialogTexture whenever it is set and its
     * texture is on the hardware.
     */
    public TexturePack topingDialogTexture;
    public TexturePackTextureRegionLibrary mDialogTextureRegionLibrary;
    public TexturePackTextureRegionLibrary mSmallFlavorTextureRegionLibrary;
    public TexturePackTextureRegionLibrary mTopingDialogTextureRegionLibrary;
    public TexturePackTextureRegionLibrary mSmallCupsRegionLibrary;
    public TexturePackTextureRegionLibrary mSmallCreamRegionLibrary;
    public TexturePackTextureRegionLibrary mSmallAdonsRegionLibrary;
    public TexturePackTextureRegionLibrary mSmallTopingRegionLibrary;
    
    public BitmapTextureAtlas addonsTextureAtlas;
    public ITextureRegion addonsTextureRegion;
    public BitmapTextureAtlas cupsTextureAtlas;
    public ITextureRegion cupsTextureRegion;
    public BitmapTextureAtlas creamTextureAtlas;
    public ITextureRegion creamTextureRegion;
    
    public BitmapTextureAtlas topingTextureAtlas;
    public ITextureRegion topingTextureRegion;
    
    public BitmapTextureAtlas flavorBigTextureAtlas;
    public BitmapTextureAtlas flavorSmallTextureAtlas;
    public ITextureRegion flavorTextureRegion;

    public TexturePack coffeeBlendingSceneTexture;
    public TexturePackTextureRegionLibrary mCoffeeBlendingSceneTextureRegionLibrary;
    public TexturePack coffeeBigBottleSelectedTexture;
    public TexturePackTextureRegionLibrary mCoffeeSelectedBigBottleTextureRegionLibrary;
    
    /*
     * Toping Scene
     */
    public TexturePack coffeeTopingSceneTexture;
    public TexturePackTextureRegionLibrary mCoffeeTopingSceneTextureRegionLibrary;
    
    /*
     * Drinking Scene
     */
    public TexturePack coffeeDrinkingSceneTexture;
    public TexturePackTextureRegionLibrary mCoffeeDrinkingSceneTextureRegionLibrary;

    /*
     * Music and sounds
     */
    public Music mainMenuBgMusic;
    public Music gamePlayMusic;
    public Music soundClock;

    /**
     * Short effects created through SoundFactory; they are made once in loadMusicAndSounds and
     * pauseSounds does not touch them.
     */
    public Sound soundNegative;
    public Sound soundPositive;
    public Sound soundButton;
    public Sound soundAddonsClick;
    public Sound soundEggBreaking;
    public Sound soundFlourPouring;
    public Sound soundButterPouring;
    public Sound soundChocoPouring;
    public Sound soundGrinding;
    public Sound soundMilkPouring;
    public Sound soundSugarPouring;
    public Sound soundSaltPouring;
    public Sound soundItemMove;
    public Sound soundBeater;
    
    /**
     * Created on the first getInstance call; the private constructor means getInstance is the only
     * way to obtain the object.
     */
    private static ResourceManager INSTANCE;
    private ResourceManager(){
    }

    /**
     * Returns the same object on every call after the first, so all fields above are shared by
     * every caller.
     */
    public static ResourceManager getInstance(){
        if(INSTANCE == null){
            INSTANCE = new ResourceManager();
        }
        return INSTANCE;
    }
    
    /*
     * This method will set the reference of all objects needed by the ResourceManager.
     */
    public void setup(Engine engine, Context context, float cameraWidth, float cameraHeight, GamePlayActivity activity, Vibrator vibrator){
        // These references must be in place before any load method runs: each loader dereferences
        // engine and context, so loading before setup throws a NullPointerException that the
        // parse-exception catches do not handle.
        this.engine = engine;
        this.context = context;
        this.cameraWidth = cameraWidth;
        this.cameraHeight = cameraHeight;
        this.activity = activity;
        this.v = vibrator;        
    }
    
    final int RC_REQUEST = 10005;
    public int  mainMenuAdCounter = 0;
    public boolean leadBoltAdd = false;
    
    
        
    /*
	*================================================================================================================================================
	*                                     				LOADING FOR STORE SCENE
	*================================================================================================================================================
    */
    public void loadStoreResources(){
        // getInstance() returns this same object, so each public wrapper behaves the same as
        // calling its private method directly.
        getInstance().loadStoreTextures();
    }
    
    private void loadStoreTextures(){
    	try {
        	// The folder depends only on the language code: a ko_KR locale gives "ko" and loads
        	// gfx-ko/StoreScene/store_scene.xml, while en_US gives "en" and loads
        	// gfx/StoreScene/store_scene.xml; both folders must hold the same file name.
        	if(Locale.getDefault().getLanguage().equals("ko")){
        		// TexturePackLoader reads the XML from the asset folder and builds the pack;
        		// loadTexture hands its texture to the engine's texture manager, and only then is
        		// the region library taken from the pack.
        		storeSceneTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx-ko/StoreScene/").loadFromAsset(this.context.getAssets(), "store_scene.xml");
                storeSceneTexture.loadTexture();
                mStoreSceneTextureRegionLibrary = storeSceneTexture.getTexturePackTextureRegionLibrary();
        	}else{
        		storeSceneTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/StoreScene/").loadFromAsset(this.context.getAssets(), "store_scene.xml");
                storeSceneTexture.loadTexture();
                mStoreSceneTextureRegionLibrary = storeSceneTexture.getTexturePackTextureRegionLibrary();
        	}
        } catch (final TexturePackParseException e) {
            // Only a parse failure is caught here; the assignment never happens, so the field
            // keeps its earlier value, or null on the first load, and callers see no library for
            // this scene.
            e.printStackTrace();
        }
    }
    
    public void unloadStoreResources(){
        getInstance().unloadStoreTextures();
    }
    
    private void unloadStoreTextures(){
        // Both checks must pass: a null field means nothing was loaded or it was already released,
        // and a texture not reported as loaded to hardware is left alone with its field still set;
        // after a release the field is null, so a second call does nothing.
        if(storeSceneTexture != null && storeSceneTexture.getTexture().isLoadedToHardware()){
        	storeSceneTexture.getTexture().unload();
        	storeSceneTexture = null;
        }
    }
    
    /*
	*================================================================================================================================================
	*                                     				LOADING FOR SELECT FLAVOR
	*================================================================================================================================================
    */
    public void loadSelectFlavorResources(){
        getInstance().loadSelectFlavorTextures();
    }
    
    private void loadSelectFlavorTextures(){
    	try {
        	// The flavor pack has no Korean branch and always comes from gfx/SelectFlavor/,
        	// whatever the locale.
        	selectFlavorTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/SelectFlavor/").loadFromAsset(this.context.getAssets(), "SelectFlavor.xml");
        	selectFlavorTexture.loadTexture();
        	mSelectFlavorTexturePackTextureRegionLibrary = selectFlavorTexture.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }
    
    public void unloadSelectFlavorResources(){
        getInstance().unloadSelectFlavorTextures();
    }
    
    private void unloadSelectFlavorTextures(){
        if(selectFlavorTexture != null && selectFlavorTexture.getTexture().isLoadedToHardware()){
        	selectFlavorTexture.getTexture().unload();
        	selectFlavorTexture = null;
        }
    }
    
    /*
	*================================================================================================================================================
	*                                     				LOADING FOR MUFFIN INGREDIENT SCENE
	*================================================================================================================================================
    */
    public void loadMuffinIngredientSceneResources(){
        getInstance().loadMuffinIngredientSceneTextures();
    }
    
    private void loadMuffinIngredientSceneTextures(){
    	try {
    		// Static scene art is kept as a region library, while the seven animation packs that
    		// follow are each built into a tiled region instead.
    		muffinIngredientSceneTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/IngredientScene/")
    			.loadFromAsset(this.context.getAssets(), "ingredient_scene.xml");
    		muffinIngredientSceneTexture.loadTexture();
    		mMuffinIngredientSceneTextureRegionLibrary = muffinIngredientSceneTexture.getTexturePackTextureRegionLibrary();

    	} catch (final TexturePackParseException e) {
    		e.printStackTrace();
    	}
    	// Each pack sits in its own try block, so a parse failure in one file skips only that pack
    	// and its tiled region; the packs after it still load.
    	try {
    		flourAnimationTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/IngredientScene/Animation/")
    			.loadFromAsset(this.context.getAssets(), "anim_flour.xml");
    		flourAnimationTexture.loadTexture();
    		// getTiled takes every frame of anim_flour.xml by id 0, 1, 2 and so on, so the tile
    		// index used when animating equals the region id in the pack.
    		mFlourAnimationTiledRegionLibrary = getTiled(flourAnimationTexture);

    	} catch (final TexturePackParseException e) {
    		e.printStackTrace();
    	}
    	try {
    		milkAnimationTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/IngredientScene/Animation/")
    			.loadFromAsset(this.context.getAssets(), "anim_milkjug.xml");
    		milkAnimationTexture.loadTexture();
    		mMilkAnimationTiledRegionLibrary = getTiled(milkAnimationTexture);

    	} catch (final TexturePackParseException e) {
    		e.printStackTrace();
    	}
    	try {
    		honeyAnimationTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/IngredientScene/Animation/")
    			.loadFromAsset(this.context.getAssets(), "anim_honey.xml");
    		honeyAnimationTexture.loadTexture();
    		mHoneyAnimationTiledRegionLibrary = getTiled(honeyAnimationTexture);

    	} catch (final TexturePackParseException e) {
    		e.printStackTrace();
    	}
    	try {
    		saltAnimationTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/IngredientScene/Animation/")
    			.loadFromAsset(this.context.getAssets(), "anim_salt.xml");
    		saltAnimationTexture.loadTexture();
    		mSaltAnimationTiledRegionLibrary = getTiled(saltAnimationTexture);

    	} catch (final TexturePackParseException e) {
    		e.printStackTrace();
    	}
    	try {
    		eggAnimationTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/IngredientScene/Animation/")
    			.loadFromAsset(this.context.getAssets(), "anim_egg.xml");
    		eggAnimationTexture.loadTexture();
    		mEggAnimationTiledRegionLibrary = getTiled(eggAnimationTexture);

    	} catch (final TexturePackParseException e) {
    		e.printStackTrace();
    	}
    	try {
    		chocoChipAnimationTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/IngredientScene/Animation/")
    			.loadFromAsset(this.context.getAssets(), "anim_chocchip.xml");
    		chocoChipAnimationTexture.loadTexture();
    		mChocoChipAnimationTiledRegionLibrary = getTiled(chocoChipAnimationTexture);

    	} catch (final TexturePackParseException e) {
    		e.printStackTrace();
    	}
    	try {
    		sugarAnimationTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/IngredientScene/Animation/")
    			.loadFromAsset(this.context.getAssets(), "anim_sugar.xml");
    		sugarAnimationTexture.loadTexture();
    		mSugarAnimationTiledRegionLibrary = getTiled(sugarAnimationTexture);

    	} catch (final TexturePackParseException e) {
    		e.printStackTrace();
    	}
    }
    
    public void unloadMuffinIngredientSceneResources(){
        getInstance().unloadMuffinIngredientSceneTextures();
    }
    
    private void unloadMuffinIngredientSceneTextures(){
        // Releases the base scene pack and each animation pack field; the tiled regions built from
        // them refer to these same textures, so they must not be drawn once this has run.
        if(muffinIngredientSceneTexture != null && muffinIngredientSceneTexture.getTexture().isLoadedToHardware()){
        	muffinIngredientSceneTexture.getTexture().unload();
        	muffinIngredientSceneTexture = null;
        }
        if(flourAnimationTexture != null && flourAnimationTexture.getTexture().isLoadedToHardware()){
        	flourAnimationTexture.getTexture().unload();
        	flourAnimationTexture = null;
        }
        if(milkAnimationTexture != null && milkAnimationTexture.getTexture().isLoadedToHardware()){
        	milkAnimationTexture.getTexture().unload();
        	milkAnimationTexture = null;
        }
        if(saltAnimationTexture != null && saltAnimationTexture.getTexture().isLoadedToHardware()){
        	saltAnimationTexture.getTexture().unload();
        	saltAnimationTexture = null;
        }
        if(honeyAnimationTexture != null && honeyAnimationTexture.getTexture().isLoadedToHardware()){
        	honeyAnimationTexture.getTexture().unload();
        	honeyAnimationTexture = null;
        }
        if(sugarAnimationTexture != null && sugarAnimationTexture.getTexture().isLoadedToHardware()){
        	sugarAnimationTexture.getTexture().unload();
        	sugarAnimationTexture = null;
        }
        if(chocoChipAnimationTexture != null && chocoChipAnimationTexture.getTexture().isLoadedToHardware()){
        	chocoChipAnimationTexture.getTexture().unload();
        	chocoChipAnimationTexture = null;
        }
        if(eggAnimationTexture != null && eggAnimationTexture.getTexture().isLoadedToHardware()){
        	eggAnimationTexture.getTexture().unload();
        	eggAnimationTexture = null;
        }
    }
    
    /*
	*================================================================================================================================================
	*                                     				LOADING FOR MUFFIN MIXING SCENE
	*================================================================================================================================================
    */
    public void loadMuffinMixingSceneResources(){
        getInstance().loadMuffinMixingSceneTextures();
    }
    
    private void loadMuffinMixingSceneTextures(){
    	try {
        	// The mixing scene has no Korean branch and always loads from gfx/MuffinMixingScene/.
        	muffinMixingTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/MuffinMixingScene/").loadFromAsset(this.context.getAssets(), "mixing_scene.xml");
        	muffinMixingTexture.loadTexture();
        	mMuffinMixingTextureRegionLibrary = muffinMixingTexture.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }
    
    public void unloadMuffinMixingSceneResources(){
        getInstance().unloadMuffinMixingSceneTextures();
    }
    
    private void unloadMuffinMixingSceneTextures(){
        if(muffinMixingTexture != null && muffinMixingTexture.getTexture().isLoadedToHardware()){
        	muffinMixingTexture.getTexture().unload();
        	muffinMixingTexture = null;
        }        
    }
    

    /*
	*================================================================================================================================================
	*                                     				LOADING FOR MUFFIN FILLING SCENE
	*================================================================================================================================================
    */
   public void loadMuffinFillingSceneResources(){
       getInstance().loadMuffinFillingSceneTextures();
   }
   
   private void loadMuffinFillingSceneTextures(){
   	try {
       	// One try covers both packs: if muffin_filling.xml fails to parse, the beater pouring
       	// animation is skipped as well and its pack and tiled fields keep their earlier values.
       	muffinFillingTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/MuffinFillingScene/").loadFromAsset(this.context.getAssets(), "muffin_filling.xml");
       	muffinFillingTexture.loadTexture();
       	mMuffinFillingTextureRegionLibrary = muffinFillingTexture.getTexturePackTextureRegionLibrary();
       	
       	// The beater pouring pack comes from the Animation subfolder and is built into a tiled
       	// region rather than kept as a region library.
       	muffinBeaterPouringTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/MuffinFillingScene/Animation/").loadFromAsset(this.context.getAssets(), "anim_beater_pour.xml");
       	muffinBeaterPouringTexture.loadTexture();
       	mMuffinBeaterPouringTiledRegionLibrary = getTiled(muffinBeaterPouringTexture);

       } catch (final TexturePackParseException e) {
           e.printStackTrace();
       }
   }
   
   public void unloadMuffinFillingSceneResources(){
       // The muffin filling unload goes through unloadMuffinFillingSceneTextures, which releases
       // the filling pack and the beater pouring animation pack.
       getInstance().unloadMuffinFillingSceneTextures();
   }
   
   private void unloadMuffinFillingSceneTextures(){
       // Each pack is checked on its own, so one that is already released or not on the hardware
       // does not stop the other from being released.
       if(muffinFillingTexture != null && muffinFillingTexture.getTexture().isLoadedToHardware()){
    	   muffinFillingTexture.getTexture().unload();
    	   muffinFillingTexture = null;
       }
       if(muffinBeaterPouringTexture != null && muffinBeaterPouringTexture.getTexture().isLoadedToHardware()){
    	   muffinBeaterPouringTexture.getTexture().unload();
    	   muffinBeaterPouringTexture = null;
       }
   }
   
   
   /*
	*================================================================================================================================================
	*                                     				LOADING FOR MUFFIN BAKING SCENE
	*================================================================================================================================================
   */
   public void loadMuffinBakingSceneResources(){
       getInstance().loadMuffinBakingSceneTextures();
   }
   
   private void loadMuffinBakingSceneTextures(){
   	try {
   	// Baking art follows the same locale rule as the store scene: language "ko" reads
   	// gfx-ko/BakingScene/, any other language reads gfx/BakingScene/, with the same XML name in
   	// both.
   	if(Locale.getDefault().getLanguage().equals("ko")){
       		muffinBakingTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx-ko/BakingScene/").loadFromAsset(this.context.getAssets(), "baking_scene.xml");
       		muffinBakingTexture.loadTexture();
       		mMuffinBakingTextureRegionLibrary = muffinBakingTexture.getTexturePackTextureRegionLibrary();
       	}else{
       		muffinBakingTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/BakingScene/").loadFromAsset(this.context.getAssets(), "baking_scene.xml");
            muffinBakingTexture.loadTexture();
       		mMuffinBakingTextureRegionLibrary = muffinBakingTexture.getTexturePackTextureRegionLibrary();
       	}
       } catch (final TexturePackParseException e) {
           e.printStackTrace();
       }
   }
   
   public void unloadMuffinBakingSceneResources(){
       getInstance().unloadMuffinBakingSceneTextures();
   }
   
   private void unloadMuffinBakingSceneTextures(){
       // Only the baking pack is freed; mMuffinBakingTextureRegionLibrary still points at the
       // released texture until the next load replaces it.
       if(muffinBakingTexture != null && muffinBakingTexture.getTexture().isLoadedToHardware()){
    	   muffinBakingTexture.getTexture().unload();
    	   muffinBakingTexture = null;
       }
       
   }
    
   
   /*
	*================================================================================================================================================
	*                                     				LOADING FOR MUFFIN TOPING SCENE
	*================================================================================================================================================
    */
    public void loadMuffinTopingSceneResources(){
        getInstance().loadMuffinTopingSceneTextures();
    }
    
    private void loadMuffinTopingSceneTextures(){    	
    	try {
        	// Topping art switches folder on the language code alone, so a Korean locale of any
        	// country reads gfx-ko/MuffinTopingScene/toping_scene.xml.
        	if(Locale.getDefault().getLanguage().equals("ko")){
        		muffinTopingSceneTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx-ko/MuffinTopingScene/").loadFromAsset(this.context.getAssets(), "toping_scene.xml");
        		muffinTopingSceneTexture.loadTexture();
        		mMuffinTopingSceneTextureRegionLibrary = muffinTopingSceneTexture.getTexturePackTextureRegionLibrary();
        	}else{
        		muffinTopingSceneTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/MuffinTopingScene/").loadFromAsset(this.context.getAssets(), "toping_scene.xml");
                muffinTopingSceneTexture.loadTexture();
        		mMuffinTopingSceneTextureRegionLibrary = muffinTopingSceneTexture.getTexturePackTextureRegionLibrary();
        	}
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }
    
    public void unloadMuffinTopingSceneResources(){
        getInstance().unloadMuffinTopingSceneTextures();
    }
    
    private void unloadMuffinTopingSceneTextures(){
        if(muffinTopingSceneTexture != null && muffinTopingSceneTexture.getTexture().isLoadedToHardware()){
        	muffinTopingSceneTexture.getTexture().unload();
        	muffinTopingSceneTexture = null;
        }
    }
    
    /*
	*================================================================================================================================================
	*                                     				LOADING FOR MUFFIN EATING SCENE
	*================================================================================================================================================
    */
    public void loadMuffinEatingSceneResources(){
        getInstance().loadMuffinEatingSceneTextures();
    }
    
    private void loadMuffinEatingSceneTextures(){    	
    	try {
        	// Eating scene art follows the same Korean or default folder rule; a parse error in
        	// either branch leaves both eating fields as they were.
        	if(Locale.getDefault().getLanguage().equals("ko")){
        		muffinEatingSceneTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx-ko/MuffinEatingScene/").loadFromAsset(this.context.getAssets(), "eating_scene.xml");
        		muffinEatingSceneTexture.loadTexture();
        		mMuffinEatingSceneTextureRegionLibrary = muffinEatingSceneTexture.getTexturePackTextureRegionLibrary();
        	}else{
        		muffinEatingSceneTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/MuffinEatingScene/").loadFromAsset(this.context.getAssets(), "eating_scene.xml");
                muffinEatingSceneTexture.loadTexture();
        		mMuffinEatingSceneTextureRegionLibrary = muffinEatingSceneTexture.getTexturePackTextureRegionLibrary();
        	}
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }
    
    public void unloadMuffinEatingSceneResources(){
        getInstance().unloadMuffinEatingSceneTextures();
    }
    
    private void unloadMuffinEatingSceneTextures(){
        if(muffinEatingSceneTexture != null && muffinEatingSceneTexture.getTexture().isLoadedToHardware()){
        	muffinEatingSceneTexture.getTexture().unload();
        	muffinEatingSceneTexture = null;
        }
    }
    
    /*
	*================================================================================================================================================
	*                                     				LOADING FOR COMMON DIALOG UI
	*================================================================================================================================================
    */
    public void loadDialogResources(){
        getInstance().loadDialogTextures();
    }
    
    private void loadDialogTextures(){
        try {
        	// Dialog art is localized the same way, while the small dialog packs below always read
        	// the non-Korean folder.
        	if(Locale.getDefault().getLanguage().equals("ko")){
        		dialogTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx-ko/Dialog/").loadFromAsset(this.context.getAssets(), "dialog.xml");
        		dialogTexture.loadTexture();
        		mDialogTextureRegionLibrary = dialogTexture.getTexturePackTextureRegionLibrary();
        	}else{
        		dialogTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/Dialog/").loadFromAsset(this.context.getAssets(), "dialog.xml");
                dialogTexture.loadTexture();
        		mDialogTextureRegionLibrary = dialogTexture.getTexturePackTextureRegionLibrary();
        	}
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }
    
    public void unloadDialogResources(){
        getInstance().unloadDialogTextures();
    }
    
    private void unloadDialogTextures(){
        // Releases the main dialog pack and the topping dialog pack independently; either one may
        // be null without affecting the other.
        if(dialogTexture != null && dialogTexture.getTexture().isLoadedToHardware()){
        	dialogTexture.getTexture().unload();
        	dialogTexture = null;
        }
        if(topingDialogTexture != null && topingDialogTexture.getTexture().isLoadedToHardware()){
        	topingDialogTexture.getTexture().unload();
        	topingDialogTexture = null;
        }
    }
    
    public void loadSmallFlavorResources(){
        getInstance().loadSmallFlavorTextures();
    }
    
    private void loadSmallFlavorTextures(){
        try {
        	// Flavor, cups, cream, add-ons and topping packs all share the gfx/Dialog/ folder and
        	// differ only in their XML file name.
        	smallFlavorTextures = new TexturePackLoader(this.engine.getTextureManager(), "gfx/Dialog/").loadFromAsset(this.context.getAssets(), "small_dialog_flavor.xml");
            smallFlavorTextures.loadTexture();
            mSmallFlavorTextureRegionLibrary = smallFlavorTextures.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Releases the small flavor pack loaded by loadSmallFlavorResources.
     */
    public void unloadSmallFlavorResources(){
        getInstance().unloadSmallFlavorTextures();
    }
    
    private void unloadSmallFlavorTextures(){
        if(smallFlavorTextures != null && smallFlavorTextures.getTexture().isLoadedToHardware()){
        	smallFlavorTextures.getTexture().unload();
        	smallFlavorTextures = null;
        }
    }
    
    public void loadSmallCupsResources(){
        getInstance().loadSmallCupsTextures();
    }
    
    private void loadSmallCupsTextures(){
        try {
        	// Same pattern as the flavor pack: parse, hand the texture to the engine, then keep
        	// its region library in mSmallCupsRegionLibrary.
        	smallCupsTextures = new TexturePackLoader(this.engine.getTextureManager(), "gfx/Dialog/").loadFromAsset(this.context.getAssets(), "small_dialog_cups.xml");
        	smallCupsTextures.loadTexture();
        	mSmallCupsRegionLibrary = smallCupsTextures.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Counterpart of loadSmallCupsResources; it releases smallCupsTextures through
     * unloadSmallCupTextures.
     */
    public void unloadSmallCupResources(){
        getInstance().unloadSmallCupTextures();
    }
    
    private void unloadSmallCupTextures(){
        if(smallCupsTextures != null && smallCupsTextures.getTexture().isLoadedToHardware()){
        	smallCupsTextures.getTexture().unload();
        	smallCupsTextures = null;
        }
    }
    
    public void loadSmallCreamResources(){
        getInstance().loadSmallCreamTextures();
    }
    
    private void loadSmallCreamTextures(){
        try {
        	// On a parse error smallCreamTexture and mSmallCreamRegionLibrary keep their earlier
        	// values.
        	smallCreamTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/Dialog/").loadFromAsset(this.context.getAssets(), "small_dialog_cream.xml");
        	smallCreamTexture.loadTexture();
        	mSmallCreamRegionLibrary = smallCreamTexture.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }
    
    public void unloadSmallCreamResources(){
        getInstance().unloadSmallCreamTextures();
    }
    
    private void unloadSmallCreamTextures(){
        if(smallCreamTexture != null && smallCreamTexture.getTexture().isLoadedToHardware()){
        	smallCreamTexture.getTexture().unload();
        	smallCreamTexture = null;
        }
    }
    
    public void loadSmallAddonsResources(){
        getInstance().loadSmallAddonsTextures();
    }
    
    private void loadSmallAddonsTextures(){
        try {
        	// The add-ons pack is stored in smallAdonsTexture and its regions in
        	// mSmallAdonsRegionLibrary.
        	smallAdonsTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/Dialog/").loadFromAsset(this.context.getAssets(), "small_dialog_addons.xml");
        	smallAdonsTexture.loadTexture();
        	mSmallAdonsRegionLibrary = smallAdonsTexture.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }
    
    public void unloadSmallAddonsResources(){
        getInstance().unloadSmallAddonsTextures();
    }
    
    private void unloadSmallAddonsTextures(){
        if(smallAdonsTexture != null && smallAdonsTexture.getTexture().isLoadedToHardware()){
        	smallAdonsTexture.getTexture().unload();
        	smallAdonsTexture = null;
        }
    }
    
    public void loadSmallTopingResources(){
        getInstance().loadSmallTopingTextures();
    }
    
    private void loadSmallTopingTextures(){
        try {
        	// The topping pack for small dialogs is separate from topingDialogTexture, and each
        	// has its own release path.
        	smallTopingTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/Dialog/").loadFromAsset(this.context.getAssets(), "small_dialog_toping.xml");
        	smallTopingTexture.loadTexture();
        	mSmallTopingRegionLibrary = smallTopingTexture.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }
    
    public void unloadSmallTopingResources(){
        getInstance().unloadSmallTopingTextures();
    }
    
    private void unloadSmallTopingTextures(){
        if(smallTopingTexture != null && smallTopingTexture.getTexture().isLoadedToHardware()){
        	smallTopingTexture.getTexture().unload();
        	smallTopingTexture = null;
        }
    }
    
    /*
	*================================================================================================================================================
	*                                     				LOADING FOR SPLASH AND MAIN MENU
	*================================================================================================================================================
    */
    public void loadSplashResources(){
        getInstance().loadSplashTextures();
    }
    
    private void loadSplashTextures(){
        try {
        	// The splash pack and the loading animation share one try, so a parse error in
        	// splash.xml also leaves the loading animation unloaded and
        	// mMuffinLoadingRegionLibrary unchanged.
        	if(Locale.getDefault().getLanguage().equals("ko")){
        		//For Korean
        		splashNMenuTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx-ko/MainMenu/").loadFromAsset(this.context.getAssets(), "splash.xml");
        		splashNMenuTexture.loadTexture();
        		mSplashTexturePackTextureRegionLibrary = splashNMenuTexture.getTexturePackTextureRegionLibrary();
        		muffinLoadingTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx-ko/MainMenu/").loadFromAsset(this.context.getAssets(), "loading.xml");
        		muffinLoadingTexture.loadTexture();
        		// The loading animation becomes a tiled region with one tile per pack id, in id
        		// order.
        		mMuffinLoadingRegionLibrary = getTiled(muffinLoadingTexture);
        	}else{
        		//For other languages
        		splashNMenuTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/MainMenu/").loadFromAsset(this.context.getAssets(), "splash.xml");
            	splashNMenuTexture.loadTexture();
            	mSplashTexturePackTextureRegionLibrary = splashNMenuTexture.getTexturePackTextureRegionLibrary();
            	muffinLoadingTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/MainMenu/").loadFromAsset(this.context.getAssets(), "loading.xml");
            	muffinLoadingTexture.loadTexture();
            	mMuffinLoadingRegionLibrary = getTiled(muffinLoadingTexture);
        	}
        } catch (final TexturePackParseException e) {
            e.printStackTrace();
        }
    }
    
    public void unloadSplashResources(){
        getInstance().unloadSplashTextures();
    }
    
    private void unloadSplashTextures(){
        // The splash pack and the loading animation are released independently; the loading tiled
        // region refers to muffinLoadingTexture's texture and must not be drawn after this.
        if(splashNMenuTexture != null && splashNMenuTexture.getTexture().isLoadedToHardware()){
        	splashNMenuTexture.getTexture().unload();
        	splashNMenuTexture = null;
        }
        if(muffinLoadingTexture != null && muffinLoadingTexture.getTexture().isLoadedToHardware()){
        	 muffinLoadingTexture.getTexture().unload();
        	 muffinLoadingTexture = null;
        }
    }

    /**
     * Builds one animation strip from a whole pack by taking regions by id 0..n-1, where n is the
     * size of the id mapping. The pack's ids must be contiguous from 0, otherwise get(i) misses a
     * frame; for a pack of 12 frames, regions holds ids 0 through 11 in that order, and that order
     * becomes the tile order.
     */
    public TiledTextureRegion getTiled(TexturePack mTexturePack)
    {
            TexturePackTextureRegionLibrary packer =  mTexturePack.getTexturePackTextureRegionLibrary();
            // The array length is the number of id mappings; an empty pack yields a zero-length
            // array that is passed on as it is.
            TexturePackerTextureRegion[] regions = new TexturePackerTextureRegion[packer.getIDMapping().size()];
            for(int i=0; i < packer.getIDMapping().size(); i++)
            {
            regions[i] = packer.get(i);
            }
            // The tiled region is built on mTexturePack.getTexture(), the same texture the unload
            // methods free, so the result is only drawable while that pack stays loaded.
            return new TiledTextureRegion(mTexturePack.getTexture(), regions);
    }
    
    /*
	*================================================================================================================================================
	*                                     				LOADING SOUND AND MUSIC
	*================================================================================================================================================
    */
    public void loadMusicAndSoundResources(){
        getInstance().loadMusicAndSounds();
    }
    
    private void loadMusicAndSounds(){
    	// These base paths are static settings on the factories, set before any file is opened, so
    	// click.ogg resolves to mfx/click.ogg in assets; they stay in effect for later factory
    	// calls.
    	SoundFactory.setAssetBasePath("mfx/");
    	MusicFactory.setAssetBasePath("mfx/");
    	// Each field is created only while it is null, so calling this again loads only what is
    	// missing, including any file that failed on an earlier call.
    	if(mainMenuBgMusic == null){
    		// On IllegalStateException or IOException nothing is logged and the field stays null;
    		// loading goes on with the next file.
    		try {
    			mainMenuBgMusic = MusicFactory.createMusicFromAsset(this.engine.getMusicManager(), this.context, "menubg.ogg");
    			// The three music tracks are set to 0.75 volume; no volume is set on the Sound
    			// effects in this method.
    			mainMenuBgMusic.setVolume(0.75f);
    		} catch (final IllegalStateException e) {
    		} catch (IOException e) {
    		}
    	}
    	if(gamePlayMusic == null){
    		try {
    			gamePlayMusic = MusicFactory.createMusicFromAsset(this.engine.getMusicManager(), this.context, "gameplay.ogg");
    			gamePlayMusic.setVolume(0.75f);
    		} catch (final IllegalStateException e) {
    		} catch (IOException e) {
    		}
    	}
    	if(soundClock == null){
    		try {
    			// The timer is created through MusicFactory rather than SoundFactory, so it is a
    			// Music with play, pause and isPlaying like the background tracks.
    			soundClock = MusicFactory.createMusicFromAsset(this.engine.getMusicManager(), this.context, "timer.ogg");
    			soundClock.setVolume(0.75f);
    		} catch (final IllegalStateException e) {
    		} catch (IOException e) {
    		}
    	}
    	if(soundButton == null){
    		try {
    			// Sound effects are registered with the engine's sound manager, while the three
    			// tracks above go to its music manager.
    			soundButton = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "click.ogg");
    		} catch (final IllegalStateException e) {
    		} catch (IOException e) {
    		}
    	}
    	if(soundPositive == null){
    		try {
    			soundPositive = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "positive.ogg");
    		} catch (final IllegalStateException e) {
    		} catch (IOException e) {
    		}
    	}
    	if(soundNegative == null){
    		try {
    			soundNegative = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "negative.ogg");
    		} catch (final IllegalStateException e) {
    		} catch (IOException e) {
    		}
    	}
    	if(soundEggBreaking == null){
    		try {
    			soundEggBreaking = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "egg_breaking.ogg");
    		} catch (final IllegalStateException e) {
    		} catch (IOException e) {
    		}
    	}
    	if(soundFlourPouring == null){
    		try {
    			soundFlourPouring = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "flour_pouring.ogg");
    		} catch (final IllegalStateException e) {
    		} catch (IOException e) {
    		}
    	}
    	if(soundButterPouring == null){
    		try {
    			soundButterPouring = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "butter_pouring.ogg");
    		} catch (final IllegalStateException e) {
    		} catch (IOException e) {
    		}
    	}
    	if(soundChocoPouring == null){
    		try {
    			soundChocoPouring = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "choco_pouring.ogg");
    		} catch (final IllegalStateException e) {
    		} catch (IOException e) {
    		}
    	}
    	if(soundAddonsClick == null){
    		try {
    			soundAddonsClick = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "add_ons.ogg");
    		} catch (final IllegalStateException e) {
    		} catch (IOException e) {
    		}
    	}
    	if(soundGrinding == null){
    		try {
    			soundGrinding = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "grinding.ogg");
    		} catch (final IllegalStateException e) {
    		} catch (IOException e) {
    		}
    	}
    	if(soundMilkPouring == null){
    		try {
    			soundMilkPouring = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "milk_pouring.ogg");
    		} catch (final IllegalStateException e) {
    		} catch (IOException e) {
    		}
    	}
    	if(soundSugarPouring == null){
    		try {
    			soundSugarPouring = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "sugar_pouring.ogg");
    		} catch (final IllegalStateException e) {
    		} catch (IOException e) {
    		}
    	}
    	if(soundSaltPouring == null){
    		try {
    			soundSaltPouring = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "salt.ogg");
    		} catch (final IllegalStateException e) {
    		} catch (IOException e) {
    		}
    	}
    	if(soundItemMove == null){
    		try {
    			soundItemMove = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "item_move.ogg");
    		} catch (final IllegalStateException e) {
    		} catch (IOException e) {
    		}
    	}
    	if(soundBeater == null){
    		try {
    			soundBeater = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "blend.ogg");
    		} catch (final IllegalStateException e) {
    		} catch (IOException e) {
    		}
    	}
    }
    
    public void pauseSounds(){
    	// A track is null until loadMusicAndSounds has made it, and stays null when its file
    	// failed to load; there is nothing to pause then.
    	if(mainMenuBgMusic != null && mainMenuBgMusic.isPlaying()){
    		mainMenuBgMusic.pause();
    	}
    	if(gamePlayMusic != null && gamePlayMusic.isPlaying()){
    		gamePlayMusic.pause();
    	}
    	if(soundClock != null && soundClock.isPlaying()){
    		soundClock.pause();
    	}
    	// Any running vibration is stopped too; an exception from cancel, such as a
    	// NullPointerException when setup has not run and v is null, is caught and dropped so this
    	// method does not throw.
    	try{v.cancel();}catch (Exception e) { }
    }
    
    /**
     * Each track resumes only when its GameManager flag is on and the track exists.
     */
    public void resumeSounds(){
    	// The flags alone decide what restarts, not what was playing when pauseSounds ran: with
    	// mainMenuSound true and inGameSound and clockSound false, only the menu track plays, even
    	// if it had been stopped before the pause.
    	if(GameManager.getInstance().mainMenuSound){
    		if(getInstance().mainMenuBgMusic!=null){
        		getInstance().mainMenuBgMusic.play();
        	}
    	}
    	if(GameManager.getInstance().inGameSound){
    		if(getInstance().gamePlayMusic!=null){
        		getInstance().gamePlayMusic.play();
    		}
    	}
    	// The timer is restarted under its own flag, independent of the two background tracks, so
    	// all three can play at once when all three flags are on.
    	if(GameManager.getInstance().clockSound){
    		if(getInstance().soundClock!=null){
        		getInstance().soundClock.play();
    		}
    	}
    }
}
