/*
 * Holds a card row's container, card view and content layout, all final and fixed by the
 * constructor, plus a String label variable.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

public abstract class CardItemBinding extends ViewDataBinding {
    public CardItemBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            LinearLayout container,
            CardView cardView,
            RelativeLayout contentLayout) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
    }

    public final LinearLayout container;

    public final CardView cardView;

    public final RelativeLayout contentLayout;

    /**
     * A public field that callers assign directly. Nothing in this class reacts when it changes.
     */
    public String label;

}
