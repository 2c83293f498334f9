package base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapter.MultiItemAdapter;

/**
 * Row holder of the MultiItemAdapter lists. A holder keeps the RecyclerView it was created for,
 * its context and the adapter, and binds the data of its row.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each field stays null until its setter is called.
     */
    private ViewGroup parentView;
    private Context context;
    private MultiItemAdapter adapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Takes the row's data as Object because one adapter holds rows of different types.
     */
    public abstract void bind(Object data);

    public ViewGroup getParentView() {
        return parentView;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public MultiItemAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(MultiItemAdapter adapter) {
        this.adapter = adapter;
    }
}
