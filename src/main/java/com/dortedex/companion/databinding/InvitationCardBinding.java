/*
 * Abstract binding for the invitation_card layout. It exposes the card view, the email, role-title
 * and site-name text views and the role icon image view, and it holds the bound
 * UserInviteInstructions in mViewModel. InvitationCardBindingImpl supplies setViewModel. The
 * inflate overloads route to ViewDataBinding.inflateInternal with this layout id. The bind
 * overloads wrap an existing view, and overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.navigation.user.usermanagement.UserInviteInstructions;

public abstract class InvitationCardBinding extends ViewDataBinding {
  @NonNull
  public final CardView invitationCard;

  @NonNull
  public final TextView inviteUserEmail;

  @NonNull
  public final ImageView inviteUserRoleIcon;

  @NonNull
  public final TextView inviteUserRoleTitle;

  @NonNull
  public final TextView inviteUserSiteName;

  /**
   * Written by the implementing setViewModel and read back by getViewModel; it is null until a
   * view model is set.
   */
  @Bindable
  protected UserInviteInstructions mViewModel;

  /**
   * The views are handed in already resolved. _localFieldCount is the number of observable slots
   * the base class allocates for this binding.
   */
  protected InvitationCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView invitationCard, TextView inviteUserEmail, ImageView inviteUserRoleIcon,
      TextView inviteUserRoleTitle, TextView inviteUserSiteName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.invitationCard = invitationCard;
    this.inviteUserEmail = inviteUserEmail;
    this.inviteUserRoleIcon = inviteUserRoleIcon;
    this.inviteUserRoleTitle = inviteUserRoleTitle;
    this.inviteUserSiteName = inviteUserSiteName;
  }

  /**
   * The implementation also registers the view model for change notifications before scheduling a
   * rebind.
   */
  public abstract void setViewModel(@Nullable UserInviteInstructions viewModel);

  @Nullable
  public UserInviteInstructions getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static InvitationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InvitationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters, and the caller adds the card
    // view itself.
    return ViewDataBinding.<InvitationCardBinding>inflateInternal(inflater, R.layout.invitation_card, root, attachToRoot, component);
  }

  @NonNull
  public static InvitationCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InvitationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching.
    return ViewDataBinding.<InvitationCardBinding>inflateInternal(inflater, R.layout.invitation_card, null, false, component);
  }

  public static InvitationCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InvitationCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind checks the view against the invitation_card layout id, and the result is cast
    // to this type.
    return (InvitationCardBinding)bind(component, view, R.layout.invitation_card);
  }
}
