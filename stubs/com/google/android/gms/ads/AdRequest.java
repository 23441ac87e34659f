package com.google.android.gms.ads;

/*
 * Stand-in for Google Mobile Ads' AdRequest, which no registry serves: a request that asks for
 * nothing.
 */
public class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {
		/**
		 * Ignores the device here, unlike the SDK, which registers it.
		 */
		public Builder addTestDevice(String device) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
