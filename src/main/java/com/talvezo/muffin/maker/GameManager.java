/*
 * Lazily created singleton holding shared game state: the chosen cup, topping, cream and addon
 * indices, sound flags, and the placed large toppings with their sprites and the next insert
 * index.
 */
package com.talvezo.muffin.maker;

import android.util.Log;

import com.ralmero.dynamicads.BelnerixAds;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;

public class GameManager
{
	private static GameManager INSTANCE = null;

	public int selectedCup = 0;
	public int selectedToping = 0;
	public int selectedCream = 0;
	public int selectedAddons = 0;
	
	public boolean mainMenuSound = true, inGameSound = true, clockSound = false;
	public ArrayList<Integer> largeTopings = new ArrayList<Integer>();
	public int topingsIndex = 0;
	ArrayList<Sprite> largeTopingsSprite = new ArrayList<Sprite>();

	public static GameManager getInstance()
	{
		if (null == INSTANCE)
		{
			INSTANCE = new GameManager();
		}
		return INSTANCE;
	}

	// set by default value reset by restart
	public void resetGame()
	{
		// Only the four selection indices are reset; sound flags, largeTopings, largeTopingsSprite
		// and topingsIndex keep their values.
		selectedCup = 0;
		selectedAddons = 0;
		selectedCream = 0;
		selectedToping = 0;
	}

	// for ad calling
	public void callAds(String placement)
	{
		Log.e("AngelFairyDressup", "Ads called !");
		// Requests an interstitial, a dialog ad and an offer for the same placement, all using the
		// activity held by ResourceManager.
		BelnerixAds.getInterestitial(placement, ResourceManager.getInstance().activity);
		BelnerixAds.getDialogAd(placement, ResourceManager.getInstance().activity);
		BelnerixAds.getOffer(placement, ResourceManager.getInstance().activity);
	}
}
