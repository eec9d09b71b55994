/*
 * Abstract binding for the large_title layout. It exposes the single AppCompatTextView largeTitle
 * and keeps the title string in mTitle, and LargeTitleBindingImpl implements setTitle. The inflate
 * overloads pass this layout id to ViewDataBinding.inflateInternal, and the bind overloads wrap an
 * existing view. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public abstract class LargeTitleBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView largeTitle;

  /**
   * Assigned by the implementing setTitle. It is a plain String, so there is nothing to observe,
   * and it changes only through that setter.
   */
  @Bindable
  protected String mTitle;

  /**
   * _localFieldCount is the number of observable slots the base class tracks.
   */
  protected LargeTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView largeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.largeTitle = largeTitle;
  }

  /**
   * The implementation stores the string and schedules a rebind, so the text changes on the next
   * binding pass.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static LargeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LargeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters and may be null.
    return ViewDataBinding.<LargeTitleBinding>inflateInternal(inflater, R.layout.large_title, root, attachToRoot, component);
  }

  @NonNull
  public static LargeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LargeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<LargeTitleBinding>inflateInternal(inflater, R.layout.large_title, null, false, component);
  }

  public static LargeTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LargeTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind uses the layout id to check the view, and the result is cast to this type.
    return (LargeTitleBinding)bind(component, view, R.layout.large_title);
  }
}
