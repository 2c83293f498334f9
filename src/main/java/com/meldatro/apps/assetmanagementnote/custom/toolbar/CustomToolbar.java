/*
 * Toolbar with zero content insets, a fixed elevation and a back or close navigation icon chosen
 * from a style name. The constructor reads the backKeyStyle XML attribute, then maps the style to
 * a drawable resource id through updateBackKeyResId. setDisplayHomeAsUpEnabled later shows that
 * drawable as the navigation icon or clears it. The style names live as static strings in a nested
 * holder reached through the BackKeyStyle annotation. A back click listener is stored, and it is
 * also attached to backButton when that button is set.
 */
package com.meldatro.apps.assetmanagementnote.custom.toolbar;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;

import com.meldatro.apps.assetmanagementnote.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import notification.NotificationValidator;

public final class CustomToolbar
        extends Toolbar {
    public CustomToolbar(
            @NonNull Context context,
            @Nullable AttributeSet attrs
    ) {
        super(context, attrs);

        this.context = context;

        // Zero insets let the navigation icon and title start right at the toolbar's edge.
        setContentInsetsRelative(0, 0);
        setContentInsetStartWithNavigation(0);
        // The dimension is truncated to int before being passed on, dropping any fractional
        // pixels.
        setElevation((int) getResources().getDimension(2131166045));

        // The typed array must be recycled after use, so reading it sits in try/finally.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar);

        try {
            // Only a non-empty back key style replaces the default "back".
            String backKeyStyle = typedArray.getString(R.styleable.CustomToolbar_backKeyStyle);
            if (!
                    NotificationValidator.isEmpty(backKeyStyle)) {
                this.backKeyStyle = backKeyStyle;
            }
        } finally {
            typedArray.recycle();
        }
        // Runs after the style attribute is read so the resource id follows the XML value; with no
        // attribute the default back style and id stay.
        updateBackKeyResId(context);
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface BackKeyStyle {
        /**
         * The annotation's interface field exposes one shared BackKeyNames instance, so callers
         * read style names as BackKeyStyle.keys.getX().
         */
        BackKeyNames keys =
                BackKeyNames.INSTANCE;

        final class BackKeyNames {
            public static final BackKeyNames INSTANCE =
                    new BackKeyNames();

            /**
             * These names are static and not final, so reassigning one changes it for every
             * reader, including the comparisons in updateBackKeyResId.
             */
            public static String backKey =
                    "back";

            public static String closeKey =
                    "close";

            public static String blackBackKey =
                    "black_back";
            public static String whiteBackKey =
                    "white_back";
            public static String whiteBgBlackBackKey =
                    "white_bg_black_back";
            public static String blackBgWhiteBackKey =
                    "black_bg_white_back";

            public static String blackCloseKey =
                    "black_close";
            public static String whiteCloseKey =
                    "white_close";
            public static String whiteBgBlackCloseKey =
                    "white_bg_black_close";
            public static String blackBgWhiteCloseKey =
                    "black_bg_white_close";

            public final String getBack() {
                return backKey;
            }

            public final String getClose() {
                return closeKey;
            }

            public final String getBlackBack() {
                return blackBackKey;
            }

            public final String getWhiteBack() {
                return whiteBackKey;
            }

            public final String getWhiteBgBlackBack() {
                return whiteBgBlackBackKey;
            }

            public final String getBlackBgWhiteClose() {
                return blackBgWhiteCloseKey;
            }

            public final String getBlackBgWhiteBack() {
                return blackBgWhiteBackKey;
            }

            public final String getWhiteClose() {
                return whiteCloseKey;
            }

            public final String getBlackClose() {
                return blackCloseKey;
            }

            public final String getWhiteBgBlackClose() {
                return whiteBgBlackCloseKey;
            }
        }
    }

    public boolean backEnabled = true;
    @Nullable
    public ImageButton backButton;
    /**
     * Defaults to the plain back style, and the id below is the one updateBackKeyResId assigns to
     * that style, so the two agree until either is changed.
     */
    public String backKeyStyle = BackKeyStyle.keys.getBack();
    public int backKeyResId = 2131230929;

    @Nullable
    public OnClickListener onBackClickListener;

    /**
     * Compares the style against each known name in turn and sets the matching drawable id, so
     * "black_close" lands in the seventh branch. An unknown name matches nothing and leaves
     * backKeyResId unchanged. areEqual accepts null, so a null style also falls through.
     */
    public final void updateBackKeyResId(Context context) {
        if (Intrinsics.areEqual(backKeyStyle, BackKeyStyle.keys.getBack())) {
            backKeyResId = 2131230929;
        } else if (Intrinsics.areEqual(backKeyStyle, BackKeyStyle.keys.getBlackBack())) {
            backKeyResId = 2131230930;
        } else if (Intrinsics.areEqual(backKeyStyle, BackKeyStyle.keys.getWhiteBack())) {
            backKeyResId = 2131230931;
        } else if (Intrinsics.areEqual(backKeyStyle, BackKeyStyle.keys.getWhiteBgBlackBack())) {
            backKeyResId = 2131231213;
        } else if (Intrinsics.areEqual(backKeyStyle, BackKeyStyle.keys.getBlackBgWhiteBack())) {
            backKeyResId = 2131231145;
        } else if (Intrinsics.areEqual(backKeyStyle, BackKeyStyle.keys.getClose())) {
            backKeyResId = 2131230935;
        } else if (Intrinsics.areEqual(backKeyStyle, BackKeyStyle.keys.getBlackClose())) {
            backKeyResId = 2131230936;
        } else if (Intrinsics.areEqual(backKeyStyle, BackKeyStyle.keys.getWhiteClose())) {
            backKeyResId = 2131230937;
        } else if (Intrinsics.areEqual(backKeyStyle, BackKeyStyle.keys.getWhiteBgBlackClose())) {
            backKeyResId = 2131231214;
        } else if (Intrinsics.areEqual(backKeyStyle, BackKeyStyle.keys.getBlackBgWhiteClose())) {
            backKeyResId = 2131231146;
        }
    }

    @Nullable
    public final ImageButton getBackButton() {
        return this.backButton;
    }

    public final int getBackKeyResId() {
        return this.backKeyResId;
    }

    public final void setBackEnabled(boolean enabled) {
        this.backEnabled = enabled;
    }

    @Nullable
    public final OnClickListener getOnBackClickListener() {
        return this.onBackClickListener;
    }

    /**
     * Only stores the name; updateBackKeyResId has to be called afterwards for backKeyResId to
     * follow it.
     */
    public final void setBackKeyStyle(@NonNull String backKeyStyle) {
        this.backKeyStyle = backKeyStyle;
    }

    /**
     * Sets the id directly, bypassing the style mapping; a later updateBackKeyResId call with a
     * known style overwrites it.
     */
    public final void setBackKeyResId(int backKeyResId) {
        this.backKeyResId = backKeyResId;
    }

    /**
     * When enabled, the icon is loaded from backKeyResId at call time, so style or id changes must
     * come before this call; passing false clears the navigation icon.
     */
    public final void setDisplayHomeAsUpEnabled(boolean enabled) {
        if (enabled) {
            TypedArray typedArray = getContext()
                    .obtainStyledAttributes(
                            null,
                            new int[]{
                                    android.R.attr.homeAsUpIndicator
                            },
                            android.R.attr.actionBarStyle,
                            0
                    );

            // The typed array is recycled in finally even if loading the drawable throws.
            try {
                Drawable drawable = ContextCompat.getDrawable(getContext(), backKeyResId);
                setNavigationIcon(drawable);
            } finally {
                typedArray.recycle();
            }
        } else {
            setNavigationIcon(null);
        }
    }

    public final void setOnBackClickListener(@Nullable OnClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;

        // The listener is stored even when no backButton exists yet, and it is attached only if
        // the button is already set.
        if (backButton != null) {
            backButton.setOnClickListener(onBackClickListener);
        }
    }

    /**
     * Holds the context passed to the constructor.
     */
    @NonNull
    public Context context;
}
