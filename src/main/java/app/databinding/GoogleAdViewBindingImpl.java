/*
 * Implements the ad view binding for a layout rooted in a ConstraintLayout. sViewsWithIds gives
 * each of seven id-bearing views a slot, and mapBindings fills an eight-slot array by walking the
 * tree. The private constructor then casts each slot into the base class fields. The single dirty
 * flag only records that a rebind is due, since nothing is bound to expressions.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

public class GoogleAdViewBindingImpl extends GoogleAdViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must match the indexes read in the private constructor; slot 0 is left
        // for the root.
        sViewsWithIds.put(ViewIds.videoPlayerContainer, 1);
        sViewsWithIds.put(ViewIds.videoPlayerWithAdPlayback, 2);
        sViewsWithIds.put(ViewIds.videoPlayer, 3);
        sViewsWithIds.put(ViewIds.adUiContainer, 4);
        sViewsWithIds.put(ViewIds.layoutGoogleAdController, 5);
        sViewsWithIds.put(ViewIds.tvDescriptionGoogleAd, 6);
        sViewsWithIds.put(ViewIds.BtnBackGoogleAd, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GoogleAdViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private GoogleAdViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. Its first
        // parameter, the back button, comes from slot 7, and the player container from slot 1 is
        // passed sixth.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.googleAd.videoplayer.GoogleAdVideoPlayer) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.googleAd.videoplayer.GoogleAdVideoPlayerWithAdPlayback) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Setting the flag to 1 makes hasPendingBindings return true until executeBindings clears
        // it; requestRebind is called after the lock is released.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
