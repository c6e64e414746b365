package com.talvezo.muffin.maker.inapp;

/**
 * A bought item as the purchase listener receives it: its sku.
 */
public class Purchase {
	/**
	 * Only the sku is kept. The purchase listener picks the unlock by it.
	 */
	String mSku;

	public Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
