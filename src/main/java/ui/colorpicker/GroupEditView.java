/*
 * View for editing a group's name and colour. Every constructor chain ends in the four-argument
 * one, which stores a clone of the given GroupInfo, then inflates the data-bound layout and runs
 * initState, initViews and bindGroupColor in that order. bindGroupColor shows the name of an
 * existing group or gives a new one a random colour, tints the swatch and installs the name
 * listeners. Name edits write into mGroupInfo as they are typed and toggle the OK button of the
 * dialog passed to setMaterialDialog, while openColorDialog writes a picked colour into
 * mGroupInfo.
 */
package ui.colorpicker;

import app.databinding.GroupEditBinding;

import common.utils.AppInfoUtils;
import common.utils.ColorUtils;
import common.utils.ViewUtils;

import listener.ColorListener;

import entity.GroupInfo;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.color.DialogColorChooserExtKt;
import com.afollestad.materialdialogs.internal.button.DialogActionButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import timber.log.Timber;

public class GroupEditView extends RelativeLayout {
    public GroupEditBinding binding;
    /**
     * Starts as a NoOpListener instance rather than null.
     */
    public ColorListener colorListener = new NoOpListener();

    /**
     * Working group data: constructors store the result of clone() on the given GroupInfo, while
     * setMGroupInfo stores whatever reference it receives.
     */
    public GroupInfo mGroupInfo;
    /**
     * Stays null until setMaterialDialog is called; only then does the name watcher change a
     * button.
     */
    public MaterialDialog mMaterialDialog;

    public GroupEditView(Context context) {
        // Starts from a fresh GroupInfo; bindGroupColor handles it as a new group if its id is
        // zero.
        this(context, new GroupInfo());
    }

    public GroupEditView(Context context, GroupInfo groupInfo) {
        this(context, groupInfo, null, 0);
    }

    public GroupEditView(Context context, GroupInfo groupInfo, AttributeSet attrs) {
        this(context, groupInfo, attrs, 0);
    }

    public GroupEditView(Context context, GroupInfo groupInfo, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A null groupInfo throws a NullPointerException here, because clone() is called on it.
        this.mGroupInfo = groupInfo.clone();
        inflateLayout(context);
    }

    public final void inflateLayout(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        binding = DataBindingUtil.inflate(layoutInflater, 2131493013, this, true);
        if (binding != null) {
            // Registers this view as a binding variable that the layout's expressions can
            // reference.
            binding.setVariable(4, this);
        }

        // bindGroupColor must run after inflation, because it tints binding.colorView and attaches
        // listeners to binding.nameView.
        initState();
        initViews();
        bindGroupColor();
    }

    public final void initState() {

    }

    public final void initViews() {

    }

    public final void bindGroupColor() {
        // An id of zero marks a new group: an existing group shows its localized name, and a new
        // one gets a random colour instead.
        if (mGroupInfo.getId() != 0) {
            String groupName = mGroupInfo.getName();
            String localizedName = AppInfoUtils.getLocalizedName(getContext(), groupName);
            if (binding != null && binding.nameView != null) {
                binding.nameView.setText(localizedName);
            }
        } else {
            int defaultRandomColor = ColorUtils.INSTANCE.randomColor();
            // Stores the colour as uppercase hex without padding; for example, 0xFF3366CC becomes
            // "#FF3366CC", which Color.parseColor below reads back.
            mGroupInfo.setColor(String.format("#%X", defaultRandomColor));
        }
        // The colour of an existing group must be a string that Color.parseColor accepts, or this
        // line throws IllegalArgumentException.
        ViewUtils.tintView(binding.colorView, Color.parseColor(mGroupInfo.getColor()));
        // Each call adds one more TextWatcher to nameView and replaces its focus listener.
        addNameWatcher();
    }

    public final void openColorDialog(View view) {
        Context context = getContext();
        // No colours can be resolved without a Context, so the method returns without opening a
        // dialog.
        if (context == null) {
            return;
        }
        // The current colour is passed to the chooser as its initial selection.
        int color = Color.parseColor(mGroupInfo.getColor());
        // Swatches appear in this array order: framework colour constants mixed with colour
        // resources looked up through the Context.
        final int[] listColors = new int[]{
                Color.BLACK, Color.WHITE, Color.DKGRAY, Color.GRAY,
                ContextCompat.getColor(context, 2131100518),
                ContextCompat.getColor(context, 2131100520),
                ContextCompat.getColor(context, 2131100532),
                Color.BLUE, Color.CYAN, Color.GREEN, Color.LTGRAY, Color.MAGENTA, Color.RED, Color.YELLOW,
                ContextCompat.getColor(context, 2131099692),
                ContextCompat.getColor(context, 2131099703),
                ContextCompat.getColor(context, 2131099714),
                ContextCompat.getColor(context, 2131099721),
                ContextCompat.getColor(context, 2131099722),
                ContextCompat.getColor(context, 2131099723),
                ContextCompat.getColor(context, 2131099724),
                ContextCompat.getColor(context, 2131099725),
                ContextCompat.getColor(context, 2131099726),
                ContextCompat.getColor(context, 2131099682),
                ContextCompat.getColor(context, 2131099683),
                ContextCompat.getColor(context, 2131099684),
                ContextCompat.getColor(context, 2131099685),
                ContextCompat.getColor(context, 2131099686),
                ContextCompat.getColor(context, 2131099687),
                ContextCompat.getColor(context, 2131099688),
                ContextCompat.getColor(context, 2131099689),
                ContextCompat.getColor(context, 2131099690),
                ContextCompat.getColor(context, 2131099691),
                ContextCompat.getColor(context, 2131099693),
                ContextCompat.getColor(context, 2131099694),
                ContextCompat.getColor(context, 2131099695),
                ContextCompat.getColor(context, 2131099696),
                ContextCompat.getColor(context, 2131099697),
                ContextCompat.getColor(context, 2131099698),
                ContextCompat.getColor(context, 2131099699),
                ContextCompat.getColor(context, 2131099700),
                ContextCompat.getColor(context, 2131099701),
                ContextCompat.getColor(context, 2131099702),
                ContextCompat.getColor(context, 2131099704),
                ContextCompat.getColor(context, 2131099705),
                ContextCompat.getColor(context, 2131099706),
                ContextCompat.getColor(context, 2131099707),
                ContextCompat.getColor(context, 2131099708),
                ContextCompat.getColor(context, 2131099709),
                ContextCompat.getColor(context, 2131099710),
                ContextCompat.getColor(context, 2131099711),
                ContextCompat.getColor(context, 2131099712),
                ContextCompat.getColor(context, 2131099713),
                ContextCompat.getColor(context, 2131099715),
                ContextCompat.getColor(context, 2131099716),
                ContextCompat.getColor(context, 2131099717),
                ContextCompat.getColor(context, 2131099718),
                ContextCompat.getColor(context, 2131099719),
                ContextCompat.getColor(context, 2131099720),
        };

        // This dialog is local and never stored in mMaterialDialog, so the name watcher does not
        // touch its buttons.
        MaterialDialog dialog = new MaterialDialog(context, ModalDialog.INSTANCE);
        dialog.title(2131886329, null);
        // After the colours come: no sub-colours, the initial selection, wait for the positive
        // button, allow custom ARGB entry, show the alpha selector, and leave the action button
        // colours unchanged.
        DialogColorChooserExtKt.colorChooser(dialog, listColors, null, color, true, true,
                true, false, new Function2<MaterialDialog, Integer, Unit>() {
                    @Override
                    public Unit invoke(MaterialDialog materialDialog, Integer selectedColor) {
                        // The pick tints the swatch and updates mGroupInfo when OK is pressed.
                        onColorSelected(materialDialog, selectedColor);
                        return Unit.INSTANCE;
                    }

                    private void onColorSelected(MaterialDialog dialog, int newColor) {
                        ViewUtils.tintView(binding.colorView, newColor);
                        // Logs the picked colour in the same hex form that is stored.
                        Timber.d("===> " + String.format("#%X", newColor));
                        // Reads the field at pick time, so a GroupInfo set through setMGroupInfo
                        // after the dialog opened still receives the colour; the null check covers
                        // a null set there.
                        GroupInfo groupInfo = getMGroupInfo();
                        if (groupInfo != null) {
                            groupInfo.setColor(String.format("#%X", newColor));
                        }
                    }
                });

        // No extra click handlers are attached; because the chooser waits for the positive button,
        // pressing OK is what delivers the selection to the callback.
        dialog.positiveButton(android.R.string.ok, null, null);
        dialog.negativeButton(android.R.string.cancel, null, null);
        dialog.show();
    }

    public final void addNameWatcher() {
        if (binding != null && binding.nameView != null) {
            binding.nameView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Writes the name on every change, so mGroupInfo tracks the field text as
                    // typed.
                    getMGroupInfo().setName(s.toString());
                    DialogActionButton actionButton = getMaterialDialog() != null ?
                            DialogActionExtKt.getActionButton(getMaterialDialog(), WhichButton.POSITIVE) : null;
                    if (actionButton != null) {
                        // The OK button is enabled only for non-empty text; clearing the field
                        // disables it, and typing one character enables it again.
                        actionButton.setEnabled(!TextUtils.isEmpty(s));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        if (binding != null && binding.nameView != null)
            binding.nameView.setOnFocusChangeListener((v, hasFocus) ->
            {
                // Gaining focus asks nameView for a new layout pass; losing focus calls clearFocus
                // on it.
                if (hasFocus) {
                    if (binding != null) {
                        View view = binding.nameView;
                        if (view != null)
                            view.requestLayout();
                    }
                } else {
                    if (binding != null) {
                        View view = binding.nameView;
                        if (view != null)
                            view.clearFocus();
                    }
                }
            });
    }

    public GroupInfo getMGroupInfo() {
        return mGroupInfo;
    }

    /**
     * Stores the reference as given, without clone(), and accepts null.
     */
    public void setMGroupInfo(GroupInfo groupInfo) {
        this.mGroupInfo = groupInfo;
    }

    /**
     * Returns the same field as getMGroupInfo.
     */
    public GroupInfo getGroupInfo() {
        return mGroupInfo;
    }

    public GroupEditBinding getBinding() {
        return binding;
    }

    public MaterialDialog getMaterialDialog() {
        return mMaterialDialog;
    }

    /**
     * Sets the dialog whose OK button the name watcher toggles; the watcher reads it on each text
     * change, so it can be set after construction.
     */
    public void setMaterialDialog(MaterialDialog materialDialog) {
        this.mMaterialDialog = materialDialog;
    }
}
