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

/**
 * Base for a note list item binding. Its twelve view fields are filled from the inflated row, and
 * it holds three layout variables: item, viewHolder and viewModel.
 */
public abstract class AssetNoteItemBinding extends ViewDataBinding {
    public AssetNoteItemBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            AppCompatImageView thumbnail,
            TextView titleText,
            AppCompatImageButton editButton,
            AppCompatImageButton deleteButton,
            AppCompatImageButton shareButton,
            TextView amountText,
            TextView dateText,
            TextView categoryText,
            TextView statusText,
            TextView locationText,
            CardView cardView,
            TextView noteText) {
        // The base constructor runs first. Each view argument is then kept in a final field.
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        this.editButton = editButton;
        this.deleteButton = deleteButton;
        this.shareButton = shareButton;
        this.amountText = amountText;
        this.dateText = dateText;
        this.categoryText = categoryText;
        this.statusText = statusText;
        this.locationText = locationText;
        this.cardView = cardView;
        this.noteText = noteText;
    }

    public final AppCompatImageView thumbnail;

    public final TextView titleText;

    public final AppCompatImageButton editButton;

    public final AppCompatImageButton deleteButton;

    public final AppCompatImageButton shareButton;

    public final TextView amountText;

    public final TextView dateText;

    public final TextView categoryText;

    public final TextView statusText;

    public final TextView locationText;

    public final CardView cardView;

    public final TextView noteText;

    /**
     * Set through setItem. Setting it does not trigger a rebind.
     */
    public Note item;

    /**
     * Clicks are forwarded here. When it is null, clicks are ignored.
     */
    public AssetNoteViewHolder viewHolder;

    /**
     * Set through setViewModel. Nothing in the binding reads it.
     */
    public MainViewModel viewModel;

}
