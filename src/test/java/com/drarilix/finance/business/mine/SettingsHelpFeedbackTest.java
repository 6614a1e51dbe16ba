/*
 * Covers the settings, help-center and feedback flows from the mine tab. The settings test first
 * sets the stub server's latest version higher to check the update dialog, at launch and from the
 * version row. It then restores that shared state so later steps and tests see the default
 * version. It goes on to check cache clearing and a logout that both the app and the server
 * observe. The help test opens a help module as a web page, then starts a plan screen directly to
 * read its problems list. The feedback test checks that content and type are each required, in
 * that order, before anything is sent.
 */
package com.drarilix.finance.business.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarilix.finance.R;
import com.drarilix.finance.business.dtb.view.DtbSureActivity;
import com.drarilix.finance.business.h5web.H5WebActivity;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.mine.view.FeedBackActivity;
import com.drarilix.finance.business.mine.view.HelpCenterActivity;
import com.drarilix.finance.business.mine.view.ProblemFragment;
import com.drarilix.finance.business.mine.view.SettingActivity;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.finance.custom.widgets.OperationDialog;
import com.drarilix.finance.db.LoginManager;
import com.drarilix.stubserver.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Settings (cache, version, logout), help center and problems, feedback. */
public class SettingsHelpFeedbackTest extends MineTestCase {

    /**
     * Counts rather than tests presence, so a second dialog added next to the first can be told
     * apart.
     */
    private static int shown(MainActivity a, Class<?> type) {
        int n = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            n += type.isInstance(f) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void settingsCheckTheVersionClearTheCacheAndLogOut() throws Exception {
        // Store.latestVersion is static server state shared by every test; the finally block puts
        // it back to "1.0.0" and clears sticky EventBus events, so neither reaches later screens.
        Store.latestVersion = "9.9.9";
        try {
            MainActivity home = launchToMain();
            assertEquals("a newer version is offered at the start", 1, shown(home, OperationDialog.class));
            tap(home, R.id.rb_mine);
            tap(home, R.id.ll_mine_version);
            // A count of 2 shows that the version row adds a second dialog while the launch dialog
            // is still held.
            assertEquals("and again from the mine tab's version row", 2, shown(home, OperationDialog.class));
        } finally {
            Store.latestVersion = "1.0.0";
            EventBus.getDefault().removeAllStickyEvents();
        }

        mineTab();
        tap(main, R.id.iv_mine_setting);
        SettingActivity settings = next(SettingActivity.class);
        // A file created in the cache directory gives the cleanup something observable to delete.
        File cached = new File(settings.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        tap(settings, R.id.item_cleanup_cache);
        assertEquals("亲，干干净净了哦", toast());
        assertFalse(cached.exists());

        tap(settings, R.id.btn_sign_out);
        assertEquals("已退出登录", toast());
        assertTrue(settings.isFinishing());
        assertFalse(LoginManager.getInstance().isLogin());
        // A non-zero status from a call that needs a session shows the server no longer accepts
        // the old session.
        assertNotEquals("the server dropped the session", 0, api().getAccountSecurity().execute().body().getStatus());
        tap(main, R.id.mciv_person);
        assertTrue(next(LoginAndRegisterActivity.class) != null);
    }

    @Test
    public void helpCenterOpensEachModuleAndProductsListTheirProblems() throws Exception {
        tap(mineTab(), R.id.item_help_center);
        HelpCenterActivity help = next(HelpCenterActivity.class);
        RecyclerView modules = (RecyclerView) help.findViewById(R.id.recycler_view);
        assertEquals(4, modules.getAdapter().getItemCount());
        View second = modules.getLayoutManager().findViewByPosition(1);
        assertEquals("充值提现", text(second, R.id.tv_title));
        // The second module (position 1) opens help.html?id=2 with the row's title passed as the
        // page title.
        tapRow(modules, 1);
        H5WebActivity page = next(H5WebActivity.class);
        assertTrue(page.getIntent().getStringExtra("heml_url_text").endsWith("/help.html?id=2"));
        assertEquals("充值提现", page.getIntent().getStringExtra("title"));

        // A product's problems tab lists the questions of its module, each with its answer.
        DtbSureActivity plan = host.start(new Intent(RuntimeEnvironment.getApplication(), DtbSureActivity.class)
                .putExtra("planId", "1"));
        host.idle(500);
        ProblemFragment problems = null;
        // The loop keeps the last ProblemFragment found; if there is none, problems stays null and
        // the test fails at getView.
        for (Fragment f : plan.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProblemFragment) {
                problems = (ProblemFragment) f;
            }
        }
        RecyclerView list = (RecyclerView) problems.getView().findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("如何注册？", text(first, R.id.tv_question));
        assertTrue(text(first, R.id.tv_answer).startsWith("在登录页点击注册"));
    }

    @Test
    public void feedbackNeedsContentAndTypeThenIsSent() throws Exception {
        tap(mineTab(), R.id.item_feed_back);
        FeedBackActivity feedback = next(FeedBackActivity.class);
        // Submitting checks the content before the type, so each toast appears only once the
        // earlier field is filled.
        tap(feedback, R.id.btn_feedback_submit);
        assertEquals("请输入反馈内容", toast());
        type(feedback, R.id.et_content, "充值页面打开很慢");
        tap(feedback, R.id.btn_feedback_submit);
        assertEquals("请选择意见类型", toast());
        // Tapping the second row selects a feedback type, after which the submission succeeds and
        // the screen finishes.
        tapRow((RecyclerView) feedback.findViewById(R.id.recycler_view), 1);
        tap(feedback, R.id.btn_feedback_submit);
        assertEquals("反馈成功！", toast());
        assertTrue(feedback.isFinishing());
    }
}
