/*
 * Resolves Android data binding requests for this module's layouts into the matching generated
 * binding classes. getDataBinder turns a layout resource id into a small local index through
 * LAYOUT_IDS, checks that the inflated root view carries the expected tag, and constructs the
 * binding for that index. getLayoutId works the other way, from a root tag string back to the
 * layout resource id, through LayoutTags, and convertBrIdToString names binding variables from
 * BindingVariables. All three tables are static and filled once in static initializers, and
 * collectDependencies hands the runtime two further mappers for layouts not listed here.
 */
package com.alridex.msj;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alridex.baselib.BaseLibBinderMapper;
import com.alridex.msj.databinding.AboutAppBindingImpl;
import com.alridex.msj.databinding.AccountLoginBindingImpl;
import com.alridex.msj.databinding.ActivityDownloadManagerBindingImpl;
import com.alridex.msj.databinding.ActivityCommWebBindingImpl;
import com.alridex.msj.databinding.ActivityDownloadManagersBindingImpl;
import com.alridex.msj.databinding.ActivityLauncherBindingImpl;
import com.alridex.msj.databinding.LoginBindingImpl;
import com.alridex.msj.databinding.MainBindingImpl;
import com.alridex.msj.databinding.ModifyPwdBindingImpl;
import com.alridex.msj.databinding.MyHistoryBindingImpl;
import com.alridex.msj.databinding.PlayerActivityBindingImpl;
import com.alridex.msj.databinding.RegisterSuccessActivityBindingImpl;
import com.alridex.msj.databinding.SettingActivityBindingImpl;
import com.alridex.msj.databinding.FragmentCourseCategoryBindingImpl;
import com.alridex.msj.databinding.FragmentCourseDetailBindingImpl;
import com.alridex.msj.databinding.FragmentFindBindingImpl;
import com.alridex.msj.databinding.FragmentHeadBindingImpl;
import com.alridex.msj.databinding.MineBinding;
import com.alridex.msj.databinding.ItemDownloadCategoryBindingImpl;
import com.alridex.msj.databinding.ItemDownloadPeriodBindingImpl;
import com.alridex.msj.databinding.ViewPlayerFunctionBindingImpl;
import com.alridex.msj.databinding.PlayerControlBindingImpl;
import com.alridex.msj.databinding.WindowUseInfoBindingImpl;
import com.alridex.msj.databinding.WindowVideoBirnateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout means changing three places that must agree: a new LAYOUT_ constant with its put
 * into LAYOUT_IDS, a case in the single-view getDataBinder, and a tag entry in LayoutTags. If any
 * one is missing, that layout is either not found or rejected.
 */
public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for an absent key, so
   * getDataBinder reads 0 as a layout this mapper does not own. Each index must be unique, because
   * the switch dispatches on it.
   */
  private static final int LAYOUT_ACTIVITY_ABOUT = 1;

  private static final int LAYOUT_ACTIVITY_ACCOUNTLOGIN = 2;

  private static final int LAYOUT_ACTIVITYCOMMWEB = 3;

  private static final int LAYOUT_ACTIVITYDOWNLOADMANAGER = 4;

  private static final int LAYOUT_ACTIVITYDOWNLOADMANAGERS = 5;

  private static final int LAYOUT_ACTIVITYLAUNCHER = 6;

  private static final int LAYOUT_ACTIVITYLOGIN = 7;

  private static final int LAYOUT_ACTIVITYMAIN = 8;

  private static final int LAYOUT_ACTIVITY_MODIFYPWD = 9;

  private static final int LAYOUT_ACTIVITY_MY_HISTORY = 10;

  private static final int LAYOUT_ACTIVITYPLAYER = 11;

  private static final int LAYOUT_ACTIVITY_REGISTERSUCCESS = 12;

  private static final int LAYOUT_ACTIVITY_SETTING = 13;

  private static final int LAYOUT_FRAGMENTCOURSECATEGORY = 14;

  private static final int LAYOUT_FRAGMENT_COURSEDETAIL = 15;

  private static final int LAYOUT_FRAGMENTFIND = 16;

  private static final int LAYOUT_FRAGMENTHEAD = 17;

  private static final int LAYOUT_FRAGMENT_MINE = 18;

  private static final int LAYOUT_ITEMDOWNLOADCATEGORY = 19;

  private static final int LAYOUT_ITEMDOWNLOADPERIOD = 20;

  private static final int LAYOUT_VIEW_PLAYERFUNCTION = 21;

  private static final int LAYOUT_VIEWPOLYVCONTROL = 22;

  private static final int LAYOUT_WINDOW_USE_INFO = 23;

  private static final int LAYOUT_WINDOWVIDEOBIRNATE = 24;

  /**
   * Maps R.layout resource ids, which are large arbitrary ints, to the dense indexes 1 to 24
   * above; the initial capacity 24 equals the number of entries put below.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(24);

  static {
    // The order of these puts does not matter. Each resource id is a key, so putting the same
    // layout twice would keep only the last index.
    LAYOUT_IDS.put(R.layout.activity_about, LAYOUT_ACTIVITY_ABOUT);
    LAYOUT_IDS.put(R.layout.activity_account_login, LAYOUT_ACTIVITY_ACCOUNTLOGIN);
    LAYOUT_IDS.put(R.layout.activity_comm_web, LAYOUT_ACTIVITYCOMMWEB);
    LAYOUT_IDS.put(R.layout.activity_download_manager, LAYOUT_ACTIVITYDOWNLOADMANAGER);
    LAYOUT_IDS.put(R.layout.activity_download_managers, LAYOUT_ACTIVITYDOWNLOADMANAGERS);
    LAYOUT_IDS.put(R.layout.activity_launcher, LAYOUT_ACTIVITYLAUNCHER);
    LAYOUT_IDS.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    LAYOUT_IDS.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    LAYOUT_IDS.put(R.layout.activity_modify_pwd, LAYOUT_ACTIVITY_MODIFYPWD);
    LAYOUT_IDS.put(R.layout.activity_my_history, LAYOUT_ACTIVITY_MY_HISTORY);
    LAYOUT_IDS.put(R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
    LAYOUT_IDS.put(R.layout.activity_register_success, LAYOUT_ACTIVITY_REGISTERSUCCESS);
    LAYOUT_IDS.put(R.layout.activity_setting, LAYOUT_ACTIVITY_SETTING);
    LAYOUT_IDS.put(R.layout.fragment_course_category, LAYOUT_FRAGMENTCOURSECATEGORY);
    LAYOUT_IDS.put(R.layout.fragment_course_detail, LAYOUT_FRAGMENT_COURSEDETAIL);
    LAYOUT_IDS.put(R.layout.fragment_find, LAYOUT_FRAGMENTFIND);
    LAYOUT_IDS.put(R.layout.fragment_head, LAYOUT_FRAGMENTHEAD);
    LAYOUT_IDS.put(R.layout.fragment_mine, LAYOUT_FRAGMENT_MINE);
    LAYOUT_IDS.put(R.layout.item_download_category, LAYOUT_ITEMDOWNLOADCATEGORY);
    LAYOUT_IDS.put(R.layout.item_download_period, LAYOUT_ITEMDOWNLOADPERIOD);
    LAYOUT_IDS.put(R.layout.view_player_function, LAYOUT_VIEW_PLAYERFUNCTION);
    LAYOUT_IDS.put(R.layout.view_polyv_control, LAYOUT_VIEWPOLYVCONTROL);
    LAYOUT_IDS.put(R.layout.window_use_info, LAYOUT_WINDOW_USE_INFO);
    LAYOUT_IDS.put(R.layout.window_video_birnate, LAYOUT_WINDOWVIDEOBIRNATE);
  }

  /**
   * Builds the binding for a single-root layout. For example, R.layout.activity_main maps to 8, so
   * a root tagged "layout/activity_main_0" yields a MainBindingImpl, while the same layout with
   * any other tag throws IllegalArgumentException rather than returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not in the table gives 0, which skips the whole block and ends in the null return,
    // signalling that this mapper cannot build the layout.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts found in LAYOUT_IDS, so roots of other layouts are never
      // checked here.
      final Object tag = view.getTag();
      // A known layout whose root has no tag is treated as an error, not a miss, so the caller
      // gets an exception instead of a null binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag. Indexes 1 to 24 all have a case, so a value that passed
      // the check above always either returns or throws inside the switch.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITY_ABOUT: {
          // Calling equals on the literal keeps a non-String tag from causing an error here; such
          // a tag fails the match and reaches the throw below.
          if("layout/activity_about_0".equals(tag)) {
            return new AboutAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_ACCOUNTLOGIN: {
          if("layout/activity_account_login_0".equals(tag)) {
            return new AccountLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMWEB: {
          if("layout/activity_comm_web_0".equals(tag)) {
            return new ActivityCommWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_comm_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOWNLOADMANAGER: {
          if("layout/activity_download_manager_0".equals(tag)) {
            return new ActivityDownloadManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_download_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOWNLOADMANAGERS: {
          if("layout/activity_download_managers_0".equals(tag)) {
            return new ActivityDownloadManagersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_download_managers is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAUNCHER: {
          if("layout/activity_launcher_0".equals(tag)) {
            return new ActivityLauncherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_launcher is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new MainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_MODIFYPWD: {
          if("layout/activity_modify_pwd_0".equals(tag)) {
            return new ModifyPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_modify_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_MY_HISTORY: {
          if("layout/activity_my_history_0".equals(tag)) {
            return new MyHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYER: {
          if("layout/activity_player_0".equals(tag)) {
            return new PlayerActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_REGISTERSUCCESS: {
          if("layout/activity_register_success_0".equals(tag)) {
            return new RegisterSuccessActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_SETTING: {
          if("layout/activity_setting_0".equals(tag)) {
            return new SettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSECATEGORY: {
          if("layout/fragment_course_category_0".equals(tag)) {
            return new FragmentCourseCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_COURSEDETAIL: {
          if("layout/fragment_course_detail_0".equals(tag)) {
            return new FragmentCourseDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIND: {
          if("layout/fragment_find_0".equals(tag)) {
            return new FragmentFindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_find is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEAD: {
          if("layout/fragment_head_0".equals(tag)) {
            return new FragmentHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_head is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_MINE: {
          if("layout/fragment_mine_0".equals(tag)) {
            // This case is the one that constructs a class without the Impl suffix; its tag check
            // works the same as the other cases.
            return new MineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOWNLOADCATEGORY: {
          if("layout/item_download_category_0".equals(tag)) {
            return new ItemDownloadCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_download_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOWNLOADPERIOD: {
          if("layout/item_download_period_0".equals(tag)) {
            return new ItemDownloadPeriodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_download_period is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEW_PLAYERFUNCTION: {
          if("layout/view_player_function_0".equals(tag)) {
            return new ViewPlayerFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_player_function is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPOLYVCONTROL: {
          if("layout/view_polyv_control_0".equals(tag)) {
            // The layout view_polyv_control is served by PlayerControlBindingImpl, so the layout
            // name and the binding class name differ; search by the layout name when changing
            // either one.
            return new PlayerControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_polyv_control is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOW_USE_INFO: {
          if("layout/window_use_info_0".equals(tag)) {
            return new WindowUseInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_use_info is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWVIDEOBIRNATE: {
          if("layout/window_video_birnate_0".equals(tag)) {
            return new WindowVideoBirnateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_video_birnate is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in LAYOUT_IDS.
    return null;
  }

  /**
   * Handles layouts inflated with several root views. A null or empty array yields null before any
   * lookup. For a known layout, only the first view's tag is checked, and a missing tag throws.
   * Every other path returns null, so none of these layouts gets a binding through this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag lookup: "layout/fragment_find_0" gives R.layout.fragment_find. A null tag, or
   * one not in LayoutTags, gives 0, the same not-found value the other tables use.
   */
  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTags.TAG_TO_LAYOUT_ID.get(tag);
    // The map stores boxed Integers, so the null check must come before unboxing; unboxing a
    // missing entry directly would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name. Only ids 0 to 2 are registered, and any other id
   * yields null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int id) {
    return BindingVariables.ID_TO_VARIABLE_NAME.get(id);
  }

  /**
   * Lists the other mappers whose layouts and variables the data binding runtime should also
   * resolve: the library's base adapters mapper and BaseLibBinderMapper. New instances are created
   * on each call, and the list capacity of 2 matches the two entries.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new BaseLibBinderMapper());
    return result;
  }

  /**
   * Holds the id-to-name table for binding variables, which only convertBrIdToString reads; three
   * ids are registered.
   */
  private static class BindingVariables {
    static final SparseArray<String> ID_TO_VARIABLE_NAME = new SparseArray<String>(4);

    static {
      ID_TO_VARIABLE_NAME.put(0, "_all");
      ID_TO_VARIABLE_NAME.put(1, "viewModel");
      ID_TO_VARIABLE_NAME.put(2, "present");
    }
  }

  /**
   * Holds the tag-to-layout table, which only getLayoutId reads. Each key must exactly match the
   * tag string that the matching case in getDataBinder accepts, or the two directions of lookup
   * disagree.
   */
  private static class LayoutTags {
    static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<String, Integer>(24);

    static {
      TAG_TO_LAYOUT_ID.put("layout/activity_about_0", R.layout.activity_about);
      TAG_TO_LAYOUT_ID.put("layout/activity_account_login_0", R.layout.activity_account_login);
      TAG_TO_LAYOUT_ID.put("layout/activity_comm_web_0", R.layout.activity_comm_web);
      TAG_TO_LAYOUT_ID.put("layout/activity_download_manager_0", R.layout.activity_download_manager);
      TAG_TO_LAYOUT_ID.put("layout/activity_download_managers_0", R.layout.activity_download_managers);
      TAG_TO_LAYOUT_ID.put("layout/activity_launcher_0", R.layout.activity_launcher);
      TAG_TO_LAYOUT_ID.put("layout/activity_login_0", R.layout.activity_login);
      TAG_TO_LAYOUT_ID.put("layout/activity_main_0", R.layout.activity_main);
      TAG_TO_LAYOUT_ID.put("layout/activity_modify_pwd_0", R.layout.activity_modify_pwd);
      TAG_TO_LAYOUT_ID.put("layout/activity_my_history_0", R.layout.activity_my_history);
      TAG_TO_LAYOUT_ID.put("layout/activity_player_0", R.layout.activity_player);
      TAG_TO_LAYOUT_ID.put("layout/activity_register_success_0", R.layout.activity_register_success);
      TAG_TO_LAYOUT_ID.put("layout/activity_setting_0", R.layout.activity_setting);
      TAG_TO_LAYOUT_ID.put("layout/fragment_course_category_0", R.layout.fragment_course_category);
      TAG_TO_LAYOUT_ID.put("layout/fragment_course_detail_0", R.layout.fragment_course_detail);
      TAG_TO_LAYOUT_ID.put("layout/fragment_find_0", R.layout.fragment_find);
      TAG_TO_LAYOUT_ID.put("layout/fragment_head_0", R.layout.fragment_head);
      TAG_TO_LAYOUT_ID.put("layout/fragment_mine_0", R.layout.fragment_mine);
      TAG_TO_LAYOUT_ID.put("layout/item_download_category_0", R.layout.item_download_category);
      TAG_TO_LAYOUT_ID.put("layout/item_download_period_0", R.layout.item_download_period);
      TAG_TO_LAYOUT_ID.put("layout/view_player_function_0", R.layout.view_player_function);
      TAG_TO_LAYOUT_ID.put("layout/view_polyv_control_0", R.layout.view_polyv_control);
      TAG_TO_LAYOUT_ID.put("layout/window_use_info_0", R.layout.window_use_info);
      TAG_TO_LAYOUT_ID.put("layout/window_video_birnate_0", R.layout.window_video_birnate);
    }
  }
}
