/*
 * Connects AccountSecurityActivity's avatar container, avatar image and three preference rows
 * (user name, bank cards, cellphone) to their fields, and clears them in unbind. Each lookup goes
 * through findRequiredView and castView, which throw if the id is missing from source or the view
 * has a different type, naming the field in the message.
 */
package com.drarilix.finance.business.mine.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.views.CircleImageView;
import com.drarilix.finance.custom.widgets.PreferenceNoIconItem;

public class AccountSecurityActivity$$ViewBinder<T extends com.drarilix.finance.business.mine.view.AccountSecurityActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // The avatar container field is bound from R.id.rl_avatar and the image from R.id.mciv_person,
    // so these field names differ from their ids. onClick in the activity switches on the ids.
    target.mRlAvatarLayout = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_avatar, "field 'mRlAvatarLayout'"), R.id.rl_avatar, "field 'mRlAvatarLayout'"));
    target.mCircleImageView = ((CircleImageView)finder.castView((View)finder.findRequiredView(source, R.id.mciv_person, "field 'mCircleImageView'"), R.id.mciv_person, "field 'mCircleImageView'"));
    target.item_user_name = ((PreferenceNoIconItem)finder.castView((View)finder.findRequiredView(source, R.id.item_user_name, "field 'item_user_name'"), R.id.item_user_name, "field 'item_user_name'"));
    target.item_user_bank_cards = ((PreferenceNoIconItem)finder.castView((View)finder.findRequiredView(source, R.id.item_user_bank_cards, "field 'item_user_bank_cards'"), R.id.item_user_bank_cards, "field 'item_user_bank_cards'"));
    target.item_user_cellphone = ((PreferenceNoIconItem)finder.castView((View)finder.findRequiredView(source, R.id.item_user_cellphone, "field 'item_user_cellphone'"), R.id.item_user_cellphone, "field 'item_user_cellphone'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.mRlAvatarLayout = null;
    target.mCircleImageView = null;
    target.item_user_name = null;
    target.item_user_bank_cards = null;
    target.item_user_cellphone = null;
  }
}
