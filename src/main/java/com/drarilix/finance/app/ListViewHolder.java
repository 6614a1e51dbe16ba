/*
 * Holder for list rows; adds nothing to BaseViewHolder beyond its type.
 */
package com.drarilix.finance.app;

import android.view.View;

public class ListViewHolder extends BaseViewHolder {

    public ListViewHolder(View itemView) {
        super(itemView);
    }
}
