/*
 * Declares the binding for the unlock-recorders screen. It holds final fields for the views and
 * for the included title and button bindings, a bindable UnlockRecorderViewModel, and static
 * factories for the fragment_unlock_recorders layout. setViewModel is left to a subclass, while
 * getViewModel returns whatever mViewModel currently holds. Factory overloads without a component
 * argument use DataBindingUtil.getDefaultComponent().
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.installation.passphrase.UnlockRecorderViewModel;

public abstract class FragmentUnlockRecordersBinding extends ViewDataBinding {
  @NonNull
  public final TextView alertText;

  @NonNull
  public final TextView deleteRecordingsInfo;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final TextView formatInfo;

  @NonNull
  public final SwitchCompat formatSwitch;

  @NonNull
  public final TextView formatText;

  @NonNull
  public final TextView formatTitle;

  /**
   * The title and button area are included layouts, so they appear as nested binding objects
   * rather than as plain views.
   */
  @NonNull
  public final LargeTitleBinding header;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final SimplePageBottomButtonWithBackPlateBinding nextButtonArea;

  @NonNull
  public final RelativeLayout textsSection;

  @Bindable
  protected UnlockRecorderViewModel mViewModel;

  /**
   * The subclass passes the mapped views in this order and each one is stored as is;
   * _localFieldCount sizes its change-listener slots.
   */
  protected FragmentUnlockRecordersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView alertText, TextView deleteRecordingsInfo,
      EditText firstInput, TextView formatInfo, SwitchCompat formatSwitch, TextView formatText,
      TextView formatTitle, LargeTitleBinding header, ImageView infoImage, TextView infoTitle,
      SimplePageBottomButtonWithBackPlateBinding nextButtonArea, RelativeLayout textsSection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertText = alertText;
    this.deleteRecordingsInfo = deleteRecordingsInfo;
    this.firstInput = firstInput;
    this.formatInfo = formatInfo;
    this.formatSwitch = formatSwitch;
    this.formatText = formatText;
    this.formatTitle = formatTitle;
    this.header = header;
    this.infoImage = infoImage;
    this.infoTitle = infoTitle;
    this.nextButtonArea = nextButtonArea;
    this.textsSection = textsSection;
  }

  /**
   * Abstract, so the concrete binding decides how the model is stored and what gets rebound.
   */
  public abstract void setViewModel(@Nullable UnlockRecorderViewModel viewModel);

  @Nullable
  public UnlockRecorderViewModel getViewModel() {
    // Returns null until a model has been assigned.
    return mViewModel;
  }

  @NonNull
  public static FragmentUnlockRecordersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, supplying the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnlockRecordersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root.
    return ViewDataBinding.<FragmentUnlockRecordersBinding>inflateInternal(inflater, R.layout.fragment_unlock_recorders, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUnlockRecordersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnlockRecordersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view has no parent.
    return ViewDataBinding.<FragmentUnlockRecordersBinding>inflateInternal(inflater, R.layout.fragment_unlock_recorders, null, false, component);
  }

  public static FragmentUnlockRecordersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUnlockRecordersBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which binding to build for view; the result is cast to this type.
    return (FragmentUnlockRecordersBinding)bind(component, view, R.layout.fragment_unlock_recorders);
  }
}
