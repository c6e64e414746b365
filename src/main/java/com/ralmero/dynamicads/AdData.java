/*
 * Parses a JSON object whose values are themselves JSON object text into AdPlace entries for one
 * place name. Each outer key picks or creates the last AdPlace, and each inner key whose value
 * contains "true" is passed with the outer key to AdAdType.
 */
package com.ralmero.dynamicads;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AdData {
	String AdPlace;
	String AdType;

	JSONObject mobj;
	ArrayList<AdPlace> mAdPlaces;
	public AdData(String adplace, JSONObject mJobj)
	{
		this.AdPlace = adplace;
		this.mobj = mJobj;
		
		mAdPlaces = new ArrayList<AdPlace>();
		
		Iterator<?> keys = mobj.keys();
		while( keys.hasNext() )
		{
		    try {
				String key = (String)keys.next();
				String value = mobj.getString(key);
				
				
				JSONObject AdTypeJson = new JSONObject(value);
				Iterator<?> AdNameKey = AdTypeJson.keys();
				
				
				
				// When the last entry's getAdsAdded() is false a new AdPlace is appended,
				// otherwise that entry is reset and reused, so only the last entry receives this
				// key's pairs.
				if(mAdPlaces.size()>0)
				{
					if(!mAdPlaces.get(mAdPlaces.size()-1).getAdsAdded())
						mAdPlaces.add(new AdPlace(adplace));
					else
						mAdPlaces.get(mAdPlaces.size()-1).reset(adplace);
				}
				else
				{
					mAdPlaces.add(new AdPlace(adplace));
				}
				
				
				while( AdNameKey.hasNext() )
				{
				    String key2 = (String)AdNameKey.next();
				    
				    if (AdTypeJson.getString(key2).contains("true"))
					{
						mAdPlaces.get(mAdPlaces.size()-1).AdAdType(key,key2);
					}
				    
				    
				}
				
				
				for(int i=0;i<mAdPlaces.size();i++)
				{
					mAdPlaces.get(i).printEnabledAdTypes();
				}
				
	
		    } catch (JSONException e) {
		        // Something went wrong!
		    	e.printStackTrace();
		    }
		}
		
	}
	
	public ArrayList<AdPlace> getAllAdPlaces()
	{
		return mAdPlaces;
	}

}
