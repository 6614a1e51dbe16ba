/*
 * Connects a RechargeActivity to the nine views in its layout: the bank card's icon, name, type
 * and number, the limit text, the available balance, the amount field, the recharge button and the
 * large-recharge link. bind looks up each id, requiring it to exist, and casts the view to its
 * field's type. unbind nulls the same nine fields.
 */
package com.drarilix.finance.business.assets.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.widgets.ClearEditText;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        // Each lookup reuses the one local view, since the view is only needed until the cast that
        // follows.
        view = finder.findRequiredView(source, R.id.iv_icon_bank, "field 'iv_icon_bank'");
        target.iv_icon_bank = finder.castView(view, R.id.iv_icon_bank, "field 'iv_icon_bank'");
        view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tv_bank_name'");
        target.tv_bank_name = finder.castView(view, R.id.tv_bank_name, "field 'tv_bank_name'");
        view = finder.findRequiredView(source, R.id.tv_bank_type, "field 'tv_bank_type'");
        target.tv_bank_type = finder.castView(view, R.id.tv_bank_type, "field 'tv_bank_type'");
        view = finder.findRequiredView(source, R.id.tv_bank_card_no, "field 'tv_bank_card_no'");
        target.tv_bank_card_no = finder.castView(view, R.id.tv_bank_card_no, "field 'tv_bank_card_no'");
        view = finder.findRequiredView(source, R.id.tv_quotas_description, "field 'tv_quotas_description'");
        target.tv_quotas_description = finder.castView(view, R.id.tv_quotas_description, "field 'tv_quotas_description'");
        view = finder.findRequiredView(source, R.id.tv_available_balance, "field 'tv_available_balance'");
        target.tv_available_balance = finder.castView(view, R.id.tv_available_balance, "field 'tv_available_balance'");
        // The amount field is cast to ClearEditText, so the layout must hold that widget or a
        // subclass at this id.
        view = finder.findRequiredView(source, R.id.cet_recharge_amount, "field 'cet_recharge_amount'");
        target.cet_recharge_amount = finder.castView(view, R.id.cet_recharge_amount, "field 'cet_recharge_amount'");
        view = finder.findRequiredView(source, R.id.btn_immediately_recharge, "field 'btn_immediately_recharge'");
        target.btn_immediately_recharge = finder.castView(view, R.id.btn_immediately_recharge, "field 'btn_immediately_recharge'");
        // The large-recharge link is bound like the rest; RechargeActivity attaches its click
        // listener itself.
        view = finder.findRequiredView(source, R.id.tv_big_recharge, "field 'tv_big_recharge'");
        target.tv_big_recharge = finder.castView(view, R.id.tv_big_recharge, "field 'tv_big_recharge'");

    }

    /**
     * Nulls every field that bind set, leaving the activity with no references to the views; the
     * activity must not use them after this.
     */
    @Override
    public void unbind(T target) {
        target.iv_icon_bank = null;
        target.tv_bank_name = null;
        target.tv_bank_type = null;
        target.tv_bank_card_no = null;
        target.tv_quotas_description = null;
        target.tv_available_balance = null;
        target.cet_recharge_amount = null;
        target.btn_immediately_recharge = null;
        target.tv_big_recharge = null;
    }
}
