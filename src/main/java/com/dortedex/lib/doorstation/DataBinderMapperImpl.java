/*
 * Maps the fragment_door_station_call layout resource to its binding class. getDataBinder turns
 * the resource id into a local id through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag
 * and builds FragmentDoorStationCallBindingImpl. getLayoutId goes the other way, from tag to
 * resource. Every other layout is left to the base adapters mapper that collectDependencies lists.
 */
package com.dortedex.lib.doorstation;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dortedex.lib.doorstation.databinding.FragmentDoorStationCallBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves the one bindable layout of com.dortedex.lib.doorstation, fragment_door_station_call, to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTDOORSTATIONCALL = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.lib.doorstation.R.layout.fragment_door_station_call, LAYOUT_FRAGMENTDOORSTATIONCALL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id it does not hold, so any layout other than
    // fragment_door_station_call falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTDOORSTATIONCALL: {
          // Only the tag "layout/fragment_door_station_call_0" is accepted; any other tag on this
          // layout's root throws below.
          if ("layout/fragment_door_station_call_0".equals(tag)) {
            return new FragmentDoorStationCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_door_station_call is invalid. Received: " + tag);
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
    // For this layout a tagless first view still throws; every path past that check returns null,
    // as no binding here is built from several root views.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    if ("layout/fragment_door_station_call_0".equals(tag)) {
      return com.dortedex.lib.doorstation.R.layout.fragment_door_station_call;
    }
    // 0 means the tag names no layout this mapper knows.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result  = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
