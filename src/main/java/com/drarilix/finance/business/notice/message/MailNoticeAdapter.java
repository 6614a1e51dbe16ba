/*
 * BaseQuickAdapter for mail notices: each item's time and title go into the item_notice_message
 * layout as plain text, and its content is parsed as HTML.
 */
package com.drarilix.finance.business.notice.message;

import android.support.annotation.Nullable;
import android.text.Html;

import com.drarilix.finance.R;
import com.drarilix.finance.entity.MailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MailNoticeAdapter extends BaseQuickAdapter<MailEntity.MailListEntitiesBean, BaseViewHolder> {

    public MailNoticeAdapter(@Nullable List<MailEntity.MailListEntitiesBean> data) {
        super(R.layout.item_notice_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MailEntity.MailListEntitiesBean item) {
        helper.setText(R.id.tv_time,item.getTime());
        helper.setText(R.id.tv_title,item.getTitle());
        // Html.fromHtml turns the markup into styled text, so tags in the content render rather
        // than showing literally.
        helper.setText(R.id.tv_content, Html.fromHtml(item.getContent()));
    }
}
