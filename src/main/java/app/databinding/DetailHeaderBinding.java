/*
 * Holds a detail header's icon, padded container and two text views, all fed from one AssetInfo
 * item variable. The subclass turns the item's resource ids and padding list into view properties
 * on each rebind.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.AssetInfo;

public abstract class DetailHeaderBinding extends ViewDataBinding {
    public DetailHeaderBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            ImageView iconView,
            LinearLayout container,
            TextView primaryText,
            TextView secondaryText) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.container = container;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public final ImageView iconView;

    public final LinearLayout container;

    public final TextView primaryText;

    public final TextView secondaryText;

    /**
     * Changed through the subclass's setItem, which marks bit 1 so the next executeBindings
     * redraws every view.
     */
    public AssetInfo item;

}
