package com.talvezo.muffin.maker;

/**
 * The app's concrete receiver for com.fenvirio's boot broadcast, declared in the manifest.
 */
public class AdBootReceiver extends com.fenvirio.AdBootReceiver {}
