/*
 * Places a subclass's content view under a shared toolbar layout and loads it lazily. onCreateView
 * inflates the common layout and wires the toolbar buttons to click hooks that subclasses can
 * override. It then appends the content from createContentView, binds views with ButterKnife and
 * checks visibility. viewCreated and loaded decide when lazyLoad and onHidden run; onCreateView
 * and setUserVisibleHint drive them, and onDestroyView resets them. The inner ToolbarHelper edits
 * the toolbar views through chained calls.
 */
package com.drarilix.finance.app;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarilix.androidlib.base.BaseFragment;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.mvp.base.MvpView;
import com.drarilix.finance.R;

public abstract class ToolbarFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseFragment<V, P> {

    /**
     * The host activity cast to AppCompatActivity in initToolbar, so setSupportActionBar can be
     * called on it.
     */
    protected AppCompatActivity activity2;
    protected Toolbar toolbar;

    /**
     * Created only in onCreateView after the root layout is found, so getToolbarHelper returns
     * null before that, or when root_layout is missing.
     */
    private ToolbarHelper toolbarHelper;

    private LinearLayout rootLayout;

    private ImageView backIcon;
    private TextView backTextView;
    private TextView titleView;
    private LinearLayout toolbarContainer;
    private TextView shareView;
    private ImageView shareIcon;
    private TextView closeView;

    protected boolean viewCreated = false;
    protected boolean loaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View resultView = inflater.inflate(R.layout.fragment_base, container, false);
        this.toolbar = (Toolbar)resultView.findViewById(R.id.toolbar);
        this.rootLayout = (LinearLayout) resultView.findViewById(R.id.root_layout);
        // Without root_layout there is nowhere to put content, so no view is returned and the
        // toolbar setup, the helper and the lazy-load flags are all skipped.
        if (rootLayout == null) {
            return null;
        }
        initToolbar(resultView);
        toolbarHelper = new ToolbarHelper();
        View view = createContentView(inflater, container, savedInstanceState);
        // If createContentView returns null, nothing is bound and viewCreated stays false, so
        // lazyLoad and onHidden never run for this view.
        if (view != null && view instanceof View) {
            rootLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Binds the whole layout, content included, before lazyLoad can use bound views.
            ButterKnife.bind(this, resultView);
            viewCreated = true;
            // Handles a page already marked visible before its view existed: setUserVisibleHint
            // found viewCreated false and did nothing, so the load happens here.
            dispatchVisibility();
        }
        return resultView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        com.orhanobut.logger.Logger.d((Object) "on--- setUserVisibleHint");
        // May be called while viewCreated is false, and then dispatchVisibility does nothing.
        dispatchVisibility();
    }

    // Lazy loading: load once the content view exists and the page is visible,
    // report hiding only after a load has happened.
    private void dispatchVisibility() {
        if (viewCreated) {
            if (getUserVisibleHint()) {
                // loaded is not checked before this call, so lazyLoad runs on every visible
                // dispatch, and a page shown twice loads twice.
                lazyLoad();
                loaded = true;
            } else {
                // onHidden fires only if lazyLoad has run at least once since the view was
                // created.
                if (loaded) {
                    onHidden();
                }
            }
        }
    }

    /**
     * Empty by default; override it to load content once the page is visible and its views are
     * bound.
     */
    protected void lazyLoad() {

    }

    protected void onHidden() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are cleared so that a recreated view loads again through dispatchVisibility.
        viewCreated = false;
        loaded = false;
    }

    private void initToolbar(View resultView) {
        // Throws ClassCastException if the host is not an AppCompatActivity.
        this.activity2 = (AppCompatActivity)this.activity;
        // With no toolbar in the layout, every toolbar view field stays null, and any
        // ToolbarHelper call that touches one of them throws NullPointerException.
        if (toolbar != null) {
            this.activity2.setSupportActionBar(this.toolbar);
            // Hides the action bar's own title; titleView shows the title instead.
            this.activity2.getSupportActionBar().setDisplayShowTitleEnabled(false);

            this.backIcon = (ImageView)resultView.findViewById(R.id.iv_back);
            this.backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClick(view);
                }
            });

            this.backTextView = (TextView)resultView.findViewById(R.id.tv_back_text);
            this.backTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackTextClick(view);
                }
            });

            // The close text calls onBackClick, so by default it also finishes the activity.
            closeView = (TextView) resultView.findViewById(R.id.tv_webview_closed);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick(v);
                }
            });

            toolbarContainer = (LinearLayout) resultView.findViewById(R.id.ll_toolbar_container);

            titleView = (TextView)resultView.findViewById(R.id.tv_title);

            shareView = (TextView)resultView.findViewById(R.id.tv_share);
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onShareTextClick(view);
                }
            });

            shareIcon = (ImageView)resultView.findViewById(R.id.iv_share);
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onShareClick(view);
                }
            });
        }
    }

    /**
     * Its view is appended as the last child of root_layout at match-parent size; returning null
     * leaves the page without lazy loading.
     */
    protected abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public ToolbarHelper getToolbarHelper(){
        return toolbarHelper;
    }

    /**
     * Both the back icon and the close text call this method.
     */
    protected void onBackClick(View view) {
        activity.finish();
    }

    /**
     * These defaults only show a short message, so override them to give the buttons real actions.
     */
    protected void onBackTextClick(View view) {
        showToast("close");
    }

    protected void onShareClick(View view) {
        showToast("share");
    }

    protected void onShareTextClick(View view) {
        showToast("share text");
    }

    /**
     * As an inner class it reaches the enclosing fragment's view fields directly, and each setter
     * returns this so calls chain, as in getToolbarHelper().setTitle(t).setShareText(s).
     */
    public class ToolbarHelper {
        public ToolbarHelper setBackIcon(@NonNull int iconRes) {
            backIcon.setImageResource(iconRes);
            setBackIconVisible(true);
            return this;
        }

        public ToolbarHelper setBackIconVisible(@NonNull boolean isShow) {
            backIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * Shows or hides the close text and the back text together.
         */
        public ToolbarHelper setBackTextMode(@NonNull boolean isShow) {
            closeView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            backTextView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            return this;
        }

        public ToolbarHelper setTitle(@NonNull String title) {
            titleView.setText(title);
            setTitleVisible(true);
            return this;
        }

        public ToolbarHelper setTitleVisible(@NonNull boolean isShow) {
            titleView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * Adding a custom view also hides the title.
         */
        public ToolbarHelper addToolbarView(@NonNull View view) {
            toolbarContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setTitleVisible(false);
            return this;
        }

        /**
         * The argument is not used, and the title is hidden on every call.
         */
        public ToolbarHelper hideTitle(@NonNull boolean isShow) {
            setTitleVisible(false);
            return this;
        }


        /**
         * The share icon and the share text exclude each other: setting one shows it and hides the
         * other.
         */
        public ToolbarHelper setShareIcon(@NonNull int iconRes) {
            shareIcon.setImageResource(iconRes);
            setShareIconVisible(true);
            setShareTextVisible(false);
            return this;
        }

        public ToolbarHelper setShareIconVisible(@NonNull boolean isShow) {
            shareIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
            return this;
        }

        public ToolbarHelper setShareText(@NonNull String text) {
            shareView.setText(text);
            setShareTextVisible(true);
            setShareIconVisible(false);
            return this;
        }

        public ToolbarHelper setShareTextVisible(@NonNull boolean isShow) {
            shareView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            return this;
        }

        public ToolbarHelper setToolbarVisible(boolean isShow) {
            toolbar.setVisibility(isShow ? View.VISIBLE : View.GONE);
            return this;
        }
    }
}
