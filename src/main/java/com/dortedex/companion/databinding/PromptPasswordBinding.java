/*
 * Declares the binding for a password prompt layout. It holds the prompt's views as public fields
 * and stores a PasswordPromptViewModel whose setter is left to a subclass. Static methods inflate
 * R.layout.prompt_password or bind a view already inflated from it; the plain overloads pass the
 * default binding component to the deprecated ones, which do the work.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.offline.PasswordPromptViewModel;
import com.google.android.material.textfield.TextInputEditText;

public abstract class PromptPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button accessDevices;

  @NonNull
  public final RelativeLayout erasePassword;

  @NonNull
  public final View lineSeparator;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextView passwordPromptMessage;

  @NonNull
  public final TextView passwordPromptMessageSite;

  @NonNull
  public final RelativeLayout passwordTextLayout;

  @NonNull
  public final View space;

  /**
   * Written only through the subclass's setViewModel; getViewModel returns the last value set, or
   * null before any was set.
   */
  @Bindable
  protected PasswordPromptViewModel mViewModel;

  /**
   * Each view arrives already found and is stored as given; _localFieldCount is the number of
   * observables the subclass tracks.
   */
  protected PromptPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button accessDevices, RelativeLayout erasePassword, View lineSeparator,
      TextInputEditText password, TextView passwordPromptMessage,
      TextView passwordPromptMessageSite, RelativeLayout passwordTextLayout, View space) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessDevices = accessDevices;
    this.erasePassword = erasePassword;
    this.lineSeparator = lineSeparator;
    this.password = password;
    this.passwordPromptMessage = passwordPromptMessage;
    this.passwordPromptMessageSite = passwordPromptMessageSite;
    this.passwordTextLayout = passwordTextLayout;
    this.space = space;
  }

  public abstract void setViewModel(@Nullable PasswordPromptViewModel viewModel);

  @Nullable
  public PasswordPromptViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PromptPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromptPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PromptPasswordBinding>inflateInternal(inflater, R.layout.prompt_password, root, attachToRoot, component);
  }

  @NonNull
  public static PromptPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromptPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PromptPasswordBinding>inflateInternal(inflater, R.layout.prompt_password, null, false, component);
  }

  public static PromptPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PromptPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an existing view, with the lookup keyed to the prompt_password
    // layout id.
    return (PromptPasswordBinding)bind(component, view, R.layout.prompt_password);
  }
}
