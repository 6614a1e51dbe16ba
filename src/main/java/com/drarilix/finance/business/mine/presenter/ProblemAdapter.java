/*
 * Binds a list of question-and-answer entries to rows, each showing a question as plain text and
 * its answer rendered from HTML. Only item rows are used: the header and footer factories return
 * null, their bind methods do nothing, and every position reports the same content type.
 */
package com.drarilix.finance.business.mine.presenter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseViewHolder;
import com.drarilix.finance.app.ListAdapter;
import com.drarilix.finance.entity.ProblemEntity;

public class ProblemAdapter extends ListAdapter<ProblemEntity.InterlocutionsBean, BaseViewHolder> {

    public ProblemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates item_problem into parent without attaching it, so the list can attach
        // it later.
        View view = inflater.inflate(R.layout.item_problem, parent, false);
        return new ProblemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because onCreateItemViewHolder builds only ProblemViewHolder.
        ProblemViewHolder viewHolder = (ProblemViewHolder) holder;
        ProblemEntity.InterlocutionsBean entity = items.get(position);
        viewHolder.questionView.setText(entity.getQuestion());
        // Html.fromHtml turns markup in the answer into styled text. The question is set as it is.
        viewHolder.answerView.setText(Html.fromHtml(entity.getAnswer()));

    }


    @Override
    protected int getContentViewType(int position) {
        // Every position returns 1, so all rows share one layout.
        return 1;
    }

    class ProblemViewHolder extends BaseViewHolder {
        /**
         * Field initialisers run after super(itemView) returns, so the base holder is set up
         * before these lookups.
         */
        TextView questionView = (TextView) findView(R.id.tv_question);
        TextView answerView = (TextView) findView(R.id.tv_answer);

        public ProblemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
