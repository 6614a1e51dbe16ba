/*
 * Wires the feedback text field, the type grid and the submit button into a FeedBackActivity, and
 * unbind nulls them again. The activity reaches this through ButterKnife.bind(this) in initData.
 */
package com.drarilix.finance.business.mine.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.drarilix.finance.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // The recyclerView field maps to the recycler_view id. findRequiredView and castView fail with
    // the quoted field text if the view is absent or of another class.
    target.et_content = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_content, "field 'et_content'"), R.id.et_content, "field 'et_content'"));
    target.recyclerView = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'"));
    target.btn_feedback_submit = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_feedback_submit, "field 'btn_feedback_submit'"), R.id.btn_feedback_submit, "field 'btn_feedback_submit'"));
  }
  
  public void unbind(T target)
  {
    target.et_content = null;
    target.recyclerView = null;
    target.btn_feedback_submit = null;
  }
}
