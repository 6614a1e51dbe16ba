/*
 * Binds the five account-form views of AccountInfoActivity into its fields and clears them again.
 * bind looks up each id in the given source and casts it to the field's type, and unbind nulls the
 * same five fields so the views are no longer referenced after teardown.
 */
package com.drarilix.finance.business.mine.view;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.widgets.ClearEditText;

public class AccountInfoActivity$$ViewBinder<T extends com.drarilix.finance.business.mine.view.AccountInfoActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // is not the expected type. The quoted field name is used in that error message.
    target.cet_cgt_real_name = ((ClearEditText)finder.castView((View)finder.findRequiredView(source, R.id.cet_cgt_real_name, "field 'cet_cgt_real_name'"), R.id.cet_cgt_real_name, "field 'cet_cgt_real_name'"));
    target.cet_cgt_id_card = ((ClearEditText)finder.castView((View)finder.findRequiredView(source, R.id.cet_cgt_id_card, "field 'cet_cgt_id_card'"), R.id.cet_cgt_id_card, "field 'cet_cgt_id_card'"));
    target.cet_cgt_card_no = ((ClearEditText)finder.castView((View)finder.findRequiredView(source, R.id.cet_cgt_card_no, "field 'cet_cgt_card_no'"), R.id.cet_cgt_card_no, "field 'cet_cgt_card_no'"));
    target.cet_cgt_cellphone = ((ClearEditText)finder.castView((View)finder.findRequiredView(source, R.id.cet_cgt_cellphone, "field 'cet_cgt_cellphone'"), R.id.cet_cgt_cellphone, "field 'cet_cgt_cellphone'"));
    target.btn_cgt_account_next = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_cgt_account_next, "field 'btn_cgt_account_next'"), R.id.btn_cgt_account_next, "field 'btn_cgt_account_next'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.cet_cgt_real_name = null;
    target.cet_cgt_id_card = null;
    target.cet_cgt_card_no = null;
    target.cet_cgt_cellphone = null;
    target.btn_cgt_account_next = null;
  }
}
