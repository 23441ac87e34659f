package com.google.android.gms.ads;

/*
 * Stand-in for Google Mobile Ads' AdSize, which no registry serves.
 */
public class AdSize {

	/**
	 * Carries no dimensions, unlike the SDK's 300×250.
	 */
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
