/*
 * Inflates each listed layout through DataBindingUtil in a Robolectric application and checks that
 * the binding it returns is of the expected class. The table pairs each layout resource with a
 * class, and the loop then runs the pending bindings of each one. This catches a layout whose
 * data-binding tags or generated mapper no longer give the binding the screens use, and any
 * binding expression that fails when its variables are left unset.
 */
package com.alridex.msj.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.baselib.databinding.RefreshHeaderBindingImpl;
import com.alridex.baselib.databinding.WebViewLayoutBindingImpl;
import com.alridex.msj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    /** Each layout inflates through DataBindingUtil (the mappers and the layout's tags) to the binding the code uses. */
    @Test
    public void everyLayoutInflatesToItsBinding() {
        // Each row holds a layout id and the binding class it should produce. The rows are
        // Object[] pairs, so both cells are cast back when used. Covering another layout means
        // adding one row here.
        Object[][] layouts = {
            {R.layout.activity_about, AboutAppBindingImpl.class},
            {R.layout.activity_account_login, AccountLoginBindingImpl.class},
            {R.layout.activity_comm_web, ActivityCommWebBindingImpl.class},
            {R.layout.activity_download_manager, ActivityDownloadManagerBindingImpl.class},
            {R.layout.activity_download_managers, ActivityDownloadManagersBindingImpl.class},
            {R.layout.activity_launcher, ActivityLauncherBindingImpl.class},
            {R.layout.activity_login, LoginBindingImpl.class},
            {R.layout.activity_main, MainBindingImpl.class},
            {R.layout.activity_modify_pwd, ModifyPwdBindingImpl.class},
            {R.layout.activity_my_history, MyHistoryBindingImpl.class},
            {R.layout.activity_player, PlayerActivityBindingImpl.class},
            {R.layout.activity_register_success, RegisterSuccessActivityBindingImpl.class},
            {R.layout.activity_setting, SettingActivityBindingImpl.class},
            {R.layout.fragment_course_category, FragmentCourseCategoryBindingImpl.class},
            {R.layout.fragment_course_detail, FragmentCourseDetailBindingImpl.class},
            {R.layout.fragment_find, FragmentFindBindingImpl.class},
            {R.layout.fragment_head, FragmentHeadBindingImpl.class},
            {R.layout.fragment_mine, MineBinding.class},
            {R.layout.item_download_category, ItemDownloadCategoryBindingImpl.class},
            {R.layout.item_download_period, ItemDownloadPeriodBindingImpl.class},
            {R.layout.view_player_function, ViewPlayerFunctionBindingImpl.class},
            {R.layout.view_polyv_control, PlayerControlBindingImpl.class},
            {R.layout.window_use_info, WindowUseInfoBindingImpl.class},
            {R.layout.window_video_birnate, WindowVideoBirnateBindingImpl.class},
            {R.layout.refresh_header, RefreshHeaderBindingImpl.class},
            {R.layout.webview_layout, WebViewLayoutBindingImpl.class},
        };
        Application app = RuntimeEnvironment.getApplication();
        // The inflater is wrapped in AppTheme so that theme attributes the layouts refer to
        // resolve the way they do on the app's screens.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        for (Object[] layout : layouts) {
            // With a null parent and attachToRoot false, each layout is inflated on its own.
            // DataBindingUtil picks the binding class from the layout id and the layout's tags.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, (int) layout[0], null, false);
            // The layout's entry name, such as "activity_main", is the assertion message, so a
            // mismatch names the layout at fault.
            assertEquals(app.getResources().getResourceEntryName((int) layout[0]), layout[1], binding.getClass());
            // Evaluates every binding expression now, with no variables set, so an expression that
            // throws on unset values fails this test.
            binding.executePendingBindings();
        }
    }
}
