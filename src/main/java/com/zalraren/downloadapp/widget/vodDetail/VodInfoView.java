package com.zalraren.downloadapp.widget.vodDetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.network.api.ApiClient;
import com.zalraren.downloadapp.purchase.BillingUtil;
import com.zalraren.downloadapp.purchase.SamplePurchaseActivity;
import com.zalraren.downloadapp.utils.ActivityUtils;
import com.zalraren.downloadapp.utils.ContentFormatter;
import com.zalraren.downloadapp.utils.dialog.DialogUtils;
import com.zalraren.downloadapp.utils.download.DownloadManager;
import com.zalraren.downloadapp.utils.download.DownloadNotifier;
import com.zalraren.downloadapp.utils.download.DownloadPreference;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.utils.net.NetworkUtil;
import com.zalraren.downloadapp.view.clip.ClipData;
import com.zalraren.downloadapp.view.clip.ClipListFragment;
import com.zalraren.downloadapp.view.menu.myvod.MyVodActivity;
import com.zalraren.downloadapp.view.payment.KCreditActivity;
import com.zalraren.downloadapp.view.setting.login.LoginActivity;
import login.LoginManager;
import com.zalraren.downloadapp.view.vod.VodDeatailActivity;
import com.zalraren.downloadapp.view.vod.model.MediaItem;
import com.zalraren.downloadapp.view.vod.model.PaymentInfo;
import com.zalraren.downloadapp.view.vod.model.VodData;
import com.zalraren.downloadapp.widget.banner.live.LiveBannerRequestUtil;
import com.zalraren.downloadapp.widget.banner.live.LiveBannerScrollView;
import com.zalraren.downloadapp.widget.banner.live.LiveBannerVo;
import com.zalraren.downloadapp.widget.clipListView.ClipRequestUtil;
import com.zalraren.downloadapp.widget.episodeView.EpisodeRequestUtil;
import com.zalraren.downloadapp.widget.episodeView.EpisodeVo;
import com.zalraren.downloadapp.widget.episodeView.HotClip;
import com.zalraren.downloadapp.widget.newClipListView.ClipContent;
import com.zalraren.downloadapp.widget.newClipListView.ClipListAdapter;
import com.zalraren.downloadapp.widget.newClipListView.HotClipListAdapter;
import com.zalraren.downloadapp.widget.newClipListView.PreviewListAdapter;
import com.zalraren.downloadapp.widget.newClipListView.SketchClip;
import com.zalraren.downloadapp.widget.newClipListView.SortHeaderAdapter;
import com.zalraren.downloadapp.widget.newClipListView.SpecialListAdapter;
import com.zalraren.downloadapp.widget.newClipListView.TopListHolder;
import com.zalraren.downloadapp.widget.videoPlayer.vo.PlayUrlInfo;
import com.zalraren.downloadapp.widget.videoPlayer.vodPlayer.VodPlayerUtil;
import com.zalraren.downloadapp.widget.vodView.VodVo;
import com.zalraren.imbcplayer.player.util.VideoQuality;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the two expand buttons, the sort callback of the list headers and
 * the support-button callback, so one instance receives all three kinds of UI events and
 * dispatches them by view id, mode or type.
 */
public class VodInfoView extends ConstraintLayout implements View.OnClickListener, TopListHolder.OnSortClickListener, VodSupportView.OnSupportButtonClickListener {

  /**
   * Context passed to the constructor; it is cast to Activity to start the purchase, login and
   * credit screens, so those paths need the view to be created with an Activity context.
   */
  private Context context;


  /**
   * Banner strip filled by the live banner callback registered in initView.
   */
  LiveBannerScrollView bannerView;

  /**
   * Overlay shown by the expand button and hidden by detailExpandButton; setVodInfoMode fills its
   * text views only in the replay and preview modes.
   */
  ConstraintLayout detailView; //전체 상세정보
  ImageButton detailExpandButton; //전체 상세정보 지우기

  private TabLayout tabLayout; //탭
  /**
   * Host whose layout id is the container the four fragments are added to in initInfoView.
   */
  private FragmentContainerView containerView;

  /**
   * Must match the length of tabTitles, emptyTexts and the four slots of selectedPositions; tab
   * index i maps to fragment i and to list mode i (0 replay, 1 hot clip, 2 sketch, 3 preview).
   */
  private final int tabCount = 4; //탭 갯수
  private final String[] tabTitles = new String[]{"다시보기", "핫클립", "현장스케치", "예고"}; //탭 이름
  private final String[] emptyTexts = new String[]{"등록된 다시보기 영상이 없습니다.",
      "등록된 핫클립 영상이 없습니다.",
      "등록된 현장스케치 영상이 없습니다.",
      "등록된 예고 영상이 없습니다."};
  /**
   * Filled in initView in tab order, so fragments.get(i) is the page for tab i; the tab listener
   * shows one of them and hides the rest.
   */
  private final ArrayList<ClipListFragment> fragments = new ArrayList<>();
  private final ArrayList<TabLayout.Tab> tabs = new ArrayList<>(); //탭 화면 관련 변수들

  /**
   * Each counter holds the next page to request; callers post-increment it, so the first request
   * sends page 1 and leaves 2 behind, and the init*Parameters methods reset it to 1 before a
   * re-sort.
   */
  int episodePage = 1, hotClipPage = 1, specialPage = 1, previewPage = 1; //페이지
  /**
   * Letter sort codes sent for episodes and sketches: onSortClick maps sort type 0 to "d" and any
   * other value to "a".
   */
  String episodeSort = "d", specialSort = "d"; //순서 (Sort)
  /**
   * Hot clip and preview sorts keep the raw sort type int from the header instead of a letter
   * code.
   */
  int hotClipSort = 0, previewSort = 0; //순서 (Sort)
  /**
   * Look-ahead used by each scroll listener: paging is allowed when the last visible position plus
   * this value reaches the layout's item count, e.g. last visible 15 with 30 items gives 35 >= 30.
   */
  int scrollThreshold = 20;
  /**
   * Each of the four list adapters is created only by the first non-empty page in its setListener
   * callback, and later pages are appended to it, so code that dereferences them (the
   * init*Parameters methods, selectListItem) requires that first page to have arrived.
   */
  ClipListAdapter episodeAdapter; //에피소드 리스트 어댑터
  HotClipListAdapter hotClipAdapter; //핫클립 리스트 어댑터
  SpecialListAdapter specialAdapter; //현장스케치 리스트 어댑터
  PreviewListAdapter previewAdapter; //예고 리스트 어댑터
  /**
   * Kept so the tab listener can call setSwitchValue on the hot clip and sketch headers; the
   * episode header exists only inside its ConcatAdapter.
   */
  SortHeaderAdapter previewHeaderAdapter, hotClipHeaderAdapter, specialHeaderAdapter; //리스트 헤더 (정렬)
  /**
   * Guards the one-time requestListData call; the clip, sketch and preview info listeners and the
   * first replay selection set it true, after which selections fetch detail or support data
   * instead of lists.
   */
  boolean listRequested = false; //탭 리스트 데이터 요청여부

  /**
   * Latest replay detail, replaced by each successful requestData and read when payment answers
   * arrive and when the download button is pressed.
   */
  VodData vodResponse; //다시보기 상세정보
  /**
   * Passed unchanged to OnClipItemChanged for every clip and preview payment answer.
   */
  boolean purchaseFlag = false; //결제창 표시 여부
  /**
   * Msg of the last payment answer; "OK" is treated as usable, and the value is forwarded to each
   * item-change callback.
   */
  String resultMessage; //결제 정보 응답 메세지
  /**
   * One slot per tab, -1 meaning nothing selected; selectListItem clears the first occupied slot
   * before writing the new one, so normally at most one slot holds a position.
   */
  ArrayList<Integer> selectedPositions = new ArrayList<Integer>() {{ //각각의 탭에서 선택된 아이템 포지션 (TopList Header 제외)
    add(-1);
    add(-1);
    add(-1);
    add(-1);
  }};
  /**
   * The hot clip and sketch info listeners set this and null previewInfo, and the preview listener
   * does the reverse, so only one of the two describes the current item.
   */
  ClipData clipInfo; //핫클립, 현장스케치 상세정보
  ClipContent previewInfo; //예고 상세정보
  /**
   * Set true by clicks and by the one-time layout match in the hot clip and sketch lists, and
   * reset to false after each payment answer is forwarded, so the listener can tell those
   * selections apart.
   */
  boolean itemClicked = false; //리스트 아이템 클릭 여부


  /**
   * Index of the tab whose item is current; setVodInfoMode and selectListItem overwrite it, and
   * payment answers are routed by it.
   */
  private int selectedTab = 0; //선택된 탭 기본값 : 다시보기
  private VodSupportView supportView; //서포트 & 버튼 정보
  private TextView titleView, detailTitleView, contentDateView, contentNumberView, detailNumberView, detailDateView; //제목 영역
  private TextView contentView, detailContentView; //내용
  private ImageButton expandButton; //내용 펼치기 버튼
  private View separatorView; //구분선
  /**
   * Reset in update and set there when a media item's IconTypeID is "2".
   */
  private boolean hasDownloadMedia = false; //다운로드가 가능한 미디어 포함 여부
  /**
   * Called by the detail and payment callbacks without a null check, so it must be set before
   * those responses arrive.
   */
  OnVodListItemChangeListener vodListItemChangeListener; //선택된 아이템 변경 리스너
  /**
   * isFreeVod chooses the free-VOD endpoint in requestData and in the payment handler; support
   * button type 3 sets it and type 0 clears it.
   */
  private boolean isPayed = false, isFree = false, isFreeVod = false; //결제완료상태, 무료상태, 무료 vod 여부
  /**
   * Shown before sort and paging requests and hidden at the start of every list response; it is
   * called without a null check, so it must be set before the first lists are requested.
   */
  VodProgressbarInterface progressbarInterface;
  /**
   * Must be set before support button type 2 is pressed.
   */
  OnDownloadButtonListener downloadButtonListener;
  /**
   * Supplied by initInfoView; the fragment show/hide transactions in the tab listener and in
   * update need it set first.
   */
  private FragmentManager fragmentManager;
  /**
   * Start as the values given to initInfoView and are then replaced by ids from each detail, clip
   * or preview response, so list and paging requests follow the item loaded last.
   */
  private String programId = null, broadcastId = null;
  /**
   * True when the program and broadcast ids given to initInfoView are equal; it picks which id the
   * first replay request uses and is sent with every episode list request.
   */
  private boolean isSameProgramId;
  private int initialTabIndex;
  /**
   * Called when the user confirms the alert shown for a replay without media items.
   */
  OnNoItemListener noItemListener;
  /**
   * Expanded again when a fragment's go-to-top button is pressed.
   */
  AppBarLayout appBarLayout;

  /**
   * Delegates to the two-argument constructor so both creation paths run initView.
   */
  public VodInfoView(@NonNull Context context) {
    this(context, null);
  }

  public VodInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  /**
   * 뷰 최초 설정
   */
  private void initView(Context context) {
    // Stored before anything else because the notification channel, fonts and later callbacks all
    // read this field.
    this.context = context;
    VodPlayerUtil.getInstance().isAutoPlayChanged(true);
    // Creates the download notification channel when the view is built, before any download can be
    // started from it.
    DownloadNotifier.getInstance().createChannel(this.context); //download notification channel 생성

    // Inflates the layout into this ConstraintLayout; every findViewById below depends on it.
    LayoutInflater.from(getContext()).inflate(R.layout.view_vod_info, this);

    //Detail View 정보
    detailExpandButton = findViewById(R.id.vod_detail_expand_button); //내용 지우기 버튼
    detailView = findViewById(R.id.vod_detail_view); //전체 상세정보
    detailTitleView = findViewById(R.id.vod_detail_title_textview); //상세정보 제목
    detailDateView = findViewById(R.id.vod_detail_content_date_textview); //상세정보 날짜
    detailNumberView = findViewById(R.id.vod_detail_content_number_textview); //상세정보 회차
    detailContentView = findViewById(R.id.vod_detail_content_textview); //상세정보 내용

    // Lets the full description scroll inside its TextView instead of being clipped.
    detailContentView.setMovementMethod(new ScrollingMovementMethod());

    //배너
    bannerView = findViewById(R.id.vod_banner_view);
    //탭
    tabLayout = findViewById(R.id.vod_info_view_tab);
    appBarLayout = findViewById(R.id.vod_appBarLayout);
    //탭 별 화면
    for (int i = 0; i < tabCount; i++) {
      // Creates tab i with its title and adds it; the Tab objects are kept in tabs so selectTabAt
      // can select by index.
      tabs.add(tabLayout.newTab().setText(tabTitles[i]));
      tabLayout.addTab(tabs.get(i));
      //탭 별 화면 Fragment
      ClipListFragment fragment = new ClipListFragment();
      // Gives each fragment the empty-list message for its tab, shown when its first response
      // reports totalCount 0.
      fragment.setEmptyTxt(emptyTexts[i]);
      fragment.setOnGoTopClickListener(new ClipListFragment.OnGoTopClickListener() {
        @Override
        public void OnGoTop() {
          appBarLayout.setExpanded(true);
        }
      });
      fragments.add(fragment);
    }

    //탭 별 구분선
    View view = tabLayout.getChildAt(0);
    // The TabLayout's first child is checked to be a LinearLayout before it gets middle dividers
    // (setShowDividers(2) is SHOW_DIVIDER_MIDDLE) drawn as a 3 by 1 coloured rectangle with
    // padding taken from a dimension resource.
    if (view instanceof LinearLayout) {
      LinearLayout linearLayout = (LinearLayout) view;
      linearLayout.setShowDividers(2);
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(getResources().getColor(R.color.vod_list_divider, null));
      drawable.setSize(3, 1);
      linearLayout.setDividerPadding((int) getResources().getDimension(R.dimen.tablayout_divider_height));
      linearLayout.setDividerDrawable(drawable);
    }
    //구분선
    separatorView = findViewById(R.id.vod_separator_view);

    //다시보기 & 버튼 정보
    supportView = findViewById(R.id.vod_support_view);

    //탭 컨테이너
    containerView = findViewById(R.id.vod_container_view);

    //탭 선택 리스너
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {

        // For each tab index, hides every fragment except the chosen one and shows that one, one
        // commit per fragment, then bolds the label through selectTabAt; on each selection it also
        // calls setSwitchValue on the hot clip and sketch headers when they exist. fragmentManager
        // must already be set by initInfoView.
        for (int i = 0; i < tabCount; i++) {
          if (i == 1) {
            if (hotClipHeaderAdapter != null) {
              hotClipHeaderAdapter.setSwitchValue();
            }
          } else if (i == 2) {
            if (specialHeaderAdapter != null) {
              specialHeaderAdapter.setSwitchValue();
            }
          }
          if (tab.getPosition() != i) { //다른 탭 안보이게 하기
            fragmentManager.beginTransaction().hide(fragments.get(i)).commit();
          } else { //선택한 탭 보이게 하기
            fragmentManager.beginTransaction().show(fragments.get(i)).commit();
          }
        }

        selectTabAt(tab.getPosition());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        // Reaches into the tab strip, takes the tab view at this tab's position and casts its
        // child 1 to TextView to undo the bold font applied by selectTabAt; a different tab view
        // layout would break this cast.
        TextView tv = (TextView) ((LinearLayout) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
        tv.setTypeface(ResourcesCompat.getFont(context, R.font.noto_sans), Typeface.NORMAL);
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });


    //제목 (회차 제목 / 방송일 / 회차)
    titleView = findViewById(R.id.vod_title_textview);
    contentDateView = findViewById(R.id.vod_content_date_textview);
    contentNumberView = findViewById(R.id.vod_content_number_textview);

    //내용
    contentView = findViewById(R.id.vod_content_textview);

    //펼치기 버튼
    expandButton = findViewById(R.id.vod_expand_button);
    expandButton.setOnClickListener(this);

    //내용 지우기 버튼
    detailExpandButton.setOnClickListener(this);


    // Support-row buttons are routed to onSupportButtonClick by type code.
    supportView.setOnSupportButtonClickListener(this::onSupportButtonClick);




    // The banner callback is registered before the request so the response has a handler; a
    // success passes the list straight to bannerView and a failure is only logged.
    LiveBannerRequestUtil.getInstance().setRequestOnAirBanner(new LiveBannerRequestUtil.RequestOnAirBanner() {
      @Override
      public void onFailure(String msg) {
        Logger.print(getClass().getSimpleName(), "setRequestOnAirBanner onResponse", "msg = " + msg);
      }

      @Override
      public void onResponse(List<LiveBannerVo> list) {
        //vod 상세보기 배너
        bannerView.update(list);
      }
    });
    LiveBannerRequestUtil.getInstance().requestVodBanner();
    // Data listeners are registered last, after every view they touch has been looked up.
    setListener();
  }

  /**
   * Returns the fragment for a tab index; the index must be 0 to 3.
   */
  public ClipListFragment getFragmentAt(int position) {
    return fragments.get(position);
  }

  /**
   * Returns the RecyclerView of a tab's fragment; list responses assume the fragment has created
   * its views by the time they arrive.
   */
  public RecyclerView getListView(int index) {
    return fragments.get(index).getDataRecyclerView();
  }

  /**
   * Hides the collapsed description and its expand button, used when an item has no Preview text.
   */
  public void hideDescription() {
    expandButton.setVisibility(View.GONE);
    contentView.setVisibility(View.GONE);
  }

  /**
   * Resets hot clip paging to page 1 and empties the adapter; hotClipAdapter must already exist.
   */
  public void initHotClipParameters() {
    hotClipPage = 1;
    hotClipAdapter.clearData();
  }

  /**
   * Attaches the four fragments, then starts the first request for the chosen tab. selectedTabPos
   * is one-based: 1 gives tab 0, which fetches replay detail by programId when it equals
   * broadcastId and by broadcastId otherwise, while 2, 3 and 4 fetch hot clip, sketch or preview
   * info by broadcastId. Any other value starts no request. programId must be non-null, and
   * isFreeVod too since it is unboxed.
   */
  public void initInfoView(FragmentManager fragmentManager, Boolean isFreeVod, int selectedTabPos, String programId, String broadcastId) {
    this.fragmentManager = fragmentManager;
    this.isFreeVod = isFreeVod;
    this.initialTabIndex = selectedTabPos;
    this.programId = programId;
    this.broadcastId = broadcastId;
    isSameProgramId = programId.equals(broadcastId);
    selectedTab = selectedTabPos - 1;
    for (int i = 0; i < tabCount; i++) {

      // Each fragment is added under the tag "0" to "3", told its list mode and context, and
      // hidden; the chosen one is shown later by update or by the tab listener.
      fragmentManager.beginTransaction().add(R.id.vod_container_view, fragments.get(i), String.valueOf(i)).commit();
      fragments.get(i).setFragmentMode(i);
      fragments.get(i).setContext(context);
      fragmentManager.beginTransaction().hide(fragments.get(i)).commit();
    }
    if (selectedTab == 0) {
      if (isSameProgramId) {
        requestData(this.programId);
      } else {
        requestData(this.broadcastId);
      }
    } else if (selectedTab == 1) {
      ClipRequestUtil.getInstance().requestClipInfo(this.broadcastId);
    } else if (selectedTab == 2) {
      ClipRequestUtil.getInstance().requestContentInfo(this.broadcastId);
    } else if (selectedTab == 3) {
      ClipRequestUtil.getInstance().requestPreviewInfo(this.broadcastId);
    }


  }

  /**
   * Resets preview paging to page 1 and empties the adapter; previewAdapter must already exist.
   */
  public void initPreviewParameters() {
    previewPage = 1;
    previewAdapter.clearData();
  }

  /**
   * Resets sketch paging to page 1 and empties the adapter; specialAdapter must already exist.
   */
  public void initSpecialParameters() {
    specialPage = 1;
    specialAdapter.clearData();
  }

  /**
   * Resets episode paging to page 1 and empties the adapter; episodeAdapter must already exist.
   */
  public void initVodParameters() {
    episodePage = 1;
    episodeAdapter.clearData();
  }

  /**
   * 다시보기 에피소드 다음 페이지 불러오기
   */
  public void loadEpisodeMore() {
    // Requests the next replay page with the current sort; because of the post-increment the page
    // sent is the counter's value before this call.
    EpisodeRequestUtil.getInstance().requestNewVodEpisode(programId, episodePage++, isSameProgramId, episodeSort);
  }

  /**
   * Sends the programId and size arguments with the hotClipPage counter and the hotClipSort field,
   * so the page and sort arguments do not change the request.
   */
  public void loadHotClipMore(String programId, int page, int size, int sort) {
    EpisodeRequestUtil.getInstance().requestHotClip(programId, hotClipPage++, size, hotClipSort);
  }

  /**
   * Sends the programId field, previewPage and previewSort; only the size argument is taken from
   * the call.
   */
  public void loadPreviewMore(String programId, int page, int size, int sort) {
    EpisodeRequestUtil.getInstance().requestPreview(this.programId, previewPage++, size, previewSort);
  }

  /**
   * Sends the programId field, specialPage and specialSort; size and type come from the arguments.
   */
  public void loadSpecialMore(String programId, int page, int size, int type, String sort) {
    EpisodeRequestUtil.getInstance().requestSpecial(this.programId, specialPage++, size, type, specialSort);
  }

  @Override
  public void onClick(View v) {
    // Toggles the full-detail overlay: the expand button shows it and the overlay's own button
    // hides it.
    switch (v.getId()) {
      //내용 펼치기 버튼
      case R.id.vod_expand_button:
        detailView.setVisibility(View.VISIBLE);
        break;
      //내용 지우기 버튼
      case R.id.vod_detail_expand_button:
        detailView.setVisibility(View.GONE);
        break;
    }
  }

  @Override
  public void onSortClick(View view, int sortType, int mode) {
    // Shows the progress bar and hides the go-to-top button of the sorted tab, then empties that
    // tab's list and requests page 1 with the new sort; the list listener appends to the emptied
    // adapter and hides the bar.
    progressbarInterface.showProgressBar();
    fragments.get(mode).setGoToTopBtnVisibility(View.GONE);
    // For replays, sort type 0 becomes "d" and any other value "a"; the page is reset before the
    // request, so it sends 1 and leaves episodePage at 2.
    if (mode == 0) { //다시보기
      initVodParameters();
      if (sortType == 0) {
        episodeSort = "d";
      } else {
        episodeSort = "a";
      }

      EpisodeRequestUtil.getInstance().requestNewVodEpisode(programId, episodePage++, isSameProgramId, episodeSort);
    } else if (mode == 1) { //핫클립
      hotClipSort = sortType;
      initHotClipParameters();
      EpisodeRequestUtil.getInstance().requestHotClip(programId, hotClipPage++, 1000, hotClipSort);
    } else if (mode == 2) { //현장스케치
      if (sortType == 0) {
        specialSort = "d";
      } else {
        specialSort = "a";
      }
      initSpecialParameters();
      // Sketch lists are requested with size 1000 and type 3, the same values as the first load in
      // requestListData.
      EpisodeRequestUtil.getInstance().requestSpecial(programId, specialPage++, 1000, 3, specialSort);
    } else if (mode == 3) { //예고
      previewSort = sortType;
      initPreviewParameters();
      EpisodeRequestUtil.getInstance().requestPreview(programId, previewPage++, 1000, previewSort);
    }
  }

  @Override
  public void onSupportButtonClick(int type) {
    // Types 0 and 3 re-fetch the current broadcast with the paid or free endpoint after clearing
    // or setting isFreeVod; type 2 hands the current replay detail to the download listener; type
    // 1 opens login when logged out, the purchase screen when logged in but unpaid, and does
    // nothing when already paid.
    if (type == 0) {
      isFreeVod = false;
      requestData(broadcastId);
    } else if (type == 3) {
      isFreeVod = true;
      requestData(broadcastId);
    } else if (type == 2) { //다운로드 버튼 클릭
      downloadButtonListener.OnDownloadButtonClick(vodResponse);
    } else if (type == 1) { //로그인 되어 있고 결제하지 않은 경우 결제 화면, 로그인 안 된 경우 로그인 화면
      if (LoginManager.getInstance().checkLoginStatus(context)) {
        if (!BillingUtil.getInstance().getIsPaid()) {
          ((Activity) context).startActivityForResult(new Intent(context, SamplePurchaseActivity.class), 9028);
        }
      } else {
        ((Activity) context).startActivityForResult(new Intent(context, LoginActivity.class), 9028);
      }
    }
  }

  /**
   * 최초 진입 및 탭에서 다시 VOD를 클릭 하여 접근한 경우 호출 되는 함수
   *
   * @param programBoradcastBroadcast
   */
  public void requestData(String programBoradcastBroadcast) {
    // The outer try only covers building and queueing the call; exceptions thrown later inside the
    // callbacks are not caught here. A null id returns without a request.
    try {
      if (programBoradcastBroadcast == null) {
        return;
      }
      // isFreeVod picks requestFreeVodInfo with the "Y" flag instead of requestVodInfo; the two
      // callbacks then differ only in the listener call and in which item id goes to
      // requestSupportData.
      if (isFreeVod) {
        ApiClient.buildRetrofitWithCookieStore(context, ApiClient.COMMON_URL)
                .create(VodDeatailActivity.ProgramDetailInfoRequest.class)
                .requestFreeVodInfo(programBoradcastBroadcast, "Y")
                .enqueue(new Callback<VodData>() {
                  @Override
                  public void onResponse(Call<VodData> call, Response<VodData> response) {
                    Logger.print(this.getClass().getName(), "requestData", "response.body() =  " + response);

                    // A null body leaves vodResponse null and returns before any id or view is
                    // updated.
                    vodResponse = response.body();
                    if (vodResponse == null) {
                      return;
                    }

                    // The ids from the response replace those from initInfoView, so the list
                    // requests that follow use the ids the server returned.
                    programId = vodResponse.VodInfo.ProgramBroadcastID;
                    broadcastId = vodResponse.VodInfo.BroadcastId;


                    // On the first load the four lists are requested; on later loads the free path
                    // tells the change listener about the new replay instead.
                    if (!listRequested) { //리스트 데이터 요청하지 않은 경우
                      requestListData();
                    } else {
                      vodListItemChangeListener.OnVodItemChanged(vodResponse, -1, isFreeVod, resultMessage);
                    }


                    // With an empty MediaList the expand button is hidden and a non-cancelable
                    // alert says app replay isn't supported; pressing OK dismisses it and calls
                    // noItemListener. update still runs afterwards.
                    if (vodResponse.MediaList.size() == 0) {
                      expandButton.setVisibility(GONE);
                      //해당 프로그램은 App 다시보기가 지원되지 않습니다.
                      try {
                        new AlertDialog.Builder(context)
                                .setIcon(context.getApplicationInfo().icon)
                                .setTitle("MBC")
                                .setMessage("해당 프로그램은 App 다시보기가 지원되지 않습니다.")
                                .setCancelable(false)
                                .setPositiveButton(context.getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                                  @Override
                                  public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    noItemListener.OnNoItem();
                                  }
                                })
                                .show();
                      } catch (Exception e) {
                        e.printStackTrace();
                      }
                    }else{

                    // The free path requests support data with VodInfo.ItemID; the answer comes
                    // back through the support URL listener set in setListener.
                    VodPlayerUtil.getInstance().requestSupportData(context, vodResponse.VodInfo.BroadcastId,vodResponse.VodInfo.ItemID);
                   }


                    // Passes response.body() again, the same object already stored in vodResponse.
                    update(response.body());
                  }

                  @Override
                  public void onFailure(Call<VodData> call, Throwable t) {

                  }
                });
      } else {
        //기본 VOD 정보
        ApiClient.buildRetrofitWithCookieStore(context, ApiClient.COMMON_URL)
                .create(VodDeatailActivity.ProgramDetailInfoRequest.class)
                .requestVodInfo(programBoradcastBroadcast)
                .enqueue(new Callback<VodData>() {
                  @Override
                  public void onResponse(Call<VodData> call, Response<VodData> response) {


                    Logger.print(this.getClass().getName(), "requestData", "response.body() =  " + response);

                    vodResponse = response.body();


                    if (vodResponse == null) {
                      return;
                    }

                    programId = vodResponse.VodInfo.ProgramBroadcastID;
                    broadcastId = vodResponse.VodInfo.BroadcastId;




                    // The paid path only requests the lists on the first load and does not call
                    // the change listener here; the payment answer handler does that for tab 0.
                    if (!listRequested) { //리스트 데이터 요청하지 않은 경우
                      requestListData();
                    }

                    if (vodResponse.MediaList.size()==0){
                      expandButton.setVisibility(GONE);
                      //해당 프로그램은 App 다시보기가 지원되지 않습니다.
                      try {
                        new AlertDialog.Builder(context)
                                .setIcon(context.getApplicationInfo().icon)
                                .setTitle("MBC")
                                .setMessage("해당 프로그램은 App 다시보기가 지원되지 않습니다.")
                                .setCancelable(false)
                                .setPositiveButton(context.getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                                  @Override
                                  public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    noItemListener.OnNoItem();
                                  }
                                })
                                .show();
                      } catch (Exception e) {
                        e.printStackTrace();
                      }
                    }else{

                    // Uses the first media item's ItemId, which exists because this branch runs
                    // only when MediaList is non-empty.
                    VodPlayerUtil.getInstance().requestSupportData(context, vodResponse.VodInfo.BroadcastId, vodResponse.MediaList.get(0).ItemId);
                   }
                    update(response.body());
                  }

                  @Override
                  public void onFailure(Call<VodData> call, Throwable t) {
                    // A failed call is only logged; the view keeps its previous state.
                    Logger.print(this.getClass().getName(), "requestData", "onFailure ");
                  }
                });
      }


    } catch (Exception e) {
      Logger.print(this.getClass().getName(), "requestData", "Exception e = " + e);
    }
  }

  /**
   * Fires all four list requests with the current page counters, each post-incremented: replays
   * with episodeSort and isSameProgramId, hot clips with size 1000 and sort 0, sketches with size
   * 1000, type 3 and specialSort, previews with size 1000 and previewSort. Results arrive in the
   * listeners set in setListener.
   */
  public void requestListData() {
    EpisodeRequestUtil.getInstance().requestNewVodEpisode(programId, episodePage++, isSameProgramId, episodeSort);
    EpisodeRequestUtil.getInstance().requestHotClip(programId, hotClipPage++, 1000, 0);
    EpisodeRequestUtil.getInstance().requestSpecial(programId, specialPage++, 1000, 3, specialSort);
    EpisodeRequestUtil.getInstance().requestPreview(programId, previewPage++, 1000, previewSort);
  }

  public void resumeVodInfo() {
    // Re-applies each stored selection using the current selectedTab as its mode, refreshing the
    // list highlight and the header area.
    for (int i : selectedPositions) {
      if (i != -1) {
        selectListItem(i, selectedTab);
      }
    }
  }

  /**
   * Makes position selection of tab mode current: clears the old highlight, marks the new item,
   * refills the header through setVodInfoMode, fetches what that tab needs and stores the
   * position. selection indexes the item adapter, not the ConcatAdapter with its header, and must
   * be in range.
   */
  public void selectListItem(int selection, int mode) {
    selectedTab = mode;
    try {
      // Clears only the first occupied slot, resetting that adapter's selected id to "-1" and
      // redrawing its list; an exception here is logged and the new selection still goes ahead.
      for (int i = 0; i < selectedPositions.size(); i++) {
        if (selectedPositions.get(i) != -1) {
          if (i == 0) {
            episodeAdapter.setSelectedContentId("-1");
          } else if (i == 1) {
            hotClipAdapter.setSelectedClipId("-1");
          } else if (i == 2) {
            specialAdapter.setSelectedContentId("-1");
          } else if (i == 3) {
            previewAdapter.setSelectedContentId("-1");
          }
          getListView(i).getAdapter().notifyDataSetChanged();
          selectedPositions.set(i, -1);
          break;
        }
      }
    } catch (Exception e) {
      Logger.print(this.getClass().getName(), "selectListItem", e.toString());
    }
    // Replay: the first selection only sets listRequested, because requestData has already loaded
    // that item's detail; each later selection calls requestData with the episode's ContentId.
    if (selectedTab == 0) { //다시보기
      episodeAdapter.setSelectedContentId(episodeAdapter.getEpisode(selection).ContentId);
      setVodInfoMode(mode, episodeAdapter.getEpisode(selection));

      getListView(0).getAdapter().notifyDataSetChanged();
      if (!listRequested) {
        listRequested = true;
      } else {
        requestData(episodeAdapter.getEpisode(selection).ContentId);
      }


    } else if (selectedTab == 1) { //핫클립
      // Hot clips, sketches and previews fetch their info through ClipRequestUtil; the matching
      // info listener then selects the tab and requests support data.
      hotClipAdapter.setSelectedClipId(hotClipAdapter.getHotClip(selection).ClipId);
      setVodInfoMode(mode, hotClipAdapter.getHotClip(selection));
      ClipRequestUtil.getInstance().requestClipInfo(hotClipAdapter.getHotClip(selection).ClipId);
      getListView(1).getAdapter().notifyDataSetChanged();
    } else if (selectedTab == 2) { //현장스케치
      specialAdapter.setSelectedContentId(specialAdapter.getSpecialData(selection).ContentId);
      setVodInfoMode(mode, specialAdapter.getSpecialData(selection));
      ClipRequestUtil.getInstance().requestContentInfo(specialAdapter.getSpecialData(selection).ContentId);
      getListView(2).getAdapter().notifyDataSetChanged();
    } else if (selectedTab == 3) { //예고
      previewAdapter.setSelectedContentId(previewAdapter.getPreviewData(selection).ContentId);
      setVodInfoMode(mode, previewAdapter.getPreviewData(selection));
      ClipRequestUtil.getInstance().requestPreviewInfo(previewAdapter.getPreviewData(selection).ContentId);
      getListView(3).getAdapter().notifyDataSetChanged();
    }

    // Recorded in the slot of the tab just selected, which resumeVodInfo and selectNextItem read
    // back.
    selectedPositions.set(selectedTab, selection);
  }

  /**
   * Advances after auto-play ends: finds the occupied slot and selects the next position in the
   * hot clip list for mode 1, or in the sketch list for any other mode. At the end it reselects
   * the same item, e.g. position 4 of 5 items stays 4 because 5 < 5 is false.
   */
  public void selectNextItem(int mode) {
    for (int i = 0; i < selectedPositions.size(); i++) {
      if (selectedPositions.get(i) != -1) {
        if (mode == 1) { //핫클립
          if (selectedPositions.get(i) + 1 < hotClipAdapter.getItemCount()) {
            selectListItem(selectedPositions.get(i) + 1, mode);
          } else {
            selectListItem(selectedPositions.get(i), mode);
          }
        } else {
          if (selectedPositions.get(i) + 1 < specialAdapter.getItemCount()) {
            selectListItem(selectedPositions.get(i) + 1, mode);
          } else {
            selectListItem(selectedPositions.get(i), mode);
          }
        }

        break;
      }
    }
  }

  //탭 선택화면 및 효과
  public void selectTabAt(int position) {
    // Selects the Tab for position, then bolds its label by casting child 1 of its tab view to
    // TextView; the unselect listener sets it back to normal.
    tabLayout.selectTab(tabs.get(position));
    TextView tv = (TextView) ((LinearLayout) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tabs.get(position).getPosition())).getChildAt(1);
    tv.setTypeface(ResourcesCompat.getFont(context, R.font.noto_sans), Typeface.BOLD);
  }

  //데이터 fetch Listener 설정
  public void setListener() {
    //자동 재생 종료에 따른 Listener 설정
    VodPlayerUtil.getInstance().setOnAutoPlayEndListener(new VodPlayerUtil.OnAutoPlayEndListener() {
      @Override
      public void OnAutoPlayEnd(int mode) {
        // When auto-play finishes, the next item of the current clip list is selected.
        selectNextItem(mode);
      }
    });
    // Registered with an empty body, so support-info responses cause no change here.
    VodPlayerUtil.getInstance().setRequestSupportInfoListener(new VodPlayerUtil.RequestSupportInfoListener() {
      @Override
      public void onResponse(PlayUrlInfo playUrlInfo, ArrayList<MediaItem> mediaItems) {

      }
    });
    // Handles the payment answer for the current item: stores the paid state in BillingUtil,
    // re-fetches detail from the free or paid endpoint, then routes by selectedTab to
    // OnVodItemChanged for tab 0 or OnClipItemChanged for tabs 1 to 3.
    VodPlayerUtil.getInstance().setRequestSupportURLInfoListener(new VodPlayerUtil.RequestSupportURLInfoListener() {
      @Override
      public void onResponse(PaymentInfo paymentInfo, String url, PlayUrlInfo playUrlInfo) {
        // PayedYN "Y" marks the user as paid and any other value as unpaid; a null paymentInfo or
        // PayedYN throws, is logged and leaves the previous state.
        try {
          //결제 정보
          if (paymentInfo.PayedYN.equals("Y")) {
            BillingUtil.getInstance().setIsPaid(true);
          } else {
            BillingUtil.getInstance().setIsPaid(false);
          }
        } catch (Exception e) {
          Logger.print(this.getClass().getName(), "RequestSupportURLInfoListener", e.toString());
        }

        // The free path looks up the broadcast of the played media, while the paid path uses the
        // broadcastId field.
        if (isFreeVod) {
          ApiClient.buildRetrofitWithCookieStore(context, ApiClient.COMMON_URL)
                  .create(VodDeatailActivity.ProgramDetailInfoRequest.class)
                  .requestFreeVodInfo(playUrlInfo.mediaInfo.BroadcastId, "Y")
                  .enqueue(new Callback<VodData>() {
                    @Override
                    public void onResponse(Call<VodData> call, Response<VodData> response) {
                      try {
                        resultMessage = paymentInfo.Msg;
                        // Msg "OK" is treated as usable, and isFree and isPayed are updated only
                        // in that case.
                        if (resultMessage.equals("OK")) { //다운받을 수 있는 경우
                          isFree = response.body().VodInfo.getIsFree();
                          isPayed = paymentInfo.PayedYN.equals("Y");

                          //사용가능
                          switch (selectedTab) {
                            // For replays the support row is rebuilt from the stored vodResponse
                            // and its own free flag before the listener is told.
                            case 0:
                              //현재 선택된 아이템이 무료인지 여부 판단 후 true / false 값 보내주기
                              setVodSupportView(vodResponse.VodInfo, isPayed, vodResponse.VodInfo.getIsFree(), isFreeVod);
                              vodListItemChangeListener.OnVodItemChanged(vodResponse, -1, isFreeVod, resultMessage);
                              break;
                            case 1:
                              vodListItemChangeListener.OnClipItemChanged(clipInfo, null, 1, purchaseFlag, resultMessage, itemClicked);
                              break;
                            case 2:
                              vodListItemChangeListener.OnClipItemChanged(clipInfo, null, 2, purchaseFlag, resultMessage, itemClicked);
                              break;
                            case 3:
                              // Previews report itemClicked as false in every branch.
                              vodListItemChangeListener.OnClipItemChanged(null, previewInfo, 3, purchaseFlag, resultMessage, false);
                              break;

                          }
                        } else { //다운받을 수 없는 경우

                          //사용 불가능 응답
                          switch (selectedTab) {
                            // When unusable, the free path only notifies; the paid path also hides
                            // the support row for replays.
                            case 0:
                              vodListItemChangeListener.OnVodItemChanged(vodResponse, -1, isFreeVod, resultMessage);
                              break;
                            case 1:
                              vodListItemChangeListener.OnClipItemChanged(clipInfo, null, 1, purchaseFlag, resultMessage, itemClicked);
                              break;
                            case 2:
                              vodListItemChangeListener.OnClipItemChanged(clipInfo, null, 2, purchaseFlag, resultMessage, itemClicked);
                              break;
                            case 3:
                              vodListItemChangeListener.OnClipItemChanged(null, previewInfo, 3, purchaseFlag, resultMessage, false);
                              break;
                          }
                        }
                        // Reset after each answer so the next automatic selection is not reported
                        // as a click.
                        itemClicked = false; //아이템 클릭 여부 초기화
                      } catch (Exception e) {
                        Logger.print(this.getClass().getName(), "setRequestSupportURLInfoListener", e.toString());
                      }
                    }

                    @Override
                    public void onFailure(Call<VodData> call, Throwable t) {
                    }
                  });
        } else {
          ApiClient.buildRetrofitWithCookieStore(context, ApiClient.COMMON_URL)
                  .create(VodDeatailActivity.ProgramDetailInfoRequest.class)
                  .requestVodInfo(broadcastId)
                  .enqueue(new Callback<VodData>() {
                    @Override
                    public void onResponse(Call<VodData> call, Response<VodData> response) {
                      try {
                        resultMessage = paymentInfo.Msg;
                        if (resultMessage.equals("OK")) { //다운받을 수 있는 경우
                          isFree = response.body().VodInfo.getIsFree();
                          isPayed = paymentInfo.PayedYN.equals("Y");

                          //사용가능
                          switch (selectedTab) {
                            case 0:
                              //현재 선택된 아이템이 무료인지 여부 판단 후 true / false 값 보내주기
                              setVodSupportView(vodResponse.VodInfo, isPayed, vodResponse.VodInfo.getIsFree(), isFreeVod);
                              vodListItemChangeListener.OnVodItemChanged(vodResponse, -1, isFreeVod, resultMessage);
                              break;
                            case 1:
                              vodListItemChangeListener.OnClipItemChanged(clipInfo, null, 1, purchaseFlag, resultMessage, itemClicked);
                              break;
                            case 2:
                              vodListItemChangeListener.OnClipItemChanged(clipInfo, null, 2, purchaseFlag, resultMessage, itemClicked);
                              break;
                            case 3:
                              vodListItemChangeListener.OnClipItemChanged(null, previewInfo, 3, purchaseFlag, resultMessage, false);
                              break;

                          }
                        } else { //다운받을 수 없는 경우

                          //사용 불가능 응답
                          switch (selectedTab) {
                            case 0:
                              // In the paid path an unusable replay hides the support row before
                              // notifying.
                              supportView.setVisibility(View.GONE);
                              vodListItemChangeListener.OnVodItemChanged(vodResponse, -1, isFreeVod, resultMessage);
                              break;
                            case 1:
                              vodListItemChangeListener.OnClipItemChanged(clipInfo, null, 1, purchaseFlag, resultMessage, itemClicked);
                              break;
                            case 2:
                              vodListItemChangeListener.OnClipItemChanged(clipInfo, null, 2, purchaseFlag, resultMessage, itemClicked);
                              break;
                            case 3:
                              vodListItemChangeListener.OnClipItemChanged(null, previewInfo, 3, purchaseFlag, resultMessage, false);
                              break;

                          }
                        }
                        itemClicked = false; //아이템 클릭 여부 초기화


                      } catch (Exception e) {
                        Logger.print(this.getClass().getName(), "setRequestSupportURLInfoListener", e.toString());
                      }
                    }

                    @Override
                    public void onFailure(Call<VodData> call, Throwable t) {

                    }
                  });
        }


      }
    });
    //리스트 메뉴 및 해당 아이템 클릭시 핫클립에 대한 리스너 설정
    ClipRequestUtil.getInstance().setClipInfoListener(new ClipRequestUtil.RequestClipInfoListener() {

      @Override
      public void onFailure(String msg) {
      }

      @Override
      public void onResponse(ClipData clipData) {
        // Hot clip info: stores the clip, clears the preview, adopts its program and clip ids, and
        // bolds tab 1.
        clipInfo = clipData;
        previewInfo = null;
        programId = clipData.getProgramId();
        broadcastId = clipData.getClipId();
        selectTabAt(1);

        // The first info response loads the lists; later ones request support data with item id
        // "0".
        if (!listRequested) { // 리스트를 한번도 요청하지 않은 상태일때 -> 최초 요청 이후 한번만 실행
          listRequested = true;
          requestListData();
        } else {
          VodPlayerUtil.getInstance().requestSupportData(context, broadcastId, "0");
        }


        // The header is refilled from the stored hot clip only when the adapter and a selection
        // exist, since on the first load the list may not be built yet.
        if (hotClipAdapter != null && selectedPositions.get(1) != -1) {
          setVodInfoMode(1, hotClipAdapter.getHotClip(selectedPositions.get(1)));
        }
      }
    });
    //리스트 메뉴 및 해당 아이템 클릭시 현장 스케치에 대한 리스너 설정
    ClipRequestUtil.getInstance().setClipContentInfoListener(new ClipRequestUtil.RequestClipContentInfoListener() {

      @Override
      public void onFailure(String msg) {
      }

      @Override
      public void onResponse(ClipData clipData) {
        // Sketch info follows the hot clip flow, with the sketch's ContentId as broadcastId and
        // tab 2.
        clipInfo = clipData;
        previewInfo = null;
        programId = clipData.getProgramId();
        broadcastId = clipData.getContentId();
        selectTabAt(2);


        if (!listRequested) { // 리스트를 한번도 요청하지 않은 상태일때 -> 최초 요청 이후 한번만 실행
          listRequested = true;
          requestListData();
        } else {
          VodPlayerUtil.getInstance().requestSupportData(context, broadcastId, "0");
        }

        if (specialAdapter != null && selectedPositions.get(2) != -1) {
          setVodInfoMode(2, specialAdapter.getSpecialData(selectedPositions.get(2)));
        }

      }
    });
    //해당 아이템 클릭시 예고에 대한 리스너 설정
    ClipRequestUtil.getInstance().setPreviewInfoListener(new ClipRequestUtil.RequestPreviewInfoListener() {

      @Override
      public void onFailure(String msg) {
      }

      @Override
      public void onResponse(ClipContent clipContent) {
        // Preview info: stores it, clears clipInfo and selects tab 3; later loads request support
        // data with "-1", and the header is filled straight from the ClipContent.
        previewInfo = clipContent;
        clipInfo = null;
        programId = clipContent.ProgramId;
        broadcastId = clipContent.ContentId;
        selectTabAt(3);


        if (!listRequested) { // 리스트를 한번도 요청하지 않은 상태일때 -> 최초 요청 이후 한번만 실행
          listRequested = true;
          requestListData();
        } else {
          VodPlayerUtil.getInstance().requestSupportData(context, broadcastId, "-1");
        }

        setVodInfoMode(3, clipContent);

      }
    });
    //예고 리스트 에피소드 리스너
    EpisodeRequestUtil.getInstance().setPreviewListener(new EpisodeRequestUtil.RequestPreviewListener() {
      @Override
      public void onFailure(String msg) {
      }

      @Override
      public void onResponse(ArrayList<ClipContent> previews, String programId, int pageNo, int pageSize, int totalCount, int SortId) {
        // Hidden first so the bar clears on every page response, including an empty one.
        progressbarInterface.hideProgressBar();


        // An existing adapter means a later page or a re-sorted first page, so the data is
        // appended; otherwise this first response either shows the empty text when totalCount is 0
        // or builds the list.
        if (previewAdapter != null) { //이미 어댑터가 존재하는 경우 데이터만 추가
          previewAdapter.addPreviewData(previews);
        } else { //없는 경우 어댑터부터 생성
          if (totalCount == 0) { //예고 리스트가 0개일때 -> 화면 바꾸기
            getFragmentAt(3).showEmptyText();
          } else {
            // Builds the preview adapter, routes item clicks to selectListItem with mode 3 and
            // puts a sort header in front that calls onSortClick.
            previewAdapter = new PreviewListAdapter(context);
            previewAdapter.setPreviewDataList(previews);
            previewAdapter.setOnItemClickListener(new PreviewListAdapter.OnItemClickEventListener() {
              @Override
              public void onItemClick(View view, int position) {
                selectListItem(position, 3);
              }
            });

            previewHeaderAdapter = new SortHeaderAdapter(false, 3, (view, sortType, mode) -> onSortClick(view, sortType, mode), context, true);

            ConcatAdapter concatAdapter = new ConcatAdapter(previewHeaderAdapter, previewAdapter);
            getListView(3).setAdapter(concatAdapter);
            // After the first layout, if the preview tab is current, selects the item whose
            // ContentId equals broadcastId so the opening item is highlighted; the listener then
            // removes itself, so it runs once.
            getListView(3).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                if (selectedTab == 3) { //예고 탭이 선택된 경우에만 해당 아이템 선택
                  for (int i = 0; i < previewAdapter.getItemCount(); i++) {
                    if (previewAdapter.getPreviewData(i).ContentId.equals(broadcastId) & selectedTab == 3) { //현재 refresh 된 리스트 View 안에 선택된 아이템의 id 와 broadcastId 가 동일
                      selectListItem(i, 3);
                      break;
                    }
                  }
                }
                getListView(3).getViewTreeObserver().removeOnGlobalLayoutListener(this);
              }
            });

            // Pages when scrolling stops at the bottom: the list can't scroll further down, the
            // state is 0 (idle) and the threshold test passes; more is loaded only while
            // totalCount from this first response exceeds the loaded items, e.g. 45 against 40
            // loads, 45 against 45 stops.
            getListView(3).addOnScrollListener(new RecyclerView.OnScrollListener() {
              @Override
              public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast assumes the RecyclerView uses a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int itemTotalCount = layoutManager.getItemCount();
                // The layout manager's count includes the header row, while the totalCount test
                // below uses the item adapter's count.
                boolean lastItemReached = layoutManager.findLastVisibleItemPosition() + scrollThreshold >= itemTotalCount;

                if (!recyclerView.canScrollVertically(1) && newState == 0 && lastItemReached) {
                  if (totalCount > previewAdapter.getItemCount()) {
                    progressbarInterface.showProgressBar();

                    loadPreviewMore(programId, pageNo, pageSize, previewSort);
                  }
                }
              }
            });
          }


        }

      }
    });
    //현장스케치 리스트 에피소드 리스너
    EpisodeRequestUtil.getInstance().setSpecialListener(new EpisodeRequestUtil.RequestSpecialListener() {
      @Override
      public void onFailure(String msg) {
      }

      @Override
      public void onResponse(ArrayList<SketchClip> clips, String programId, int pageNo, int pageSize, int contentId, int totalCount, String sortType) {
        progressbarInterface.hideProgressBar();
        if (specialAdapter != null) { //Special Adapter 가 이미 생성된 경우(이미 최초 요청이후 데이터를 가져온 뒤)
          specialAdapter.addSpecialData(clips);
        } else {
          if (totalCount == 0) { //현장스케치 리스트가 0개일때 -> 화면 바꾸기
            getFragmentAt(2).showEmptyText();
          } else {
            // Sketch list: same lifecycle as the preview list, but clicks set itemClicked before
            // selecting with mode 2.
            specialAdapter = new SpecialListAdapter(context);
            specialAdapter.setSpecialDataList(clips);
            specialAdapter.setOnItemClickListener(new SpecialListAdapter.OnItemClickEventListener() {
              @Override
              public void onItemClick(View view, int position) {
                itemClicked = true;
                selectListItem(position, 2);
              }
            });
            specialHeaderAdapter = new SortHeaderAdapter(true, 2, (view, sortType1, mode) -> onSortClick(view, sortType1, mode), context, false);
            ConcatAdapter concatAdapter = new ConcatAdapter(specialHeaderAdapter, specialAdapter);
            // This list gets its LinearLayoutManager here, before the adapter, which the scroll
            // listener's cast relies on.
            getListView(2).setLayoutManager(new LinearLayoutManager(context));
            getListView(2).setAdapter(concatAdapter);
            // Runs once after layout; if the sketch tab is current it marks the item whose
            // ContentId equals broadcastId as clicked and selects it.
            getListView(2).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {


                if (selectedTab == 2) { //현장스케치 탭이 선택된 경우에만 해당 아이템 선택
                  for (int i = 0; i < specialAdapter.getItemCount(); i++) {
                    if (specialAdapter.getSpecialData(i).ContentId.equals(VodInfoView.this.broadcastId)) { //현재 refresh 된 리스트 View 안에 선택된 아이템의 id 와 broadcastId 가 동일
                      itemClicked = true;
                      selectListItem(i, 2);
                      break;
                    }
                  }
                }
                getListView(2).getViewTreeObserver().removeOnGlobalLayoutListener(this);


              }
            });

            getListView(2).addOnScrollListener(new RecyclerView.OnScrollListener() {
              @Override
              public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int itemTotalCount = layoutManager.getItemCount();
                boolean lastItemReached = layoutManager.findLastVisibleItemPosition() + scrollThreshold >= itemTotalCount;

                if (!recyclerView.canScrollVertically(1) && newState == 0 && lastItemReached) {
                  if (totalCount > specialAdapter.getItemCount()) {
                    progressbarInterface.showProgressBar();
                    // The empty sort string is ignored because loadSpecialMore sends specialSort,
                    // and the callback's contentId is passed as the type.
                    loadSpecialMore(programId, pageNo, pageSize, contentId, "");

                  }


                }
              }
            });
          }
        }
      }
    });
    //핫클립 리스트 에피소드 리스너
    EpisodeRequestUtil.getInstance().setHotClipListener(new EpisodeRequestUtil.RequestHotClipListener() {
      @Override
      public void onFailure(String msg) {
      }

      @Override
      public void onResponse(ArrayList<HotClip> hotClips, String programId, int pageNo, int pageSize, int sortType, int totalCount) {
        progressbarInterface.hideProgressBar();
        if (hotClipAdapter != null) { //HotClip Adapter 가 이미 생성된 경우(이미 최초 요청이후 데이터를 가져온 뒤)
          hotClipAdapter.addHotClipData(hotClips);
        } else { //어댑터가 아직 없는 경우
          if (totalCount == 0) { //hotclip 리스트가 0개일때 -> 화면 바꾸기
            getFragmentAt(1).showEmptyText();
          } else {
            // Hot clip list: same lifecycle; clicks and the one-time layout match set itemClicked
            // and select with mode 1, matching ClipId against broadcastId.
            hotClipAdapter = new HotClipListAdapter(context);
            hotClipAdapter.setHotClipDataList(hotClips);
            hotClipAdapter.setOnItemClickListener(new HotClipListAdapter.OnItemClickEventListener() {
              @Override
              public void onItemClick(View view, int position) {
                itemClicked = true;
                selectListItem(position, 1);
              }
            });
            hotClipHeaderAdapter = new SortHeaderAdapter(true, 1, (view, sortType1, mode) -> onSortClick(view, sortType1, mode), context, false);
            ConcatAdapter concatAdapter = new ConcatAdapter(hotClipHeaderAdapter, hotClipAdapter);
            getListView(1).setAdapter(concatAdapter);
            getListView(1).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {


                if (selectedTab == 1) { //핫클립 탭이 선택된 경우에만 해당 아이템 선택
                  for (int i = 0; i < hotClipAdapter.getItemCount(); i++) {
                    if (hotClipAdapter.getHotClip(i).ClipId.equals(VodInfoView.this.broadcastId)) { //현재 refresh 된 리스트 View 안에 선택된 아이템의 id 와 broadcastId 가 동일
                      itemClicked = true;
                      selectListItem(i, 1);
                      break;
                    }
                  }
                }
                getListView(1).getViewTreeObserver().removeOnGlobalLayoutListener(this);


              }
            });
            getListView(1).addOnScrollListener(new RecyclerView.OnScrollListener() {
              @Override
              public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int itemTotalCount = layoutManager.getItemCount();
                boolean lastItemReached = layoutManager.findLastVisibleItemPosition() + scrollThreshold >= itemTotalCount;

                if (!recyclerView.canScrollVertically(1) && newState == 0 && lastItemReached) {
                  if (totalCount > hotClipAdapter.getItemCount()) {

                    progressbarInterface.showProgressBar();
                    // Besides programId only pageSize is taken from these values; page and sort
                    // come from hotClipPage and hotClipSort.
                    loadHotClipMore(programId, pageNo, pageSize, sortType);
                  }
                }
              }
            });
          }

        }

      }
    });
    //다시보기 리스트 에피소드 리스너
    EpisodeRequestUtil.getInstance().setNewVodEpisodeListener(new EpisodeRequestUtil.RequestNewVodEpisodeListener() {


      @Override
      public void onFailure(String msg) {
      }

      @Override
      public void onResponse(ArrayList<EpisodeVo> episodeVos, int firstBroadcastId, int pageNo, String programId, boolean bCheckFuture, String sortType, int totalCount) {
        progressbarInterface.hideProgressBar();
        // Replay list: later pages append; the first non-empty page builds the adapter, header and
        // listeners inside a try, so a failure there is logged instead of thrown.
        if (episodeAdapter != null) { //첫 요청에 성공한 경우! Adapter 가 이미존재 -> 데이터만 새로 추가해주면 됨!
          episodeAdapter.addClipData(episodeVos);
        } else {
          if (totalCount == 0) { //다시보기 리스트가 0개일때 -> 화면 바꾸기
            getFragmentAt(0).showEmptyText();
          } else {
            episodeAdapter = new ClipListAdapter(context);
            episodeAdapter.setEpisodeDataList(episodeVos);
            episodeAdapter.setOnItemClickListener(new ClipListAdapter.OnItemClickEventListener() {
              @Override
              public void onItemClick(View view, int position) {
                selectListItem(position, 0);
              }
            });
            SortHeaderAdapter sortHeaderAdapter = new SortHeaderAdapter(false, 0, (view, sortType1, mode) -> onSortClick(view, sortType1, mode), context, false);
            ConcatAdapter concatAdapter = new ConcatAdapter(sortHeaderAdapter, episodeAdapter);
            try {

              getListView(0).setAdapter(concatAdapter);
              // Unlike the other lists, this layout listener removes itself only when it finds the
              // episode whose ContentId equals broadcastId, so it re-checks on each layout pass
              // until a match appears while tab 0 is current.
              getListView(0).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {


                  if (selectedTab == 0) { //다시보기 탭이 선택된 경우에만 해당 아이템 선택
                    for (int i = 0; i < episodeAdapter.getItemCount(); i++) {
                      if (episodeAdapter.getEpisode(i).ContentId.equals(VodInfoView.this.broadcastId)) { //현재 refresh 된 에피소드 리스트 View 안에 선택된 에피소드의 id 와 broadcastId 가 동일
                        // Removed before selectListItem, whose notifyDataSetChanged leads to
                        // another layout pass that would otherwise select the match again.
                        getListView(0).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        selectListItem(i, 0);
                        break;

                      }
                    }
                  }

                }
              });

              getListView(0).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                  super.onScrollStateChanged(recyclerView, newState);
                  LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                  int itemTotalCount = layoutManager.getItemCount();
                  boolean lastItemReached = layoutManager.findLastVisibleItemPosition() + scrollThreshold >= itemTotalCount;

                  if (!recyclerView.canScrollVertically(1) && newState == 0 && lastItemReached) {

                    if (totalCount > episodeAdapter.getItemCount()) {

                      progressbarInterface.showProgressBar();
                      // loadEpisodeMore ignores this response's page and sends episodePage.
                      loadEpisodeMore();
                    }
                  }
                }
              });
            } catch (Exception e) {
              Logger.print(this.getClass().getName(), "setNewVodEpisodeListener", e.toString());
            }
          }


        }
      }
    });


  }

  /**
   * Fills the title area for an item of tab mode and records the mode as selectedTab. o must be an
   * EpisodeVo for 0, a HotClip for 1, a SketchClip for 2 and a ClipContent for any other mode, or
   * the cast throws.
   */
  public void setVodInfoMode(int mode, Object o) {
    selectedTab = mode;
    setVisibility(View.VISIBLE);
    // Replay shows every part, fills both the compact title area and the detail overlay, and hides
    // the description when Preview is null or empty.
    if (mode == 0) {
      contentDateView.setVisibility(View.VISIBLE);
      contentView.setVisibility(View.VISIBLE);
      expandButton.setVisibility(View.VISIBLE);
      supportView.setVisibility(View.VISIBLE);
      separatorView.setVisibility(View.VISIBLE);

      detailTitleView.setText(ContentFormatter.getInstance().parseHtmlForTitle(((EpisodeVo) o).ContentTitle));
      detailDateView.setText(ContentFormatter.getInstance().replaceDateDash(((EpisodeVo) o).BroadDate));
      detailNumberView.setText(ContentFormatter.getInstance().numberToText(((EpisodeVo) o).ContentNumber));

      titleView.setText(ContentFormatter.getInstance().parseHtmlForTitle(((EpisodeVo) o).ContentTitle));
      contentDateView.setText(ContentFormatter.getInstance().replaceDateDash(((EpisodeVo) o).BroadDate));
      contentNumberView.setText(ContentFormatter.getInstance().numberToText(((EpisodeVo) o).ContentNumber));
      if (((EpisodeVo) o).Preview == null || ((EpisodeVo) o).Preview.equals("")) {
        hideDescription();
      } else {
        detailContentView.setText(ContentFormatter.getInstance().HtmlTextContainsNewLine(((EpisodeVo) o).Preview));
        contentView.setText(ContentFormatter.getInstance().HtmlTextContainsNewLine(((EpisodeVo) o).Preview));

      }
    } else if (mode == 1) { //[핫클립]
      // Hot clip hides the description and support row and shows the registration date and
      // formatted content number; the overlay keeps its previous text.
      contentView.setVisibility(View.GONE);
      expandButton.setVisibility(View.GONE);
      supportView.setVisibility(View.GONE);
      contentDateView.setVisibility(View.VISIBLE);

      titleView.setText(Html.fromHtml(((HotClip) o).ClipTitle, 0));
      contentDateView.setText(((HotClip) o).RegDate);
      contentNumberView.setText(ContentFormatter.getInstance().numberToText(((HotClip) o).ContentNumber));

      separatorView.setVisibility(View.VISIBLE);

    } else if (mode == 2) { //[현장스케치]
      contentView.setVisibility(View.GONE);
      contentDateView.setVisibility(View.GONE);
      expandButton.setVisibility(View.GONE);
      supportView.setVisibility(View.GONE);


      separatorView.setVisibility(View.GONE);

      // Sketch hides the date view and puts the broadcast date in the number view instead.
      contentNumberView.setText(ContentFormatter.getInstance().replaceDateDash(((SketchClip) o).BroadDate));
      titleView.setText(Html.fromHtml(((SketchClip) o).ContentTitle, 0));
    } else { //[예고]
      // Preview shows the description and expand button but hides the support row; the compact
      // area and the detail overlay are both filled from the ClipContent.
      contentNumberView.setVisibility(View.VISIBLE);
      separatorView.setVisibility(View.VISIBLE);
      contentView.setVisibility(View.VISIBLE);
      expandButton.setVisibility(View.VISIBLE);
      supportView.setVisibility(View.GONE);
      contentDateView.setVisibility(View.VISIBLE);
      // Visibility is set before this check so hideDescription can override it for an empty
      // Preview.
      if (((ClipContent) o).Preview == null || ((ClipContent) o).Preview.equals("")) {
        hideDescription();
      } else {
        detailContentView.setText(ContentFormatter.getInstance().HtmlTextContainsNewLine(((ClipContent) o).Preview));
        contentView.setText(ContentFormatter.getInstance().HtmlTextContainsNewLine(((ClipContent) o).Preview));

      }

      detailTitleView.setText(ContentFormatter.getInstance().HtmlTextContainsNewLine(((ClipContent) o).ContentTitle));
      detailDateView.setText(ContentFormatter.getInstance().replaceDateDash(((ClipContent) o).BroadDate));
      detailNumberView.setText(ContentFormatter.getInstance().numberToText(((ClipContent) o).ContentNumber));

      contentNumberView.setText(ContentFormatter.getInstance().numberToText(((ClipContent) o).ContentNumber));
      titleView.setText(ContentFormatter.getInstance().HtmlTextContainsNewLine(((ClipContent) o).ContentTitle));
      contentDateView.setText(ContentFormatter.getInstance().replaceDateDash(((ClipContent) o).BroadDate));

    }

  }

  public void setVodProgressbarInterface(VodProgressbarInterface vpi) {
    progressbarInterface = vpi;
  }

  //이미지, 버튼, 지원 정보 세팅
  public void setVodSupportView(VodVo vod, boolean payed, boolean isFree, boolean isFreeVod) {
    // Delegates to the support view with the replay data and the paid, free-item and free-VOD
    // flags.
    supportView.updateSupportView(vod, payed, isFree, isFreeVod);
  }

  public void setOnDownloadButtonListener(OnDownloadButtonListener listener) {
    downloadButtonListener = listener;
  }

  public void setOnNoItemListener(OnNoItemListener listener){
    noItemListener = listener;
  }
  public void setOnVodListItemChangeListener(OnVodListItemChangeListener listener) {
    vodListItemChangeListener = listener;
  }


  /**
   * For a non-null response, shows this view and the replay fragment, then registers the
   * download-info handler used when a download is requested; a null response only resets
   * hasDownloadMedia. Exceptions are logged.
   */
  public void update(VodData vodResponse) {
    try {
      hasDownloadMedia = false;
      if (vodResponse != null) {
        setVisibility(View.VISIBLE);

        // Tab 0's fragment is shown whichever tab is selected.
        fragmentManager.beginTransaction().show(this.fragments.get(0)).commit();

        ArrayList<VideoQuality> mediaItems = new ArrayList<>();
        // Collects a VideoQuality for each media item whose IconTypeID is "2", using the
        // reformatted IconType label and the ItemId.
        for (MediaItem mediaItem : vodResponse.MediaList) {
          // 다운로드 재생 가능
          if (mediaItem.IconTypeID.equals("2")) {
            hasDownloadMedia = true;
            mediaItems.add(new VideoQuality(ContentFormatter.getInstance().getReplaceQuality(mediaItem.IconType), mediaItem.ItemId));
          }

        }


        // Each update replaces the download handler registered with VodPlayerUtil.
        VodPlayerUtil.getInstance().setRequestDownloadInfoListener(new VodPlayerUtil.RequestDownloadInfoListener() {
          // Opens the credit screen for the item with purchase type "DOWN" and closes the dialog;
          // needs an Activity context.
          private void startKCredit(String itemId, DialogInterface dialog, int which) {
            Intent intent = new Intent(getContext(), KCreditActivity.class);
            intent.putExtra("ITEMID", itemId);
            intent.putExtra("PURCHASETYPE", "DOWN");
            ((Activity) getContext()).startActivityForResult(intent, 4959);
            dialog.dismiss();
          }

          @Override
          public void Exception(Exception e) {
            Logger.print(this.getClass().getSimpleName(), "Exception", e.getMessage());
          }

          @Override
          public void onFailure(Throwable t) {
            Logger.print(this.getClass().getSimpleName(), "onFailure()", t.getMessage());
          }

          @Override
          public void onPayCheckFailed(PaymentInfo paymentInfo, String itemId) {
            // When the pay check fails, a non-cancelable dialog offers buying, which opens the
            // credit screen, or cancelling.
            new AlertDialog.Builder(getContext(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
              .setMessage(getResources().getString(R.string.vod_detail_no_authority))
              .setNegativeButton(getResources().getString(R.string.vod_detail_buy)
                , (dialog, which) -> startKCredit(itemId, dialog, which))
              .setNeutralButton("취소", (dialog, which) -> dialog.dismiss())
              .setCancelable(false)
              .create()
              .show();
          }

          // Starts or resumes a download only when the network check allows it; otherwise nothing
          // happens.
          @Override
          public void onResponse(PaymentInfo paymentInfo, VodVo vod) {
            try {
              if (context == null) {
                return;
              }

              if (NetworkUtil.getInstance().isEnableToUseLteCheck(context)) {
                // Paid: the media URL becomes the download URL and any saved entry decides the
                // flow. Unpaid: a fresh download starts from 0 with the preference flag false and
                // the storage screen opens.
                if (paymentInfo.PayedYN != null && paymentInfo.PayedYN.equals("Y")) {
                  vod.setDownloadUrl(paymentInfo.MediaURL);
                  VodVo readyVo = DownloadPreference.getInstance().getEntryVo(context, vod.getDownloadName());
                  // A missing saved entry counts as progress 0.
                  int downloadProgress = readyVo == null ? 0 : readyVo.getProgress();
                  // If the file already exists, progress 100 or more offers the storage screen
                  // only, while lower progress offers to resume, e.g. a saved 40 is re-queued at
                  // 40; with no saved entry an existing file is offered for resuming from 0.
                  if (DownloadPreference.getInstance().isScopedFileExist(context, vod.getDownloadName())) {
                    String existAlertMessage = downloadProgress >= 100
                      ? "동일한 파일이 보관함에 존재합니다."
                      : "파일이 존재합니다. 이어서 받으시겠습니까?";
                    String positiveButtonTitle = downloadProgress >= 100
                      ? "보관함 가기"
                      : "확인";
                    DialogUtils.showAlertDialogWitchCustom(context, existAlertMessage, positiveButtonTitle, new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        // Confirming opens the storage screen in both cases; only an unfinished
                        // file is re-queued, with the preference written before the download is
                        // added.
                        ActivityUtils.startActivity(context, MyVodActivity.class);
                        if (downloadProgress < 100) {
                          vod.setProgress(downloadProgress);
                          DownloadPreference.getInstance().addDownloadPref(context, vod, true);
                          DownloadManager.getInstance().addDownload(context, vod, false);
                        }
                      }
                    });

                  } else {
                    // No existing file: the download is queued from 0, then recorded, then the
                    // storage screen opens.
                    vod.setProgress(0);
                    DownloadManager.getInstance().addDownload(context, vod, false);
                    DownloadPreference.getInstance().addDownloadPref(context, vod, true);
                    ActivityUtils.startActivity(context, MyVodActivity.class);
                  }

                } else {
                  vod.setProgress(0);
                  DownloadManager.getInstance().addDownload(context, vod, false);
                  DownloadPreference.getInstance().addDownloadPref(context, vod, false);
                  ActivityUtils.startActivity(context, MyVodActivity.class);
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }


          }
        });
      }
    } catch (Exception e) {
      Logger.print(this.getClass().getSimpleName(), "update()", e.getMessage());
    }

  }


  /**
   * Tells the host which item to play: OnClipItemChanged carries clipInfo for tabs 1 and 2 or
   * previewInfo for tab 3 along with the payment message, and OnVodItemChanged carries the replay
   * detail.
   */
  public interface OnVodListItemChangeListener {
    void OnClipItemChanged(ClipData clipInfo, ClipContent previewInfo, int selectedTab, boolean purchaseFlag, String resultMessage, boolean itemClicked);

    /**
     * Callers in this view pass -1 as the position and isFreeVod as the third argument.
     */
    void OnVodItemChanged(VodData vodInfo, int selectedItemPosition, boolean isFromAutoPlay, String resultMessage);
  }

  public interface OnDownloadButtonListener {
    public void OnDownloadButtonClick(VodData vodResponse); //다운로드 버튼 클릭된 경우
  }

  /**
   * Implemented by the host to show a loading indicator around sort and paging requests.
   */
  public interface VodProgressbarInterface {
    void hideProgressBar();

    void showProgressBar();
  }

  /**
   * Called after the user dismisses the alert for a replay with no media items.
   */
  public interface OnNoItemListener {
    public void OnNoItem();
  }

}
