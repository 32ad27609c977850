package com.tencent.qcloud

import android.content.IntentFilter

inline fun IntentFilter.addActionMore(vararg actions: String) {
    for(action in actions) this.addAction(action)
}
