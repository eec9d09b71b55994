/*
 * Declares the typed holder for the fragment_installation_greeting layout, whose parts are three
 * included layouts: a card, a large title and a bottom button area. It declares no data variable.
 * The static inflate and bind overloads resolve to the concrete subclass through ViewDataBinding
 * with this layout id, and that subclass fills the fields and sets the header title.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public abstract class FragmentInstallationGreetingBinding extends ViewDataBinding {
  /**
   * Each field holds the binding of an included layout, so its views are reached through that
   * object.
   */
  @NonNull
  public final InstallationCardBinding greetingCard;

  @NonNull
  public final LargeTitleBinding header;

  @NonNull
  public final SimplePageBottomButtonWithBackPlateBinding nextButtonArea;

  /**
   * Receives the include bindings already found in the inflated view; the count tells the base
   * class how many observed slots to keep.
   */
  protected FragmentInstallationGreetingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, InstallationCardBinding greetingCard, LargeTitleBinding header,
      SimplePageBottomButtonWithBackPlateBinding nextButtonArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.greetingCard = greetingCard;
    this.header = header;
    this.nextButtonArea = nextButtonArea;
  }

  @NonNull
  public static FragmentInstallationGreetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInstallationGreetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInstallationGreetingBinding>inflateInternal(inflater, R.layout.fragment_installation_greeting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInstallationGreetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInstallationGreetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<FragmentInstallationGreetingBinding>inflateInternal(inflater, R.layout.fragment_installation_greeting, null, false, component);
  }

  public static FragmentInstallationGreetingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInstallationGreetingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (FragmentInstallationGreetingBinding)bind(component, view, R.layout.fragment_installation_greeting);
  }
}
