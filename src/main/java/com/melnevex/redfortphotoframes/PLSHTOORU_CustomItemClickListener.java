/*
 * Callback the adapters call with a tapped row view and its position.
 */
package com.melnevex.redfortphotoframes;

import android.view.View;

public interface PLSHTOORU_CustomItemClickListener {
    public void onItemClick(View v, int position);
}
