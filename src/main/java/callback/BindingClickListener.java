package callback;

import android.view.View;

/**
 * Click listener of the bindings: each view gets one with its own source id, and a click is
 * handed back to the binding with that id.
 */
public final class BindingClickListener implements View.OnClickListener {
    /**
     * A null listener makes every click throw.
     */
    public final ClickCallback mListener;
    public final int mSourceId;

    public BindingClickListener(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        // The source id lets one callback tell its views apart; GroupEditBinding uses 1 for its
        // colour swatch.
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallback {
        void onClick(int sourceId, View callbackArg_0);
    }
}
