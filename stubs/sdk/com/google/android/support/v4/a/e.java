// Stand-in for the obfuscated Android support-v4 helper that a_2 calls on API 13+; a_2 drops its
// result, so here it returns the plain creator b.
package com.google.android.support.v4.a;

import android.os.Parcelable;

public class e {

	public static Parcelable.Creator<Object> a(c callbacks) {
		return new b(callbacks);
	}
}
