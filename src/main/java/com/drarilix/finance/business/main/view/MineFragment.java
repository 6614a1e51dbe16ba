/*
 * Shows the user's account page: avatar, nickname, unread-message badge, version label and menu
 * rows, with pull-to-refresh. Each onResume and each swipe asks the presenter, a
 * MineHomePresenter, to load data. The presenter answers through the MineView callbacks:
 * showMineHome stores the MineHomeResult and bindMineHome pushes it into the views, while
 * showLoading and showMineHome stop the refresh spinner. onClick routes taps, sending logged-out
 * users to LoginAndRegisterActivity for most account actions. Between onCreate and onDestroy the
 * fragment is registered on the default EventBus, where it receives avatar changes and
 * expired-session responses.
 */
package com.drarilix.finance.business.main.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.androidlib.util.AppConfig2;
import com.drarilix.androidlib.util.AppUtils2;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.h5web.H5WebActivity;
import com.drarilix.finance.business.main.presenter.AccountContract;
import com.drarilix.finance.business.main.presenter.MineHomePresenter;
import com.drarilix.finance.business.mine.view.AccountInfoActivity;
import com.drarilix.finance.business.mine.view.FeedBackActivity;
import com.drarilix.finance.business.mine.view.HelpCenterActivity;
import com.drarilix.finance.business.mine.view.MessageActivity;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.finance.common.IntentNavigator;
import com.drarilix.finance.custom.views.BadgeView;
import com.drarilix.finance.custom.views.CircleImageView;
import com.drarilix.finance.custom.widgets.BottomMenuDialog;
import com.drarilix.finance.custom.widgets.ContactCustomerServiceDialog;
import com.drarilix.finance.custom.widgets.OperationDialog;
import com.drarilix.finance.custom.widgets.PreferenceMainItem;
import com.drarilix.finance.db.LoginManager;
import com.drarilix.finance.entity.AccountSecurityResult;
import com.drarilix.finance.entity.CgtResult;
import com.drarilix.finance.entity.MineHomeResult;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends ToolbarFragment<MineView, AccountContract> implements
        View.OnClickListener, MineView {

    /**
     * Package-private rather than private because MineFragment$$ViewBinder assigns these fields
     * directly.
     */
    @Bind(R.id.item_help_center)
    PreferenceMainItem item_help_center;

    @Bind(R.id.item_contact_customer_service)
    PreferenceMainItem item_contact_customer_service;

    @Bind(R.id.mciv_person)
    CircleImageView mCircleImageView;

    @Bind(R.id.tv_person_username)
    TextView tv_person_username;

    @Bind(R.id.iv_mine_setting)
    ImageView iv_mine_setting;

    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshAssets;

    @Bind(R.id.tv_mine_version)
    TextView mTvVersion;

    @Bind(R.id.bv_mine_message_label)
    BadgeView mBvMessage;

    private String pendingText;
    private BottomMenuDialog loadingDialog;
    /**
     * Host cast to BaseAppActivity in onViewCreated. The contact dialog, the cgt dialog and
     * bindMineHome use it, so those paths assume the view has already been created.
     */
    private BaseAppActivity activity;
    private Handler handler = new Handler();
    private CgtResult cgtResult;
    /**
     * Kept in a field so the listener built in showCgtDialog can dismiss the dialog it belongs to.
     */
    private OperationDialog confirmDialog;
    /**
     * Last result passed to showMineHome. It is null until the first load completes, and the
     * invitation click allows for that.
     */
    private MineHomeResult mineHomeResult;
    /**
     * WeChat number from the last load, passed to the contact dialog; it is null before any load.
     */
    private String weChatNo;

    public MineFragment() {
    }

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @NonNull
    @Override
    public AccountContract createPresenter() {
        // Delegates to newPresenter so the presenter type is chosen in one place.
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so subscribers run for the whole span from
        // create to destroy, not only while the view is visible.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = (BaseAppActivity) getActivity();
        // Adds a V prefix to the version name: 2.3.1 is shown as V2.3.1.
        mTvVersion.setText("V" + AppUtils2.getVersionName(getActivity()));
        setupSwipeRefresh();
    }

    private void setupSwipeRefresh() {
        mSwipeRefreshAssets.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshAssets.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The end offset is 24dp converted to pixels for the current screen, for example 48 px at
        // density 2.0. Start is 0, and false keeps the spinner from scaling.
        mSwipeRefreshAssets.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        mSwipeRefreshAssets.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs the same load as onResume. The spinner stops when showMineHome or
                // showLoading(false) comes back.
                getPresenter().loadData();
            }
        });
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @SuppressWarnings("ConstantConditions")
    @OnClick({ R.id.mciv_person, R.id.iv_mine_setting, R.id.iv_mine_message, R.id.tv_person_username, R.id.ll_mine_version,
            R.id.item_invitation, R.id.item_help_center, R.id.item_feed_back, R.id.item_contact_customer_service })
    @Override
    public void onClick(View v) {
        // ignore clicks that the click filter rejects
        if (!com.drarilix.androidlib.util.LoginManager.getInstance().isFastClick()) {
            // Avatar and username both refresh data for a logged-in user and open login otherwise.
            // Setting, invitation and feedback also check login, while messages, help center,
            // contact and version check do not.
            switch (v.getId()) {
                case R.id.mciv_person:
                case R.id.tv_person_username:
                    if (LoginManager.getInstance().isLogin()) {
                        presenter.refresh();
                    } else {
                        startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
                    }
                    break;
                case R.id.iv_mine_setting:
                    if (LoginManager.getInstance().isLogin()) {
                        IntentNavigator.startSetting(getActivity());
                    } else {
                        startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
                    }
                    break;
                case R.id.iv_mine_message:
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                    break;
                case R.id.item_invitation:
                    if (LoginManager.getInstance().isLogin()) {
                        // Only works when the host is MainActivity, which keeps the home page's invite link.
                        String pageUrl = ((MainActivity) getActivity()).inviteUrl;
                        Intent myFriendsIntent = new Intent(getActivity(), H5WebActivity.class);
                        // Extras for H5WebActivity: the invite link as the page URL, the
                        // right-hand toolbar text ("My friends"), and the friends link from the
                        // last load, or null if none has arrived yet.
                        myFriendsIntent.putExtra("skip_webview_field", 0);
                        myFriendsIntent.putExtra("heml_url_text", pageUrl);
                        myFriendsIntent.putExtra("right_text", "我的好友");
                        myFriendsIntent.putExtra("myFriendsLink", mineHomeResult != null ? mineHomeResult.getMyFriendsLink() : null);
                        startActivity(myFriendsIntent);
                    } else {
                        startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
                    }
                    break;
                case R.id.item_help_center:
                    startActivity(new Intent(getActivity(), HelpCenterActivity.class));
                    break;
                case R.id.item_feed_back:
                    if (LoginManager.getInstance().isLogin()) {
                        startActivity(new Intent(getActivity(), FeedBackActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
                    }
                    break;
                case R.id.item_contact_customer_service:
                    showContactDialog();
                    break;
                case R.id.ll_mine_version:
                    ((MainActivity) getActivity()).checkVersion();
                    break;
                default:
                    break;
            }
        }
    }

    private void openH5Web(String url) {
        Intent i = new Intent(activity, H5WebActivity.class);
        i.putExtra("skip_webview_field", 0);
        i.putExtra("heml_url_text", url);
        startActivity(i);
    }

    /**
     * Reads the hotline from AppConfig2.cookie, where bindMineHome stores it, and the WeChat
     * number from the last load; weChatNo is null before the first load.
     */
    private void showContactDialog() {
        ContactCustomerServiceDialog dialog = ContactCustomerServiceDialog.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("hotline", AppConfig2.cookie);
        bundle.putString("weChatNo", weChatNo);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "");
    }

    @NonNull
    public AccountContract newPresenter() {
        return new MineHomePresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Dismisses the dialog only if it is visible, then drops the reference either way.
        if (loadingDialog != null && loadingDialog.isVisible()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public void showLoading(boolean isLoading) {
        // true shows the blocking "loading data" message. false hides it and also stops the swipe
        // spinner, so a swipe-started refresh ends whether or not data arrives.
        if (isLoading) {
            loading.show("数据加载中.....", false);
        } else {
            mSwipeRefreshAssets.setRefreshing(false);
            loading.dismiss();
        }
    }

    @Override
    public void showMineHome(MineHomeResult mineHome) {
        // Expects a non-null result, since it is logged through toString before being stored.
        com.orhanobut.logger.Logger.d((Object) ("--MineHomeResult--" + mineHome.toString()));
        mSwipeRefreshAssets.setRefreshing(false);
        this.mineHomeResult = mineHome;
        bindMineHome();
    }

    @Override
    public void showAccountSecurityResult(AccountSecurityResult result, HttpResponse mHttpResponse) {
        // Needs both arguments, because the dialog shows the response's message and confirm
        // branches on its status.
        if (result == null || mHttpResponse == null) {
            return;
        }
        com.orhanobut.logger.Logger.d((Object) ("--AccountSecurityResult--" + result.toString()));
        cgtResult = result.getCgt();
        // Without a cgt section, no dialog is shown.
        if (cgtResult != null) {
            // Content and extra are left empty; the response status decides what confirm does.
            showCgtDialog("确定", "取消", cgtResult, "提示", "", "", mHttpResponse.getMsg(), mHttpResponse.getStatus());
        }
    }

    @Override
    public void showAccountSecurity(AccountSecurityResult result) {
        if (result != null) {
            com.orhanobut.logger.Logger.d((Object) ("--AccountSecurityResult--" + result.toString()));
            // Opens account security with the result; a null result does nothing.
            IntentNavigator.startAccountSecurity(activity, result);
        }
    }

    private void showCgtDialog(final String confirmText, String cancelText, final CgtResult cgtResult, String title, String
            content, String extra, String message, final int status) {
        // Argument order differs from this method's parameters: title, then extra before content,
        // then message, then the cancel and confirm labels.
        confirmDialog = OperationDialog.newInstance(title, extra, content, message, true, true,
                cancelText, confirmText);
        confirmDialog.setListener(new OperationDialog.OperationListener() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Status 30 opens AccountInfoActivity when the audit status is "0" and the HTML
                // page otherwise. Status 31 or 32 opens the HTML page. Any other status only
                // closes the dialog.
                switch (status) {
                    case 30:
                        if ("0".equals(cgtResult.getAuditStatus())) {
                            MineFragment.this.startActivity(new Intent(activity, AccountInfoActivity.class));
                        } else {
                            IntentNavigator.startH5Web(activity, 0, cgtResult.getHtmlData());
                        }
                        break;
                    case 31:
                        IntentNavigator.startH5Web(activity, 0, cgtResult.getHtmlData());
                        break;
                    case 32:
                        IntentNavigator.startH5Web(activity, 0, cgtResult.getHtmlData());
                        break;
                }
                confirmDialog.dismiss();
            }

            @Override
            public void onMessageClick() {
                // Tapping the message opens the protocol URL instead of the HTML data.
                IntentNavigator.startH5Web(activity, 0, cgtResult.getProtocolUrl());
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show(activity.getSupportFragmentManager(), "");
    }

    private void bindMineHome() {
        // personal_bg is shown while the image loads and when it fails. centerCrop fills the
        // circle, and dontAnimate avoids a fade.
        Glide.with(getActivity()).load(mineHomeResult.getHeadImg()).centerCrop().dontAnimate().error(R.mipmap.personal_bg).placeholder(R.mipmap
                .personal_bg).into(mCircleImageView);
        tv_person_username.setText(mineHomeResult.getNickName());
        mBvMessage.setText(mineHomeResult.getSmsNum());
        mBvMessage.setBackground(9, Color.RED);
        // Stores the hotline in the shared AppConfig2.cookie so showContactDialog can read it
        // later.
        AppConfig2.cookie = mineHomeResult.getHotline();
        weChatNo = mineHomeResult.getWechatNo();
        item_contact_customer_service.setItemTextColor(activity.getResources().getColor(R.color.color_standard_4));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyAvatar(String url) {
        // EventBus delivers by event type, so every String posted to the default bus arrives here
        // on the main thread and is loaded as the avatar URL.
        Glide.with(this)
                .load(url).error(R.mipmap.personal_bg).placeholder(R.mipmap.personal_bg).into(mCircleImageView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from any screen opened here refreshes the page.
        presenter.loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void takenOutOfDate(retrofit2.Response socketId) {
        // Receives every retrofit2.Response posted to the default bus. The body is cast to
        // HttpResponse, its message is shown, and then the login screen opens.
        showMessage(((HttpResponse) socketId.body()).getMsg());
        startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
    }

    private void checkUserNameDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String name = mineHomeResult.getUserName();
                if (!StringUtils.isEmpty(name)) {
                    IntentNavigator.startSetUserName(activity, mineHomeResult.getUserName(), "MineHome");
                }
            }
        }, 2000L);
    }
}
