/*
 * Fragment that only inflates the fragment_mine layout, with no view wiring, and pairs with a
 * plain BasePresenter, so no screen-specific presenter logic runs.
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

public class MineAltFragment extends BaseFragment {
    /**
     * Creates the fragment without an arguments bundle.
     */
    public static MineAltFragment newInstance() {
        MineAltFragment fragmentDiscovery = new MineAltFragment();
        return fragmentDiscovery;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass view is built and then discarded; only the inflated layout is returned,
        // unattached, because the fragment manager adds it to container itself.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new BasePresenter<>();
    }
}
