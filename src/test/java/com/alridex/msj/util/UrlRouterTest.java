package com.alridex.msj.util;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.alridex.baselib.config.ApiConfig;
import com.alridex.msj.CommonWebActivity;
import com.alridex.msj.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Deep links from other apps: the package manager starts the launcher, which hands the link's target to UrlRouter. */
@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    private static LauncherActivity launch(String target) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("msj://open?target=" + Uri.encode(target)))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // A null result, when no declared filter matches, makes the next line throw instead of
        // reaching the comparison.
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(LauncherActivity.class.getName(), found.activityInfo.name);
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
    }

    private static Intent nextStarted() {
        // Returns and removes the next recorded start intent, or null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aLinkIntoTheSiteOpensItsPageAndTheLauncherFinishes() {
        String page = ApiConfig.BASE_URL + "/h5/course/7";

        LauncherActivity launcher = launch(page);

        Intent started = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(page, started.getStringExtra(CommonWebActivity.COMMON_WEB_URL));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void aLinkToAnotherSiteIsNotFollowed() {
        LauncherActivity launcher = launch("https://elsewhere.example/h5/course/7");

        // Null here means the launcher started no activity at all.
        assertEquals(null, nextStarted());
        assertFalse(launcher.isFinishing());
    }
}
