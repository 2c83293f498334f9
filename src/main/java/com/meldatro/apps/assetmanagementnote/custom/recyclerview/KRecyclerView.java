package com.meldatro.apps.assetmanagementnote.custom.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import com.meldatro.apps.assetmanagementnote.R;

import app.databinding.DetailHeaderBinding;
import app.model.AssetInfo;
import observer.KRecyclerViewDataObserver;

public final class KRecyclerView
        extends RecyclerView {

    public KRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    /**
     * One observer instance is reused for every adapter passed to setAdapter.
     */
    public final AdapterDataObserver observer =
            new KRecyclerViewDataObserver(this);
    public boolean isViewPager;
    @Nullable
    public AssetInfo recyclerEmptyData;

    public final void initView(Context context) {
        // Keeps touches from being split across child views, so a second finger cannot act on
        // another item at the same time.
        setMotionEventSplittingEnabled(false); // 멀티 터치 방지
    }

    @Nullable
    public final AssetInfo getRecyclerEmptyData() {
        return this.recyclerEmptyData;
    }

    public final void setRecyclerEmptyData(@Nullable AssetInfo recyclerEmptyData) {
        this.recyclerEmptyData = recyclerEmptyData;
    }

    public final void setIsViewPager(boolean isViewPager) {
        this.isViewPager = isViewPager;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The previous adapter lets go of the observer, registered on it under the same condition.
        Adapter previous = getAdapter();
        if (previous != null && !previous.hasStableIds()) {
            previous.unregisterAdapterDataObserver(this.observer);
        }
        // A null adapter counts as one without stable ids.
        boolean stableIds = adapter != null && adapter.hasStableIds();
        // The observer is registered only on a non-null adapter whose hasStableIds() returns false. A null
        // adapter skips registration and goes straight to super.
        if (!stableIds && adapter != null) {
            adapter.registerAdapterDataObserver(this.observer);
        }

        super.setAdapter(adapter);
    }

    /**
     * The empty state (recyclerEmptyData shown through the detail_header layout), drawn over the
     * list while it has no rows. Built by initialize.
     */
    @Nullable
    public DetailHeaderBinding emptyBinding;

    public final void initialize() {
        emptyBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.detail_header, null, false);
        updateEmptyView();
    }

    /** Shows the empty state when the adapter has no rows and hides it otherwise. */
    public final void updateEmptyView() {
        if (emptyBinding == null) {
            return;
        }
        Adapter adapter = getAdapter();
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        if (recyclerEmptyData != null) {
            emptyBinding.setVariable(3, recyclerEmptyData);
            emptyBinding.executePendingBindings();
        }
        emptyBinding.getRoot().setVisibility(empty && recyclerEmptyData != null ? View.VISIBLE : View.GONE);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (emptyBinding != null && emptyBinding.getRoot().getVisibility() == View.VISIBLE) {
            View emptyView = emptyBinding.getRoot();
            emptyView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            emptyView.layout(0, 0, emptyView.getMeasuredWidth(), emptyView.getMeasuredHeight());
            emptyView.draw(canvas);
        }
    }
}
