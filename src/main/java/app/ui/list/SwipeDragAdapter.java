/*
 * Shows the group list built by MainViewModel.buildAssetItems and keeps its backing items in step
 * with swipe and drag gestures. View type 0 becomes a GroupViewHolder given the shared view model,
 * and every other type goes to the base adapter. A swipe removes the item at the holder's position
 * and a drag moves it by adjacent swaps, each after the event is forwarded to the optional
 * SwipeDragListener.
 */
package app.ui.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import adapter.MultiItemAdapter;
import base.BaseViewHolder;
import app.asset.holder.GroupViewHolder;
import listener.SwipeDragListener;
import log.Logger;

import java.util.Collections;

public final class SwipeDragAdapter extends MultiItemAdapter {
    public static final Companion companion = new Companion();
    public MainViewModel viewModel;

    /**
     * Optional; when null, gestures still change the list, only without the listener hearing of
     * them.
     */
    public SwipeDragListener callback;

    public SwipeDragAdapter(MainViewModel viewModel, RequestManager glideRequests) {
        super();
        setGlideRequests(glideRequests);
        this.viewModel = viewModel;
    }
    @Override // adapter.MultiItemAdapter
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        if(viewType == 0){
            return GroupViewHolder.Companion.create(parent, this.viewModel);
        }else{
            return super.createItemViewHolder(parent, viewType);
        }

    }
    public final void setCallback(SwipeDragListener callback) {
        this.callback = callback;
    }
    @Override // listener.SwipeDragListener
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Logger.d("onItemSwiped");

        int position = viewHolder.getAdapterPosition();

        // NO_POSITION (-1) means the holder is no longer bound to a data row, so nothing is
        // forwarded or removed.
        if(position == RecyclerView.NO_POSITION) return;

        if (callback != null) {
            // Called while the swiped item is still in getItems().
            callback.onSwiped(viewHolder, direction);
        }

        // The list shrinks before notifyItemRemoved(position) is called, so the notice matches the data already
        // changed.
        getItems().remove(position);
        notifyItemRemoved(position);
    }

    // listener.SwipeDragListener
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Logger.d("onItemMoved");
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // A drag that reaches an unbound holder stops here, with no swap and no listener call.
        if(fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) return false;

        if (callback != null) {
            callback.onMove(recyclerView, viewHolder, target);
        }
        //update internal model here
        if(fromPosition<toPosition){
            for(int i=fromPosition;i<toPosition;i++){
                Collections.swap(getItems(),i,i+1);
            }
        }else{
            for(int i=fromPosition;i>toPosition;i--){
                Collections.swap(getItems(),i,i-1);
            }
        }
        // notifyItemMoved is given the original positions after the list already holds the new order.
        notifyItemMoved(fromPosition, toPosition);

        return false;
    }

    // listener.SwipeDragListener
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        Logger.d("onSelectedChanged");
        if (callback != null) {
            callback.onSelectedChanged(viewHolder, actionState);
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
