// Stand-in for the androidx.databinding runtime (not served by the registry): maps a layout id to
// its binding. The app's own DataBinderMapperImpl (generated-style code) says which binding each
// layout gets.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
