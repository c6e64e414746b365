package com.talvezo.muffin.maker.inapp;

/**
 * A bought item as the purchase listener receives it: its sku and the payload given when the
 * purchase was launched.
 */
public class Purchase {
	String mSku;
	String mDeveloperPayload;

	public Purchase(String sku, String developerPayload) {
		mSku = sku;
		mDeveloperPayload = developerPayload;
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}
}
