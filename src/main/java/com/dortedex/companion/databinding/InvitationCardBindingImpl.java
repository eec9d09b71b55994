/*
 * Fills an invitation card from UserInviteInstructions, whose siteName, emailAddress, roleTitle
 * and roleIcon are LiveData. Each LiveData and the view model itself has its own observation slot
 * and dirty bit. A change marks only its own bit, and executeBindings then re-reads and rewrites
 * only the views whose masks include that bit. Example: a siteName update sets bit 0x1. Mask 0x29
 * matches it, so the site name is re-read and set. Masks 0x2a, 0x2c and 0x38 do not include 0x1,
 * so the other three views are left untouched.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.dortedex.companion.extensions.ImageViewKt;
import com.dortedex.companion.navigation.user.usermanagement.UserInviteInstructions;

public class InvitationCardBindingImpl extends InvitationCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No id lookup table is needed: all five views are found through their tags.
    sViewsWithIds = null;
  }

  public InvitationCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the bindings array size, for indices 0 through 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private InvitationCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Five local field slots: 0 siteName, 1 emailAddress, 2 roleTitle, 3 the view model, 4
    // roleIcon.
    super(bindingComponent, root, 5
        , (CardView) bindings[0]
        , (TextView) bindings[4]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    this.invitationCard.setTag(null);
    this.inviteUserEmail.setTag(null);
    this.inviteUserRoleIcon.setTag(null);
    this.inviteUserRoleTitle.setTag(null);
    this.inviteUserSiteName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 is the invalidate bit. It is part of every group mask, so the next pass re-reads
        // and rewrites all four views.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (144 == variableId) {
      setViewModel((UserInviteInstructions) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable UserInviteInstructions ViewModel) {
    // Slot 3 holds the view model. Its bit 0x8 is in every group mask, so a new view model makes
    // the next pass re-read all four LiveData and re-register them.
    updateRegistration(3, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(144);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Dispatches by the slot number passed to updateRegistration or updateLiveDataRegistration.
    // The casts match the type registered in each slot.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSiteName((LiveData<String>) object, fieldId);
      case 1 :
        return onChangeViewModelEmailAddress((LiveData<String>) object, fieldId);
      case 2 :
        return onChangeViewModelRoleTitle((LiveData<String>) object, fieldId);
      case 3 :
        return onChangeViewModel((UserInviteInstructions) object, fieldId);
      case 4 :
        return onChangeViewModelRoleIcon((LiveData<Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSiteName(LiveData<String> ViewModelSiteName, int fieldId) {
    // Only fieldId 0 sets this slot's bit and returns true. Any other id is ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelEmailAddress(LiveData<String> ViewModelEmailAddress, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelRoleTitle(LiveData<String> ViewModelRoleTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(UserInviteInstructions ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelRoleIcon(LiveData<Integer> ViewModelRoleIcon, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    UserInviteInstructions viewModel = mViewModel;
    String viewModelSiteNameValue = null;
    String viewModelRoleTitleValue = null;
    Integer viewModelRoleIconValue = null;
    LiveData<String> viewModelEmailAddress = null;
    String viewModelEmailAddressValue = null;
    LiveData<Integer> viewModelRoleIcon = null;
    LiveData<String> viewModelSiteName = null;
    LiveData<String> viewModelRoleTitle = null;

    // 0x3f covers all six bits, so the reads below run only when something is dirty.
    if ((dirtyFlags & 0x3fL) != 0) {


        // 0x29 is the siteName bit 0x1, the view model bit 0x8 and the invalidate bit 0x20.
        if ((dirtyFlags & 0x29L) != 0) {

                if (viewModel != null) {
                    // read viewModel.siteName
                    viewModelSiteName = viewModel.getSiteName();
                }
                // Points slot 0 at the current siteName LiveData, so replacing the view model
                // moves observation to the new instance.
                updateLiveDataRegistration(0, viewModelSiteName);


                // A missing LiveData, or one with no value yet, leaves the text null and clears
                // the view.
                if (viewModelSiteName != null) {
                    // read viewModel.siteName.getValue()
                    viewModelSiteNameValue = viewModelSiteName.getValue();
                }

        }
        // 0x2a is the email bit 0x2 together with the view model and invalidate bits.
        if ((dirtyFlags & 0x2aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.emailAddress
                    viewModelEmailAddress = viewModel.getEmailAddress();
                }
                updateLiveDataRegistration(1, viewModelEmailAddress);


                if (viewModelEmailAddress != null) {
                    // read viewModel.emailAddress.getValue()
                    viewModelEmailAddressValue = viewModelEmailAddress.getValue();
                }

        }
        // 0x2c is the role title bit 0x4 together with the view model and invalidate bits.
        if ((dirtyFlags & 0x2cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.roleTitle
                    viewModelRoleTitle = viewModel.getRoleTitle();
                }
                updateLiveDataRegistration(2, viewModelRoleTitle);


                if (viewModelRoleTitle != null) {
                    // read viewModel.roleTitle.getValue()
                    viewModelRoleTitleValue = viewModelRoleTitle.getValue();
                }

        }
        // 0x38 is the role icon bit 0x10 together with the view model and invalidate bits.
        if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.roleIcon
                    viewModelRoleIcon = viewModel.getRoleIcon();
                }
                updateLiveDataRegistration(4, viewModelRoleIcon);


                if (viewModelRoleIcon != null) {
                    // read viewModel.roleIcon.getValue()
                    viewModelRoleIconValue = viewModelRoleIcon.getValue();
                }
        }
    }
    // The same masks that guarded each read guard the matching write. A view is set only in a pass
    // that also re-read its value.
    if ((dirtyFlags & 0x2aL) != 0) {
        TextViewBindingAdapter.setText(this.inviteUserEmail, viewModelEmailAddressValue);
    }
    if ((dirtyFlags & 0x38L) != 0) {
        // The icon value is an Integer that may be null when there is no view model or the
        // LiveData has no value yet.
        ImageViewKt.setDrawableResource(this.inviteUserRoleIcon, viewModelRoleIconValue);
    }
    if ((dirtyFlags & 0x2cL) != 0) {
        TextViewBindingAdapter.setText(this.inviteUserRoleTitle, viewModelRoleTitleValue);
    }
    if ((dirtyFlags & 0x29L) != 0) {
        TextViewBindingAdapter.setText(this.inviteUserSiteName, viewModelSiteNameValue);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.siteName
      flag 1 (0x2L): viewModel.emailAddress
      flag 2 (0x4L): viewModel.roleTitle
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): viewModel.roleIcon
      flag 5 (0x20L): null
    flag mapping end*/
}
