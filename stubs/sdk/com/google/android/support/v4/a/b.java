// Stand-in for the obfuscated Android support-v4 Parcelable.Creator that wraps the callbacks c;
// only the shape a_2 needs.
package com.google.android.support.v4.a;

import android.os.Parcel;
import android.os.Parcelable;

public class b implements Parcelable.Creator<Object> {

	private final c callbacks;

	public b(c callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return callbacks.a(source, null);
	}

	@Override
	public Object[] newArray(int size) {
		return callbacks.a(size);
	}
}
