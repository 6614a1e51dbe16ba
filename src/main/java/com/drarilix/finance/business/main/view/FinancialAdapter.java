/*
 * Renders a financial product list in which position 0 uses a top layout with an action button,
 * and every later position uses an item layout that also shows the lock period. Each bind fills
 * the title, up to three labels, the yield and the jx rate from a FinancialItem. When hbStatus is
 * not "0", it shows the hb icon with a looping shake that slides the tips text in on tap. Row taps
 * and project type "3" go out through the one ItemClickListener, while openProject starts an
 * activity for types "1" and "2".
 */
package com.drarilix.finance.business.main.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseViewHolder;
import com.drarilix.finance.app.ListAdapter;
import com.drarilix.finance.business.dtb.view.DtbActivity;
import com.drarilix.finance.business.dtb.view.DtbSureActivity;
import com.drarilix.finance.business.yyz.view.YyzActivity;
import com.drarilix.finance.entity.FinancialEntity;

public class FinancialAdapter extends ListAdapter<FinancialEntity.FinancialItem, BaseViewHolder> {
    /**
     * View types returned by getContentViewType and switched on in both createContentViewHolder
     * and bindContentViewHolder, so the two must stay in step with the layouts inflated for them.
     */
    private static final int TYPE_TOP = 1;
    private static final int TYPE_ITEM = 2;
    /**
     * Shared by every ItemViewHolder and by openProject; it stays null until setItemClickListener,
     * and each use checks for null, so taps before that are dropped.
     */
    private ItemClickListener itemClickListener= null;

    public FinancialAdapter(Context context) {
        super(context);
    }

    /**
     * No header or footer holders are built here, and the matching bind methods below do nothing.
     */
    @Override
    public BaseViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public BaseViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout for the type from getContentViewType without attaching it to parent;
        // a type other than TYPE_TOP or TYPE_ITEM leaves the holder null.
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_TOP:
                View view = inflater.inflate(R.layout.fragment_financial_top_item, parent, false);
                viewHolder = new TopItemViewHolder(view);
                break;
            case TYPE_ITEM:
                View view2 = inflater.inflate(R.layout.fragment_financial_item, parent, false);
                viewHolder = new ItemViewHolder(view2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void bindHeaderViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public void bindFooterViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        // Position indexes items directly, the same index getContentViewType receives, so position
        // 0 is always the top row.
        final FinancialEntity.FinancialItem financialItem = items.get(position);
        getContentViewType(position);
        // The cast below holds because createContentViewHolder built a TopItemViewHolder for this
        // same type.
        if (TYPE_TOP == getContentViewType(position)) {
            TopItemViewHolder topHolder = (TopItemViewHolder) holder;
            // Only the literal "0" hides the icon; any other value, null included, shows it, sets
            // the tips text and restarts the hint animation. For example, "1" shows it and "0"
            // hides it.
            if ("0".equals(financialItem.getHbStatus())) {
                topHolder.hbStatusIcon.setVisibility(View.GONE);
            } else {
                topHolder.hbStatusIcon.setVisibility(View.VISIBLE);
                topHolder.hbContentView.setText(financialItem.getHbTips());
                playHintAnimation(topHolder.hbStatusIcon, topHolder.hbContentView);
            }
            topHolder.titleView.setText(financialItem.getTitle());
            // Shows one label view per entry and hides the rest, so two labels fill label1 and
            // label2 and hide label3; getLabels must not return null.
            switch (financialItem.getLabels().size()) {
                case 0:
                    topHolder.label1View.setVisibility(View.GONE);
                    topHolder.label2View.setVisibility(View.GONE);
                    topHolder.label3View.setVisibility(View.GONE);
                    break;
                case 1:
                    topHolder.label1View.setText(financialItem.getLabels().get(0));
                    topHolder.label1View.setVisibility(View.VISIBLE);
                    topHolder.label2View.setVisibility(View.GONE);
                    topHolder.label3View.setVisibility(View.GONE);
                    break;
                case 2:
                    topHolder.label1View.setText(financialItem.getLabels().get(0));
                    topHolder.label2View.setText(financialItem.getLabels().get(1));
                    topHolder.label1View.setVisibility(View.VISIBLE);
                    topHolder.label2View.setVisibility(View.VISIBLE);
                    topHolder.label3View.setVisibility(View.GONE);
                    break;
                case 3:
                    topHolder.label1View.setText(financialItem.getLabels().get(0));
                    topHolder.label2View.setText(financialItem.getLabels().get(1));
                    topHolder.label3View.setText(financialItem.getLabels().get(2));
                    topHolder.label1View.setVisibility(View.VISIBLE);
                    topHolder.label2View.setVisibility(View.VISIBLE);
                    topHolder.label3View.setVisibility(View.VISIBLE);
                    break;
            }
            topHolder.yieldView.setText(financialItem.getYield());
            // As with hbStatus, only "0" hides the jx icon, and the rate text is set in either
            // case.
            if ("0".equals(financialItem.getJxStatus())) {
                topHolder.jxStatusIcon.setVisibility(View.GONE);
            } else {
                topHolder.jxStatusIcon.setVisibility(View.VISIBLE);
            }
            topHolder.jxRateView.setText(financialItem.getJxRate());
            //处理点击
            topHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProject(v, position);
                }
            });
        } else {
            // Rows after the first, where the whole row is clickable through ItemViewHolder and
            // dealView shows the lock period.
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            if ("0".equals(financialItem.getHbStatus())) {
                itemHolder.hbStatusIcon.setVisibility(View.GONE);
            } else {
                itemHolder.hbStatusIcon.setVisibility(View.VISIBLE);
                itemHolder.hbContentView.setText(financialItem.getHbTips());
                playHintAnimation(itemHolder.hbStatusIcon, itemHolder.hbContentView);
            }
            itemHolder.titleView.setText(financialItem.getTitle());
            switch (financialItem.getLabels().size()) {
                case 0:
                    itemHolder.label1View.setVisibility(View.GONE);
                    itemHolder.label2View.setVisibility(View.GONE);
                    itemHolder.label3View.setVisibility(View.GONE);
                    break;
                case 1:
                    itemHolder.label1View.setText(financialItem.getLabels().get(0));
                    itemHolder.label1View.setVisibility(View.VISIBLE);
                    itemHolder.label2View.setVisibility(View.GONE);
                    itemHolder.label3View.setVisibility(View.GONE);
                    break;
                case 2:
                    itemHolder.label1View.setText(financialItem.getLabels().get(0));
                    itemHolder.label2View.setText(financialItem.getLabels().get(1));
                    itemHolder.label1View.setVisibility(View.VISIBLE);
                    itemHolder.label2View.setVisibility(View.VISIBLE);
                    itemHolder.label3View.setVisibility(View.GONE);
                    break;
                case 3:
                    itemHolder.label1View.setText(financialItem.getLabels().get(0));
                    itemHolder.label2View.setText(financialItem.getLabels().get(1));
                    itemHolder.label3View.setText(financialItem.getLabels().get(2));
                    itemHolder.label1View.setVisibility(View.VISIBLE);
                    itemHolder.label2View.setVisibility(View.VISIBLE);
                    itemHolder.label3View.setVisibility(View.VISIBLE);
                    break;
            }
            itemHolder.yieldView.setText(financialItem.getYield());
            if ("0".equals(financialItem.getJxStatus())) {
                itemHolder.jxStatusIcon.setVisibility(View.GONE);
            } else {
                itemHolder.jxStatusIcon.setVisibility(View.VISIBLE);
            }
            itemHolder.jxRateView.setText(financialItem.getJxRate());
            itemHolder.dealView.setText(financialItem.getLockperiod());
        }
    }

    /**
     * Picks the target by project type: "1" with project id "-1" opens DtbActivity with no extras,
     * and "1" with any other id opens DtbSureActivity with the title, the project id as planId and
     * the templateId. "2" opens YyzActivity, and a type other than "1", "2" or "3" does nothing.
     * getProjectType must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    public void openProject(View v, int position) {
        FinancialEntity.FinancialItem financialItem = items.get(position);
        switch (financialItem.getProjectType()) {
            case "1":
                if ("-1".equals(financialItem.getProjectId())) {//定投宝
                    context.startActivity(new Intent(context, DtbActivity.class));
                } else {
                    Intent intent = new Intent(context, DtbSureActivity.class);
                    intent.putExtra("title", financialItem.getTitle());
                    intent.putExtra("planId", financialItem.getProjectId());
                    intent.putExtra("templateId", financialItem.getTemplateId());
                    context.startActivity(intent);
                }
                break;
            case "2":
                context.startActivity(new Intent(context, YyzActivity.class));
                break;
            case "3":
                // The debt list is the host's third tab, not an activity: the host's item click
                // listener shows it.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
                break;
        }
    }

    /**
     * Starts an endless shake on the hb icon and replaces its click listener, so each bind loads a
     * fresh animation. A tap slides the tips text in, and when the slide ends a task posted with a
     * 2000 ms delay hides the text again.
     */
    private void playHintAnimation(final View hbStatusView, final View contentView) {
        final Animation animationShake = AnimationUtils.loadAnimation(context, R.anim.hb_shake);
        // -1 is Animation.INFINITE; with REVERSE each repeat plays backwards, so the icon swings
        // to and fro until another animation replaces it.
        animationShake.setRepeatCount(-1);
        animationShake.setRepeatMode(Animation.REVERSE);
        hbStatusView.startAnimation(animationShake);
        hbStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks repeat taps while the text is shown; clickability comes back only in the
                // delayed task below.
                hbStatusView.setClickable(false);
                final Animation animationMove = AnimationUtils.loadAnimation(context, R.anim.view_left_to_right);
                contentView.setVisibility(View.VISIBLE);
                contentView.startAnimation(animationMove);
                new Thread() {
                    @Override
                    public void run() {
                        animationMove.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // 停留 2 秒后收起，不阻塞主线程
                                contentView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hbStatusView.setClickable(true);
                                        contentView.setVisibility(View.GONE);
                                    }
                                }, 2000);
                            }
                        });
                    }
                }.start();
            }
        });
    }

    @Override
    protected int getContentViewType(int position) {
        // With three items this gives TYPE_TOP, TYPE_ITEM, TYPE_ITEM.
        if (position == 0) {
            return TYPE_TOP;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Looks up its views once and registers itself as the click listener of the whole row view.
     */
    class ItemViewHolder extends BaseViewHolder implements View.OnClickListener {
        ImageView hbStatusIcon;
        TextView hbContentView;
        TextView titleView;
        TextView label1View;
        TextView label2View;
        TextView label3View;
        TextView yieldView;
        ImageView jxStatusIcon;
        TextView jxRateView;
        TextView dealView;

        public ItemViewHolder(View view) {
            super(view);
            hbStatusIcon = (ImageView) findView(R.id.iv_hbStatus);
            hbContentView = (TextView) findView(R.id.tv_hbContent);
            titleView = (TextView) findView(R.id.tv_title);
            label1View = (TextView) findView(R.id.tv_labels1);
            label2View = (TextView) findView(R.id.tv_labels2);
            label3View = (TextView) findView(R.id.tv_labels3);
            yieldView = (TextView) findView(R.id.tv_yield);
            jxStatusIcon = (ImageView) findView(R.id.iv_jxStatus);
            jxRateView = (TextView) findView(R.id.tv_jxRate);
            dealView = (TextView) findView(R.id.tv_deal);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Forwards the tap only while LoginManager reports clicks are not blocked and a
            // listener is set, passing the holder's current adapter position.
            if (!LoginManager.getInstance().isClickBlocked()) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, getAdapterPosition());
                }
            }
        }
    }

    /**
     * Reads the title from tv_content_title rather than tv_title, holds the action button, and
     * sets no click listener on the row itself.
     */
    class TopItemViewHolder extends BaseViewHolder {
        ImageView hbStatusIcon;
        TextView hbContentView;
        TextView titleView;
        TextView label1View;
        TextView label2View;
        TextView label3View;
        TextView yieldView;
        ImageView jxStatusIcon;
        TextView jxRateView;
        Button actionButton;

        public TopItemViewHolder(View view) {
            super(view);
            hbStatusIcon = (ImageView) findView(R.id.iv_hbStatus);
            hbContentView = (TextView) findView(R.id.tv_hbContent);
            titleView = (TextView) findView(R.id.tv_content_title);
            label1View = (TextView) findView(R.id.tv_labels1);
            label2View = (TextView) findView(R.id.tv_labels2);
            label3View = (TextView) findView(R.id.tv_labels3);
            yieldView = (TextView) findView(R.id.tv_yield);
            jxStatusIcon = (ImageView) findView(R.id.iv_jxStatus);
            jxRateView = (TextView) findView(R.id.tv_jxRate);
            actionButton = (Button) findView(R.id.btn);

        }
    }

    /**
     * Replaces any earlier listener; the new one serves both row taps and project type "3" from
     * openProject.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Gets the adapter position for row taps, or the bound position when openProject forwards type
     * "3".
     */
    public interface ItemClickListener {
        void onItemClick(View v, int pos);
    }
}
