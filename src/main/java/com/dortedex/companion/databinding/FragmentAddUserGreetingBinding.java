/*
 * Gives typed access to the fragment_add_user_greeting layout, whose three fields are bindings of
 * included layouts (a card, a large title and a bottom button area) rather than plain views. Each
 * inflate and bind overload passes R.layout.fragment_add_user_greeting to the base class, and uses
 * DataBindingUtil's default component when none is given.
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

public abstract class FragmentAddUserGreetingBinding extends ViewDataBinding {
  @NonNull
  public final InstallationCardBinding greetingCard;

  @NonNull
  public final LargeTitleBinding header;

  @NonNull
  public final SimplePageBottomButtonWithBackPlateBinding nextButtonArea;

  /**
   * The subclass resolves the three included bindings before calling this; they are stored in
   * final fields, so they stay the same for the life of the binding.
   */
  protected FragmentAddUserGreetingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, InstallationCardBinding greetingCard, LargeTitleBinding header,
      SimplePageBottomButtonWithBackPlateBinding nextButtonArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.greetingCard = greetingCard;
    this.header = header;
    this.nextButtonArea = nextButtonArea;
  }

  @NonNull
  public static FragmentAddUserGreetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddUserGreetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given it supplies layout parameters, and attachToRoot decides whether the new
    // view is also added to it.
    return ViewDataBinding.<FragmentAddUserGreetingBinding>inflateInternal(inflater, R.layout.fragment_add_user_greeting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddUserGreetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddUserGreetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddUserGreetingBinding>inflateInternal(inflater, R.layout.fragment_add_user_greeting, null, false, component);
  }

  @NonNull
  public static FragmentAddUserGreetingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddUserGreetingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_add_user_greeting.
    return (FragmentAddUserGreetingBinding)bind(component, view, R.layout.fragment_add_user_greeting);
  }
}
