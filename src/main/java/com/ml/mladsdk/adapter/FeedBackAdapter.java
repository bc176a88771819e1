/*
 * Adapts a caller-owned list of FeedBackBean to RecyclerView rows, each a single CheckBox from
 * item_feedback_layout. The list is held by reference, not copied. A toggle therefore writes into
 * the caller's own beans, and the caller reads the selection straight from its list. After adding
 * or removing items, the caller has to notify the adapter itself.
 */
package com.ml.mladsdk.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ml.mladsdk.R;
import com.ml.mladsdk.config.FeedBackBean;

import java.util.List;

/**
 * One row per feedback option showing its name and check state; a tap toggles the option in the
 * caller's list.
 */
public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackAdapter.FeedBackHolder> {
    private Activity mContext;
    private List<FeedBackBean> mDataList;

    public FeedBackAdapter(Activity mContext, List<FeedBackBean> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @NonNull
    @Override
    public FeedBackHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_layout, parent, false);
        return new FeedBackHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedBackHolder holder, int position) {
        final FeedBackBean bean = mDataList.get(position);
        // The old listener is dropped first so that setting a recycled holder's state does not
        // change the previous item.
        holder.cb_name.setOnCheckedChangeListener(null);
        holder.cb_name.setText(bean.getName());
        holder.cb_name.setChecked(bean.isCheck());
        holder.cb_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // bean is the item captured at bind time, so after a holder is rebound the new
                // listener writes to the new item.
                bean.setCheck(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size is read on every call, so the count follows the caller's list as it changes.
        return mDataList.size();
    }

    static class FeedBackHolder extends RecyclerView.ViewHolder {
        CheckBox cb_name;

        public FeedBackHolder(View rootView) {
            super(rootView);
            cb_name = rootView.findViewById(R.id.cb_name);
        }
    }
}
