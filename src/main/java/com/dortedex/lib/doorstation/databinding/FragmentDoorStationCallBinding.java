/*
 * Declares the typed view references and the callViewModel variable of the
 * fragment_door_station_call layout, and offers inflate and bind factories. The factories hand the
 * layout id to ViewDataBinding, which resolves it through the registered mappers to
 * FragmentDoorStationCallBindingImpl. Callers then set the view model, and the subclass rebinds
 * the views from it.
 */
package com.dortedex.lib.doorstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.lib.doorstation.DoorStationCallViewModel;
import com.dortedex.lib.doorstation.R;

/**
 * Base type for the fragment_door_station_call layout: the stream area, the caller bar and the call buttons.
 */
public abstract class FragmentDoorStationCallBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnDoorStationAcceptCall;

  @NonNull
  public final ImageButton btnDoorStationDismissCall;

  @NonNull
  public final ImageButton btnDoorStationShowActionButtons;

  @NonNull
  public final ImageButton btnDoorStationUnlockDoor;

  @NonNull
  public final RelativeLayout doorStationActionButtonsContainer;

  @NonNull
  public final LinearLayout doorStationCallButtons;

  @NonNull
  public final TextView doorStationCallStatus;

  @NonNull
  public final TextView doorStationCallingName;

  @NonNull
  public final FrameLayout doorStationTextureView;

  @NonNull
  public final LinearLayout doorStationTopBar;

  @NonNull
  public final RelativeLayout rootLayout;

  @Bindable
  protected DoorStationCallViewModel mCallViewModel;

  /**
   * _localFieldCount is how many observable values the binding tracks; the subclass passes 1, for
   * the view model. Each view argument is one of the layout's views, already located by the
   * caller.
   */
  protected FragmentDoorStationCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnDoorStationAcceptCall,
      ImageButton btnDoorStationDismissCall,
      ImageButton btnDoorStationShowActionButtons,
      ImageButton btnDoorStationUnlockDoor,
      RelativeLayout doorStationActionButtonsContainer,
      LinearLayout doorStationCallButtons,
      TextView doorStationCallStatus,
      TextView doorStationCallingName,
      FrameLayout doorStationTextureView,
      LinearLayout doorStationTopBar,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDoorStationAcceptCall = btnDoorStationAcceptCall;
    this.btnDoorStationDismissCall = btnDoorStationDismissCall;
    this.btnDoorStationShowActionButtons = btnDoorStationShowActionButtons;
    this.btnDoorStationUnlockDoor = btnDoorStationUnlockDoor;
    this.doorStationActionButtonsContainer = doorStationActionButtonsContainer;
    this.doorStationCallButtons = doorStationCallButtons;
    this.doorStationCallStatus = doorStationCallStatus;
    this.doorStationCallingName = doorStationCallingName;
    this.doorStationTextureView = doorStationTextureView;
    this.doorStationTopBar = doorStationTopBar;
    this.rootLayout = rootLayout;
  }

  /**
   * The subclass's implementation also registers the model for change callbacks and schedules a
   * rebind.
   */
  public abstract void setCallViewModel(@Nullable DoorStationCallViewModel callViewModel);

  @Nullable
  public DoorStationCallViewModel getCallViewModel() {
    return mCallViewModel;
  }

  @NonNull
  public static FragmentDoorStationCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDoorStationCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_door_station_call and casts the resulting
    // binding; with attachToRoot true, the inflated tree is added to root.
    return ViewDataBinding.<FragmentDoorStationCallBinding>inflateInternal(inflater, R.layout.fragment_door_station_call, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDoorStationCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDoorStationCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent the tree is left unattached, and the caller must add getRoot() itself.
    return ViewDataBinding.<FragmentDoorStationCallBinding>inflateInternal(inflater, R.layout.fragment_door_station_call, null, false, component);
  }

  public static FragmentDoorStationCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDoorStationCallBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root with its tag still in place, or the mapper throws; the
    // cast relies on the mapper returning this layout's binding.
    return (FragmentDoorStationCallBinding)bind(component, view, R.layout.fragment_door_station_call);
  }
}
