/*
 * Wires the five views of the emergency-contact screen into an EmergencyContactActivity and
 * releases them again. bind looks each id up in source, and unbind nulls the same fields, so a
 * target holds the views only between the two calls. The activity's ButterKnife.bind(this) in
 * initData leads here, which is why its fields stay null until that call.
 */
package com.drarilix.finance.business.mine.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.widgets.ClearEditText;

public class EmergencyContactActivity$$ViewBinder<T extends EmergencyContactActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Each line makes two checks: findRequiredView fails with the quoted field text when the
    // layout lacks the id, and castView fails the same way when the view is not the declared
    // class.
    target.cet_emergency_contact_username = ((ClearEditText)finder.castView((View)finder.findRequiredView(source, R.id.cet_emergency_contact_username, "field 'cet_emergency_contact_username'"), R.id.cet_emergency_contact_username, "field 'cet_emergency_contact_username'"));
    target.cet_emergency_contact_cellphone = ((ClearEditText)finder.castView((View)finder.findRequiredView(source, R.id.cet_emergency_contact_cellphone, "field 'cet_emergency_contact_cellphone'"), R.id.cet_emergency_contact_cellphone, "field 'cet_emergency_contact_cellphone'"));
    target.rl_emergency_contact_relationship = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_emergency_contact_relationship, "field 'rl_emergency_contact_relationship'"), R.id.rl_emergency_contact_relationship, "field 'rl_emergency_contact_relationship'"));
    target.tv_emergency_contact_relationship = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_emergency_contact_relationship, "field 'tv_emergency_contact_relationship'"), R.id.tv_emergency_contact_relationship, "field 'tv_emergency_contact_relationship'"));
    target.btn_emergency_contact_confirm = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_emergency_contact_confirm, "field 'btn_emergency_contact_confirm'"), R.id.btn_emergency_contact_confirm, "field 'btn_emergency_contact_confirm'"));
  }
  
  public void unbind(T target)
  {
    // Clears exactly the fields that bind set, so a field added to bind needs a matching line
    // here.
    target.cet_emergency_contact_username = null;
    target.cet_emergency_contact_cellphone = null;
    target.rl_emergency_contact_relationship = null;
    target.tv_emergency_contact_relationship = null;
    target.btn_emergency_contact_confirm = null;
  }
}
