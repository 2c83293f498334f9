package app.util;

import app.model.ProgressState;

/**
 * Checks that a binding variable has the type its layout declares.
 */
public final class CastCheck {
    private CastCheck() {
    }

    public static ProgressState check(Object value) {
        // A value of another type throws ClassCastException; null is returned as null.
        return (ProgressState) value;
    }
}
