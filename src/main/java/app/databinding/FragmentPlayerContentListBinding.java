/*
 * Holds typed references to the five views of the fragment_player_content_list layout (close
 * button, divider, loading ProgressBar, RecyclerView and title TextView) and offers static
 * factories that inflate that layout or wrap a view already inflated from it. Each factory without
 * a component argument reads DataBindingUtil's default component and forwards to the overload that
 * takes one, which passes the layout id to ViewDataBinding. The fields are final and set once by
 * the constructor, which FragmentPlayerContentListBindingImpl calls with views it has already
 * looked up.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentPlayerContentListBinding extends ViewDataBinding {

    /**
     * Binding view(s)
     */
    @NonNull
    public final android.widget.ImageButton closeButton;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.ProgressBar loading;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView title;

    /**
     * The views arrive already found by the subclass; _localFieldCount goes to ViewDataBinding
     * unchanged, and the shown subclass passes 0 because it observes nothing.
     */
    protected FragmentPlayerContentListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton closeButton
        , android.view.View divider
        , android.widget.ProgressBar loading
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.divider = divider;
        this.loading = loading;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @NonNull
    public static FragmentPlayerContentListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentPlayerContentListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false returns the inflated root unattached and without
        // LayoutParams taken from a parent.
        return ViewDataBinding.inflateInternal(inflater, app.resources.LayoutIds.fragment_player_content_list, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentPlayerContentListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentPlayerContentListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true the inflated root is added to root, but the binding returned
        // still belongs to the newly inflated layout.
        return ViewDataBinding.<FragmentPlayerContentListBinding>inflateInternal(inflater, app.resources.LayoutIds.fragment_player_content_list, root, attachToRoot, bindingComponent);
    }
    public static FragmentPlayerContentListBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPlayerContentListBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The cast assumes view was inflated from fragment_player_content_list.
        return (FragmentPlayerContentListBinding)bind(bindingComponent, view, app.resources.LayoutIds.fragment_player_content_list);
    }
}
