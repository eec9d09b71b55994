/*
 * Declares the typed view holder for the fragment_input_password layout. Its public final fields
 * expose the layout's views and its two included layouts, and a bindable InputPasswordViewModel
 * slot holds the data source. Every static inflate and bind overload ends in ViewDataBinding with
 * this layout id and returns the concrete subclass, which supplies setInputPasswordViewModel and
 * the update logic. Callers inflate or bind first, then set the view model so the views can be
 * filled.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.installation.password.InputPasswordViewModel;

public abstract class FragmentInputPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView alertText;

  @NonNull
  public final EditText firstInput;

  /**
   * header and nextButtonArea hold the bindings of included layouts rather than plain views, so
   * their own views and variables are reached through these objects.
   */
  @NonNull
  public final LargeTitleBinding header;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final ObservablePageBottomButtonWithBackPlateBinding nextButtonArea;

  @NonNull
  public final EditText secondInput;

  /**
   * The subclass reads this when bindings run; it stays null until setInputPasswordViewModel is
   * called.
   */
  @Bindable
  protected InputPasswordViewModel mInputPasswordViewModel;

  /**
   * _localFieldCount tells the base class how many observed slots the subclass tracks. The view
   * arguments arrive already looked up from the inflated hierarchy.
   */
  protected FragmentInputPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alertText, EditText firstInput, LargeTitleBinding header, ImageView infoImage,
      TextView infoTitle, ObservablePageBottomButtonWithBackPlateBinding nextButtonArea,
      EditText secondInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertText = alertText;
    this.firstInput = firstInput;
    this.header = header;
    this.infoImage = infoImage;
    this.infoTitle = infoTitle;
    this.nextButtonArea = nextButtonArea;
    this.secondInput = secondInput;
  }

  /**
   * The subclass stores the model (null included), registers for its changes and schedules a
   * rebind.
   */
  public abstract void setInputPasswordViewModel(@Nullable InputPasswordViewModel inputPasswordViewModel);

  @Nullable
  public InputPasswordViewModel getInputPasswordViewModel() {
    return mInputPasswordViewModel;
  }

  @NonNull
  public static FragmentInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the deprecated overload below takes an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInputPasswordBinding>inflateInternal(inflater, R.layout.fragment_input_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentInputPasswordBinding>inflateInternal(inflater, R.layout.fragment_input_password, null, false, component);
  }

  public static FragmentInputPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInputPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (FragmentInputPasswordBinding)bind(component, view, R.layout.fragment_input_password);
  }
}
