/*
 * Holds a folder row binding with eleven final view fields: layout containers, header, footer,
 * action bar and three action buttons. It also holds a GroupInfo folder and a GroupViewHolder that
 * receives clicks. The subclass supplies every view from its bindings array and attaches listeners
 * that forward taps to viewModel.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.asset.holder.GroupViewHolder;
import entity.GroupInfo;

public abstract class FolderItemBinding extends ViewDataBinding {
    public FolderItemBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            LinearLayout rootLayout,
            ImageButton moveButton,
            ImageButton renameButton,
            ImageButton deleteButton,
            AppCompatImageView iconView,
            LinearLayout header,
            TextView nameText,
            TextView countText,
            LinearLayout footer,
            RelativeLayout actionBar,
            LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.moveButton = moveButton;
        this.renameButton = renameButton;
        this.deleteButton = deleteButton;
        this.iconView = iconView;
        this.header = header;
        this.nameText = nameText;
        this.countText = countText;
        this.footer = footer;
        this.actionBar = actionBar;
        this.container = container;
    }

    public final LinearLayout rootLayout;

    public final ImageButton moveButton;

    public final ImageButton renameButton;

    public final ImageButton deleteButton;

    public final AppCompatImageView iconView;

    public final LinearLayout header;

    public final TextView nameText;

    public final TextView countText;

    public final LinearLayout footer;

    public final RelativeLayout actionBar;

    public final LinearLayout container;

    /**
     * Stored by the subclass's setFolder without a dirty bit or rebind, and executeBindings does
     * not read it.
     */
    public GroupInfo folder;

    /**
     * Read when a tap arrives, and while it is null taps on the action bar or buttons are ignored.
     */
    public GroupViewHolder viewModel;

}
