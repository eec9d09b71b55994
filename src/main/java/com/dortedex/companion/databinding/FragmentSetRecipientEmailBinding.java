/*
 * Abstract binding for the fragment_set_recipient_email layout, which exposes the included email
 * card, title and bottom button bindings, plus one bindable RecipientMailViewModel. The concrete
 * subclass implements the setter and the update logic, while this class stores the fields and
 * returns the variable. The static inflate and bind overloads resolve to ViewDataBinding internals
 * with this layout's id.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.navigation.user.usermanagement.recipientemail.RecipientMailViewModel;

public abstract class FragmentSetRecipientEmailBinding extends ViewDataBinding {
  @NonNull
  public final EmailCardBinding emailcard;

  @NonNull
  public final LargeTitleBinding header;

  @NonNull
  public final ObservablePageBottomButtonWithBackPlateBinding nextButtonArea;

  /**
   * Set through the subclass's setRecipientEmailViewModel and returned by the getter.
   */
  @Bindable
  protected RecipientMailViewModel mRecipientEmailViewModel;

  /**
   * _localFieldCount is how many observed slots the subclass uses; the three included bindings are
   * stored as given.
   */
  protected FragmentSetRecipientEmailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmailCardBinding emailcard, LargeTitleBinding header,
      ObservablePageBottomButtonWithBackPlateBinding nextButtonArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailcard = emailcard;
    this.header = header;
    this.nextButtonArea = nextButtonArea;
  }

  public abstract void setRecipientEmailViewModel(
      @Nullable RecipientMailViewModel recipientEmailViewModel);

  @Nullable
  public RecipientMailViewModel getRecipientEmailViewModel() {
    return mRecipientEmailViewModel;
  }

  @NonNull
  public static FragmentSetRecipientEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetRecipientEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding created for it.
    return ViewDataBinding.<FragmentSetRecipientEmailBinding>inflateInternal(inflater, R.layout.fragment_set_recipient_email, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetRecipientEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetRecipientEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view.
    return ViewDataBinding.<FragmentSetRecipientEmailBinding>inflateInternal(inflater, R.layout.fragment_set_recipient_email, null, false, component);
  }

  public static FragmentSetRecipientEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetRecipientEmailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast because bind returns the general binding type for the layout id.
    return (FragmentSetRecipientEmailBinding)bind(component, view, R.layout.fragment_set_recipient_email);
  }
}
