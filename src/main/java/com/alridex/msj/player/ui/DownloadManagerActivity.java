/*
 * Screen whose only code supplies the download manager layout resource to BaseActivity.
 */
package com.alridex.msj.player.ui;

import android.os.Bundle;

import com.alridex.msj.R;
import com.alridex.msj.framework.base.BaseActivity;

public class DownloadManagerActivity extends BaseActivity {

    @Override
    protected int loadViewLayout(Bundle savedInstanceState) {
        return R.layout.activity_download_managers;
    }
}
