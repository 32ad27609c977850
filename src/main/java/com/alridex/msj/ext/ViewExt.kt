/*
 * Routes clicks through utilcode's single-click debouncing, so quick repeats are ignored.
 */
package com.alridex.msj.ext

import android.view.View
import com.blankj.utilcode.util.ClickUtils

/**
 * 防重复点击
 */
fun View.setOnSingleClickListener(block: (View) -> Unit) {
    ClickUtils.applySingleDebouncing(this) { block(it) }
}
