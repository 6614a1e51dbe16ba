/*
 * Wires AuthenticationActivity's name field, ID card field and confirm button to their fields from
 * the given source, and nulls them in unbind. findRequiredView fails when an id is missing and
 * castView fails when the view is not a ClearEditText or Button, both naming the field.
 */
package com.drarilix.finance.business.mine.view;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.widgets.ClearEditText;

public class AuthenticationActivity$$ViewBinder<T extends com.drarilix.finance.business.mine.view.AuthenticationActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.cet_authentication_username = ((ClearEditText)finder.castView((View)finder.findRequiredView(source, R.id.cet_authentication_username, "field 'cet_authentication_username'"), R.id.cet_authentication_username, "field 'cet_authentication_username'"));
    target.cet_authentication_id_card = ((ClearEditText)finder.castView((View)finder.findRequiredView(source, R.id.cet_authentication_id_card, "field 'cet_authentication_id_card'"), R.id.cet_authentication_id_card, "field 'cet_authentication_id_card'"));
    // The confirm button is the view that AuthenticationActivity attaches its click listener to
    // after binding.
    target.btn_confirm_next = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_confirm_next, "field 'btn_confirm_next'"), R.id.btn_confirm_next, "field 'btn_confirm_next'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.cet_authentication_username = null;
    target.cet_authentication_id_card = null;
    target.btn_confirm_next = null;
  }
}
