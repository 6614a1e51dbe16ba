package com.drarilix.finance.app;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with an optional header row (view type 1024) before the items and an
 * optional footer row (2048, e.g. a "loading more" view) after them. Subclasses decide the item
 * rows' view types (ListAdapter) and override one of the hook sets below; every hook name of a
 * set falls through to the next name, so any one of them may be overridden:
 * <ul>
 * <li>create: onCreate{Header,Footer}ViewHolder -> onCreate{Header,Footer}Holder ->
 * create{Header,Footer}ViewHolder; items: onCreateContentViewHolder -> onCreateItemViewHolder ->
 * onCreateContentHolder -> createItemViewHolder -> createContentViewHolder;</li>
 * <li>bind: onBind{Header,Footer}ViewHolder -> bind{Header,Footer} ->
 * bind{Header,Footer}ViewHolder; items: onBindContentViewHolder -> onBindItemViewHolder ->
 * convert -> bindItemViewHolder -> bindContentViewHolder.</li>
 * </ul>
 * Item hooks get the index into the list, not the adapter position. When no header/footer holder
 * is made by the subclass, the header/footer view is shown in a plain holder that no bind hook
 * sees.
 */
public abstract class HeaderFooterAdapter<M, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int TYPE_HEADER = 1024;
    public static final int TYPE_FOOTER = 2048;

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * dataList and items are the same list.
     */
    protected List<M> dataList;
    protected List<M> items;
    protected View headerView;
    protected View footerView;

    public HeaderFooterAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dataList = new ArrayList<>();
        this.items = dataList;
    }

    public int getHeaderCount() {
        return headerView != null ? 1 : 0;
    }

    public int getFooterCount() {
        return footerView != null ? 1 : 0;
    }

    public int getHeaderFooterCount() {
        return getHeaderCount() + getFooterCount();
    }

    public void addFooterView(View view) {
        footerView = view;
        notifyDataSetChanged();
    }

    public void setLoadingMoreView(View view) {
        addFooterView(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            VH holder = onCreateHeaderViewHolder(parent, viewType);
            if (holder == null) {
                holder = (VH) new PlainHolder(detach(headerView));
            }
            return holder;
        }
        if (viewType == TYPE_FOOTER) {
            VH holder = onCreateFooterViewHolder(parent, viewType);
            if (holder == null) {
                holder = (VH) new PlainHolder(detach(footerView));
            }
            return holder;
        }
        return onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (holder instanceof PlainHolder) {
            return;
        }
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, position);
        } else if (viewType == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, position);
        } else {
            onBindContentViewHolder(holder, position - getHeaderCount());
        }
    }

    /**
     * Holds a header or footer view for which the subclass made no holder.
     */
    private static class PlainHolder extends BaseViewHolder {
        PlainHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A view can sit in one parent only; a new holder for it takes it from the old one.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    public VH onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return onCreateHeaderHolder(parent, viewType);
    }

    public VH onCreateHeaderHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    public VH createHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public VH onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return onCreateFooterHolder(parent, viewType);
    }

    public VH onCreateFooterHolder(ViewGroup parent, int viewType) {
        return createFooterViewHolder(parent, viewType);
    }

    public VH createFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public VH onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    public VH onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateContentHolder(parent, viewType);
    }

    public VH onCreateContentHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public VH createItemViewHolder(ViewGroup parent, int viewType) {
        return createContentViewHolder(parent, viewType);
    }

    public VH createContentViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void onBindHeaderViewHolder(VH holder, int position) {
        bindHeader(holder, position);
    }

    public void bindHeader(VH holder, int position) {
        bindHeaderViewHolder(holder, position);
    }

    public void bindHeaderViewHolder(VH holder, int position) {
    }

    public void onBindFooterViewHolder(VH holder, int position) {
        bindFooter(holder, position);
    }

    public void bindFooter(VH holder, int position) {
        bindFooterViewHolder(holder, position);
    }

    public void bindFooterViewHolder(VH holder, int position) {
    }

    public void onBindContentViewHolder(VH holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    public void onBindItemViewHolder(VH holder, int position) {
        convert(holder, position);
    }

    public void convert(VH holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public void bindItemViewHolder(VH holder, int position) {
        bindContentViewHolder(holder, position);
    }

    public void bindContentViewHolder(VH holder, int position) {
    }
}
