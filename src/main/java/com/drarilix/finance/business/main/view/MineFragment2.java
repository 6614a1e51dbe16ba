/*
 * Fragment that inflates fragment_mine and does nothing more with it; its presenter is a bare
 * BasePresenter, so no data is loaded here.
 */
package com.drarilix.finance.business.main.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarilix.androidlib.base.BaseFragment;
import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;

public class MineFragment2 extends BaseFragment {

    /**
     * No arguments are set on the new fragment.
     */
    public static MineFragment2 newInstance() {
        MineFragment2 fragmentDiscovery = new MineFragment2();
        return fragmentDiscovery;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The result of the superclass call is ignored; the returned view is the inflated layout,
        // not attached to container, since the fragment manager attaches it.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new BasePresenter<>();
    }
}
