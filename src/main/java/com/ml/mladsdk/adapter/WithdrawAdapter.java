/*
 * Binds DataBean cashout options into grid cells. Each cell shows a name, a description and an
 * optional tag, with an orange border and a visible check icon when the bean is checked, and a
 * gray border with the icon hidden otherwise. The list is held by reference, so the caller changes
 * bean flags and calls notifyDataSetChanged to refresh. A tap on a cell's content is reported to
 * the registered ItemClickListener with the position bound at that time.
 */
package com.ml.mladsdk.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ml.mladsdk.R;
import com.ml.mladsdk.config.DataBean;

import java.util.List;

public class WithdrawAdapter extends RecyclerView.Adapter<WithdrawAdapter.WithdrawHolder> {
    private Activity mContext;
    /**
     * Stored by reference rather than copied, so changes the caller makes to this list appear on
     * the next bind.
     */
    private List<DataBean> mDataList;
    private ItemClickListener mListener;

    public WithdrawAdapter(Activity mContext, List<DataBean> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @NonNull
    @Override
    public WithdrawHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_layout, parent, false);
        return new WithdrawHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WithdrawHolder holder, final int position) {
        DataBean bean = mDataList.get(position);
        holder.tv_name.setText(bean.getName());
        holder.tv_desc.setText(bean.getDesc());
        // INVISIBLE keeps the tag's space in the layout. The text is cleared so a recycled holder
        // cannot show a previous item's tag.
        if (!TextUtils.isEmpty(mDataList.get(position).getMark())) {
            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.tv_tag.setText(mDataList.get(position).getMark());
        } else {
            holder.tv_tag.setVisibility(View.INVISIBLE);
            holder.tv_tag.setText("");
        }
        if (bean.isCheck()) {
            holder.ll_content.setBackgroundResource(R.drawable.shape_5_corners_stroke_orange);
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            holder.ll_content.setBackgroundResource(R.drawable.shape_5_corners_stroke_gray);
            holder.iv_select.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on each bind, so a recycled holder reports the position it was
        // last bound to.
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setOnItemClickListener has been called.
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Looks up the cell's child views once when it is inflated; onBindViewHolder then reuses them.
     */
    static class WithdrawHolder extends RecyclerView.ViewHolder {
        View rootView;

        LinearLayout ll_content;
        TextView tv_name;
        TextView tv_desc;
        ImageView iv_select;
        TextView tv_tag;

        public WithdrawHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ll_content = this.rootView.findViewById(R.id.ll_content);
            tv_name = this.rootView.findViewById(R.id.tv_name);
            tv_desc = this.rootView.findViewById(R.id.tv_desc);
            iv_select = this.rootView.findViewById(R.id.iv_select);
            tv_tag = this.rootView.findViewById(R.id.tv_tag);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }
}
