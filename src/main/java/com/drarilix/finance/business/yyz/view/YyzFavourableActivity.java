/*
 * Shows the voucher the presenter loads and hands the caller a result describing whether to use
 * it. Loading starts in initListeners, and showFavourable stores the entity and fills the amount
 * and cashback-rate texts. It switches between the voucher panel and the empty-state view
 * depending on whether the unused amount is above zero. Checking the voucher box returns result
 * code 1 with ticketFlag "1", the unused amount and the use unit. The toolbar right-text action
 * also returns result code 1, but with ticketFlag "0" and no amount.
 */
package com.drarilix.finance.business.yyz.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.yyz.presenter.YyzFavourableContract;
import com.drarilix.finance.business.yyz.presenter.YyzFavourablePresenter;
import com.drarilix.finance.entity.YyzFavourableEntity;

/**
 * Function:优惠券(代金券)
 */

public class YyzFavourableActivity extends BaseAppActivity implements YyzFavourableView {


    private View noneFavourableView;
    private TextView stateDesText;
    private LinearLayout favourableLayout;
    private TextView amountText;
    private TextView validTimeText;
    private CheckBox voucherCheckBox;

    /**
     * Set only by showFavourable. The checkbox handler reads it, so a check before the first
     * result has no entity to read.
     */
    private YyzFavourableEntity favourableEntity;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createFavourablePresenter();
    }

    @NonNull
    public YyzFavourableContract createFavourablePresenter() {
        return new YyzFavourablePresenter();
    }

    @Override
    protected void initViews() {
        // Besides the title and back button, the toolbar shows a right-hand text whose click the
        // base activity routes to onShareTextClick.
        getToolbarHelper().setTitle( getString( R.string.financial_youhui_title ) ).showBack( true ).showTitle( true ).setRightText( getString( R.string.financial_youhui_shiyong ) ).showRightText( true ).showToolbar(true);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView( R.layout.activity_yyzfavourable );
        noneFavourableView = findViewById( R.id.rl_none_favorable );
        stateDesText = (TextView) findViewById( R.id.tv_state_des );
        favourableLayout = (LinearLayout) findViewById( R.id.ll_favorable );
        amountText = (TextView) findViewById( R.id.tv_amount );
        validTimeText = (TextView) findViewById( R.id.tv_validTime );
        voucherCheckBox = (CheckBox) findViewById( R.id.check_voucher );

        // The empty-state message is set once here and is shown whenever showFavourable finds no
        // unused amount.
        stateDesText.setText( R.string.financial_dtb_djq_nodata );

        voucherCheckBox.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a click that leaves the box checked returns a result. Unchecking does
                // nothing and the screen stays open.
                if (voucherCheckBox.isChecked()) {
                    Intent intent = new Intent();
                    intent.putExtra( "ticketFlag", "1" );
                    intent.putExtra( "djqAmount", favourableEntity.getDjqUnusedValue() );
                    intent.putExtra( "djq", favourableEntity.getUseUnit() );
                    setResult( 1, intent );
                    finish();
                }
            }
        } );
    }

    @Override
    protected void initListeners() {
        ((YyzFavourableContract) presenter).loadCoupons( "1", "1" );
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            loadingDialog.show( getString( R.string.loading ), false );
        } else {
            loadingDialog.dismiss();
        }
    }


    @Override
    protected void onShareTextClick(View v) {
        // Returns the same result code as using the voucher, so callers must read ticketFlag, "0"
        // here, to tell the two apart.
        Intent intent = new Intent();
        intent.putExtra( "ticketFlag", "0" );
        setResult( 1, intent );
        finish();
    }

    @Override
    public void showFavourable(YyzFavourableEntity entity) {
        if (entity != null) {
            favourableEntity = entity;
            amountText.setText( entity.getDjqUnusedValue() );
            // The rate is 1 divided by the use unit, times 100, in float arithmetic. For example,
            // a use unit of "50" gives 1/50*100 = 2.0, shown as "可按投资金额的2.0%进行返现". A use unit of
            // "0" gives Infinity, and text that is not numeric makes parseFloat throw.
            Float f = 1 / Float.parseFloat( entity.getUseUnit() ) * 100;
            validTimeText.setText( "可按投资金额的" + f + "%进行返现" );

            // An unused amount above zero shows the voucher panel. Zero or a negative amount shows
            // the empty-state view instead.
            if(Float.parseFloat( entity.getDjqUnusedValue())>0){
                noneFavourableView.setVisibility( View.GONE );
                favourableLayout.setVisibility( View.VISIBLE );
            }else{
                noneFavourableView.setVisibility( View.VISIBLE );
                favourableLayout.setVisibility( View.GONE );
            }
        }
    }


}
