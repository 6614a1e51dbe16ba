/*
 * Drives the bank-card screens through the UI with the shared mine-area steps, and checks each
 * screen against the app's own MineApi so that UI and server state agree. The first test goes from
 * the account-security page to the card page, which needs a depository account, so it opens one,
 * resumes the page and checks the card details and the two depository links. The second test
 * unbinds the card through the API first, then binds a new one via the bank picker, checking the
 * form's validation on the way.
 */
package com.drarilix.finance.business.mine;

import android.view.View;

import com.drarilix.finance.R;
import com.drarilix.finance.business.h5web.H5WebActivity;
import com.drarilix.finance.business.mine.view.AccountSecurityActivity;
import com.drarilix.finance.business.mine.view.BindBankCardActivity;
import com.drarilix.finance.business.mine.view.MineBankCardActivity;
import com.drarilix.finance.business.mine.view.SelectBankActivity;
import com.drarilix.finance.custom.widgets.OpenAccountDialog;
import com.drarilix.finance.entity.AccountSecurityResult;
import com.drarilix.finance.entity.MineBankCardResult;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Bank cards: the card page from account security, binding a card with the bank picker. */
public class BankCardTest extends MineTestCase {

    @Test
    public void bankCardPageShowsTheCardAndItsActions() throws Exception {
        AccountSecurityActivity page = accountSecurity();
        tap(page, R.id.item_user_bank_cards);
        // With no depository account yet, the tap shows OpenAccountDialog instead of opening the
        // card page; dialogFragment throws an AssertionError if the dialog is absent.
        assertNotNull("no depository account yet: offer to open one", dialogFragment(page, OpenAccountDialog.class));
        openAccount(PHONE);
        // Pausing and resuming the page lets it pick up the newly opened account before the row is
        // tapped again.
        comeBackTo(page);
        tap(page, R.id.item_user_bank_cards);
        MineBankCardActivity card = next(MineBankCardActivity.class);
        MineBankCardResult bound = api().getBankCard("").execute().body().getResult();
        assertEquals(bound.getBankName(), text(card, R.id.tv_bank_name));
        // accountCard() opens the account with 6222020000000001, so only the last four digits,
        // 0001, stay visible and the rest become groups of asterisks.
        assertEquals("**** **** **** 0001", text(card, R.id.tv_bank_card_no));
        assertEquals(bound.getLimitDay(), text(card, R.id.tv_single_day_limit));
        tap(card, R.id.btn_modify_bank_phone);
        assertNotNull(next(H5WebActivity.class));
        tap(card, R.id.btn_apply_unbunding);
        assertNotNull(next(H5WebActivity.class));
        // Back from the depository's page the card is gone.
        comeBackTo(card);
        // Both the resumed page and the server must show the unbound state: the submit layout is
        // visible and the status is "0".
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_submit_unbank).getVisibility());
        assertEquals("0", api().getAccountSecurity().execute().body().getResult().getBankCardStatus());
    }

    @Test
    public void cardIsBoundWithTheBankPicker() throws Exception {
        mineTab();
        openAccount(PHONE);
        // Unbinding through the API puts the account in the unbound state, whatever card
        // openAccount bound.
        api().getUnbindBankCard().execute();
        tap(main, R.id.mciv_person);
        AccountSecurityActivity page = next(AccountSecurityActivity.class);
        assertEquals("未绑定", rowText(page, R.id.item_user_bank_cards));
        tap(page, R.id.item_user_bank_cards);
        BindBankCardActivity bind = next(BindBankCardActivity.class);
        tap(bind, R.id.base_right_text);
        SelectBankActivity banks = next(SelectBankActivity.class);
        // findViewById returns the first tv_bank_name, and its parent is the tappable row; the
        // next assertion pins it as the first bank in the list.
        View firstBank = (View) banks.findViewById(R.id.tv_bank_name).getParent();
        assertEquals("工商银行", text(banks, R.id.tv_bank_name));
        tap(firstBank);
        returnResult(banks, bind);
        tap(bind, R.id.btn_bind_bankcard_confirm);
        // Confirming with an empty card number is refused with a toast, so no page opens yet.
        assertEquals("请输入银行卡号", toast());
        type(bind, R.id.cet_bind_card_no, "6217000000000002");
        type(bind, R.id.cet_bind_card_cellphone, PHONE);
        tap(bind, R.id.btn_bind_bankcard_confirm);
        assertNotNull(next(H5WebActivity.class));
        // The bind screen finishes while the depository page opens, and the server then reports
        // status "1" with a card ending in 0002, the last digits typed above.
        assertTrue(bind.isFinishing());
        AccountSecurityResult now = api().getAccountSecurity().execute().body().getResult();
        assertEquals("1", now.getBankCardStatus());
        assertTrue(now.getBankCard(), now.getBankCard().endsWith("0002"));
    }
}
