/*
 * Builds the binding for widget_vod_player_view. mapBindings collects the root and seven views
 * that have ids into an eight-slot array, and the constructor hands them to
 * FragmentVodPlayerBinding in the order its constructor declares. setVariable routes variable id 9
 * to setVodPlayerViewModel and rejects any other id. There are no binding expressions or observed
 * fields, so executeBindings just clears mDirtyFlags; invalidateAll sets that value and
 * hasPendingBindings reads it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

/**
 * Implements FragmentVodPlayerBinding for widget_vod_player_view. The two overlays are plain view
 * bindings, bound from their included views; setVodPlayerViewModel only stores the view model.
 */
public class FragmentVodPlayerBindingImpl extends FragmentVodPlayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Gives each view id a slot; slot 0 is the root, so the seven ids take slots 1 to 7.
        sViewsWithIds.put(ViewIds.videoViewContainer, 1);
        sViewsWithIds.put(ViewIds.imbcPlayer, 2);
        sViewsWithIds.put(ViewIds.seamless_container, 3);
        sViewsWithIds.put(ViewIds.preview_3min_container, 4);
        sViewsWithIds.put(ViewIds.googleAdViewContainer, 5);
        sViewsWithIds.put(ViewIds.tv_ad_continue_notice, 6);
        sViewsWithIds.put(ViewIds.setting_compose_view, 7);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public FragmentVodPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentVodPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The included overlays in slots 4 and 3 are wrapped with their own bind only when a view
        // is present; if mapBindings found none, the field gets null instead of throwing. The
        // other slots are cast directly, for example the ConstraintLayout video container comes
        // from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (com.zalraren.imbcplayer.player.view.IMBCCustomPlayer) bindings[2]
            , bindings[4] != null ? Preview3MinGuideBinding.bind((android.view.View) bindings[4]) : null
            , bindings[3] != null ? SeamlessViewBinding.bind((android.view.View) bindings[3]) : null
            , (androidx.compose.ui.platform.ComposeView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // clears it.
                mDirtyFlags = 0x2L;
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
        // Any other id returns false, so the caller learns that this binding has no such variable.
        if (9 == variableId) {
            setVodPlayerViewModel((com.zalraren.downloadapp.kots.view.vod.player.VodPlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVodPlayerViewModel(@Nullable com.zalraren.downloadapp.kots.view.vod.player.VodPlayerViewModel VodPlayerViewModel) {
        // mDirtyFlags is untouched and no rebind is requested, so setting the model does not by
        // itself trigger executeBindings.
        this.viewModel = VodPlayerViewModel;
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
