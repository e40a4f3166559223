/*
 * Caches a row's icon, label and arrow views for SimpleListAdapter's getView.
 */
package com.norvefen.checklist;

import android.widget.ImageView;
import android.widget.TextView;

class SimpleViewHolder {
    ImageView iconView;
    TextView labelView;
    ImageView arrowView;

    final SimpleListAdapter owner;

    SimpleViewHolder(SimpleListAdapter owner) {
        this.owner = owner;
    }
}
