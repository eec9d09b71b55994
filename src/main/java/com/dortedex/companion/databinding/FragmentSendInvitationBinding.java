/*
 * Abstract binding for the fragment_send_invitation layout, which exposes the edit text, the
 * progress wheel and three included layouts as fields, together with two bindable variables. The
 * concrete subclass implements the two setters and all update logic; this class only stores the
 * fields and returns the variables. The static inflate and bind overloads all resolve to
 * ViewDataBinding internals with this layout's id, and the non-deprecated ones supply the default
 * binding component.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.navigation.user.usermanagement.UserInviteInstructions;
import com.dortedex.companion.navigation.user.usermanagement.invitation.InviteUserButtonViewModel;

public abstract class FragmentSendInvitationBinding extends ViewDataBinding {
  @NonNull
  public final TextView editInvitation;

  @NonNull
  public final LargeTitleBinding header;

  @NonNull
  public final RelativeLayout inviteUserProgressWheel;

  @NonNull
  public final SimplePageBottomButtonWithBackPlateBinding nextButtonArea;

  @NonNull
  public final InvitationCardBinding userInvitationCard;

  /**
   * Set through the subclass's setViewModel and returned by getViewModel.
   */
  @Bindable
  protected UserInviteInstructions mViewModel;

  /**
   * Its load LiveData drives the progress wheel's visibility in the subclass.
   */
  @Bindable
  protected InviteUserButtonViewModel mButtonViewModel;

  /**
   * _localFieldCount is how many observed slots the subclass uses, and the view arguments arrive
   * in the order that the subclass's slot array casts them.
   */
  protected FragmentSendInvitationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView editInvitation, LargeTitleBinding header, RelativeLayout inviteUserProgressWheel,
      SimplePageBottomButtonWithBackPlateBinding nextButtonArea,
      InvitationCardBinding userInvitationCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editInvitation = editInvitation;
    this.header = header;
    this.inviteUserProgressWheel = inviteUserProgressWheel;
    this.nextButtonArea = nextButtonArea;
    this.userInvitationCard = userInvitationCard;
  }

  public abstract void setViewModel(@Nullable UserInviteInstructions viewModel);

  @Nullable
  public UserInviteInstructions getViewModel() {
    return mViewModel;
  }

  public abstract void setButtonViewModel(@Nullable InviteUserButtonViewModel buttonViewModel);

  @Nullable
  public InviteUserButtonViewModel getButtonViewModel() {
    return mButtonViewModel;
  }

  @NonNull
  public static FragmentSendInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSendInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding created for it.
    return ViewDataBinding.<FragmentSendInvitationBinding>inflateInternal(inflater, R.layout.fragment_send_invitation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSendInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSendInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<FragmentSendInvitationBinding>inflateInternal(inflater, R.layout.fragment_send_invitation, null, false, component);
  }

  public static FragmentSendInvitationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSendInvitationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast because bind returns the general binding type for the layout id.
    return (FragmentSendInvitationBinding)bind(component, view, R.layout.fragment_send_invitation);
  }
}
