/*
 * Shows a plan's attached content as a plain list of title and body rows, with no header or
 * footer. Each row is bound directly from the inherited items list.
 */
package com.drarilix.finance.business.dtb.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseViewHolder;
import com.drarilix.finance.app.ListAdapter;
import com.drarilix.finance.entity.ProjectDetailsEntity;

public class ProjectDetailsAdapter extends ListAdapter<ProjectDetailsEntity.AttachedContent.AttachedListItem, BaseViewHolder> {

    public ProjectDetailsAdapter(Context context) {
        super(context);
    }


    /**
     * No header or footer holders exist for this list.
     */
    @Override
    public BaseViewHolder createHeaderViewHolder(ViewGroup parent, int headerViewType) {
        return null;
    }

    @Override
    public BaseViewHolder createFooterViewHolder(ViewGroup parent, int footViewType) {
        return null;
    }



    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int itemViewType) {
        // Every item inflates item_projectdetails; the item view type is not consulted.
        View itemView = inflater.inflate(R.layout.item_projectdetails, parent, false);
        ProjectDetailsViewHolder viewHolder = new ProjectDetailsViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void bindHeaderViewHolder(BaseViewHolder viewHolder, int position) {

    }

    @Override
    public void bindFooterViewHolder(BaseViewHolder viewHolder, int position) {

    }

    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        ProjectDetailsViewHolder holder = (ProjectDetailsViewHolder) viewHolder;
        // The position indexes the inherited items list directly and must be within its bounds.
        ProjectDetailsEntity.AttachedContent.AttachedListItem itemView = items.get(position);

        holder.titleView.setText(itemView.getTitle());
        holder.contentView.setText(itemView.getContent());
    }


    /**
     * A single content type means every row shares one holder class.
     */
    @Override
    protected int getContentViewType(int position) {
        return 1;
    }

    /**
     * Binds its title and content views when the holder is constructed, through the inherited
     * findView.
     */
    class ProjectDetailsViewHolder extends BaseViewHolder {

        TextView titleView = findView(R.id.tv_title);

        TextView contentView = findView(R.id.tv_content);

        public ProjectDetailsViewHolder(View itemView) {
            super(itemView);
        }
    }
}
