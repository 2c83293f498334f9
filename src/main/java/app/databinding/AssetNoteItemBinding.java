/*
 * Holds the view references and three bound variables for an asset note list row. The subclass
 * fills the twelve final view fields once from the inflated layout and sends button and card
 * clicks to the viewHolder variable. The view fields stay fixed for the binding's life. item,
 * viewHolder and viewModel are public and can be replaced at any time.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import entity.Note;
import app.ui.list.MainViewModel;

import com.meldatro.apps.assetmanagementnote.ui.viewholder.AssetNoteViewHolder;

public abstract class AssetNoteItemBinding extends ViewDataBinding {
    /**
     * Hands the binding component, root and field count to ViewDataBinding, then stores each view
     * as given. The subclass supplies the views in this parameter order, cast from its bindings
     * array.
     */
    public AssetNoteItemBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            AppCompatImageView thumbnail,
            TextView averagePriceText,
            AppCompatImageButton editButton,
            AppCompatImageButton deleteButton,
            AppCompatImageButton shareButton,
            TextView sequenceText,
            TextView dateText,
            TextView rowCountText,
            TextView quantityText,
            TextView rateText,
            CardView cardView,
            TextView totalValueText) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.averagePriceText = averagePriceText;
        this.editButton = editButton;
        this.deleteButton = deleteButton;
        this.shareButton = shareButton;
        this.sequenceText = sequenceText;
        this.dateText = dateText;
        this.rowCountText = rowCountText;
        this.quantityText = quantityText;
        this.rateText = rateText;
        this.cardView = cardView;
        this.totalValueText = totalValueText;
    }

    public final AppCompatImageView thumbnail;

    public final TextView averagePriceText;

    public final AppCompatImageButton editButton;

    public final AppCompatImageButton deleteButton;

    public final AppCompatImageButton shareButton;

    public final TextView sequenceText;

    public final TextView dateText;

    public final TextView rowCountText;

    public final TextView quantityText;

    public final TextView rateText;

    public final CardView cardView;

    public final TextView totalValueText;

    /**
     * Set by the subclass's setItem, which only stores the reference and requests no rebind.
     */
    public Note item;

    /**
     * The subclass's onClick reads this at tap time, so while it is null every row click does
     * nothing.
     */
    public AssetNoteViewHolder viewHolder;

    /**
     * Stored by setViewModel with no rebind, and the subclass's executeBindings never reads it.
     */
    public MainViewModel viewModel;

}
