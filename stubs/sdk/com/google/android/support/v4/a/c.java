// Stand-in for the obfuscated Android support-v4 parcelable-creator callbacks that a_2 (beside it in
// src) is written against; only the shape a_2 needs.
package com.google.android.support.v4.a;

import android.os.Parcel;

public interface c {

	Object a(Parcel in, ClassLoader loader);

	Object[] a(int size);
}
