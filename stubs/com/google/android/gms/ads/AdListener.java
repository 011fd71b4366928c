// Stand-in for the ads SDK (com.google.android.gms.ads): the callbacks an ad gives its listener.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
