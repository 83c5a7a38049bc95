/*
 * Shows a list of recent broadcasts in a collapsing header, with pull-to-refresh and an embedded
 * VodTabFragment below it. onViewCreated wires the views, registers with LoginManager and starts
 * requestRecentData. When that data arrives, it fills the collapsed view and reloads the
 * background from the first item's picture if that picture changed. It then chains
 * requestUserSeamless, which pushes play-time data into the same view. Pull-to-refresh is enabled
 * only while the app bar is fully expanded and the inner list is not scrolling. Login changes
 * re-run the play-time request until onDestroyView unregisters the observer.
 */
package com.zalraren.downloadapp.view.vod;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.network.client.RetrofitClient;
import com.zalraren.downloadapp.model.seamless.SeamlessResponse;
import com.zalraren.downloadapp.utils.image.ImageLoader.ImageLoadBuilder;
import com.zalraren.downloadapp.utils.dialog.LoadingDialog;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.view.base.BaseFragment;
import com.zalraren.downloadapp.view.setting.login.LoginManager;
import com.zalraren.downloadapp.view.vod.model.VodItem;
import com.zalraren.downloadapp.view.vodTab.VodTabFragment;
import com.zalraren.downloadapp.widget.swipe.PullToSwipeRefreshLayout;
import com.zalraren.downloadapp.widget.vodView.VodCollapsedView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;

public class VodFragment extends BaseFragment
        implements PullToSwipeRefreshLayout.OnRefreshListener,
        Observer,
        AppBarLayout.OnOffsetChangedListener,
        VodCollapsedView.RecyclerViewScrollingListener{

// views
    private PullToSwipeRefreshLayout swipeRefreshLayout;
    private AppBarLayout appBarLayout;
    private VodCollapsedView collapsedView;
    private CollapsingToolbarLayout collapsingToolbar;

// widget settings
    private LoadingDialog loadingDialog;

// task objects
    private VodTabFragment vodTabFragment;
    private FragmentTransaction fragmentTransaction;

// context
    private Context context;

// variables
    private String lastPictureUrl = "";
    /**
     * True only while the app bar offset is 0; isScrolling reads it so the list's scrolling can
     * toggle refresh only when the header is fully expanded.
     */
    private boolean atTop = false;

    //overrides
    @Override
    public void isScrolling(boolean isScrolling) {
        // While expanded, scrolling the inner list disables pull-to-refresh and stopping
        // re-enables it. While collapsed, onOffsetChanged keeps it disabled and this does nothing.
        if(atTop){
            swipeRefreshLayout.setEnabled(!isScrolling);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onCreate builds the LoadingDialog and requestUserSeamless builds its
        // client from it, so both need onAttach to have run first.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists so that requestRecentData, started from onViewCreated,
        // can show it immediately.
        loadingDialog = new LoadingDialog(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.print("LIFE_CYCLE","onCreateView",VodFragment.class.getSimpleName());
        return inflater.inflate(R.layout.fragment_vod,container,false);
    }

    @Override
    public void onDestroyView() {
        // Paired with addObserver in onViewCreated, which runs again on each new view. Removing
        // here keeps update from reaching views that have been torn down.
        LoginManager.getInstance().deleteObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 means the app bar is fully expanded. For example, -120 while collapsing sets
        // atTop false and disables refresh, so a downward drag expands the header instead.
        atTop = verticalOffset == 0;
        swipeRefreshLayout.setEnabled(verticalOffset == 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.print("LIFE_CYCLE","onPause",VodFragment.class.getSimpleName());
    }

    @Override
    public void onRefresh() {
        // Reloads the whole list; the spinner is cleared in both the success and failure callbacks
        // of requestRecentData.
        requestRecentData();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.print("LIFE_CYCLE","onResume",VodFragment.class.getSimpleName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.print("LIFE_CYCLE","onViewCreated",VodFragment.class.getSimpleName());
        super.onViewCreated(view, savedInstanceState);

        // 0. variable
        vodTabFragment = new VodTabFragment();
        // Registered so that update re-requests play-time data whenever LoginManager notifies.
        LoginManager.getInstance().addObserver(this);

        // 1. findviewbyID
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        collapsedView = view.findViewById(R.id.vod_collapsed_view);
        collapsedView.setRecyclerScrollingListener(this);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);

        // 2. set Fragment
        fragmentTransaction =  getChildFragmentManager().beginTransaction();
        // A new VodTabFragment instance replaces any tab fragment in fl_vod_tab_menu every time
        // the view is created.
        fragmentTransaction.replace(R.id.fl_vod_tab_menu,vodTabFragment);
        // Replaces any earlier tab fragment in that container with the fresh instance; the commit
        // is carried out asynchronously by the child fragment manager.
        fragmentTransaction.commit();

        // 3. set Listener
        swipeRefreshLayout.setOnRefreshListener(this);
        appBarLayout.addOnOffsetChangedListener(this);

        // 4. start Task
        requestRecentData();
    }

    @Override
    public void update(Observable observable, Object o) {
        // Reacts only to LoginManager notifications. Any exception from starting the request is
        // printed instead of propagating into the notifier.
        if(observable instanceof LoginManager ){
            try{
                requestUserSeamless();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNetworkState(int i, boolean b) {

    }

//task

    // 최신 방송 가져오는 api
    private void requestRecentData() {
        // Shown at the start of every load and hidden in both callbacks below, so each request
        // closes it whatever the outcome.
        loadingDialog.show();
        RetrofitClient.buildRetrofit(RetrofitClient.COMMON_URL)
                .create(VodInfoRequest.class)
                .requestRecentVod()
                .enqueue(new Callback<List<VodItem>>() {
                    @Override
                    public void onFailure(Call<List<VodItem>> call, Throwable t) {
                        // On failure the list is left as it was; only the dialog and refresh
                        // spinner are reset.
                        Logger.print(getClass().getName(),"requestRecentData","t = " + t.toString());
                        loadingDialog.hide();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Call<List<VodItem>> call, Response<List<VodItem>> response) {
                        // 0. hide loading dialog
                        loadingDialog.hide();

                        // 1. set list
                        collapsedView.updateWithVisibility((ArrayList<VodItem>) response.body());

                        // 2. set background
                        if(response.body() != null && !response.body().isEmpty() && !lastPictureUrl.equals(response.body().get(0).getPicture())){
                            // Reloaded only when the first item's picture differs from the one
                            // loaded last. A refresh that returns the same first picture skips the
                            // image load.
                            loadBackground(response.body().get(0).getPicture());
                            lastPictureUrl = response.body().get(0).getPicture();

                        }
                        // 3. request seamless play time
                        requestUserSeamless();

                        // 4. after all, hide refreshing
                        swipeRefreshLayout.setRefreshing(false);


                    }
                });
    }

    // 방송의 재생시간을 가져오는 시마리스 API
    private void requestUserSeamless() {
        // Uses the cookie-store client tied to context rather than the plain client used for the
        // recent list. Failures are ignored and leave the view unchanged.
        RetrofitClient.buildRetrofitWithCookieStore(context,RetrofitClient.MEDIA_API_URL)
                .create(VodInfoRequest.class)
                .requestUserSeamList()
                .enqueue(new Callback<SeamlessResponse>() {
                    @Override
                    public void onResponse(Call<SeamlessResponse> call, Response<SeamlessResponse> response) {
                        // The body is passed on as is, including when it is null.
                        collapsedView.updateSeamless(response.body());
                    }

                    @Override
                    public void onFailure(Call<SeamlessResponse> call, Throwable t) {
                    }
                });
    }


    // utils
    private void loadBackground(String image) {
        // Draws the picture as the background of the refresh layout with a corner radius of 30.
        new ImageLoadBuilder(context)
                .setImg(image)
                .setView(swipeRefreshLayout)
                .setRadius(30)
                .apply();
    }


    /**
     * Relative paths are resolved against the base URL chosen at creation: COMMON_URL for the
     * recent list and MEDIA_API_URL for the play-time list.
     */
    interface VodInfoRequest{
        @GET("App/RecentContent")
        Call<List<VodItem>> requestRecentVod();

        @GET("Seamless/UserSeamList")
        Call<SeamlessResponse> requestUserSeamList();
    }
}
