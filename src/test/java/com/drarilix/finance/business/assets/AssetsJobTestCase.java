package com.drarilix.finance.business.assets;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarilix.finance.AppTestCase;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.main.view.MainActivity;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the assets job tests: accounts on a card with a recharge limit, the main screen started again, lists, dialogs. */
abstract class AssetsJobTestCase extends AppTestCase {

    /** A card number whose bank (ABC on the server) has a single-recharge limit of 20000. */
    static final String ABC_CARD = "6222021234567890123";

    @Override
    protected String accountCard() {
        return ABC_CARD;
    }

    /** The server's API as the signed-in app calls it. */
    protected AssetsService api() {
        return api(AssetsService.class);
    }

    private boolean launched;

    /** Launcher, intro pages, main screen (the first time in a test; then the main screen's own start). */
    @Override
    protected MainActivity reachMain() throws Exception {
        if (launched) {
            // The program runs already: the main screen is started again, as a new session finds it.
            return host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        }
        launched = true;
        return super.reachMain();
    }

    /** Whether a shown view under root carries the text. */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Rows of the list's own data (header, empty view, footer and loader rows, the list's or its adapter's, not counted). */
    protected static int rows(RecyclerView list) {
        int rows = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            int type = list.getAdapter().getItemViewType(i);
            if (type > Integer.MIN_VALUE + 2 && !BaseQuickAdapter.isFixedViewType(type)) {
                rows++;
            }
        }
        return rows;
    }

    protected static View dialogView(FragmentActivity activity, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog().findViewById(id);
            }
        }
        throw new AssertionError("no dialog shows");
    }

    protected static String dialogText(FragmentActivity activity, int id) {
        return ((TextView) dialogView(activity, id)).getText().toString();
    }
}
