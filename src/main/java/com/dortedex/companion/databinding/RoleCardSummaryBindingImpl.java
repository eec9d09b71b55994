/*
 * Shows or hides the role summary card and its five access-right icons from six nullable Booleans.
 * Each setter stores its value, ORs in one dirty bit under the object lock and requests a rebind.
 * executeBindings then snapshots and clears the bits, converts each changed Boolean into VISIBLE
 * or GONE, and applies the result to its view. Bits 0x1 to 0x20 belong to manage, configuration,
 * visible, playback, installation and live, in that order. Bit 0x40 means rebind everything, and
 * every test in executeBindings combines one single bit with 0x40.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortedex.companion.R;

public class RoleCardSummaryBindingImpl extends RoleCardSummaryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The three views without bindings are found by id and placed in slots 6 to 8. Slots 0 to
        // 5, the root and the five icons, come from layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.summary_view, 6);
        sViewsWithIds.put(R.id.access_rights_text, 7);
        sViewsWithIds.put(R.id.access_summary, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RoleCardSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are nine slots: 0 root, 1 live, 2 playback, 3 installation, 4 configuration, 5
        // manage users, and 6 to 8 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RoleCardSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor's order, so slot 4 becomes
        // accessRightConfiguration and slot 1 accessRightLive. These indexes must match the slots
        // mapBindings filled.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Clears the layout tags mapBindings read from the five icons and the root, before
        // setRootTag records this binding on the root.
        this.accessRightConfiguration.setTag(null);
        this.accessRightInstallation.setTag(null);
        this.accessRightLive.setTag(null);
        this.accessRightManageUsers.setTag(null);
        this.accessRightPlayback.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of the dirty field with 0x40, so the first pass
        // sets all six visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone satisfies every mask in executeBindings.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true whenever any bit is still set, including a setter's bit that has not
            // been applied yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false and changes nothing. A value that is not a Boolean throws
        // ClassCastException at the cast.
        if (66 == variableId) {
            setManageVisibility((Boolean) variable);
        }
        else if (21 == variableId) {
            setConfigurationVisibility((Boolean) variable);
        }
        else if (145 == variableId) {
            setVisible((Boolean) variable);
        }
        else if (89 == variableId) {
            setPlaybackVisibility((Boolean) variable);
        }
        else if (54 == variableId) {
            setInstallationVisibility((Boolean) variable);
        }
        else if (61 == variableId) {
            setLiveVisibility((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setManageVisibility(@Nullable Boolean ManageVisibility) {
        this.mManageVisibility = ManageVisibility;
        synchronized(this) {
            // Bit 0x1 belongs only to manage users, so unless 0x40 is also pending the next pass
            // updates accessRightManageUsers alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    public void setConfigurationVisibility(@Nullable Boolean ConfigurationVisibility) {
        this.mConfigurationVisibility = ConfigurationVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setVisible(@Nullable Boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            // Bit 0x4 drives the root layout. Hiding the root hides every icon inside it, whatever
            // their own flags are.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(145);
        super.requestRebind();
    }
    public void setPlaybackVisibility(@Nullable Boolean PlaybackVisibility) {
        this.mPlaybackVisibility = PlaybackVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    public void setInstallationVisibility(@Nullable Boolean InstallationVisibility) {
        this.mInstallationVisibility = InstallationVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    public void setLiveVisibility(@Nullable Boolean LiveVisibility) {
        this.mLiveVisibility = LiveVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    /**
     * With a local field count of 0 no observable fields are registered, so there is nothing to
     * react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset happen under the lock; a setter called during the pass sets a new
            // bit and schedules another pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean manageVisibility = mManageVisibility;
        java.lang.Boolean configurationVisibility = mConfigurationVisibility;
        java.lang.Boolean visible = mVisible;
        java.lang.Boolean playbackVisibility = mPlaybackVisibility;
        java.lang.Boolean installationVisibility = mInstallationVisibility;
        java.lang.Boolean liveVisibility = mLiveVisibility;
        // These locals start at false and 0 and only take real values inside the branch whose mask
        // matched. The apply steps below use the same masks, so a default value is never written
        // to a view.
        boolean androidxDatabindingViewDataBindingSafeUnboxManageVisibility = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxConfigurationVisibility = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxVisible = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxPlaybackVisibility = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxInstallationVisibility = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxLiveVisibility = false;
        int manageViewVisibility = 0;
        int configurationViewVisibility = 0;
        int visibleViewVisibility = 0;
        int playbackViewVisibility = 0;
        int installationViewVisibility = 0;
        int liveViewVisibility = 0;

        // Example: setManageVisibility(null) leaves bit 0x1. Since 0x1 & 0x41 is non-zero and
        // safeUnbox(null) is false, manageViewVisibility becomes GONE; every other mask, such as
        // 0x42, gives zero.
        if ((dirtyFlags & 0x41L) != 0) {



                    // safeUnbox returns false for null, so a right that is never set stays hidden.
                    androidxDatabindingViewDataBindingSafeUnboxManageVisibility = androidx.databinding.ViewDataBinding.safeUnbox(manageVisibility);
            if((dirtyFlags & 0x41L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxManageVisibility) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(manageVisibility) ? View.VISIBLE : View.GONE
                    manageViewVisibility = (androidxDatabindingViewDataBindingSafeUnboxManageVisibility) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x42L) != 0) {



                    androidxDatabindingViewDataBindingSafeUnboxConfigurationVisibility = androidx.databinding.ViewDataBinding.safeUnbox(configurationVisibility);
            if((dirtyFlags & 0x42L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxConfigurationVisibility) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(configurationVisibility) ? View.VISIBLE : View.GONE
                    configurationViewVisibility = (androidxDatabindingViewDataBindingSafeUnboxConfigurationVisibility) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // visible is converted the same way as the icon flags, but the result goes to the root
        // layout.
        if ((dirtyFlags & 0x44L) != 0) {



                    androidxDatabindingViewDataBindingSafeUnboxVisible = androidx.databinding.ViewDataBinding.safeUnbox(visible);
            if((dirtyFlags & 0x44L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxVisible) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(visible) ? View.VISIBLE : View.GONE
                    visibleViewVisibility = (androidxDatabindingViewDataBindingSafeUnboxVisible) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x48L) != 0) {



                    androidxDatabindingViewDataBindingSafeUnboxPlaybackVisibility = androidx.databinding.ViewDataBinding.safeUnbox(playbackVisibility);
            if((dirtyFlags & 0x48L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxPlaybackVisibility) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(playbackVisibility) ? View.VISIBLE : View.GONE
                    playbackViewVisibility = (androidxDatabindingViewDataBindingSafeUnboxPlaybackVisibility) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x50L) != 0) {



                    androidxDatabindingViewDataBindingSafeUnboxInstallationVisibility = androidx.databinding.ViewDataBinding.safeUnbox(installationVisibility);
            if((dirtyFlags & 0x50L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxInstallationVisibility) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(installationVisibility) ? View.VISIBLE : View.GONE
                    installationViewVisibility = (androidxDatabindingViewDataBindingSafeUnboxInstallationVisibility) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Example: setLiveVisibility(true) sets bit 0x20, and 0x20 & 0x60 is non-zero, so
        // accessRightLive becomes VISIBLE.
        if ((dirtyFlags & 0x60L) != 0) {



                    androidxDatabindingViewDataBindingSafeUnboxLiveVisibility = androidx.databinding.ViewDataBinding.safeUnbox(liveVisibility);
            if((dirtyFlags & 0x60L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxLiveVisibility) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(liveVisibility) ? View.VISIBLE : View.GONE
                    liveViewVisibility = (androidxDatabindingViewDataBindingSafeUnboxLiveVisibility) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Applies the computed values. The masks mirror those above, so each view is written only
        // when its own bit or 0x40 was set.
        if ((dirtyFlags & 0x42L) != 0) {

            this.accessRightConfiguration.setVisibility(configurationViewVisibility);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.accessRightInstallation.setVisibility(installationViewVisibility);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.accessRightLive.setVisibility(liveViewVisibility);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            this.accessRightManageUsers.setVisibility(manageViewVisibility);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            this.accessRightPlayback.setVisibility(playbackViewVisibility);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            // Setting the root to GONE hides the whole card, even where individual icon flags are
            // true.
            this.mboundView0.setVisibility(visibleViewVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
