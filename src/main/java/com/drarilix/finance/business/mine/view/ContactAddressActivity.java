/*
 * Screen for viewing and editing the contact address. initListeners asks the presenter to load the
 * stored address. showAddress passes it to fillAddress, which shows province and city as one
 * space-separated text, fills the detail field and only then attaches click handlers to the region
 * row and the confirm button. The region row opens a city picker, and onResult puts the pick into
 * the region text. Confirm checks both fields, splits the region text at its first space into
 * province and city and saves them, and onComplete closes the screen.
 */
package com.drarilix.finance.business.mine.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.mine.presenter.AddressContract;
import com.drarilix.finance.business.mine.presenter.AddressPresenter;
import com.drarilix.finance.custom.widgets.CityPickerDialog;
import com.drarilix.finance.custom.widgets.ClearEditText;
import com.drarilix.finance.entity.ViewAddressResult;
import com.orhanobut.logger.Logger;

/**
 * <p/>
 * 联系地址
 */
public class ContactAddressActivity extends BaseAppActivity implements View.OnClickListener, AddressView, CityPickerDialog.CityDialogListener {

    /**
     * RelativeLayout
     * {@link com.drarilix.finance.R.id#rl_contact_address_location}.
     */
    @Bind(R.id.rl_contact_address_location)
    RelativeLayout rl_contact_address_location;
    /**
     * TextView
     * {@link com.drarilix.finance.R.id#tv_contact_address_location}.
     */
    @Bind(R.id.tv_contact_address_location)
    TextView tv_contact_address_location;
    /**
     * ClearEditText
     * {@link com.drarilix.finance.R.id#cet_contact_address_details}.
     */
    @Bind(R.id.cet_contact_address_details)
    ClearEditText cet_contact_address_details;
    /**
     * Button
     * {@link com.drarilix.finance.R.id#btn_contact_address_confirm}.
     */
    @Bind(R.id.btn_contact_address_confirm)
    Button btn_contact_address_confirm;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return showErrorView2();
    }

    @NonNull
    public AddressContract showErrorView2() {
        // The presenter is created as AddressContract; initListeners and submitAddress cast
        // presenter back to it.
        return new AddressPresenter();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("联系地址").showBack(true).setVisible(true);
        setContentView(R.layout.act_mine_contact_address);
        // Binding follows setContentView, because the required views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {
        ((AddressContract) presenter).loadAddress();
    }

    private void showLocationPicker() {
        new CityPickerDialog().show(getSupportFragmentManager(), "LocationCityFragment");
    }

    @Override
    public void onResult(View v, Object result) {
        // Whatever toString returns becomes the region text, which submitAddress later splits at
        // its first space.
        tv_contact_address_location.setText(result.toString());
    }

    @Override
    public void showLoading(boolean state) {
        if (state) {
            LoadingDialog.show("数据加载中.....", false);
        } else {
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void showAddress(ViewAddressResult result) {
        // A null result leaves the listeners unset, so the region row and the confirm button do
        // nothing.
        if (null != result) {
            Logger.d("--ViewAddressResult--" + result.toString());
            fillAddress(result);
        }

    }

    @Override
    public void onComplete() {
        // Saving is done: the screen closes.
        finish();
    }

    private void fillAddress(ViewAddressResult result) {
        // Both names must be non-empty. For example, province "Guangdong" and city "Shenzhen" show
        // as "Guangdong Shenzhen", the form submitAddress splits.
        if (!StringUtils.isEmpty(result.getPName()) && !StringUtils.isEmpty(result.getCName())) {
            StringBuilder sb = new StringBuilder(result.getPName());
            sb.append(" ").append(result.getCName());
            tv_contact_address_location.setText(sb);
        }
        rl_contact_address_location.setOnClickListener(this);
        btn_contact_address_confirm.setOnClickListener(this);
        cet_contact_address_details.setText(result.getAddress());
        // move the cursor to the end of the input
        final CharSequence text = cet_contact_address_details.getText();
        if (text != null) {
            // The cast expects the field's text to be Spannable, as an EditText's editable text
            // is.
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    @Override
    public void onClick(View v) {
        if (LoginManager.getInstance().isClickBlocked()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_contact_address_location:
                showLocationPicker();
                break;
            case R.id.btn_contact_address_confirm:
                submitAddress();
                break;
        }
    }

    private void submitAddress() {
        // Spaces are removed here only for the emptiness check, so a region text made only of
        // spaces is rejected.
        String region = tv_contact_address_location.getText().toString().trim().replaceAll(" ", "");
        if (StringUtils.isEmpty(region)) {
            showToast("请选择所在地区");
            return;
        }
        // Unlike the region, the detail text is sent with all its spaces removed.
        String detailsAddress = cet_contact_address_details.getText().toString().trim().replaceAll(" ", "");
        if (StringUtils.isEmpty(detailsAddress)) {
            showToast("请填写详细信息");
            return;
        }
        // Province is the text before the first space and city is the rest, so "Guangdong
        // Shenzhen" gives "Guangdong" and "Shenzhen".
        String pregionName = tv_contact_address_location.getText().toString().substring(0, tv_contact_address_location.getText().toString().indexOf(" "));
        Logger.e("--pregionName--" + pregionName);
        String cregionName = tv_contact_address_location.getText().toString().substring(tv_contact_address_location.getText().toString().indexOf(" ") + 1, tv_contact_address_location.getText().toString().length());
        // saveAddress receives the details, the city and the province, in that order.
        Logger.e("--cregionName--" + cregionName);
        ((AddressContract) presenter).saveAddress(detailsAddress, cregionName, pregionName);
    }
}
