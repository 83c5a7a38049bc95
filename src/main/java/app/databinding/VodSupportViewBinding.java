/*
 * Concrete binding that puts one click listener on seven buttons of its layout. Setting the
 * clickMethod variable stores the listener, raises dirty bit 0x1 and requests a rebind.
 * executeBindings then wraps the listener in a reused ClickListenerHolder and gives that holder,
 * or null, to every button whenever bit 0x1 or 0x4 is set. The binding variable is stored in
 * mBinding but marks nothing dirty. Slots 8 to 12 are LinearLayout containers passed straight to
 * ViewVodSupportBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

public class VodSupportViewBinding extends ViewVodSupportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only slots 8 to 12 are listed here. Slots 1 to 7 are the seven buttons, which
        // mapBindings finds by their binding tags, and slot 0 is the root, for 13 slots in all.
        sViewsWithIds.put(ViewIds.vod_free_no_login_watch_view, 8);
        sViewsWithIds.put(ViewIds.vod_free_yes_login_watch_view, 9);
        sViewsWithIds.put(ViewIds.vod_free_payed_view, 10);
        sViewsWithIds.put(ViewIds.vod_no_login_purchase_view, 11);
        sViewsWithIds.put(ViewIds.vod_login_download_view, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private ClickListenerHolder clickListenerHolder;

    // runtime flag
    private long mDirtyFlags = -1L;
    public VodSupportViewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private VodSupportViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // These seven buttons get their listeners from executeBindings, and their marker tags are
        // cleared so getTag() on them returns null.
        this.vodFreeDownloadButton.setTag(null);
        this.vodFreePayedWatchButton.setTag(null);
        this.vodFreeSupportPurchaseButtonLarge.setTag(null);
        this.vodFreeSupportWatchButtonLarge.setTag(null);
        this.vodFreeYesSupportPurchaseButton.setTag(null);
        this.vodFreeYesSupportWatchButton.setTag(null);
        this.vodLoginDownloadButtonLarge.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x5 mask, so the first executeBindings assigns listeners
                // even when no clickMethod was set; in that case they are null.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 sets the click listener and id 2 the bound view. Any other id returns false, and a
        // value of the wrong type throws ClassCastException.
        if (3 == variableId) {
            setClickMethod((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setBinding((com.zalraren.downloadapp.widget.vodDetail.VodSupportView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickMethod(@Nullable android.view.View.OnClickListener ClickMethod) {
        // The field is written before the rebind is requested, so executeBindings reads the new
        // listener. notifyPropertyChanged(3) tells observers of id 3 that it changed.
        this.mClickMethod = ClickMethod;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setBinding(@Nullable com.zalraren.downloadapp.widget.vodDetail.VodSupportView Binding) {
        this.mBinding = Binding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickMethod = mClickMethod;
        ClickListenerHolder clickMethodListener = null;

        // 0x5 combines bit 0x1 from setClickMethod with bit 0x4 from invalidateAll. For example,
        // flags of 0x1 give 0x1 & 0x5 = 1, so the listeners are reassigned.
        if (((dirtyFlags & 0x5L) != 0)) {
            if (clickMethod != null) {
                // The holder is created once and reused, so each later listener change swaps the
                // value inside the same object the buttons already hold.
                if (clickListenerHolder == null) {
                    clickListenerHolder = new ClickListenerHolder();
                }
                // setValue returns the holder itself for a non-null listener, so
                // clickMethodListener is the holder here.
                clickMethodListener = clickListenerHolder.setValue(clickMethod);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // When clickMethod is null, clickMethodListener stays null and these calls remove the
            // buttons' listeners.
            this.vodFreeDownloadButton.setOnClickListener(clickMethodListener);
            this.vodFreePayedWatchButton.setOnClickListener(clickMethodListener);
            this.vodFreeSupportPurchaseButtonLarge.setOnClickListener(clickMethodListener);
            this.vodFreeSupportWatchButtonLarge.setOnClickListener(clickMethodListener);
            this.vodFreeYesSupportPurchaseButton.setOnClickListener(clickMethodListener);
            this.vodFreeYesSupportWatchButton.setOnClickListener(clickMethodListener);
            this.vodLoginDownloadButtonLarge.setOnClickListener(clickMethodListener);
        }
    }
    // Listener Stub Implementations
    public static class ClickListenerHolder implements android.view.View.OnClickListener{
        /**
         * The listener that clicks are forwarded to; each setValue call replaces it.
         */
        private android.view.View.OnClickListener value;
        public ClickListenerHolder setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards each click together with the clicked view, so one listener can tell the
            // seven buttons apart.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): clickMethod
        flag 2 (0x4L): null
    flag mapping end*/
}
