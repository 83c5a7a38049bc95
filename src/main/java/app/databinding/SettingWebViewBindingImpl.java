/*
 * The public constructor maps the ConstraintLayout root and five id-tagged children, among them a
 * back button, a banner image, a WebView and a loading ProgressBar, into a six-slot array. It then
 * passes the children to the WebViewActivityBinding parent. A set bit from invalidateAll marks the
 * binding pending until executeBindings resets the flags to zero. setVariable reaches setBinding
 * only for variable id 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.downloadapp.kots.view.setting.SettingWebViewActivity;
import com.zalraren.downloadapp.kots.widget.common.CommonBackBtn;
import com.zalraren.downloadapp.widget.banner.BannerImageView;

import app.resources.ViewIds;

/**
 * Binds the views of a WebViewActivityBinding layout and stores a SettingWebViewActivity in its
 * mActivity field. No expressions are bound.
 */
public class SettingWebViewBindingImpl extends WebViewActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 stays free for the root, so the five ids fill slots 1 to 5 and mapBindings needs
        // size 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.commonBackBtn, 1);
        sViewsWithIds.put(ViewIds.view_webview, 2);
        sViewsWithIds.put(ViewIds.banner_image_view, 3);
        sViewsWithIds.put(ViewIds.webView, 4);
        sViewsWithIds.put(ViewIds.pb_webview_loading, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SettingWebViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SettingWebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order: banner_image_view from
        // slot 3 comes first, then commonBackBtn from slot 1.
        super(bindingComponent, root, 0
            , (BannerImageView) bindings[3]
            , (CommonBackBtn) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (android.view.View) bindings[2]
            , (android.webkit.WebView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag so setRootTag can place this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Last step. It replaces the all-ones initial flags with one set bit and requests the
        // first rebind once all fields exist.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The cast throws ClassCastException for a value that is not a SettingWebViewActivity.
        // Other ids return false and store nothing.
        if (2 == variableId) {
            setBinding((SettingWebViewActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBinding(@Nullable SettingWebViewActivity Binding) {
        // Writes the inherited field directly and requests no rebind.
        this.mActivity = Binding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags; nothing is read from mActivity or written to any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
