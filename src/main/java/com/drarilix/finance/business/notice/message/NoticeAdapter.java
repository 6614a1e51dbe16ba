/*
 * BaseQuickAdapter for notice items in the item_message_content layout; for each item it sets the
 * time, the title, the HTML-parsed content and a second time field.
 */
package com.drarilix.finance.business.notice.message;

import android.text.Html;

import com.drarilix.finance.R;
import com.drarilix.finance.entity.NoticeItemEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeItemEntity, BaseViewHolder> {


    public NoticeAdapter(List<NoticeItemEntity> list) {
        super(R.layout.item_message_content, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeItemEntity item) {
        helper.setText(R.id.tv_time,item.getTime());
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_content, Html.fromHtml(item.getContent()));
        // The value from getTime1 fills a separate time view, distinct from the one filled by
        // getTime.
        helper.setText(R.id.tv_content_time, item.getTime1());
    }
}
