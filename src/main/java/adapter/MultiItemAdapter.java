package adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import app.asset.holder.PlaceholderViewHolder;
import base.BaseViewHolder;
import listener.DragStartListener;
import listener.SwipeDragListener;

/**
 * Adapter over a list of Items, each holding its data and view type. Subclasses create the holder
 * for each type; every holder binds its item's data. Rows can be dragged or swiped only while the
 * adapter is enabled.
 */
public abstract class MultiItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeDragListener {
    /**
     * Holds Item objects. getItemViewType and onBindViewHolder cast each element to Item, so
     * anything else added through getItems fails with ClassCastException.
     */
    private final List<Object> items = new ArrayList<>();
    private RequestManager glideRequests;
    private DragStartListener dragStartListener;
    private boolean enabled;
    private boolean editable;

    /** Starts dragging the row a holder picks up. */
    public final SelectionHelper selectionHelper = new SelectionHelper();

    public MultiItemAdapter() {
    }

    /**
     * Every view type gets a placeholder holder unless a subclass overrides this.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return PlaceholderViewHolder.Companion.create(parent);
    }

    /**
     * Returns the live list, not a copy, so callers must send the matching notify calls after
     * changing it.
     */
    public List<Object> getItems() {
        return items;
    }

    public void setGlideRequests(RequestManager glideRequests) {
        this.glideRequests = glideRequests;
    }

    public void setDragStartListener(DragStartListener dragStartListener) {
        this.dragStartListener = dragStartListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    /** Removes the holder's row; offset is the number of rows in front of the adapter's own. */
    public void removeItem(BaseViewHolder holder, int offset) {
        int position = holder.getAdapterPosition() + offset;
        // Out-of-range positions remove nothing, such as NO_POSITION (-1) with an offset of 0.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((Item) items.get(position)).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(((Item) items.get(position)).data);
    }

    public final class SelectionHelper {
        public void select(BaseViewHolder holder) {
            // Does nothing until a listener is set.
            if (dragStartListener != null) {
                dragStartListener.onStartDrag(holder);
            }
        }
    }

    /** One row: the data a holder binds and the view type that picks the holder. */
    public static final class Item implements Comparable<Item> {
        public static final Companion Companion = new Companion();
        public final Object data;
        public final int viewType;

        public Item(Object data, int viewType) {
            this.data = data;
            this.viewType = viewType;
        }

        @Override
        public int compareTo(Item other) {
            // Orders by view type only, so two items of the same type compare as equal.
            return Integer.compare(viewType, other.viewType);
        }

        public static final class Companion {
            public Item create(Object data, int viewType) {
                return new Item(data, viewType);
            }
        }
    }
}
