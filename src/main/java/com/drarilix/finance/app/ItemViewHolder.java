/*
 * Holder for item rows; adds nothing to BaseViewHolder beyond its type.
 */
package com.drarilix.finance.app;

import android.view.View;

public class ItemViewHolder extends BaseViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
