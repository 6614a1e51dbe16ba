/*
 * Drives the coupon and message screens through the app's UI and checks what they show against
 * what the server records. Accounts and purchases are set up through the server API first. Each
 * test reaches the main screen with reachMain, opens a screen with tap and host.follow, and waits
 * with host.idle so that loads the screens post have finished before any view is read. The coupon
 * screen is a ViewPager of ItemMineOffersFragment tabs. page moves that pager, and offersList
 * finds a tab's list by its cardType argument rather than by its position.
 */
package com.drarilix.finance.business.assets;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.R;
import com.drarilix.finance.business.assets.view.ItemMineOffersFragment;
import com.drarilix.finance.business.assets.view.MineOffersActivity;
import com.drarilix.finance.business.assets.view.UseCouponActivity;
import com.drarilix.finance.business.dtb.api.PlanApi;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.MessageActivity;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.finance.entity.CouponListEntity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My coupons, using a coupon on a holding, the messages' notices and mails. */
public class CouponsAndMessagesTest extends AssetsJobTestCase {

    @Test
    public void myCouponsListEachKindWithItsRedDot() throws Exception {
        signIn("13900000001", "abc12345");
        MineOffersActivity offers = openCoupons(reachMain());
        // The tab order this test asserts is: page 0 holds cardType 2, page 1 holds 3, page 2
        // holds 1 and page 3 holds 4.
        RecyclerView red = offersList(offers, "2");
        assertEquals(2, rows(red));
        assertTrue(shows(red, " • 满1000元可用"));
        assertEquals(View.VISIBLE, offers.findViewById(R.id.redpacket_red).getVisibility());

        page(offers, 1);
        assertEquals(1, rows(offersList(offers, "3")));
        page(offers, 2);
        RecyclerView vouchers = offersList(offers, "1");
        assertEquals(1, rows(vouchers));
        assertTrue(shows(vouchers, "20.00"));
        page(offers, 3);
        RecyclerView added = offersList(offers, "4");
        assertEquals(1, rows(added));
        assertTrue(shows(added, "增值券"));
        assertEquals(View.VISIBLE, offers.findViewById(R.id.voucher_added).getVisibility());
    }

    @Test
    public void anAddedValueCouponIsUsedOnAHolding() throws Exception {
        signInWithMoney("13900000002", "3000");
        // The plan bought here is the holding that the added-value coupon is later applied to; any
        // status other than 0 fails the test at this point.
        assertEquals(0, api(PlanApi.class).buyPlan("1000", "2", "", "", "").execute().body().getStatus());
        MineOffersActivity offers = openCoupons(reachMain());
        page(offers, 3);
        tap(offersList(offers, "4").findViewById(R.id.tv_went_use));
        UseCouponActivity use = host.follow();
        RecyclerView holdings = (RecyclerView) use.findViewById(R.id.mine_invest_list);
        assertEquals(1, rows(holdings));
        assertTrue(shows(holdings, "稳盈计划3个月"));
        tap(holdings.findViewById(R.id.btn_use_coupon));
        host.idle(500);
        // The success message is in a dialog, so the dialog's root view is searched rather than
        // the activity's content.
        assertTrue(shows(dialogView(use, android.R.id.content).getRootView(), "增值券使用成功"));
        // The server has to agree with the screen: its first cardType 4 coupon now reports status
        // "0".
        assertEquals("0", coupons("4").getZzqListEntitity().get(0).getStatus());
    }

    @Test
    public void messagesShowNoticesAndMailsAndAskAGuestToLogIn() throws Exception {
        // There is no signIn before this, so the messages are opened as a guest and the mail page
        // shows a login prompt.
        MainActivity main = reachMain();
        tap(main, R.id.rb_mine);
        tap(main, R.id.iv_mine_message);
        MessageActivity messages = host.follow();
        assertTrue(shows(messages.findViewById(R.id.discovery_message_viewpager), "节假日充值提现安排"));
        page(messages, R.id.discovery_message_viewpager, 1);
        tap(messages, R.id.btn_login);
        assertEquals(LoginAndRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        messages.finish();

        // The same main instance is tapped again after signIn, so this second visit sees the
        // signed-in state.
        signIn("13900000003", "abc12345");
        tap(main, R.id.iv_mine_message);
        messages = host.follow();
        page(messages, R.id.discovery_message_viewpager, 1);
        assertEquals(View.GONE, messages.findViewById(R.id.ll_notice_msg_login).getVisibility());
        assertTrue(shows(messages.findViewById(R.id.discovery_message_viewpager), "注册成功"));
    }

    @Test
    public void aUsedRedPacketCarriesItsSealAndReadingTheMailsClearsTheCount() throws Exception {
        signInWithMoney("13900000004", "6000");
        String packet = null;
        // If several packets need 5000, the last one in the list wins; its id is passed to buyPlan
        // as the packet to spend.
        for (CouponListEntity.RedPacketListItem p : coupons("2").getRedpackListEntity()) {
            if ("5000".equals(p.getMinUseAmount())) {
                packet = p.getId();
            }
        }
        assertEquals(0, api(PlanApi.class).buyPlan("5000", "2", "2", packet, "").execute().body().getStatus());
        MainActivity main = reachMain();
        MineOffersActivity offers = openCoupons(main);
        RecyclerView red = offersList(offers, "2");
        assertEquals(2, rows(red));
        // Both packets are still listed after the purchase, but only the spent one has its
        // tv_status view shown.
        assertEquals("the used packet carries the used seal", 1, shownCount(red, R.id.tv_status));
        offers.finish();

        tap(main, R.id.rb_mine);
        host.idle(500);
        // The mine tab's badge reads 3 before the mail page has been opened.
        assertEquals("3", text(main, R.id.bv_mine_message_label));
        tap(main, R.id.iv_mine_message);
        MessageActivity messages = host.follow();
        page(messages, R.id.discovery_message_viewpager, 1);
        // Paging to the mail tab is what marks the mails read: the server's count drops to "0".
        assertEquals("0", api(MineApi.class).getMineHome().execute().body().getResult().getSmsNum());
    }

    /**
     * Counts the views under root, root included, that have this id and are shown. isShown also
     * requires every ancestor to be visible, so a row whose seal is hidden counts 0.
     */
    private static int shownCount(View root, int id) {
        int n = root.getId() == id && root.isShown() ? 1 : 0;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                n += shownCount(((android.view.ViewGroup) root).getChildAt(i), id);
            }
        }
        return n;
    }

    private MineOffersActivity openCoupons(MainActivity main) throws Exception {
        // The first idle lets the main screen finish loading before the packet label is tapped;
        // the second lets the new screen's tabs load their lists.
        host.idle(500);
        tap(main, R.id.rl_homepage_label_packet);
        MineOffersActivity offers = host.follow();
        host.idle(500);
        return offers;
    }

    private void page(MineOffersActivity offers, int index) throws Exception {
        page(offers, R.id.mine_offers_viewpager, index);
    }

    private void page(android.app.Activity activity, int pagerId, int index) throws Exception {
        ((ViewPager) activity.findViewById(pagerId)).setCurrentItem(index);
        // The idle lets the pager's scroll finish and the new page's list load before the page is
        // read.
        host.idle(500);
    }

    /** The list of the coupon tab of one card type. */
    private static RecyclerView offersList(MineOffersActivity offers, String cardType) {
        for (Fragment f : offers.getSupportFragmentManager().getFragments()) {
            // f.getView() is only non-null once the pager has built that tab's page, which is why
            // the tests page to a tab before reading it.
            if (f instanceof ItemMineOffersFragment && cardType.equals(f.getArguments().getString("cardType"))) {
                return (RecyclerView) f.getView().findViewById(R.id.mine_offers_list);
            }
        }
        throw new AssertionError("no coupon tab " + cardType);
    }

    private CouponListEntity coupons(String cardType) throws Exception {
        // Reads the coupons straight from the server, without going through the screens, so the
        // UI's state can be checked against it.
        HttpResponse<CouponListEntity> list = api().fetchCouponList(cardType, "4", "1", "").execute().body();
        return list.getResult();
    }
}
