package ui.colorpicker;

import app.databinding.GroupEditBinding;

import C6.w_2;

import P6.p_2;

import common.utils.ColorUtils;
import common.utils.ViewUtils;

import listener.ColorListener;

import model.GroupInfo;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.afollestad.materialdialogs.internal.button.DialogActionButton;

/**
 * Edits a group's name and color, working on mGroupInfo.clone() rather than the GroupInfo passed
 * in; callers read the result back through getGroupInfo.
 */
public class GroupEditView extends RelativeLayout {
    public GroupEditBinding binding;
    public ColorListener colorListener = new NoOpListener();

    public GroupInfo mGroupInfo;
    public y1.c_2 mMaterialDialog;

    public GroupEditView(Context context) {
        this(context, new GroupInfo());
    }

    public GroupEditView(Context context, GroupInfo mGroupInfo) {
        this(context, mGroupInfo, null, 0);
    }

    public GroupEditView(Context context, GroupInfo mGroupInfo, AttributeSet attrs) {
        this(context, mGroupInfo, attrs, 0);
    }

    public GroupEditView(Context context, GroupInfo mGroupInfo, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A null GroupInfo fails here. The no-group constructor passes a new GroupInfo, whose id
        // is expected to be 0 so it takes the new-group branch in bindGroupColor.
        this.mGroupInfo = mGroupInfo.clone();
        inflateLayout(context);
    }

    public final void inflateLayout(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = (GroupEditBinding) c0.f_2.d(layoutInflater, 2131493013, this, true);
        if (binding != null) {
            binding.setVariable(4, this);
        }

        // Keep this order: bindGroupColor reads binding and mGroupInfo, so it runs after inflation
        // and after mGroupInfo is set.
        initState();
        initViews();
        bindGroupColor();
    }

    public final void initState() {

    }

    public final void initViews() {

    }

    public final void bindGroupColor() {
        // A nonzero id marks an existing group, whose name is written into nameView. Id 0 gets a
        // random color instead.
        if (mGroupInfo.getId() != 0) {
            String groupName = mGroupInfo.getName();
            String colorName = ColorUtils.INSTANCE.getColorName(getContext(), groupName);
            if (binding != null && binding.nameView != null) {
                binding.nameView.setText(colorName);
            }
        } else {
            int defaultRandomColor = ColorUtils.INSTANCE.randomColor();
            // "%X" writes unpadded uppercase hex. An int with full alpha, such as 0xFF112233,
            // gives "#FF112233", which parseColor below accepts.
            mGroupInfo.setColor(String.format("#%X", defaultRandomColor));
        }
        // Color.parseColor throws IllegalArgumentException on a malformed string, so the stored
        // color must stay in "#RRGGBB" or "#AARRGGBB" form.
        ViewUtils.tintView(binding.colorView, Color.parseColor(mGroupInfo.getColor()));
        // The watcher is added after the name has been set, so filling in the existing name does
        // not fire onTextChanged.
        addNameWatcher();
    }

    /**
     * The View argument is unused; the signature lets the method serve as a click handler.
     */
    public final void openColorDialog(View view) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The group's current color is passed as the preselected entry in the grid.
        int color = Color.parseColor(mGroupInfo.getColor());
        final int[] listColors = new int[]{
                Color.BLACK, Color.WHITE, Color.DKGRAY, Color.GRAY,
                I.a_2.c(context, 2131100518),
                I.a_2.c(context, 2131100520),
                I.a_2.c(context, 2131100532),
                Color.BLUE, Color.CYAN, Color.GREEN, Color.LTGRAY, Color.MAGENTA, Color.RED, Color.YELLOW,
                I.a_2.c(context, 2131099692),
                I.a_2.c(context, 2131099703),
                I.a_2.c(context, 2131099714),
                I.a_2.c(context, 2131099721),
                I.a_2.c(context, 2131099722),
                I.a_2.c(context, 2131099723),
                I.a_2.c(context, 2131099724),
                I.a_2.c(context, 2131099725),
                I.a_2.c(context, 2131099726),
                I.a_2.c(context, 2131099682),
                I.a_2.c(context, 2131099683),
                I.a_2.c(context, 2131099684),
                I.a_2.c(context, 2131099685),
                I.a_2.c(context, 2131099686),
                I.a_2.c(context, 2131099687),
                I.a_2.c(context, 2131099688),
                I.a_2.c(context, 2131099689),
                I.a_2.c(context, 2131099690),
                I.a_2.c(context, 2131099691),
                I.a_2.c(context, 2131099693),
                I.a_2.c(context, 2131099694),
                I.a_2.c(context, 2131099695),
                I.a_2.c(context, 2131099696),
                I.a_2.c(context, 2131099697),
                I.a_2.c(context, 2131099698),
                I.a_2.c(context, 2131099699),
                I.a_2.c(context, 2131099700),
                I.a_2.c(context, 2131099701),
                I.a_2.c(context, 2131099702),
                I.a_2.c(context, 2131099704),
                I.a_2.c(context, 2131099705),
                I.a_2.c(context, 2131099706),
                I.a_2.c(context, 2131099707),
                I.a_2.c(context, 2131099708),
                I.a_2.c(context, 2131099709),
                I.a_2.c(context, 2131099710),
                I.a_2.c(context, 2131099711),
                I.a_2.c(context, 2131099712),
                I.a_2.c(context, 2131099713),
                I.a_2.c(context, 2131099715),
                I.a_2.c(context, 2131099716),
                I.a_2.c(context, 2131099717),
                I.a_2.c(context, 2131099718),
                I.a_2.c(context, 2131099719),
                I.a_2.c(context, 2131099720),
        };

        y1.c_2 dialog = new y1.c_2(context, null, 2, null);
        y1.c_2.y(dialog, 2131886329, null, 2, null);
        D1.f_2.e(dialog, listColors, null, color, false, true,
                true, false, new p_2() {
                    @Override
                    public Object l(Object o, Object o1) {
                        // Each pick tints the swatch and updates mGroupInfo right away, before OK
                        // or Cancel is pressed.
                        onColorSelected((y1.c_2) o, ((Number) o1).intValue());
                        return w_2.a;
                    }

                    private void onColorSelected(y1.c_2 dialog, int newColor) {
                        AppCompatImageView view = binding.colorView;
                        ViewUtils.tintView(view, newColor);
                        v8.a_2.a_3 logger = v8.a_2.a;
                        logger.a("===> " + String.format("#%X", newColor));
                        GroupInfo mGroupInfo = getMGroupInfo();
                        if (mGroupInfo != null) {
                            // Uses the same "#%X" format as bindGroupColor, so parseColor can read
                            // the value back.
                            mGroupInfo.setColor(String.format("#%X", newColor));
                        }
                    }
                }, 74, null);

        y1.c_2.v(dialog, android.R.string.ok,
                null, null, 6, null);
        y1.c_2.q(dialog, android.R.string.cancel,
                null, null, 6, null);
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
                    // Every keystroke writes the name into mGroupInfo.
                    getMGroupInfo().setName(s.toString());
                    // The positive button is disabled while the name is empty, but only after the
                    // host has called setMaterialDialog.
                    DialogActionButton actionButton = getMaterialDialog() != null ?
                            z1.a_2.a(getMaterialDialog(), y1.m_2.POSITIVE) : null;
                    if (actionButton != null) {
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
                // Gaining focus only requests a layout pass; losing it clears focus on the field.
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
     * Unlike the constructor, this stores the given instance itself, so later edits change the
     * caller's object.
     */
    public void setMGroupInfo(GroupInfo mGroupInfo) {
        this.mGroupInfo = mGroupInfo;
    }

    public GroupInfo getGroupInfo() {
        return mGroupInfo;
    }

    public GroupEditBinding getBinding() {
        return binding;
    }

    public y1.c_2 getMaterialDialog() {
        return mMaterialDialog;
    }

    public void setMaterialDialog(y1.c_2 mMaterialDialog) {
        this.mMaterialDialog = mMaterialDialog;
    }
}
