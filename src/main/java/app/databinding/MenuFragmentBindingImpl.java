/*
 * Binds the main menu layout. mapBindings collects twenty view slots; the constructor passes them
 * to MenuFragmentBinding, wraps the view_contains view in a ContentsMenuBinding, and creates six
 * click listeners, each carrying a numeric source id. When executeBindings sees the 0x2L flag that
 * invalidateAll sets, it installs those listeners on six views. A click returns through
 * _internalCallbackOnClick, which forwards the clicked View to the MenuFragment stored by
 * setBinding, if one is set. setBinding, invalidateAll and executeBindings share mDirtyFlags under
 * the instance lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.downloadapp.kots.widget.menu.MenuSubView;
import com.zalraren.downloadapp.widget.banner.BannerADView;

/**
 * 메인 메뉴 화면
 *
 * @see com.zalraren.downloadapp.kots.view.menu.MenuFragment
 */
public class MenuFragmentBindingImpl extends MenuFragmentBinding implements com.zalraren.downloadapp.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only ids 8 to 19 are registered here; slots 0 to 7 are filled by mapBindings without an
        // id entry, and the constructor clears the tags on exactly those eight views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.resources.ViewIds.view_contains, 8);
        sViewsWithIds.put(app.resources.ViewIds.common_back_btn, 9);
        sViewsWithIds.put(app.resources.ViewIds.menu_sub_view_login, 10);
        sViewsWithIds.put(app.resources.ViewIds.menu_sub_view_version, 11);
        sViewsWithIds.put(app.resources.ViewIds.availProductView, 12);
        sViewsWithIds.put(app.resources.ViewIds.view_menu_event, 13);
        sViewsWithIds.put(app.resources.ViewIds.menu_sub_view_event, 14);
        sViewsWithIds.put(app.resources.ViewIds.container_banner, 15);
        sViewsWithIds.put(app.resources.ViewIds.family_title, 16);
        sViewsWithIds.put(app.resources.ViewIds.news_btn_text, 17);
        sViewsWithIds.put(app.resources.ViewIds.mini_btn_text, 18);
        sViewsWithIds.put(app.resources.ViewIds.banner_ad, 19);
    }
    // views
    private final androidx.core.widget.NestedScrollView mboundView0;
    private final android.widget.LinearLayout mboundView1;
    // listeners
    private final android.view.View.OnClickListener mMiniBtnListener;
    private final android.view.View.OnClickListener mUseinfoListener;
    private final android.view.View.OnClickListener mPolicyListener;
    private final android.view.View.OnClickListener mNewsBtnListener;
    private final android.view.View.OnClickListener mNoticeListener;
    private final android.view.View.OnClickListener mHistoryListener;

    public MenuFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots, indexes 0 to 19, matching the highest slot used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private MenuFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must follow MenuFragmentBinding's constructor parameters; slot 8
        // (view_contains) is wrapped in its own ContentsMenuBinding when present, and null is
        // passed when it is absent.
        super(bindingComponent, root, 0
            , (com.zalraren.downloadapp.kots.widget.menu.VoucherView) bindings[12]
            , (BannerADView) bindings[19]
            , (com.zalraren.downloadapp.kots.widget.common.CommonBackBtn) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (MenuSubView) bindings[14]
            , (MenuSubView) bindings[2]
            , (MenuSubView) bindings[10]
            , (MenuSubView) bindings[4]
            , (MenuSubView) bindings[3]
            , (MenuSubView) bindings[5]
            , (MenuSubView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (bindings[8] != null) ? ContentsMenuBinding.bind((android.view.View) bindings[8]) : null
            , (android.view.View) bindings[13]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.menuSubViewHistory.setTag(null);
        this.menuSubViewNotice.setTag(null);
        this.menuSubViewPolicy.setTag(null);
        this.menuSubViewUseinfo.setTag(null);
        this.miniBtn.setTag(null);
        this.newsBtn.setTag(null);
        setRootTag(root);
        // listeners
        mMiniBtnListener = new com.zalraren.downloadapp.generated.callback.OnClickListener(this, 6);
        mUseinfoListener = new com.zalraren.downloadapp.generated.callback.OnClickListener(this, 4);
        mPolicyListener = new com.zalraren.downloadapp.generated.callback.OnClickListener(this, 2);
        mNewsBtnListener = new com.zalraren.downloadapp.generated.callback.OnClickListener(this, 5);
        mNoticeListener = new com.zalraren.downloadapp.generated.callback.OnClickListener(this, 3);
        mHistoryListener = new com.zalraren.downloadapp.generated.callback.OnClickListener(this, 1);
        // The listeners must exist before this call, because the pass it schedules installs them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning, not OR-ing, drops a pending 0x1L from setBinding; that is harmless
                // because executeBindings only tests 0x2L.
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
        // Variable id 2 is the only one accepted; any other id returns false so the caller knows
        // the value was not applied.
        if (2 == variableId) {
            setBinding((com.zalraren.downloadapp.kots.view.menu.MenuFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBinding(@Nullable com.zalraren.downloadapp.kots.view.menu.MenuFragment Binding) {
        // The field is read at click time, so a later setBinding redirects clicks without
        // reinstalling the listeners.
        this.mBinding = Binding;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so an invalidateAll or setBinding that
        // arrives afterwards sets new bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the constructor's invalidateAll sets 0x2L and the first pass installs all six
        // listeners; a later setBinding sets only 0x1L, so the next pass skips this block and
        // leaves the listeners as they are.
        if ((dirtyFlags & 0x2L) != 0) {
            this.menuSubViewHistory.setOnClickListener(mHistoryListener);
            this.menuSubViewNotice.setOnClickListener(mNoticeListener);
            this.menuSubViewPolicy.setOnClickListener(mPolicyListener);
            this.menuSubViewUseinfo.setOnClickListener(mUseinfoListener);
            this.miniBtn.setOnClickListener(mMiniBtnListener);
            this.newsBtn.setOnClickListener(mNewsBtnListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // binding != null
        boolean binding1 = false;
        // binding
        com.zalraren.downloadapp.kots.view.menu.MenuFragment binding = mBinding;
        // binding != null
        binding1 = (binding) != (null);

        // Every case forwards the clicked view to MenuFragment.onClick when a binding is set and
        // does nothing otherwise; an id outside 1 to 6 also does nothing.
        switch(sourceId) {
            case 1: {
                // inline null check and invoke
                if (binding1) {
                    binding.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // inline null check and invoke
                if (binding1) {
                    binding.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // inline null check and invoke
                if (binding1) {
                    binding.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // inline null check and invoke
                if (binding1) {
                    binding.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // inline null check and invoke
                if (binding1) {
                    binding.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // inline null check and invoke
                if (binding1) {
                    binding.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): binding
        flag 1 (0x2L): null
    flag mapping end*/
}
