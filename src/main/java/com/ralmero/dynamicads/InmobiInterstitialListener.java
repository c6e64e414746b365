/*
 * InMobi listener set on BelnerixAds.inmobiInterstitial at init. Its one active callback shows the
 * ad once it loads, which completes the load-then-show flow that the back-button, exit and
 * failover tasks start with loadInterstitial.
 */
package com.ralmero.dynamicads;

import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

class InmobiInterstitialListener implements IMInterstitialListener
{

	final AdsInitTask outer;

	InmobiInterstitialListener( AdsInitTask outer )
	{
		this.outer = outer;
	}

	@Override
	public void onShowInterstitialScreen( IMInterstitial interstitial )
	{
	}

	@Override
	public void onLeaveApplication( IMInterstitial interstitial )
	{
	}

	@Override
	public void onDismissInterstitialScreen( IMInterstitial interstitial )
	{
	}

	@Override
	public void onInterstitialLoaded( IMInterstitial interstitial )
	{
		// The state is read from the shared field, not the interstitial argument, and show is
		// called only when the state is READY.
		IMInterstitial.State s = BelnerixAds.inmobiInterstitial.getState();
		if ( s == IMInterstitial.State.READY )
		{
			BelnerixAds.inmobiInterstitial.show();
		}
	}

	@Override
	public void onInterstitialFailed( IMInterstitial interstitial, IMErrorCode errorCode )
	{
	}

	@Override
	public void onInterstitialInteraction( IMInterstitial interstitial, Map<String, String> params )
	{
	}

}
