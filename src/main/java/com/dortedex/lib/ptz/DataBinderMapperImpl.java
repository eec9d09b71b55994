/*
 * Looks up the layout resource id in a table to get a local case number, checks the root view's
 * tag against that layout, and builds FragmentPtzPresetsBindingImpl. getLayoutId maps the tag back
 * to the resource id. The base adapters mapper is declared as a dependency.
 */
package com.dortedex.lib.ptz;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dortedex.lib.ptz.databinding.FragmentPtzPresetsBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves the one bindable layout of com.dortedex.lib.ptz, fragment_ptz_presets, to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Starts at 1 because SparseIntArray.get returns 0 for a missing key, so 0 stands for a layout
   * that is not this module's.
   */
  private static final int LAYOUT_FRAGMENTPTZPRESETS = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.lib.ptz.R.layout.fragment_ptz_presets, LAYOUT_FRAGMENTPTZPRESETS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0 and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTPTZPRESETS: {
          // Any other tag means the view was not inflated from this layout, so an exception is
          // thrown rather than a binding built over the wrong views.
          if ("layout/fragment_ptz_presets_0".equals(tag)) {
            return new FragmentPtzPresetsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ptz_presets is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No layout here takes several root views, so after the tag check this method returns null.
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
    // This is the reverse of the check in getDataBinder; an unknown tag gives 0.
    if ("layout/fragment_ptz_presets_0".equals(tag)) {
      return com.dortedex.lib.ptz.R.layout.fragment_ptz_presets;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR ids are named here, so the answer is null for every id.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters mapper is listed so that bindings for its layouts are resolved as well.
    ArrayList<DataBinderMapper> result  = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
