/*
 * Maps the library's two layouts to their binding classes for the data binding runtime, and maps
 * tags and variable ids back to names. getDataBinder turns a layout resource id into a local code
 * through layoutIdMap. It then checks the root view's tag against the expected string and builds
 * the matching binding. getLayoutId runs the reverse way through LayoutTagMap, and
 * collectDependencies chains in the base adapters mapper so its bindings are merged too.
 */
package com.alridex.baselib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alridex.baselib.databinding.RefreshHeaderBindingImpl;
import com.alridex.baselib.databinding.WebViewLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The binding mapper of the library's two layouts (AppDataBinderMapper depends on it). */
public class BaseLibBinderMapper extends DataBinderMapper {

  private static final int LAYOUT_REFRESH_HEADER = 1;

  private static final int LAYOUT_WEBVIEW_LAYOUT = 2;

  /**
   * Maps each resource id to a local code. Local codes start at 1 because SparseIntArray.get
   * returns 0 for a missing key.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(2);

  static {
    layoutIdMap.put(R.layout.refresh_header, LAYOUT_REFRESH_HEADER);
    layoutIdMap.put(R.layout.webview_layout, LAYOUT_WEBVIEW_LAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // Zero means the layout is neither of these two, so the method falls through to null and the
    // merged mapper can try another mapper.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_REFRESH_HEADER: {
          // The tag must equal the exact string LayoutTagMap also holds. A view whose tag differs
          // fails here with IllegalArgumentException instead of being bound.
          if("layout/refresh_header_0".equals(tag)) {
            return new RefreshHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for refresh_header is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBVIEW_LAYOUT: {
          if("layout/webview_layout_0".equals(tag)) {
            return new WebViewLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for webview_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Multi-root binding is not offered for either layout, so every call returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, which matches no entry in layoutIdMap.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is known, so SparseArray gives null for every other id.
    return LayoutNameMap.idToName.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * These are nested holder classes, so each map is filled on first use of its class, not when the
   * mapper loads.
   */
  private static class LayoutNameMap {
    static final SparseArray<String> idToName = new SparseArray<String>(1);
    static {
      idToName.put(0, "_all");
    }
  }

  private static class LayoutTagMap {
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(2);
    static {
      tagToLayoutId.put("layout/refresh_header_0", R.layout.refresh_header);
      tagToLayoutId.put("layout/webview_layout_0", R.layout.webview_layout);
    }
  }
}
