/*
 * Declares the abstract binding for the holder_vod item layout. Its constructor stores seven views
 * of the row in public final fields: title, number, date, preview, thumbnail, adult image and a
 * plain separator view. It also keeps a VodViewHolder variable that only a subclass sets. The
 * static inflate and bind helpers all pass holder_vod to ViewDataBinding and cast the result to
 * this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.downloadapp.kots.widget.clipListView.VodViewHolder;

public abstract class VodItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView vodAdultImageview;
    @NonNull
    public final android.widget.TextView vodBroadDateTextview;
    @NonNull
    public final android.widget.TextView vodNumberTextview;
    @NonNull
    public final android.widget.TextView vodPreviewTextview;
    @NonNull
    public final View vodSeparator;
    @NonNull
    public final android.widget.ImageView vodThumbnailImageView;
    @NonNull
    public final android.widget.TextView vodTitleTextview;
    /**
     * Filled only through the subclass's setBinding. getBinding returns null until then.
     */
    protected VodViewHolder mBinding;
    /**
     * Parameter order fixes which view lands in which field, so a subclass must pass its slots in
     * exactly this order.
     */
    protected VodItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView vodAdultImageview
        , android.widget.TextView vodBroadDateTextview
        , android.widget.TextView vodNumberTextview
        , android.widget.TextView vodPreviewTextview
        , View vodSeparator
        , android.widget.ImageView vodThumbnailImageView
        , android.widget.TextView vodTitleTextview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vodAdultImageview = vodAdultImageview;
        this.vodBroadDateTextview = vodBroadDateTextview;
        this.vodNumberTextview = vodNumberTextview;
        this.vodPreviewTextview = vodPreviewTextview;
        this.vodSeparator = vodSeparator;
        this.vodThumbnailImageView = vodThumbnailImageView;
        this.vodTitleTextview = vodTitleTextview;
    }
    /**
     * Implemented by the concrete binding. setVariable there routes the matching variable id here.
     */
    public abstract void setBinding(@Nullable VodViewHolder Binding);
    @Nullable
    public VodViewHolder getBinding() {
        return mBinding;
    }

    @NonNull
    public static VodItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component. Given a parent with attachToRoot false, the parent's
        // layout params still apply to the row root without attaching it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static VodItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (VodItemBinding) ViewDataBinding.inflateInternal(inflater, app.resources.LayoutIds.holder_vod, root, attachToRoot, component);
    }
    @NonNull
    public static VodItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static VodItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent the row root is inflated detached, and its XML layout params are not
        // applied.
        return (VodItemBinding) ViewDataBinding.inflateInternal(inflater, app.resources.LayoutIds.holder_vod, null, false, component);
    }
    public static VodItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VodItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view instead of inflating one, resolved under the holder_vod layout
        // id.
        return (VodItemBinding) ViewDataBinding.bind(component, view, app.resources.LayoutIds.holder_vod);
    }
}
