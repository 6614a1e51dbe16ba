/*
 * Base for the app's MVP screens that wraps every layout in a shared shell. onCreate builds one
 * DialogHelper under several field names, inflates the shell and wires its toolbar buttons to
 * overridable click hooks, then hands control to the presenter and the init hooks. The subclass's
 * own layout goes into the shell's content area through the overridden setContentView. The inner
 * ToolbarHelper edits the shell's views directly. Permission requests keep one pending callback
 * until the system answers, and addFragments records the container id that later switchFragment
 * calls reuse.
 */
package com.drarilix.finance.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarilix.androidlib.base.BaseActivity;
import com.drarilix.androidlib.base.DialogHelper;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.mvp.base.MvpView;
import com.drarilix.finance.R;
import com.drarilix.finance.custom.permission.PermissionCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * MVP activity with a toolbar. onCreate sets the base layout (toolbar above a content container),
 * creates the presenter and attaches this activity to it, then calls initViews, initData and
 * initListeners in that order; setContentView(int) fills the content container. The toolbar stays
 * hidden until getToolbarHelper() is first called. An activity with public @Subscribe methods is
 * registered on the default EventBus after its onCreate and unregistered in onDestroy.
 */
public abstract class BaseAppActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseActivity implements AppView {

    /**
     * Marks answers to requestPermissions; answers with other codes go to the superclass alone.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x7e01;

    /**
     * Null unless createPresenter is overridden.
     */
    protected P presenter;
    /**
     * Both hold this activity, under the names subclasses use.
     */
    protected Context activityContext;
    protected Context activityContext2;
    /**
     * The default bus, kept so that onDestroy unregisters from the same bus that onPostCreate
     * registered on.
     */
    protected EventBus eventBus;
    /**
     * The toolbar's right text, also the anchor of filter pop-ups.
     */
    protected View filterButton;

    /**
     * One progress-dialog manager under the names the subclasses use.
     */
    protected DialogHelper loadingDialog;
    protected DialogHelper LoadingDialog;
    protected DialogHelper loadingHelper;
    protected DialogHelper progressDialog;
    protected DialogHelper fragmentHelper;

    private View toolbarView;
    private ImageView backView;
    private TextView closeView;
    private TextView titleView;
    private TextView rightTextView;
    private ImageView rightIconView;
    private View dividerView;
    private ViewGroup contentContainer;
    private ToolbarHelper toolbarHelper;
    /**
     * Read by onBackClick and changed through ToolbarHelper.finishOnBack.
     */
    private boolean finishOnBack = true;

    /**
     * Callback of the request awaiting an answer. A second request before that answer replaces it,
     * and the first callback is not called.
     */
    private PermissionCallback permissionCallback;
    /**
     * Set by addFragments and used by switchFragment; it is 0 until addFragments has run.
     */
    private int fragmentContainerId;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        activityContext2 = this;
        eventBus = EventBus.getDefault();
        // The helper exists before the shell and the hooks below, and sharing one object means
        // showing through one alias and dismissing through another closes the same dialog.
        fragmentHelper = new DialogHelper(getSupportFragmentManager(), savedInstanceState);
        loadingDialog = fragmentHelper;
        LoadingDialog = fragmentHelper;
        loadingHelper = fragmentHelper;
        progressDialog = fragmentHelper;

        // super.setContentView is used because this class's override inflates into
        // contentContainer, which is not looked up until initToolbar runs.
        super.setContentView(R.layout.activity_base);
        // Must follow the shell layout, because it finds the shell's views by id.
        initToolbar();

        // The presenter is attached before initViews, so every init hook can use it. The cast to V
        // is unchecked, so the subclass must implement its V.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        // The shell is in place by now, so a setContentView call from these hooks lands in the
        // content area.
        initViews();
        initData(savedInstanceState);
        initListeners();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Registration waits until after the subclass's onCreate. EventBus throws when registering
        // a class with no @Subscribe methods, which hasSubscribers avoids, and isRegistered
        // prevents a second registration.
        if (hasSubscribers() && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check is needed because only activities with subscribers were
        // registered.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    private boolean hasSubscribers() {
        // getMethods lists public methods, inherited ones included, so a non-public @Subscribe
        // method does not count.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    private void initToolbar() {
        toolbarView = findViewById(R.id.base_toolbar);
        backView = (ImageView) findViewById(R.id.base_back);
        closeView = (TextView) findViewById(R.id.base_close);
        titleView = (TextView) findViewById(R.id.base_title);
        rightTextView = (TextView) findViewById(R.id.base_right_text);
        rightIconView = (ImageView) findViewById(R.id.base_right_icon);
        dividerView = findViewById(R.id.base_divider);
        contentContainer = (ViewGroup) findViewById(R.id.base_content);
        filterButton = rightTextView;

        // Every part except the divider starts hidden, and the ToolbarHelper setters reveal them.
        toolbarView.setVisibility(View.GONE);
        backView.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
        rightIconView.setVisibility(View.GONE);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseTextClick(v);
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One view serves both share and filter screens, so both hooks run on every tap; a
                // subclass overrides the one it needs.
                onShareTextClick(v);
                onFilterClick(v);
            }
        });
        rightIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareIconClick(v);
            }
        });
        // Created last, once every view it edits has been found.
        toolbarHelper = new ToolbarHelper();
    }

    /**
     * Hook: the presenter for this activity, or null for none.
     */
    public P createPresenter() {
        return null;
    }

    protected void initViews() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initListeners() {
    }

    /**
     * Puts the layout into the content container under the toolbar.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Clears the container first, so a second call swaps the content rather than stacking it.
        contentContainer.removeAllViews();
        // attachToRoot true adds the inflated views to the container with its layout params.
        getLayoutInflater().inflate(layoutResID, contentContainer, true);
    }

    @Override
    public void setContentView(View view) {
        contentContainer.removeAllViews();
        contentContainer.addView(view);
    }

    /**
     * Shows the toolbar; the helper's setters change it from there.
     */
    public ToolbarHelper getToolbarHelper() {
        // After setToolbarVisible(false), later calls keep the toolbar hidden instead of reshowing
        // it.
        if (!toolbarHelper.toolbarHidden) {
            toolbarView.setVisibility(View.VISIBLE);
        }
        return toolbarHelper;
    }

    protected void onBackClick(View view) {
        // With finishOnBack(false), the back button does nothing unless a subclass overrides this.
        if (finishOnBack) {
            finish();
        }
    }

    protected void onCloseTextClick(View view) {
        // Finishes regardless of the finishOnBack setting.
        finish();
    }

    protected void onShareTextClick(View view) {
    }

    protected void onFilterClick(View view) {
    }

    protected void onShareIconClick(View view) {
    }

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    public V getMvpView() {
        return (V) this;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showError(String message) {
        showToast(message);
    }

    public void showLoading(boolean show) {
        if (show) {
            // Shows no message, and the user cannot cancel the dialog.
            loadingDialog.showProgress(null, false);
        } else {
            loadingDialog.dismissProgress();
        }
    }

    /**
     * Lets the content draw under the status bar.
     */
    public void setTranslucentStatusBar(boolean translucent) {
        if (translucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Answers at once when every permission is already granted, else asks the user and answers
     * from onRequestPermissionsResult.
     */
    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        // Only permissions not yet granted are asked for. For example, with the camera granted and
        // storage not, only storage is requested, and the denied list can only hold storage.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array also lands here and is answered as allowed.
        if (missing.isEmpty()) {
            callback.onRequestAllow();
            return;
        }
        // Stored before the system dialog opens, so that onRequestPermissionsResult can find it.
        permissionCallback = callback;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers for other codes, or with nothing pending, are left alone.
        if (requestCode != PERMISSION_REQUEST_CODE || permissionCallback == null) {
            return;
        }
        PermissionCallback callback = permissionCallback;
        // Cleared before calling out, so a callback that starts a new request keeps its own
        // pending callback.
        permissionCallback = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching entry in grantResults counts as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.onRequestAllow();
        } else {
            callback.onRequestRefuse(denied);
        }
    }

    /**
     * Adds all fragments to the container and shows only the one at showIndex.
     */
    public void addFragments(FragmentManager fragmentManager, int containerId, int showIndex, Fragment... fragments) {
        // Remembered so that switchFragment adds into the same container.
        fragmentContainerId = containerId;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            // Fragments already added are only shown or hidden, so calling again just changes
            // which one is visible. Each is tagged with its class name.
            if (!fragment.isAdded()) {
                transaction.add(containerId, fragment, fragment.getClass().getName());
            }
            // For example, showIndex 1 with three fragments shows the second and hides the first
            // and third; an index outside the array hides them all.
            if (i == showIndex) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        // commit applies the change on a later main-thread pass, and it throws if called after
        // onSaveInstanceState.
        transaction.commit();
    }

    /**
     * Hides from and shows to, adding to into the container of addFragments when needed.
     */
    public void switchFragment(FragmentManager fragmentManager, Fragment to, Fragment from) {
        // The same fragment in both roles leaves everything as it is.
        if (to == from) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A null from, when nothing is shown yet, only shows to.
        if (from != null) {
            transaction.hide(from);
        }
        if (!to.isAdded()) {
            // Uses the id kept by addFragments, so that call must come first for a new fragment to
            // land in the right container.
            transaction.add(fragmentContainerId, to, to.getClass().getName());
        }
        transaction.show(to).commit();
    }

    private static void show(View view, boolean visible) {
        // GONE rather than INVISIBLE, so hidden parts take no space in the toolbar.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The toolbar's parts. Every setter returns this helper; the several names of one setter do
     * the same thing.
     */
    public class ToolbarHelper {

        /**
         * Written by setToolbarVisible and read by getToolbarHelper.
         */
        private boolean toolbarHidden = false;

        public ToolbarHelper setToolbarVisible(boolean visible) {
            toolbarHidden = !visible;
            show(toolbarView, visible);
            return this;
        }

        public ToolbarHelper showToolbar(boolean visible) {
            return setToolbarVisible(visible);
        }

        public ToolbarHelper setVisible(boolean visible) {
            return setToolbarVisible(visible);
        }

        public ToolbarHelper setToolbarEnabled(boolean visible) {
            return setToolbarVisible(visible);
        }

        public ToolbarHelper withToolbar(boolean visible) {
            return setToolbarVisible(visible);
        }

        public ToolbarHelper setBackVisible(boolean visible) {
            show(backView, visible);
            return this;
        }

        public ToolbarHelper showBack(boolean visible) {
            return setBackVisible(visible);
        }

        public ToolbarHelper showBackButton(boolean visible) {
            return setBackVisible(visible);
        }

        public ToolbarHelper setBackEnabled(boolean visible) {
            return setBackVisible(visible);
        }

        public ToolbarHelper setBackIconVisible(boolean visible) {
            return setBackVisible(visible);
        }

        public ToolbarHelper withBack(boolean visible) {
            return setBackVisible(visible);
        }

        /**
         * Whether the back button's default action closes the screen.
         */
        public ToolbarHelper finishOnBack(boolean finish) {
            // Only the default onBackClick reads this flag.
            finishOnBack = finish;
            return this;
        }

        public ToolbarHelper setTitle(String title) {
            titleView.setText(title);
            // Setting a title also makes it visible; setTitleVisible(false) afterwards hides it
            // again.
            show(titleView, true);
            return this;
        }

        public ToolbarHelper setTitleVisible(boolean visible) {
            show(titleView, visible);
            return this;
        }

        public ToolbarHelper showTitle(boolean visible) {
            return setTitleVisible(visible);
        }

        public ToolbarHelper withTitle(boolean visible) {
            return setTitleVisible(visible);
        }

        /**
         * Shows the text when it is not empty.
         */
        public ToolbarHelper setRightText(String text) {
            rightTextView.setText(text);
            // Null or empty text leaves the visibility as it was, so clearing the text does not
            // hide a shown view.
            if (!TextUtils.isEmpty(text)) {
                show(rightTextView, true);
            }
            return this;
        }

        public ToolbarHelper setRightTextVisible(boolean visible) {
            show(rightTextView, visible);
            return this;
        }

        public ToolbarHelper showRightText(boolean visible) {
            return setRightTextVisible(visible);
        }

        public ToolbarHelper setRightEnabled(boolean visible) {
            return setRightTextVisible(visible);
        }

        public ToolbarHelper setRightVisible(boolean visible) {
            return setRightTextVisible(visible);
        }

        public ToolbarHelper setRightIcon(int iconRes) {
            // Only sets the image; the icon stays hidden until setRightIconVisible(true) or one of
            // its aliases.
            rightIconView.setImageResource(iconRes);
            return this;
        }

        public ToolbarHelper setRightIconVisible(boolean visible) {
            show(rightIconView, visible);
            return this;
        }

        public ToolbarHelper showRightImage(boolean visible) {
            return setRightIconVisible(visible);
        }

        /**
         * The share, menu and right-icon names all toggle one view, whose taps go to
         * onShareIconClick.
         */
        public ToolbarHelper setShareVisible(boolean visible) {
            return setRightIconVisible(visible);
        }

        public ToolbarHelper withShare(boolean visible) {
            return setRightIconVisible(visible);
        }

        public ToolbarHelper setMenuVisible(boolean visible) {
            return setRightIconVisible(visible);
        }

        public ToolbarHelper showMenu(boolean visible) {
            return setRightIconVisible(visible);
        }

        public ToolbarHelper setCloseVisible(boolean visible) {
            show(closeView, visible);
            return this;
        }

        public ToolbarHelper setLineVisible(boolean visible) {
            // The divider starts with the visibility the shell layout gives it, since initToolbar
            // does not touch it.
            show(dividerView, visible);
            return this;
        }

        public ToolbarHelper setShadowVisible(boolean visible) {
            return setLineVisible(visible);
        }

        public ToolbarHelper showDivider(boolean visible) {
            return setLineVisible(visible);
        }
    }
}
