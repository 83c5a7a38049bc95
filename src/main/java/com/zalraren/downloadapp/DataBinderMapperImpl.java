/*
 * Maps Android layout resources to the data-binding classes that wrap their inflated views, and
 * answers the reverse lookups the data-binding runtime asks of a mapper. A layout resource id is
 * first turned into a small local index through INTERNAL_LAYOUT_ID_LOOKUP, then a switch on that
 * index checks the root view's tag string and builds the matching binding. getLayoutId goes the
 * other way, from a tag string to a resource id, using the InnerLayoutIdLookup map, so its results
 * can be passed back into getDataBinder. convertBrIdToString reads the InnerBrLookup table, and
 * collectDependencies hands back two further mappers for layouts this class does not cover.
 */
package com.zalraren.downloadapp;

import app.resources.LayoutIds;

import app.databinding.ActivityOnAirBindingImpl;
import app.databinding.ActivityUserInfoBindingImpl;
import app.databinding.ActivityVodPlayerBindingImpl;
import app.databinding.ActivityVodProgramDetailBindingImpl;
import app.databinding.BottomSheetTalkBindingImpl;
import app.databinding.ClipListFragmentBindingImpl;
import app.databinding.ConfirmViewBindingImpl;
import app.databinding.DialogEndingBindingImpl;
import app.databinding.DialogPushBindingImpl;
import app.databinding.EmptyTextBindingImpl;
import app.databinding.FragmentPlayerContentListBindingImpl;
import app.databinding.FragmentVodPlayerBindingImpl;
import app.databinding.GoogleAdViewBindingImpl;
import app.databinding.HolderMbicBindingImpl;
import app.databinding.HolderMbicScheduleDateBindingImpl;
import app.databinding.HolderSearchResultBindingImpl;
import app.databinding.HotClipHolderBindingImpl;
import app.databinding.InLinkActivityBindingImpl;
import app.databinding.ItemPlayerContentBindingImpl;
import app.databinding.LoginActivityBindingImpl;
import app.databinding.MainActivityBindingImpl;
import app.databinding.MbicScheduleViewBindingImpl;
import app.databinding.MenuFragmentBindingImpl;
import app.databinding.MenuSubViewBindingImpl;
import app.databinding.NewsActivityBindingImpl;
import app.databinding.OnAirChannelListBindingImpl;
import app.databinding.OnAirHolderBindingImpl;
import app.databinding.OnAirPlayerViewBinding;
import app.databinding.OnAirTabBindingImpl;
import app.databinding.PreviewHolderBindingImpl;
import app.databinding.ProductInfoBindingImpl;
import app.databinding.RecyclerLayoutBindingImpl;
import app.databinding.ScheduleContainerBindingImpl;
import app.databinding.ScheduleViewBindingImpl;
import app.databinding.SearchEditTextViewBinding;
import app.databinding.SearchHitListBindingImpl;
import app.databinding.SearchRecyclerBinding;
import app.databinding.SearchResultActivityBindingImpl;
import app.databinding.SearchScreenBinding;
import app.databinding.SettingActivityBindingImpl;
import app.databinding.SettingSubViewBindingImpl;
import app.databinding.SettingWebViewBindingImpl;
import app.databinding.SketchHolderBindingImpl;
import app.databinding.TalkCommentItemBindingImpl;
import app.databinding.TalkWriteBinding;
import app.databinding.TutorialActivityBindingImpl;
import app.databinding.VideoBindingImpl;
import app.databinding.ViewTutorialBindingImpl;
import app.databinding.VodItemBindingImpl;
import app.databinding.VodSupportViewBinding;
import app.databinding.VoucherPurchaseBindingImpl;
import app.databinding.WidgetVoiceBindingImpl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Single mapper for this package's layouts; all lookup tables are static and filled once in static
 * initializers, so every instance shares them and the class keeps no per-instance state.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 and run without gaps to 52, because SparseIntArray.get returns 0 for
   * a missing key and getDataBinder treats any index that is not above 0 as "not one of ours".
   */
  private static final int LAYOUT_ACTIVITYINLINK = 1;

  private static final int LAYOUT_ACTIVITYINTRO = 2;

  private static final int LAYOUT_ACTIVITYLOGIN = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYNEWS = 5;

  private static final int LAYOUT_ACTIVITYONAIR = 6;

  private static final int LAYOUT_ACTIVITYPERMISSION = 7;

  private static final int LAYOUT_ACTIVITYSEARCHRESULT = 8;

  private static final int LAYOUT_ACTIVITYSETTING = 9;

  private static final int LAYOUT_ACTIVITYTUTORIAL = 10;

  private static final int LAYOUT_ACTIVITYUSERINFO = 11;

  private static final int LAYOUT_ACTIVITYVODPLAYER = 12;

  private static final int LAYOUT_ACTIVITYVODPROGRAMDETAIL = 13;

  private static final int LAYOUT_ACTIVITYVOUCHERPURCHASE = 14;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 15;

  private static final int LAYOUT_BOTTOMSHEETTALK = 16;

  private static final int LAYOUT_DIALOGENDING = 17;

  private static final int LAYOUT_DIALOGPUSH = 18;

  private static final int LAYOUT_FRAGMENTCHANNELLIST = 19;

  private static final int LAYOUT_FRAGMENTCLIPLIST = 20;

  private static final int LAYOUT_FRAGMENTMENU = 21;

  private static final int LAYOUT_FRAGMENTPLAYERCONTENTLIST = 22;

  private static final int LAYOUT_FRAGMENTSEARCH = 23;

  private static final int LAYOUT_FRAGMENTSEARCHRESULT = 24;

  private static final int LAYOUT_FRAGMENTTALKWRITE = 25;

  private static final int LAYOUT_HOLDERHOTCLIP = 26;

  private static final int LAYOUT_HOLDERMBIC = 27;

  private static final int LAYOUT_HOLDERMBICSCHEDULEDATE = 28;

  private static final int LAYOUT_HOLDERONAIR = 29;

  private static final int LAYOUT_HOLDERPREVIEW = 30;

  private static final int LAYOUT_HOLDERSCHEDULE = 31;

  private static final int LAYOUT_HOLDERSEARCHRESULT = 32;

  private static final int LAYOUT_HOLDERSKETCH = 33;

  private static final int LAYOUT_HOLDERTALKITEM = 34;

  private static final int LAYOUT_HOLDERVOD = 35;

  private static final int LAYOUT_HOLDERVOUCHER = 36;

  private static final int LAYOUT_ITEMPLAYERCONTENT = 37;

  private static final int LAYOUT_VIEWEMPTY = 38;

  private static final int LAYOUT_VIEWGOOGLEAD = 39;

  private static final int LAYOUT_VIEWMBICSCHEDULEVIEW = 40;

  private static final int LAYOUT_VIEWMENUSUB = 41;

  private static final int LAYOUT_VIEWONAIRBOTTOM = 42;

  private static final int LAYOUT_VIEWRECYCLER = 43;

  private static final int LAYOUT_VIEWSCHEDULEVIEW = 44;

  private static final int LAYOUT_VIEWSETTINGSUB = 45;

  private static final int LAYOUT_VIEWTUTORIAL = 46;

  private static final int LAYOUT_VIEWVODSUPPORT = 47;

  private static final int LAYOUT_WIDGETONAIRPLAYERVIEW = 48;

  private static final int LAYOUT_WIDGETSEARCHEDITTEXT = 49;

  private static final int LAYOUT_WIDGETSEARCHHITLIST = 50;

  private static final int LAYOUT_WIDGETVODPLAYERVIEW = 51;

  /**
   * Highest local index; it equals the 52 entries put into INTERNAL_LAYOUT_ID_LOOKUP and the 52
   * cases of the switch, so adding a layout means a new constant, a new put here, a new case and a
   * new tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_WIDGETVOICE = 52;

  // Maps layout resource ids to the local indices used in getDataBinder
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(52);

  static {
    // Each resource id must appear once; a second put with the same key would overwrite the first
    // and silently send that layout to the later case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_in_link, LAYOUT_ACTIVITYINLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_intro, LAYOUT_ACTIVITYINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_news, LAYOUT_ACTIVITYNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_onair, LAYOUT_ACTIVITYONAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_permission, LAYOUT_ACTIVITYPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_search_result, LAYOUT_ACTIVITYSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_tutorial, LAYOUT_ACTIVITYTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_user_info, LAYOUT_ACTIVITYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_vod_player, LAYOUT_ACTIVITYVODPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_vod_program_detail, LAYOUT_ACTIVITYVODPROGRAMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_voucher_purchase, LAYOUT_ACTIVITYVOUCHERPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.bottom_sheet_talk, LAYOUT_BOTTOMSHEETTALK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_ending, LAYOUT_DIALOGENDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_push, LAYOUT_DIALOGPUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_channel_list, LAYOUT_FRAGMENTCHANNELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_clip_list, LAYOUT_FRAGMENTCLIPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_menu, LAYOUT_FRAGMENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_player_content_list, LAYOUT_FRAGMENTPLAYERCONTENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_search_result, LAYOUT_FRAGMENTSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_talk_write, LAYOUT_FRAGMENTTALKWRITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.holder_hotclip, LAYOUT_HOLDERHOTCLIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.holder_mbic, LAYOUT_HOLDERMBIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.holder_mbic_schedule_date, LAYOUT_HOLDERMBICSCHEDULEDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.holder_on_air, LAYOUT_HOLDERONAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.holder_preview, LAYOUT_HOLDERPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.holder_schedule, LAYOUT_HOLDERSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.holder_search_result, LAYOUT_HOLDERSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.holder_sketch, LAYOUT_HOLDERSKETCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.holder_talk_item, LAYOUT_HOLDERTALKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.holder_vod, LAYOUT_HOLDERVOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.holder_voucher, LAYOUT_HOLDERVOUCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_player_content, LAYOUT_ITEMPLAYERCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_empty, LAYOUT_VIEWEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_google_ad, LAYOUT_VIEWGOOGLEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_mbic_schedule_view, LAYOUT_VIEWMBICSCHEDULEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_menu_sub, LAYOUT_VIEWMENUSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_onair_bottom, LAYOUT_VIEWONAIRBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_recycler, LAYOUT_VIEWRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_schedule_view, LAYOUT_VIEWSCHEDULEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_setting_sub, LAYOUT_VIEWSETTINGSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_tutorial, LAYOUT_VIEWTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_vod_support, LAYOUT_VIEWVODSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.widget_onair_player_view, LAYOUT_WIDGETONAIRPLAYERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.widget_search_edittext, LAYOUT_WIDGETSEARCHEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.widget_search_hit_list, LAYOUT_WIDGETSEARCHHITLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.widget_vod_player_view, LAYOUT_WIDGETVODPLAYERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.widget_voice, LAYOUT_WIDGETVOICE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a resource id not registered above, get returns the default 0, which makes the test on
    // the next line fail and the method fall through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A null result for unknown layouts is how this mapper declines a layout it does not own,
    // instead of throwing.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be ours, so views from other layouts are
      // never required to carry a tag here.
      final Object tag = view.getTag();
      // A missing tag on a known layout is a hard error, raised before the switch so no case has
      // to deal with null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, the layout name wrapped as "layout/<name>_0";
      // for example a resource id mapped to index 38 reaches the view_empty case and succeeds only
      // if the tag equals "layout/view_empty_0".
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYINLINK: {
          // The string literal is on the left of equals so a tag that is not a String, or any
          // other object, simply compares false and leads to the exception below rather than a
          // cast error.
          if ("layout/activity_in_link_0".equals(tag)) {
            return new InLinkActivityBindingImpl(component, view);
          }
          // A tag that does not match means the view was not inflated from the layout the resource
          // id names, so the mismatch is reported with the received tag included.
          throw new IllegalArgumentException("The tag for activity_in_link is invalid. Received: " + tag);
        }
        // The binding class chosen for a case need not share the layout's name: activity_intro is
        // wrapped by VideoBindingImpl.
        case  LAYOUT_ACTIVITYINTRO: {
          if ("layout/activity_intro_0".equals(tag)) {
            return new VideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new LoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWS: {
          if ("layout/activity_news_0".equals(tag)) {
            return new NewsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONAIR: {
          if ("layout/activity_onair_0".equals(tag)) {
            return new ActivityOnAirBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_onair is invalid. Received: " + tag);
        }
        // Likewise activity_permission is wrapped by ConfirmViewBindingImpl, so search by case and
        // tag, not by class name, when tracing which layout a binding belongs to.
        case  LAYOUT_ACTIVITYPERMISSION: {
          if ("layout/activity_permission_0".equals(tag)) {
            return new ConfirmViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHRESULT: {
          if ("layout/activity_search_result_0".equals(tag)) {
            return new SearchResultActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new SettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTUTORIAL: {
          if ("layout/activity_tutorial_0".equals(tag)) {
            return new TutorialActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFO: {
          if ("layout/activity_user_info_0".equals(tag)) {
            return new ActivityUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVODPLAYER: {
          if ("layout/activity_vod_player_0".equals(tag)) {
            return new ActivityVodPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vod_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVODPROGRAMDETAIL: {
          if ("layout/activity_vod_program_detail_0".equals(tag)) {
            return new ActivityVodProgramDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vod_program_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOUCHERPURCHASE: {
          if ("layout/activity_voucher_purchase_0".equals(tag)) {
            return new VoucherPurchaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voucher_purchase is invalid. Received: " + tag);
        }
        // activity_webview is wrapped by SettingWebViewBindingImpl, a binding class whose name
        // points at a different screen than the layout's.
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new SettingWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETTALK: {
          if ("layout/bottom_sheet_talk_0".equals(tag)) {
            return new BottomSheetTalkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_talk is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGENDING: {
          if ("layout/dialog_ending_0".equals(tag)) {
            return new DialogEndingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ending is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPUSH: {
          if ("layout/dialog_push_0".equals(tag)) {
            return new DialogPushBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_push is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANNELLIST: {
          if ("layout/fragment_channel_list_0".equals(tag)) {
            return new OnAirChannelListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_channel_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLIPLIST: {
          if ("layout/fragment_clip_list_0".equals(tag)) {
            return new ClipListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_clip_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENU: {
          if ("layout/fragment_menu_0".equals(tag)) {
            return new MenuFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYERCONTENTLIST: {
          if ("layout/fragment_player_content_list_0".equals(tag)) {
            return new FragmentPlayerContentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player_content_list is invalid. Received: " + tag);
        }
        // Some cases build classes without the Impl suffix, such as SearchScreenBinding here; the
        // switch only needs the constructor taking the component and the root view.
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new SearchScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHRESULT: {
          if ("layout/fragment_search_result_0".equals(tag)) {
            return new SearchRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTALKWRITE: {
          if ("layout/fragment_talk_write_0".equals(tag)) {
            // The talk-write fragment layout is wrapped directly by TalkWriteBinding, again using
            // the two-argument constructor.
            return new TalkWriteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_talk_write is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERHOTCLIP: {
          if ("layout/holder_hotclip_0".equals(tag)) {
            return new HotClipHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_hotclip is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERMBIC: {
          if ("layout/holder_mbic_0".equals(tag)) {
            return new HolderMbicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_mbic is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERMBICSCHEDULEDATE: {
          if ("layout/holder_mbic_schedule_date_0".equals(tag)) {
            return new HolderMbicScheduleDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_mbic_schedule_date is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERONAIR: {
          if ("layout/holder_on_air_0".equals(tag)) {
            return new OnAirHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_on_air is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERPREVIEW: {
          if ("layout/holder_preview_0".equals(tag)) {
            return new PreviewHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSCHEDULE: {
          if ("layout/holder_schedule_0".equals(tag)) {
            return new ScheduleContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSEARCHRESULT: {
          if ("layout/holder_search_result_0".equals(tag)) {
            return new HolderSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSKETCH: {
          if ("layout/holder_sketch_0".equals(tag)) {
            return new SketchHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_sketch is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERTALKITEM: {
          if ("layout/holder_talk_item_0".equals(tag)) {
            return new TalkCommentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_talk_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERVOD: {
          if ("layout/holder_vod_0".equals(tag)) {
            return new VodItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_vod is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERVOUCHER: {
          if ("layout/holder_voucher_0".equals(tag)) {
            // holder_voucher is bound by ProductInfoBindingImpl, one more case where the tag and
            // the class name differ.
            return new ProductInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_voucher is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYERCONTENT: {
          if ("layout/item_player_content_0".equals(tag)) {
            return new ItemPlayerContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_player_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEMPTY: {
          if ("layout/view_empty_0".equals(tag)) {
            return new EmptyTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGOOGLEAD: {
          if ("layout/view_google_ad_0".equals(tag)) {
            return new GoogleAdViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_google_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMBICSCHEDULEVIEW: {
          if ("layout/view_mbic_schedule_view_0".equals(tag)) {
            return new MbicScheduleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_mbic_schedule_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMENUSUB: {
          if ("layout/view_menu_sub_0".equals(tag)) {
            return new MenuSubViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_menu_sub is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWONAIRBOTTOM: {
          if ("layout/view_onair_bottom_0".equals(tag)) {
            return new OnAirTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_onair_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWRECYCLER: {
          if ("layout/view_recycler_0".equals(tag)) {
            return new RecyclerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSCHEDULEVIEW: {
          if ("layout/view_schedule_view_0".equals(tag)) {
            return new ScheduleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_schedule_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSETTINGSUB: {
          if ("layout/view_setting_sub_0".equals(tag)) {
            return new SettingSubViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_setting_sub is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTUTORIAL: {
          if ("layout/view_tutorial_0".equals(tag)) {
            return new ViewTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWVODSUPPORT: {
          if ("layout/view_vod_support_0".equals(tag)) {
            // VodSupportViewBinding and OnAirPlayerViewBinding below are also built directly from
            // the non-Impl class names.
            return new VodSupportViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_vod_support is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETONAIRPLAYERVIEW: {
          if ("layout/widget_onair_player_view_0".equals(tag)) {
            return new OnAirPlayerViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_onair_player_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETSEARCHEDITTEXT: {
          if ("layout/widget_search_edittext_0".equals(tag)) {
            return new SearchEditTextViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_search_edittext is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETSEARCHHITLIST: {
          if ("layout/widget_search_hit_list_0".equals(tag)) {
            return new SearchHitListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_search_hit_list is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETVODPLAYERVIEW: {
          if ("layout/widget_vod_player_view_0".equals(tag)) {
            // widget_vod_player_view is bound by FragmentVodPlayerBindingImpl, so the widget
            // layout and a fragment-named binding go together.
            return new FragmentVodPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_vod_player_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETVOICE: {
          if ("layout/widget_voice_0".equals(tag)) {
            return new WidgetVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_voice is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP; every known index
    // either returns a binding or throws inside its case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null up front, before views[0] is read, so an empty array
    // cannot cause an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id-to-index step as the single-view overload, with 0 again meaning the layout
    // is not registered here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the remaining views in the array are not read by
      // this method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // After the tag check passes, and for unregistered layouts, this overload returns null; no
    // layout in the switch above is handled through the array form.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0 before the map is touched, keeping the result consistent with an
    // unknown tag.
    if (tag == null) {
      return 0;
    }
    // The key is the full tag text, for example "layout/view_empty_0", which returns
    // LayoutIds.view_empty; a tag missing the "layout/" prefix or the "_0" suffix finds nothing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing entry gives null, and the ternary turns that into 0 before unboxing, so an unknown
    // tag never throws a NullPointerException here.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put, so any id outside 0 to 9 yields
    // null rather than a name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds exactly two mappers, matching the initial capacity; the order they are added
    // is the order they are returned.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The base adapters mapper from the androidx data-binding library comes first in the list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The second dependency is the mapper of the player package, which covers layouts that are not
    // registered in this class's tables.
    result.add(new com.zalraren.imbcplayer.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names for the variable ids used by convertBrIdToString; as a nested static class,
   * its table is built the first time sKeys is read, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 10 matches the ten ids 0 through 9 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 is bound to "_all", ahead of the nine variable names that follow in alphabetical
      // order from id 1 to id 9.
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "binding");
      sKeys.put(3, "clickMethod");
      sKeys.put(4, "holder");
      sKeys.put(5, "mbicData");
      sKeys.put(6, "onairdata");
      sKeys.put(7, "talkdata");
      sKeys.put(8, "viewmodel");
      sKeys.put(9, "vodPlayerViewModel");
    }
  }

  /**
   * Reverse index from tag string to layout resource id for getLayoutId, filled on first access to
   * sKeys by the usual nested-class initialization.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The 52 entries mirror INTERNAL_LAYOUT_ID_LOOKUP one for one, so every tag getLayoutId
     * recognises leads to a layout that getDataBinder can bind.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(52);

    static {
      // Each key must equal, character for character, the literal checked in the matching switch
      // case; if the two disagree, getLayoutId still finds the layout but getDataBinder rejects
      // its tag.
      sKeys.put("layout/activity_in_link_0", app.resources.LayoutIds.activity_in_link);
      sKeys.put("layout/activity_intro_0", app.resources.LayoutIds.activity_intro);
      sKeys.put("layout/activity_login_0", app.resources.LayoutIds.activity_login);
      sKeys.put("layout/activity_main_0", app.resources.LayoutIds.activity_main);
      sKeys.put("layout/activity_news_0", app.resources.LayoutIds.activity_news);
      sKeys.put("layout/activity_onair_0", app.resources.LayoutIds.activity_onair);
      sKeys.put("layout/activity_permission_0", app.resources.LayoutIds.activity_permission);
      sKeys.put("layout/activity_search_result_0", app.resources.LayoutIds.activity_search_result);
      sKeys.put("layout/activity_setting_0", app.resources.LayoutIds.activity_setting);
      sKeys.put("layout/activity_tutorial_0", app.resources.LayoutIds.activity_tutorial);
      sKeys.put("layout/activity_user_info_0", app.resources.LayoutIds.activity_user_info);
      sKeys.put("layout/activity_vod_player_0", app.resources.LayoutIds.activity_vod_player);
      sKeys.put("layout/activity_vod_program_detail_0", app.resources.LayoutIds.activity_vod_program_detail);
      sKeys.put("layout/activity_voucher_purchase_0", app.resources.LayoutIds.activity_voucher_purchase);
      sKeys.put("layout/activity_webview_0", app.resources.LayoutIds.activity_webview);
      sKeys.put("layout/bottom_sheet_talk_0", app.resources.LayoutIds.bottom_sheet_talk);
      sKeys.put("layout/dialog_ending_0", app.resources.LayoutIds.dialog_ending);
      sKeys.put("layout/dialog_push_0", app.resources.LayoutIds.dialog_push);
      sKeys.put("layout/fragment_channel_list_0", app.resources.LayoutIds.fragment_channel_list);
      sKeys.put("layout/fragment_clip_list_0", app.resources.LayoutIds.fragment_clip_list);
      sKeys.put("layout/fragment_menu_0", app.resources.LayoutIds.fragment_menu);
      sKeys.put("layout/fragment_player_content_list_0", app.resources.LayoutIds.fragment_player_content_list);
      sKeys.put("layout/fragment_search_0", app.resources.LayoutIds.fragment_search);
      sKeys.put("layout/fragment_search_result_0", app.resources.LayoutIds.fragment_search_result);
      sKeys.put("layout/fragment_talk_write_0", app.resources.LayoutIds.fragment_talk_write);
      sKeys.put("layout/holder_hotclip_0", app.resources.LayoutIds.holder_hotclip);
      sKeys.put("layout/holder_mbic_0", app.resources.LayoutIds.holder_mbic);
      sKeys.put("layout/holder_mbic_schedule_date_0", app.resources.LayoutIds.holder_mbic_schedule_date);
      sKeys.put("layout/holder_on_air_0", app.resources.LayoutIds.holder_on_air);
      sKeys.put("layout/holder_preview_0", app.resources.LayoutIds.holder_preview);
      sKeys.put("layout/holder_schedule_0", app.resources.LayoutIds.holder_schedule);
      sKeys.put("layout/holder_search_result_0", app.resources.LayoutIds.holder_search_result);
      sKeys.put("layout/holder_sketch_0", app.resources.LayoutIds.holder_sketch);
      sKeys.put("layout/holder_talk_item_0", app.resources.LayoutIds.holder_talk_item);
      sKeys.put("layout/holder_vod_0", app.resources.LayoutIds.holder_vod);
      sKeys.put("layout/holder_voucher_0", app.resources.LayoutIds.holder_voucher);
      sKeys.put("layout/item_player_content_0", app.resources.LayoutIds.item_player_content);
      sKeys.put("layout/view_empty_0", app.resources.LayoutIds.view_empty);
      sKeys.put("layout/view_google_ad_0", app.resources.LayoutIds.view_google_ad);
      sKeys.put("layout/view_mbic_schedule_view_0", app.resources.LayoutIds.view_mbic_schedule_view);
      sKeys.put("layout/view_menu_sub_0", app.resources.LayoutIds.view_menu_sub);
      sKeys.put("layout/view_onair_bottom_0", app.resources.LayoutIds.view_onair_bottom);
      sKeys.put("layout/view_recycler_0", app.resources.LayoutIds.view_recycler);
      sKeys.put("layout/view_schedule_view_0", app.resources.LayoutIds.view_schedule_view);
      sKeys.put("layout/view_setting_sub_0", app.resources.LayoutIds.view_setting_sub);
      sKeys.put("layout/view_tutorial_0", app.resources.LayoutIds.view_tutorial);
      sKeys.put("layout/view_vod_support_0", app.resources.LayoutIds.view_vod_support);
      sKeys.put("layout/widget_onair_player_view_0", app.resources.LayoutIds.widget_onair_player_view);
      sKeys.put("layout/widget_search_edittext_0", app.resources.LayoutIds.widget_search_edittext);
      sKeys.put("layout/widget_search_hit_list_0", app.resources.LayoutIds.widget_search_hit_list);
      sKeys.put("layout/widget_vod_player_view_0", app.resources.LayoutIds.widget_vod_player_view);
      sKeys.put("layout/widget_voice_0", app.resources.LayoutIds.widget_voice);
    }
  }
}
