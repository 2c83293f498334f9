package com.meldatro.apps.assetmanagementnote.custom.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import model.AssetInfo;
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
        // A null adapter gives null here, which the next line treats as false.
        Boolean hasStableIds = adapter != null ? adapter.m() : null;
        boolean stableIds = hasStableIds != null && hasStableIds;
        // The observer is registered only on a non-null adapter whose m() returns false. A null
        // adapter skips registration and goes straight to super.
        if (!stableIds && adapter != null) {
            AdapterDataObserver observer = this.observer;
            adapter.F(observer);
        }

        super.setAdapter(adapter);
    }
}
