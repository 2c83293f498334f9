/*
 * ColorListener that declares no members; GroupEditView uses it as its default listener.
 */
package ui.colorpicker;

import listener.ColorListener;

public final class NoOpListener implements ColorListener {
}
