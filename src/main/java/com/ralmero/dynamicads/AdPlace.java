package com.ralmero.dynamicads;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One placement's enabled ad names, by ad type. getAdName returns the names of a type joined with
 * commas ("" when none), which callers test with contains.
 */
public class AdPlace {
	String PlacementName;
	boolean AdsAdded = false;
	LinkedHashMap<String, String> mAdTypes = new LinkedHashMap<String, String>();

	public AdPlace(String placement)
	{
		this.PlacementName = placement;
	}

	public String getPlacementName()
	{
		return PlacementName;
	}

	public String getAdName(String type)
	{
		String names = mAdTypes.get(type);
		// A type never added reads as "", so callers can use contains without a null check.
		return names == null ? "" : names;
	}

	public void AdAdType(String type, String name)
	{
		String names = mAdTypes.get(type);
		// A further name is appended after a comma. For example, admob then direct gives
		// "admob,direct". The same name added twice is kept twice.
		mAdTypes.put(type, names == null ? name : names + "," + name);
		// reset leaves this flag as it is.
		AdsAdded = true;
	}

	public boolean getAdsAdded()
	{
		return AdsAdded;
	}

	// Only the name is set again; the types already added stay, so later keys of the place write
	// into this same entry.
	public void reset(String placement)
	{
		this.PlacementName = placement;
	}

	public void printEnabledAdTypes()
	{
		for (Map.Entry<String, String> e : mAdTypes.entrySet())
		{
			BelnerixAds.Log(PlacementName + " " + e.getKey() + ": " + e.getValue());
		}
	}
}
