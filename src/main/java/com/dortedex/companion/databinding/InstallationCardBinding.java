/*
 * Declares the views and the view-model variable of the installation card layout. The card holds
 * an icon on a backplate, a partial background, a description, and a checkbox with its label. The
 * concrete subclass supplies setViewModel and fills the fields through the protected constructor.
 * inflate and bind create instances from R.layout.installation_card with the default or a given
 * binding component.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public abstract class InstallationCardBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView checkboxText;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconBackplate;

  @NonNull
  public final CardView installationCard;

  @NonNull
  public final ImageView partialBackground;

  /**
   * Current GreetingCardViewModel; the subclass reads it both when binding and when the checkbox
   * changes.
   */
  @Bindable
  protected GreetingCardViewModel mViewModel;

  protected InstallationCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, TextView checkboxText, TextView description, ImageView icon,
      ImageView iconBackplate, CardView installationCard, ImageView partialBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.checkboxText = checkboxText;
    this.description = description;
    this.icon = icon;
    this.iconBackplate = iconBackplate;
    this.installationCard = installationCard;
    this.partialBackground = partialBackground;
  }

  /**
   * The subclass stores the model, sets its dirty bit and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable GreetingCardViewModel viewModel);

  /**
   * Returns whatever setViewModel stored last, or null before the first call.
   */
  @Nullable
  public GreetingCardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static InstallationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id and the given component to inflateInternal, which builds the concrete
   * binding for the inflated card.
   */
  @Deprecated
  @NonNull
  public static InstallationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InstallationCardBinding>inflateInternal(inflater, R.layout.installation_card, root, attachToRoot, component);
  }

  /**
   * Inflates detached from any parent; the caller must add the card's root view.
   */
  @NonNull
  public static InstallationCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InstallationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InstallationCardBinding>inflateInternal(inflater, R.layout.installation_card, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static InstallationCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InstallationCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (InstallationCardBinding)bind(component, view, R.layout.installation_card);
  }
}
