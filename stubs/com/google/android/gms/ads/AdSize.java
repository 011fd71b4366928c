// Stand-in for the ads SDK (com.google.android.gms.ads): the banner size constant CalActivity names.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
