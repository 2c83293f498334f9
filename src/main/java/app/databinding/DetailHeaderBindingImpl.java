/*
 * Binds an AssetInfo to a header. setItem stores the item and flags it. executeBindings then
 * resolves the icon and color resource ids against the root view's context, converts the four
 * paddings and applies everything. There is no viewIdMap, so all four views come from the layout's
 * binding tags. Both invalidateAll and setItem end in requestRebind, and executeBindings takes the
 * flags under the object's lock.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.core.content.ContextCompat;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.AssetInfo;

import java.util.List;

public class DetailHeaderBindingImpl extends DetailHeaderBinding {

    /**
     * Null because no view here is looked up by id, and all four are tagged views whose tags the
     * constructor clears.
     */
    public static final SparseIntArray viewIdMap = null;

    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces it with 2.
     */
    public long dirtyFlags = -1;

    public DetailHeaderBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Four slots: 0 container, 1 icon, 2 secondary text and 3 primary text.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIdMap));
    }

    public DetailHeaderBindingImpl(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (LinearLayout) bindings[0],
                (TextView) bindings[3],
                (TextView) bindings[2]
        );
        this.iconView.setTag(null);
        this.container.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks the binding for a full bind. Mask 3 in executeBindings covers it together with the
            // item bit.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3, the item, exists here, and every other id returns false.
        if (3 == variableId) {
            setItem((AssetInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(AssetInfo Item) {

        this.item = Item;
        synchronized (this) {
            // Bit 1 is the item bit inside the 0x3 mask, so the next pass recomputes and reapplies
            // every view property.
            dirtyFlags |= 0x1L;
        }
        // Property id 3 is the same id setVariable uses for item.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        AssetInfo item = this.item;
        // These defaults are never applied, because the apply block below uses the same mask as
        // the block that fills them.
        Drawable icon = null;
        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;
        String primary = null;
        String secondary = null;
        int primaryColor = 0;
        int secondaryColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            int iconResId = 0;
            List<Integer> paddings = null;
            int primaryColorResId = 0;
            int secondaryColorResId = 0;

            // With a null item the resource ids stay 0, both texts stay null and paddings stays
            // null.
            if (item != null) {
                iconResId = item.getIconResId();
                paddings = item.getPaddings();
                secondary = item.getSecondaryText();
                secondaryColorResId = item.getSecondaryTextColor();
                primaryColorResId = item.getPrimaryTextColor();
                primary = item.getPrimaryText();
            }
            // Each pass resolves the drawable and both colors through the root view's context.
            icon = ContextCompat.getDrawable(getRoot().getContext(), iconResId);
            secondaryColor = ContextCompat.getColor(getRoot().getContext(), secondaryColorResId);
            primaryColor = ContextCompat.getColor(getRoot().getContext(), primaryColorResId);

            // paddings are stored as [left, top, right, bottom]
            Integer left = null;
            Integer top = null;
            Integer right = null;
            Integer bottom = null;
            // A non-null list is read at indexes 0 to 3, so it needs at least four entries. For
            // example, [8, 4, 8, 4] gives left 8, top 4, right 8 and bottom 4 before dpToPx. With
            // a null list, each side becomes dpToPx of 0.
            if (paddings != null) {
                top = paddings.get(1);
                right = paddings.get(2);
                bottom = paddings.get(3);
                left = paddings.get(0);
            }
            // A null Integer goes through safeUnbox before conversion, so a missing padding does not unbox
            // null directly.
            paddingTop = common.utils.AppInfoUtils.dpToPx(getRoot().getContext(), ViewDataBinding.safeUnbox(top));
            paddingRight = common.utils.AppInfoUtils.dpToPx(getRoot().getContext(), ViewDataBinding.safeUnbox(right));
            paddingBottom = common.utils.AppInfoUtils.dpToPx(getRoot().getContext(), ViewDataBinding.safeUnbox(bottom));
            paddingLeft = common.utils.AppInfoUtils.dpToPx(getRoot().getContext(), ViewDataBinding.safeUnbox(left));
        }
        // Uses the same mask as the computing block, so views are only written with values just
        // computed.
        if ((dirtyFlags & 0x3L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.iconView, icon);
            ViewBindingAdapter.setPaddingLeft(this.container, paddingLeft);
            ViewBindingAdapter.setPaddingTop(this.container, paddingTop);
            ViewBindingAdapter.setPaddingRight(this.container, paddingRight);
            ViewBindingAdapter.setPaddingBottom(this.container, paddingBottom);
            TextViewBindingAdapter.setText(this.primaryText, primary);
            // The color is an int already resolved from its resource id, so it goes straight to
            // setTextColor.
            this.primaryText.setTextColor(primaryColor);
            TextViewBindingAdapter.setText(this.secondaryText, secondary);
            this.secondaryText.setTextColor(secondaryColor);
        }
    }
}
