/*
 * Holds one final field for each named view of the layout, plus two bindable variables: the
 * presets view model and the fragment that handles closing. The setters for these are abstract and
 * are implemented by the layout's binding class. The static inflate and bind factories all pass
 * this layout's id to ViewDataBinding, using DataBindingUtil's default component unless one is
 * given.
 */
package com.dortedex.lib.ptz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.lib.ptz.R;
import com.dortedex.lib.ptz.presets.PtzPresetsFragment;
import com.dortedex.lib.ptz.presets.PtzPresetsViewModel;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Base type for the fragment_ptz_presets layout: the preset list, the PTZ mode switch and the progress wheel.
 */
public abstract class FragmentPtzPresetsBinding extends ViewDataBinding {
  @NonNull
  public final ListView list;

  @NonNull
  public final View listSeparator;

  @NonNull
  public final TextView presetErrorText;

  @NonNull
  public final RelativeLayout presetListTop;

  @NonNull
  public final RelativeLayout presetsListArea;

  @NonNull
  public final TextView ptzFragmentTitle;

  @NonNull
  public final SwitchCompat ptzModeSwitch;

  @NonNull
  public final TextView ptzPresetListTitle;

  @NonNull
  public final ProgressWheel videoProgressWheel;

  /**
   * PtzPresetsFragment sets a new view model each time it creates its view; the getter returns
   * whatever was last set, or null before that.
   */
  @Bindable
  protected PtzPresetsViewModel mPresetsViewModel;

  /**
   * The fragment passes itself here; its onClose(View) tells the panel listener that the panel
   * closed.
   */
  @Bindable
  protected PtzPresetsFragment mCloseClickListener;

  /**
   * Takes views already looked up from _root. Because the fields are final, each one refers to the
   * same view for the whole life of the binding.
   */
  protected FragmentPtzPresetsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView list,
      View listSeparator,
      TextView presetErrorText,
      RelativeLayout presetListTop,
      RelativeLayout presetsListArea,
      TextView ptzFragmentTitle,
      SwitchCompat ptzModeSwitch,
      TextView ptzPresetListTitle,
      ProgressWheel videoProgressWheel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.listSeparator = listSeparator;
    this.presetErrorText = presetErrorText;
    this.presetListTop = presetListTop;
    this.presetsListArea = presetsListArea;
    this.ptzFragmentTitle = ptzFragmentTitle;
    this.ptzModeSwitch = ptzModeSwitch;
    this.ptzPresetListTitle = ptzPresetListTitle;
    this.videoProgressWheel = videoProgressWheel;
  }

  /**
   * Implemented by the layout's binding class, which stores the value in mPresetsViewModel.
   */
  public abstract void setPresetsViewModel(@Nullable PtzPresetsViewModel presetsViewModel);

  @Nullable
  public PtzPresetsViewModel getPresetsViewModel() {
    return mPresetsViewModel;
  }

  public abstract void setCloseClickListener(@Nullable PtzPresetsFragment closeClickListener);

  @Nullable
  public PtzPresetsFragment getCloseClickListener() {
    return mCloseClickListener;
  }

  @NonNull
  public static FragmentPtzPresetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is the same one the two-argument form uses.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPtzPresetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned root view is
    // not added to it.
    return ViewDataBinding.<FragmentPtzPresetsBinding>inflateInternal(inflater, R.layout.fragment_ptz_presets, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPtzPresetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPtzPresetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root element's layout attributes have nothing to be resolved against;
    // the caller attaches the view.
    return ViewDataBinding.<FragmentPtzPresetsBinding>inflateInternal(inflater, R.layout.fragment_ptz_presets, null, false, component);
  }

  public static FragmentPtzPresetsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPtzPresetsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must carry this layout's root tag. Otherwise DataBinderMapperImpl throws, and it
    // also throws when the view has no tag at all.
    return (FragmentPtzPresetsBinding)bind(component, view, R.layout.fragment_ptz_presets);
  }
}
