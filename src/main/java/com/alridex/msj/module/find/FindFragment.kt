/*
 * Shows a web page inside a pull-to-refresh layout: the web view loads AppUrls.findUrl, sends link
 * requests back to this fragment for UrlRouter to handle, and reloads when the user pulls down.
 */
package com.alridex.msj.module.find

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alridex.baselib.base.BaseFragments
import com.alridex.baselib.base.BaseViewModel
import com.alridex.baselib.base.BaseWebView
import com.alridex.baselib.config.AppUrls
import com.alridex.msj.R
import com.alridex.msj.databinding.FragmentFindBinding
import com.alridex.msj.util.UrlRouter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class FindFragment : BaseFragments<FragmentFindBinding, BaseViewModel<*>>(), BaseWebView.UrlHandler {

	override fun getLayoutId(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
		return R.layout.fragment_find
	}

	override fun initView() {
		// The handler is set before loadUrl, so links from the first page also pass through
		// handlerUrl.
		binding.webView.setHandleUrlListener(this)
		binding.webView.loadUrl(AppUrls.findUrl)
	}

	override fun initEvent() {
		binding?.let {
			val refreshLayout = it.refreshLayout
			refreshLayout.setEnableLoadMore(false) //禁止加载更多
			refreshLayout.setEnableOverScrollDrag(true) //启用越界拖动
			refreshLayout.setEnableOverScrollBounce(true) //启用越界回弹

			val refreshListener = object : OnRefreshListener {
				override fun onRefresh(layout: RefreshLayout) {
                    // The refresh indicator closes after a fixed 300 ms delay, whether or not the
                    // reload below has finished.
                    refreshLayout.finishRefresh(300)
                    it.webView.reload()
				}
			}
			refreshLayout.setOnRefreshListener(refreshListener)
		}
	}

	override fun handlerUrl(url: String?): Boolean {
		// The result of UrlRouter.openUrl goes straight back to the web view; activity is null if
		// the fragment is not attached.
		return UrlRouter.openUrl(activity, url)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

}
