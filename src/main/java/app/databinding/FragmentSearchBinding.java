/*
 * Gives typed access to the views of the fragment_search layout: the ConstraintLayout clContainer,
 * a CommonBackBtn, the LinearLayout llSearchBox, a SearchByTextEditText, two SearchHitListView
 * instances inside a NestedScrollView, and a SpeechRecogBtnView. Static factories either inflate
 * the layout or wrap a view already inflated from it. Overloads without a component argument read
 * DataBindingUtil's default component and forward to the overload that passes the fragment_search
 * layout id to ViewDataBinding. The fields are final and assigned once in the constructor, so the
 * view references never change for the life of the binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.downloadapp.kots.widget.search.SearchHitListView;

/**
 * 검색
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {

    /**
     * Binding view(s)
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clContainer;
    @NonNull
    public final com.zalraren.downloadapp.kots.widget.common.CommonBackBtn commonBackBtn;
    @NonNull
    public final android.widget.LinearLayout llSearchBox;
    @NonNull
    public final com.zalraren.downloadapp.kots.widget.search.SearchByTextEditText searchByTextEt;
    /**
     * searchHitListViewKeyword and searchHitListViewPerson share a type, so only the constructor's
     * argument order decides which view each field holds; swapping those two arguments would still
     * compile.
     */
    @NonNull
    public final SearchHitListView searchHitListViewKeyword;
    @NonNull
    public final SearchHitListView searchHitListViewPerson;
    @NonNull
    public final androidx.core.widget.NestedScrollView searchScrollView;
    @NonNull
    public final com.zalraren.downloadapp.kots.widget.search.SpeechRecogBtnView speechRecogBtn;

    protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clContainer
        , com.zalraren.downloadapp.kots.widget.common.CommonBackBtn commonBackBtn
        , android.widget.LinearLayout llSearchBox
        , com.zalraren.downloadapp.kots.widget.search.SearchByTextEditText searchByTextEt
        , SearchHitListView searchHitListViewKeyword
        , SearchHitListView searchHitListViewPerson
        , androidx.core.widget.NestedScrollView searchScrollView
        , com.zalraren.downloadapp.kots.widget.search.SpeechRecogBtnView speechRecogBtn
    ) {
        // _localFieldCount is handed to ViewDataBinding untouched; each view field below is final
        // and is set only here.
        super(_bindingComponent, _root, _localFieldCount);
        this.clContainer = clContainer;
        this.commonBackBtn = commonBackBtn;
        this.llSearchBox = llSearchBox;
        this.searchByTextEt = searchByTextEt;
        this.searchHitListViewKeyword = searchHitListViewKeyword;
        this.searchHitListViewPerson = searchHitListViewPerson;
        this.searchScrollView = searchScrollView;
        this.speechRecogBtn = speechRecogBtn;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentSearchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the root is returned unattached and gets no
        // LayoutParams from a parent.
        return ViewDataBinding.inflateInternal(inflater, app.resources.LayoutIds.fragment_search, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentSearchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the new root is added to root before the binding is returned.
        return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, app.resources.LayoutIds.fragment_search, root, attachToRoot, bindingComponent);
    }
    public static FragmentSearchBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSearchBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The cast assumes view was inflated from fragment_search.
        return (FragmentSearchBinding)bind(bindingComponent, view, app.resources.LayoutIds.fragment_search);
    }
}
