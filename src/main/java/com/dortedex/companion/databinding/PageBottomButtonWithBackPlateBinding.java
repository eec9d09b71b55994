/*
 * Declares the binding contract for a bottom button layout. It exposes the button and three
 * bindable values (text resource, enabled state and click listener), leaves their setters to a
 * subclass, and offers static inflate and bind entry points. The non-deprecated overloads pass the
 * default binding component to the deprecated ones, which do the work.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public abstract class PageBottomButtonWithBackPlateBinding extends ViewDataBinding {
  @NonNull
  public final Button nextButton;

  /**
   * Holds the value last given to setTextResource. Like the other bindable fields here, it is read
   * back by a getter and written by the subclass setter.
   */
  @Bindable
  protected Integer mTextResource;

  @Bindable
  protected Boolean mIsEnabled;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The subclass supplies the local field count, the number of observables it tracks.
   */
  protected PageBottomButtonWithBackPlateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button nextButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
  }

  public abstract void setTextResource(@Nullable Integer textResource);

  @Nullable
  public Integer getTextResource() {
    return mTextResource;
  }

  public abstract void setIsEnabled(@Nullable Boolean isEnabled);

  @Nullable
  public Boolean getIsEnabled() {
    return mIsEnabled;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Inflates with the default component; attachToRoot decides whether the result is added to root.
   */
  @NonNull
  public static PageBottomButtonWithBackPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PageBottomButtonWithBackPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PageBottomButtonWithBackPlateBinding>inflateInternal(inflater, R.layout.page_bottom_button_with_back_plate, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static PageBottomButtonWithBackPlateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PageBottomButtonWithBackPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PageBottomButtonWithBackPlateBinding>inflateInternal(inflater, R.layout.page_bottom_button_with_back_plate, null, false, component);
  }

  public static PageBottomButtonWithBackPlateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageBottomButtonWithBackPlateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout, with the lookup keyed to
    // the layout id.
    return (PageBottomButtonWithBackPlateBinding)bind(component, view, R.layout.page_bottom_button_with_back_plate);
  }
}
