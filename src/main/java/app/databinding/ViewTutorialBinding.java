/*
 * Holds the single ImageView of the view_tutorial layout and supplies static factories that
 * inflate that layout or bind a view already inflated from it. Overloads without a component
 * argument take DataBindingUtil's default component and forward to the overload that passes
 * view_tutorial's layout id to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ViewTutorialBinding extends ViewDataBinding {

    /**
     * Binding view(s)
     */
    @NonNull
    public final android.widget.ImageView image;

    /**
     * The subclass passes the ImageView it found in slot 1; _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected ViewTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView image
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    @NonNull
    public static ViewTutorialBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewTutorialBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false returns the root unattached and without
        // parent-derived LayoutParams.
        return ViewDataBinding.inflateInternal(inflater, app.resources.LayoutIds.view_tutorial, null, false, bindingComponent);
    }

    @NonNull
    public static ViewTutorialBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewTutorialBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the inflated root is also added to root.
        return ViewDataBinding.<ViewTutorialBinding>inflateInternal(inflater, app.resources.LayoutIds.view_tutorial, root, attachToRoot, bindingComponent);
    }
    public static ViewTutorialBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewTutorialBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The cast assumes view was inflated from view_tutorial.
        return (ViewTutorialBinding)bind(bindingComponent, view, app.resources.LayoutIds.view_tutorial);
    }
}
