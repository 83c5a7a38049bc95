/*
 * Gives typed access to the seven Buttons and five LinearLayout panels of the view_vod_support
 * layout, static factories that inflate or bind it, and two bound variables: the VodSupportView
 * mBinding and the OnClickListener mClickMethod. Subclasses implement setBinding and
 * setClickMethod, which are meant to write those protected fields, while the getters return
 * whatever was last stored, or null before any set. Factory overloads without a component read
 * DataBindingUtil's default component and forward to the ones that pass the view_vod_support
 * layout id to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * VOD 상세 - VOD 구매 관련 기능 모음
 *
 * @see com.zalraren.downloadapp.widget.vodDetail.VodSupportView
 */
public abstract class ViewVodSupportBinding extends ViewDataBinding {

    /**
     * Binding view(s)
     */
    @NonNull
    public final android.widget.Button vodFreeDownloadButton;
    @NonNull
    public final android.widget.LinearLayout vodFreeNoLoginWatchView;
    @NonNull
    public final android.widget.LinearLayout vodFreePayedView;
    @NonNull
    public final android.widget.Button vodFreePayedWatchButton;
    @NonNull
    public final android.widget.Button vodFreeSupportPurchaseButtonLarge;
    @NonNull
    public final android.widget.Button vodFreeSupportWatchButtonLarge;
    @NonNull
    public final android.widget.LinearLayout vodFreeYesLoginWatchView;
    @NonNull
    public final android.widget.Button vodFreeYesSupportPurchaseButton;
    @NonNull
    public final android.widget.Button vodFreeYesSupportWatchButton;
    @NonNull
    public final android.widget.Button vodLoginDownloadButtonLarge;
    @NonNull
    public final android.widget.LinearLayout vodLoginDownloadView;
    @NonNull
    public final android.widget.LinearLayout vodNoLoginPurchaseView;

    /**
     * Twelve views are assigned once here; argument order alone decides which view each field
     * refers to, and since many arguments share a type, a swap would compile but point a field at
     * the wrong view.
     */
    protected ViewVodSupportBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button vodFreeDownloadButton
        , android.widget.LinearLayout vodFreeNoLoginWatchView
        , android.widget.LinearLayout vodFreePayedView
        , android.widget.Button vodFreePayedWatchButton
        , android.widget.Button vodFreeSupportPurchaseButtonLarge
        , android.widget.Button vodFreeSupportWatchButtonLarge
        , android.widget.LinearLayout vodFreeYesLoginWatchView
        , android.widget.Button vodFreeYesSupportPurchaseButton
        , android.widget.Button vodFreeYesSupportWatchButton
        , android.widget.Button vodLoginDownloadButtonLarge
        , android.widget.LinearLayout vodLoginDownloadView
        , android.widget.LinearLayout vodNoLoginPurchaseView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vodFreeDownloadButton = vodFreeDownloadButton;
        this.vodFreeNoLoginWatchView = vodFreeNoLoginWatchView;
        this.vodFreePayedView = vodFreePayedView;
        this.vodFreePayedWatchButton = vodFreePayedWatchButton;
        this.vodFreeSupportPurchaseButtonLarge = vodFreeSupportPurchaseButtonLarge;
        this.vodFreeSupportWatchButtonLarge = vodFreeSupportWatchButtonLarge;
        this.vodFreeYesLoginWatchView = vodFreeYesLoginWatchView;
        this.vodFreeYesSupportPurchaseButton = vodFreeYesSupportPurchaseButton;
        this.vodFreeYesSupportWatchButton = vodFreeYesSupportWatchButton;
        this.vodLoginDownloadButtonLarge = vodLoginDownloadButtonLarge;
        this.vodLoginDownloadView = vodLoginDownloadView;
        this.vodNoLoginPurchaseView = vodNoLoginPurchaseView;
    }

    @NonNull
    public static ViewVodSupportBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewVodSupportBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false returns the root unattached and without
        // parent-derived LayoutParams.
        return ViewDataBinding.inflateInternal(inflater, app.resources.LayoutIds.view_vod_support, null, false, bindingComponent);
    }

    @NonNull
    public static ViewVodSupportBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewVodSupportBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the inflated root is added to root before the binding is
        // returned.
        return ViewDataBinding.<ViewVodSupportBinding>inflateInternal(inflater, app.resources.LayoutIds.view_vod_support, root, attachToRoot, bindingComponent);
    }
    public static ViewVodSupportBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewVodSupportBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The cast assumes view was inflated from view_vod_support.
        return (ViewVodSupportBinding)bind(bindingComponent, view, app.resources.LayoutIds.view_vod_support);
    }

    /** Bound binding class */
    protected @Nullable com.zalraren.downloadapp.widget.vodDetail.VodSupportView mBinding;
    /** Bound click event method */
    protected @Nullable android.view.View.OnClickListener mClickMethod;

    /**
     * Only declared here; whether storing a VodSupportView schedules a rebind is left to the
     * implementing subclass.
     */
    public abstract void setBinding(@Nullable com.zalraren.downloadapp.widget.vodDetail.VodSupportView binding);
    /**
     * Implementations decide how the listener reaches the buttons; this class only holds it in
     * mClickMethod.
     */
    public abstract void setClickMethod(@Nullable android.view.View.OnClickListener clickMethod);

    /** Binding class getter */
    @Nullable
    public com.zalraren.downloadapp.widget.vodDetail.VodSupportView getBinding() {
        // Null until setBinding stores a value.
        return this.mBinding;
    }
    /** Click listener getter */
    @Nullable
    public android.view.View.OnClickListener getClickMethod() {
        // Null until setClickMethod stores a listener.
        return this.mClickMethod;
    }
}
