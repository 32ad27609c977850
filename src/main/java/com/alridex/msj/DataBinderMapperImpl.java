/*
 * Resolves the app module's nineteen data-binding layouts to their generated binding classes. Each
 * layout resource id is mapped through layoutIdMap to a local number from 1 to 19. The root view's
 * tag is then compared with that layout's "layout/<name>_0" string: a match builds the binding and
 * a mismatch throws. LayoutTagMap runs the other way, from tag string back to resource id, and
 * IdNameMap turns binding variable ids into names. collectDependencies lists the base adapters
 * mapper and the base library mapper, which holds the layouts this class lacks.
 */
package com.alridex.msj;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.alridex.msj.databinding.ActivityAccountLoginBinding;
import com.alridex.msj.databinding.ActivityCommWebBinding;
import com.alridex.msj.databinding.ActivityDownloadManagerBinding;
import com.alridex.msj.databinding.ActivityDownloadManagersBinding;
import com.alridex.msj.databinding.ActivityLauncherBinding;
import com.alridex.msj.databinding.ActivityLoginBinding;
import com.alridex.msj.databinding.ActivityMainBinding;
import com.alridex.msj.databinding.ActivityMyHistoryBinding;
import com.alridex.msj.databinding.ActivityPlayerBinding;
import com.alridex.msj.databinding.ActivityRegisterSuccessBinding;
import com.alridex.msj.databinding.FragmentCourseCategoryBinding2;
import com.alridex.msj.databinding.FragmentCourseDetailBinding;
import com.alridex.msj.databinding.FragmentHeadBinding2;
import com.alridex.msj.databinding.FragmentMineBinding2;
import com.alridex.msj.databinding.ItemDownloadPeriodBinding;
import com.alridex.msj.databinding.ViewPlayerFunctionBinding;
import com.alridex.msj.databinding.ViewPolyvControlBinding;
import com.alridex.msj.databinding.WindowUseInfoBinding;
import com.alridex.msj.databinding.WindowVideoBirnateBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers run densely from 1 so that 0, which SparseIntArray.get returns for an absent
   * key, means the layout is not handled here. Adding a layout needs a new number, a put in
   * layoutIdMap, a case in the switch and an entry in LayoutTagMap, all using the same layout
   * name.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTLOGIN = 1;

  private static final int LAYOUT_ACTIVITYCOMMWEB = 2;

  private static final int LAYOUT_ACTIVITYDOWNLOADMANAGER = 3;

  private static final int LAYOUT_ACTIVITYDOWNLOADMANAGERS = 4;

  private static final int LAYOUT_ACTIVITYLAUNCHER = 5;

  private static final int LAYOUT_ACTIVITYLOGIN = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYMYHISTORY = 8;

  private static final int LAYOUT_ACTIVITYPLAYER = 9;

  private static final int LAYOUT_ACTIVITYREGISTERSUCCESS = 10;

  /**
   * fragment_course_category, fragment_head and fragment_mine are bound to classes whose names end
   * in 2, and their switch cases construct those classes.
   */
  private static final int LAYOUT_FRAGMENTCOURSECATEGORY = 11;

  private static final int LAYOUT_FRAGMENTCOURSEDETAIL = 12;

  private static final int LAYOUT_FRAGMENTHEAD = 13;

  private static final int LAYOUT_FRAGMENTMINE = 14;

  private static final int LAYOUT_ITEMDOWNLOADPERIOD = 15;

  private static final int LAYOUT_VIEWPLAYERFUNCTION = 16;

  private static final int LAYOUT_VIEWPOLYVCONTROL = 17;

  private static final int LAYOUT_WINDOWUSEINFO = 18;

  private static final int LAYOUT_WINDOWVIDEOBIRNATE = 19;

  /**
   * Capacity 19 matches the number of layouts put below.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(19);

  static {
    // Each local number must appear once; two layouts on the same number would share a case, and
    // one of them would always fail its tag check and throw.
    layoutIdMap.put(com.alridex.msj.R.layout.activity_account_login, LAYOUT_ACTIVITYACCOUNTLOGIN);
    layoutIdMap.put(com.alridex.msj.R.layout.activity_comm_web, LAYOUT_ACTIVITYCOMMWEB);
    layoutIdMap.put(com.alridex.msj.R.layout.activity_download_manager, LAYOUT_ACTIVITYDOWNLOADMANAGER);
    layoutIdMap.put(com.alridex.msj.R.layout.activity_download_managers, LAYOUT_ACTIVITYDOWNLOADMANAGERS);
    layoutIdMap.put(com.alridex.msj.R.layout.activity_launcher, LAYOUT_ACTIVITYLAUNCHER);
    layoutIdMap.put(com.alridex.msj.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    layoutIdMap.put(com.alridex.msj.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIdMap.put(com.alridex.msj.R.layout.activity_my_history, LAYOUT_ACTIVITYMYHISTORY);
    layoutIdMap.put(com.alridex.msj.R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
    layoutIdMap.put(com.alridex.msj.R.layout.activity_register_success, LAYOUT_ACTIVITYREGISTERSUCCESS);
    layoutIdMap.put(com.alridex.msj.R.layout.fragment_course_category, LAYOUT_FRAGMENTCOURSECATEGORY);
    layoutIdMap.put(com.alridex.msj.R.layout.fragment_course_detail, LAYOUT_FRAGMENTCOURSEDETAIL);
    layoutIdMap.put(com.alridex.msj.R.layout.fragment_head, LAYOUT_FRAGMENTHEAD);
    layoutIdMap.put(com.alridex.msj.R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    layoutIdMap.put(com.alridex.msj.R.layout.item_download_period, LAYOUT_ITEMDOWNLOADPERIOD);
    layoutIdMap.put(com.alridex.msj.R.layout.view_player_function, LAYOUT_VIEWPLAYERFUNCTION);
    layoutIdMap.put(com.alridex.msj.R.layout.view_polyv_control, LAYOUT_VIEWPOLYVCONTROL);
    layoutIdMap.put(com.alridex.msj.R.layout.window_use_info, LAYOUT_WINDOWUSEINFO);
    layoutIdMap.put(com.alridex.msj.R.layout.window_video_birnate, LAYOUT_WINDOWVIDEOBIRNATE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: the activity_main resource id gives 7, so the activity_main case runs and returns
    // ActivityMainBinding when the root is tagged "layout/activity_main_0". A base library id such
    // as refresh_header is absent here, gives 0 and reaches return null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout must have a tagged root; a null tag throws at once rather than returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The cases cover all 19 local numbers, so a positive value either returns a binding or
      // throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCOUNTLOGIN: {
          // The _0 suffix is part of the expected value, so a root tagged with another suffix or
          // another layout name throws IllegalArgumentException.
          if("layout/activity_account_login_0".equals(tag)) {
            return new ActivityAccountLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMWEB: {
          if("layout/activity_comm_web_0".equals(tag)) {
            return new ActivityCommWebBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_comm_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOWNLOADMANAGER: {
          if("layout/activity_download_manager_0".equals(tag)) {
            return new ActivityDownloadManagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_download_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOWNLOADMANAGERS: {
          if("layout/activity_download_managers_0".equals(tag)) {
            return new ActivityDownloadManagersBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_download_managers is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAUNCHER: {
          if("layout/activity_launcher_0".equals(tag)) {
            return new ActivityLauncherBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_launcher is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYHISTORY: {
          if("layout/activity_my_history_0".equals(tag)) {
            return new ActivityMyHistoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYER: {
          if("layout/activity_player_0".equals(tag)) {
            return new ActivityPlayerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTERSUCCESS: {
          if("layout/activity_register_success_0".equals(tag)) {
            return new ActivityRegisterSuccessBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSECATEGORY: {
          if("layout/fragment_course_category_0".equals(tag)) {
            return new FragmentCourseCategoryBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEDETAIL: {
          if("layout/fragment_course_detail_0".equals(tag)) {
            return new FragmentCourseDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEAD: {
          if("layout/fragment_head_0".equals(tag)) {
            return new FragmentHeadBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_head is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOWNLOADPERIOD: {
          if("layout/item_download_period_0".equals(tag)) {
            return new ItemDownloadPeriodBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_download_period is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPLAYERFUNCTION: {
          if("layout/view_player_function_0".equals(tag)) {
            return new ViewPlayerFunctionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_player_function is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPOLYVCONTROL: {
          if("layout/view_polyv_control_0".equals(tag)) {
            return new ViewPolyvControlBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_polyv_control is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWUSEINFO: {
          if("layout/window_use_info_0".equals(tag)) {
            return new WindowUseInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for window_use_info is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWVIDEOBIRNATE: {
          if("layout/window_video_birnate_0".equals(tag)) {
            return new WindowVideoBirnateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for window_video_birnate is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIdMap has no entry for layoutId.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the tag of views[0] is checked; every input ends in null, except that a known layout
    // with an untagged first view throws.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/activity_login_0" gives the activity_login resource id; a tag with another
    // suffix, or a base library tag such as "layout/refresh_header_0", is absent and gives 0.
    Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0, 1 and 2 give "_all", "viewModel" and "present"; SparseArray.get returns null for any
    // other id.
    String localVal = IdNameMap.idToName.get(localId);
    return localVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The base library mapper holds refresh_header and webview_layout, which none of this class's
    // maps contain.
    result.add(new com.alridex.baselib.DataBinderMapperImpl());
    return result;
  }

  private static class LayoutTagMap {
    /**
     * Must hold the same nineteen layouts as layoutIdMap, keyed by the exact tag strings
     * getDataBinder compares against.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(19);
    static {
      tagToLayoutId.put("layout/activity_account_login_0", com.alridex.msj.R.layout.activity_account_login);
      tagToLayoutId.put("layout/activity_comm_web_0", com.alridex.msj.R.layout.activity_comm_web);
      tagToLayoutId.put("layout/activity_download_manager_0", com.alridex.msj.R.layout.activity_download_manager);
      tagToLayoutId.put("layout/activity_download_managers_0", com.alridex.msj.R.layout.activity_download_managers);
      tagToLayoutId.put("layout/activity_launcher_0", com.alridex.msj.R.layout.activity_launcher);
      tagToLayoutId.put("layout/activity_login_0", com.alridex.msj.R.layout.activity_login);
      tagToLayoutId.put("layout/activity_main_0", com.alridex.msj.R.layout.activity_main);
      tagToLayoutId.put("layout/activity_my_history_0", com.alridex.msj.R.layout.activity_my_history);
      tagToLayoutId.put("layout/activity_player_0", com.alridex.msj.R.layout.activity_player);
      tagToLayoutId.put("layout/activity_register_success_0", com.alridex.msj.R.layout.activity_register_success);
      tagToLayoutId.put("layout/fragment_course_category_0", com.alridex.msj.R.layout.fragment_course_category);
      tagToLayoutId.put("layout/fragment_course_detail_0", com.alridex.msj.R.layout.fragment_course_detail);
      tagToLayoutId.put("layout/fragment_head_0", com.alridex.msj.R.layout.fragment_head);
      tagToLayoutId.put("layout/fragment_mine_0", com.alridex.msj.R.layout.fragment_mine);
      tagToLayoutId.put("layout/item_download_period_0", com.alridex.msj.R.layout.item_download_period);
      tagToLayoutId.put("layout/view_player_function_0", com.alridex.msj.R.layout.view_player_function);
      tagToLayoutId.put("layout/view_polyv_control_0", com.alridex.msj.R.layout.view_polyv_control);
      tagToLayoutId.put("layout/window_use_info_0", com.alridex.msj.R.layout.window_use_info);
      tagToLayoutId.put("layout/window_video_birnate_0", com.alridex.msj.R.layout.window_video_birnate);
    }
  }

  private static class IdNameMap {
    /**
     * Keyed by binding variable id; the default getVariableId of 0 in BaseFragments corresponds to
     * "_all" here.
     */
    static final SparseArray<String> idToName = new SparseArray<String>(4);
    static {
      idToName.put(0, "_all");
      // Under this numbering, a BaseFragments subclass that passes its model to a layout variable
      // named viewModel returns 1 from getVariableId.
      idToName.put(1, "viewModel");
      idToName.put(2, "present");
    }
  }
}
