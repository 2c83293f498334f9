/*
 * Shows the mixed note list built by MainViewModel and keeps its backing item list in step with
 * swipe and drag gestures. createItemViewHolder maps view types 0 to 3 to summary, date, asset
 * note and average unit price holders, each given the shared view model, and sends any other type
 * to the base adapter. Each gesture method logs, hands the event to the optional SwipeDragListener
 * first, then changes getItems() and sends the matching notify call.
 */
package app.ui.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meldatro.apps.assetmanagementnote.ui.viewholder.AssetNoteViewHolder;
import com.bumptech.glide.RequestManager;

import adapter.MultiItemAdapter;
import base.BaseViewHolder;
import app.asset.holder.AverageUnitPriceViewHolder;
import app.asset.holder.DateViewHolder;
import holder.SummaryViewHolder;
import listener.SwipeDragListener;
import log.Logger;

import java.util.Collections;

public final class NoteSwipeDragAdapter extends MultiItemAdapter {
    public static final Companion companion = new Companion();
    /**
     * Passed to every holder this adapter creates for view types 0 to 3.
     */
    public MainViewModel viewModel;

    /**
     * Optional; when null, gestures still update this adapter's list.
     */
    public SwipeDragListener callback;


    public NoteSwipeDragAdapter(MainViewModel viewModel, RequestManager glideRequests) {
        super();
        setGlideRequests(glideRequests);
        this.viewModel = viewModel;
    }
    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0){
            return SummaryViewHolder.Companion.create(parent, this.viewModel);

        }else if(viewType == 1){
            return DateViewHolder.Companion.create(parent, this.viewModel);

        }else if(viewType == 2){
            return AssetNoteViewHolder.Companion.create(parent, this.viewModel);

        }else if(viewType == 3){
            return AverageUnitPriceViewHolder.Companion.create(parent, this.viewModel);

        } else{
            // Any other code falls back to the holders MultiItemAdapter builds.
            return super.createItemViewHolder(parent, viewType);
        }
    }

    public final void setCallback(SwipeDragListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Logger.d("onItemSwiped");

        int position = viewHolder.getAdapterPosition();

        // getAdapterPosition returns NO_POSITION (-1) when the holder is no longer tied to a data
        // row, and removing at -1 would throw.
        if(position == RecyclerView.NO_POSITION) return;

        if (callback != null) {
            // The listener runs before the removal, so it still finds the item at position in
            // getItems().
            if(callback != null) callback.onSwiped(viewHolder, direction);
        }

        // The item is removed before notifyItemRemoved(position) so the view and data agree.
        getItems().remove(position);
        notifyItemRemoved(position);
    }

    // listener.SwipeDragListener
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Logger.d("onItemMoved");
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // Either holder can lose its position mid-drag; then nothing is swapped or forwarded.
        if(fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) return false;

        SwipeDragListener swipeDragListener = callback;
        if (swipeDragListener != null) {
            if(swipeDragListener != null) swipeDragListener.onMove(recyclerView, viewHolder, target);
        }
        //update internal model here
        if(fromPosition<toPosition){
            // Adjacent swaps move one item and shift the rest: from 1 to 4 swaps (1,2), (2,3),
            // (3,4), so the dragged item ends at 4 and the items that were at 2 to 4 move up one.
            for(int i=fromPosition;i<toPosition;i++){
                Collections.swap(getItems(),i,i+1);
            }
        }else{
            // From 4 to 1 swaps (4,3), (3,2), (2,1), so the dragged item ends at 1 and the items
            // that were at 1 to 3 move down one.
            for(int i=fromPosition;i>toPosition;i--){
                Collections.swap(getItems(),i,i-1);
            }
        }
        // notifyItemMoved takes the start and end positions from before the swaps.
        notifyItemMoved(fromPosition, toPosition);

        return false;
    }

    // listener.SwipeDragListener
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        Logger.d("onSelectedChanged");

        SwipeDragListener callback = this.callback;
        if (callback != null) {
            if(callback != null) callback.onSelectedChanged(viewHolder, actionState);
        }
    }

    // Delegates view holder creation to createItemViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }



    /**
     * Holds no members; it only backs the static companion field.
     */
    public static final class Companion {
        public Companion() {
        }
    }
}
