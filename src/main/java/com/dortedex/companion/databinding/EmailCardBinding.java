/*
 * Declares the typed view references and the two bindable view models for the email_card layout,
 * and provides static factories that inflate or bind that layout. Each inflate overload without a
 * component delegates to one that takes DataBindingUtil's default component, which then calls
 * inflateInternal with R.layout.email_card. bind does the same for an existing view. Subclasses
 * implement the two setters and fill the protected model fields that the getters return.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.installation.GreetingCardViewModel;
import com.dortedex.companion.navigation.user.usermanagement.recipientemail.RecipientMailViewModel;

public abstract class EmailCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView alertText;

  @NonNull
  public final ImageView blueArrowEmail;

  @NonNull
  public final CardView emailCard;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconBackplate;

  @NonNull
  public final ImageView partialBackground;

  /**
   * The getters return these fields directly, so both stay null until the matching setter runs.
   */
  @Bindable
  protected GreetingCardViewModel mViewModel;

  @Bindable
  protected RecipientMailViewModel mRecipientEmailViewModel;

  /**
   * The view references are final and assigned only here, so each binding stays tied to the views
   * it was built with; _localFieldCount is the number of observable slots the subclass tracks.
   */
  protected EmailCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alertText, ImageView blueArrowEmail, CardView emailCard, EditText emailInput,
      ImageView icon, ImageView iconBackplate, ImageView partialBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertText = alertText;
    this.blueArrowEmail = blueArrowEmail;
    this.emailCard = emailCard;
    this.emailInput = emailInput;
    this.icon = icon;
    this.iconBackplate = iconBackplate;
    this.partialBackground = partialBackground;
  }

  public abstract void setViewModel(@Nullable GreetingCardViewModel viewModel);

  @Nullable
  public GreetingCardViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setRecipientEmailViewModel(
      @Nullable RecipientMailViewModel recipientEmailViewModel);

  @Nullable
  public RecipientMailViewModel getRecipientEmailViewModel() {
    return mRecipientEmailViewModel;
  }

  @NonNull
  public static EmailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EmailCardBinding>inflateInternal(inflater, R.layout.email_card, root, attachToRoot, component);
  }

  @NonNull
  public static EmailCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned root is not attached to any
    // container.
    return ViewDataBinding.<EmailCardBinding>inflateInternal(inflater, R.layout.email_card, null, false, component);
  }

  public static EmailCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmailCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an email_card layout, since the result is cast to
    // this type.
    return (EmailCardBinding)bind(component, view, R.layout.email_card);
  }
}
