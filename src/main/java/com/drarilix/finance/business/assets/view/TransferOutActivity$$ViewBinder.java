/*
 * Connects a TransferOutActivity to its four views: the holding amount, the description text, the
 * amount field and the confirm button. bind finds each id, requiring it to exist, and casts the
 * view to its field's type. unbind sets all four fields back to null.
 */
package com.drarilix.finance.business.assets.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.widgets.ClearEditText;

public class TransferOutActivity$$ViewBinder<T extends TransferOutActivity> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_holding_amount, "field 'tv_holding_amount'");
        target.tv_holding_amount = finder.castView(view, R.id.tv_holding_amount, "field 'tv_holding_amount'");
        view = finder.findRequiredView(source, R.id.tv_common_des, "field 'tv_common_des'");
        target.tv_common_des = finder.castView(view, R.id.tv_common_des, "field 'tv_common_des'");
        // Cast to ClearEditText, so the view at this id must be that widget or a subclass.
        view = finder.findRequiredView(source, R.id.cet_transferred_amount, "field 'cet_transferred_amount'");
        target.cet_transferred_amount = finder.castView(view, R.id.cet_transferred_amount, "field 'cet_transferred_amount'");
        view = finder.findRequiredView(source, R.id.btn_confirm_transferred, "field 'btn_confirm_transferred'");
        target.btn_confirm_transferred = finder.castView(view, R.id.btn_confirm_transferred, "field 'btn_confirm_transferred'");
    }

    /**
     * After this, the activity holds no view references and must not use them until it is bound
     * again.
     */
    @Override
    public void unbind(T target) {
        target.tv_holding_amount = null;
        target.tv_common_des = null;
        target.cet_transferred_amount = null;
        target.btn_confirm_transferred = null;
    }
}
