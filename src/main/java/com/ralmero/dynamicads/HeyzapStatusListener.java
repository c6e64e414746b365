/*
 * Status listener registered with Heyzap at init. Every callback is empty except onFailedToShow,
 * which writes a log line, so a failed Heyzap show starts no other network.
 */
package com.ralmero.dynamicads;

import com.heyzap.sdk.ads.HeyzapAds;

class HeyzapStatusListener implements HeyzapAds.OnStatusListener
{
	final AdsInitTask outer;

	HeyzapStatusListener( AdsInitTask outer )
	{
		this.outer = outer;
	}

	@Override
	public void onAvailable( String tag )
	{
	}

	@Override
	public void onFailedToFetch( String tag )
	{
	}

	@Override
	public void onShow( String tag )
	{
	}

	@Override
	public void onClick( String tag )
	{
	}

	@Override
	public void onHide( String tag )
	{
	}

	@Override
	public void onFailedToShow( String tag )
	{
		BelnerixAds.Log( "HeyZap Ads Failed to Show. Trying to Show Admob" );
	}

	@Override
	public void onAudioStarted()
	{
	}

	@Override
	public void onAudioFinished()
	{
	}
}
