/*
 * Implements the data binding for the player layout. The constructor asks
 * ViewDataBinding.mapBindings to gather the layout's views into a 17-slot array, with
 * sViewsWithIds choosing each view's slot, and passes them typed to CustomPlayerBinding.
 * dirtyFlags records whether a rebind is pending: invalidateAll sets it to 1 and requests a
 * rebind, executeBindings clears it to 0, and hasPendingBindings reports whether it is nonzero.
 * setVariable and onFieldChange leave that state unchanged.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import app.res.ViewIds;

/**
 * Data-binding class for the player layout that declares no variables or expressions. It only
 * hands the mapped views to CustomPlayerBinding and keeps the rebind bookkeeping.
 */
public class PlayerLayoutBinding extends CustomPlayerBinding  {

    /**
     * Null, so mapBindings binds no view as an included layout. The cast view is bound by hand in
     * the constructor instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slots in the bindings array. Slot 0 holds the root,
        // read as bindings[0] below, so these slots run from 1 to 16 and mapBindings is asked for
        // 17. A new view needs an unused slot here and a larger count.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(ViewIds.player_cast_view, 1);
        sViewsWithIds.put(ViewIds.imbcPlayerView, 2);
        sViewsWithIds.put(ViewIds.player_screen_lock_on_layout, 3);
        sViewsWithIds.put(ViewIds.player_screen_lock_on_button, 4);
        sViewsWithIds.put(ViewIds.player_controller_container, 5);
        sViewsWithIds.put(ViewIds.player_vod_controller_container, 6);
        sViewsWithIds.put(ViewIds.player_ad_controller_container, 7);
        sViewsWithIds.put(ViewIds.player_shutter_view, 8);
        sViewsWithIds.put(ViewIds.player_preview_layout, 9);
        sViewsWithIds.put(ViewIds.player_preview_imageView, 10);
        sViewsWithIds.put(ViewIds.player_preview_back_button, 11);
        sViewsWithIds.put(ViewIds.player_preview_program_title, 12);
        sViewsWithIds.put(ViewIds.player_preview_play_button, 13);
        sViewsWithIds.put(ViewIds.compose_player_guide_view, 14);
        sViewsWithIds.put(ViewIds.compose_player_error_view, 15);
        sViewsWithIds.put(ViewIds.compose_brightness_volume_controller, 16);
    }

    /**
     * Starts at -1, with all bits set, so the binding counts as pending even before the
     * constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    public PlayerLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the CustomPlayerBinding constructor order. The 0 means no
        // observable fields are tracked. The cast view gets its own binding, which is null when
        // the layout has no such view.
        super(bindingComponent, root, 0
                            , (ComposeView) bindings[16]
                            , (ComposeView) bindings[15]
                            , (ComposeView) bindings[14]
                            ,  (PlayerView) bindings[2]
                            , (FrameLayout) bindings[7]
                        , bindings[1] != null ? PlayerCastViewBinding.bind((View) bindings[1]) : null
                        , (FrameLayout) bindings[5]
                        , (ImageButton) bindings[11]
                        , (ImageView)  bindings[10]
                        ,  (ConstraintLayout) bindings[9]
                        , (ImageButton) bindings[13]
                        , (TextView) bindings[12]
                        , (ImageButton) bindings[4]
                        , (LinearLayout) bindings[3]
                        , (View) bindings[8]
                        , (FrameLayout) bindings[6]
        );
        // The tag that mapBindings used to find the root is cleared. setRootTag then records this
        // binding on the root view.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same lock guards every read and write of dirtyFlags, so this write stays consistent
        // with hasPendingBindings and executeBindings.
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and stores nothing. The true result reports the variable as handled.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the pending flag.
            dirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // false tells the framework that the change needs no rebind.
        return false;
    }

}
