/*
 * A bottom-anchored dialog fragment that hosts a CityPicker between cancel and complete buttons,
 * and hands the picked city text to its host activity. onAttach keeps the host as the result
 * listener when it implements CityDialogListener. onCreateView inflates the layout and wires the
 * views, and onStart stretches the window to the full screen width at a fixed height. A tap on
 * complete reports the picker's current city string and then dismisses. onDetach drops the
 * listener, so later clicks report nothing.
 */
package com.drarilix.finance.custom.widgets;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.drarilix.finance.R;

public class CityPickerDialog extends DialogFragment implements View.OnClickListener, CityPicker.OnSelectingListener {

    private TextView cancelView;
    private TextView confirmView;
    /**
     * The picker bound from this dialog's own view.
     */
    private CityPicker cityPicker;

    private static final String TAG = "LocationCityFragment";

    /**
     * Set only in onAttach, and only when the activity implements CityDialogListener; otherwise it
     * stays null, which is why onClick checks it before reporting.
     */
    private CityDialogListener listener;
    private Activity activity;

    public static CityPickerDialog newInstance() {
        CityPickerDialog dialog = new CityPickerDialog();
        return dialog;
    }

    public interface CityDialogListener {
        void onResult(View v, Object result);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // 验证类型转换对象是不是回调接口的实现者
        if (activity instanceof CityDialogListener) {
            listener = (CityDialogListener) activity;
        } else {
            try {
                throw new Exception();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is added as a plain view rather than shown as a
        // dialog, and the window calls are skipped then; requestFeature must also run before any
        // content is set on the window.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        View view = inflater.inflate(R.layout.location_city_dialog, container, false);
        bindViews(view);
        // bindViews must run first, because the listeners are attached to the fields it fills.
        setClickListeners();
        return view;
    }

    private void bindViews(View view) {
        cancelView = (TextView) view.findViewById(R.id.tv_dialogCancel);
        confirmView = (TextView) view.findViewById(R.id.tv_dialogComplete);
        cityPicker = (CityPicker) view.findViewById(R.id.mCityPicker);
    }

    private void setClickListeners() {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        cityPicker.setOnSelectingListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        //调节Dialog的大小
        DisplayMetrics dm = new DisplayMetrics();
        // Width comes from the display's pixel metrics, so the dialog spans the whole screen; the
        // height comes from a fixed dimension resource.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();  //获取对话框当前的参数值
        //根据手机屏幕调节
        p.width = dm.widthPixels;
        //定义高度
        p.height = getResources().getDimensionPixelOffset(R.dimen.mine_locationcity_dialog);
        //定义位置
        p.gravity = Gravity.BOTTOM;
        //重设dialog的参数
        getDialog().getWindow().setAttributes(p);
    }

    @Override
    public void onSelecting(boolean invalid) {
        if (invalid) {
            cityPicker.getCity_string();
        }
    }


    @Override
    public void onClick(View v) {

        // Clicks from any other view match no case and do nothing.
        switch (v.getId()) {
            case R.id.tv_dialogCancel:
                dismiss();
                break;
            case R.id.tv_dialogComplete:
                if (listener != null) {
                    // The listener receives the complete button as v and the city text, before the
                    // dialog is dismissed.
                    listener.onResult(v, cityPicker.getCity_string().toString());
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    /**
     * Returns the fixed TAG constant, which callers can use as the fragment tag.
     */
    public String getTagName() {
        return TAG;
    }
}
