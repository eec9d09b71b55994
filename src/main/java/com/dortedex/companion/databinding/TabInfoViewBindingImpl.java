/*
 * Binds the tab_info_view layout to an InfoViewViewModel. Four observable slots feed a dirty mask:
 * the icon, message and title LiveData in slots 0 to 2, and the view model itself in slot 3.
 * executeBindings clears the mask under the lock and re-reads only the parts whose bits are set.
 * It then updates the install button, the icon and the two texts. The button's visibility, enabled
 * state and click handling come from a plain method call instead of LiveData, so they refresh only
 * when the view model bit or the full-invalidate bit is set.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps the dirty mask and a reused install-button listener alongside the view fields of
 * TabInfoViewBinding.
 */
public class TabInfoViewBindingImpl extends TabInfoViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Starts at -1 so bindings count as pending until invalidateAll narrows the mask to 0x10.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        // Null because every view in the array is located through its binding tag, so no id-only
        // views need a map.
        sViewsWithIds = null;
    }
    // listeners
    private OnClickListenerImpl mViewModelOnInstallSiteButtonClickAndroidViewViewOnClickListener;

    public TabInfoViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots, one for each bound view. Slot 0 is the ConstraintLayout
        // container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TabInfoViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves slots 0 to 3: three LiveData properties plus the view model itself.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the mapping tags on all five views, then links the binding to root and schedules
        // the first bind.
        this.buttonLaunchSiteInstallation.setTag(null);
        this.icon.setTag(null);
        this.infoViewContainer.setTag(null);
        this.messageContent.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x10 is part of every mask tested in executeBindings (0x19, 0x1a, 0x1c, 0x18), so one bit
     * forces a full rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Only id 144 is accepted and cast to InfoViewViewModel. Other ids return false.
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.navigation.InfoViewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the model in slot 3 before storing it, so that change notifications from the model
     * arrive in onFieldChange as local field 3. Setting 0x8 re-reads every property, because all
     * four masks contain it.
     */
    @Override
    public void setViewModel(@Nullable com.dortedex.companion.navigation.InfoViewViewModel ViewModel) {
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    /**
     * Routes each slot to its handler, which sets bit 1<<slot. An unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInfoViewIcon((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeViewModelInfoViewMessage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelInfoViewTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModel((com.dortedex.companion.navigation.InfoViewViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInfoViewIcon(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> ViewModelInfoViewIcon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelInfoViewMessage(androidx.lifecycle.LiveData<java.lang.String> ViewModelInfoViewMessage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelInfoViewTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelInfoViewTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Only fieldId 0 sets 0x8. A notification with any other property id returns false and
     * triggers no rebind.
     */
    private boolean onChangeViewModel(com.dortedex.companion.navigation.InfoViewViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the mask and zeroes it in one locked step, so changes arriving during this pass
        // are kept for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsStartSiteInstallationButtonVisible = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelInfoViewMessage = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelInfoViewTitle = null;
        android.graphics.drawable.Drawable viewModelInfoViewIconGetValue = null;
        com.dortedex.companion.navigation.InfoViewViewModel viewModel = mViewModel;
        int viewModelIsStartSiteInstallationButtonVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelInfoViewMessageGetValue = null;
        java.lang.String viewModelInfoViewTitleGetValue = null;
        androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> viewModelInfoViewIcon = null;
        boolean viewModelIsStartSiteInstallationButtonVisibleViewModelBoolean = false;
        android.view.View.OnClickListener viewModelOnInstallSiteButtonClickAndroidViewViewOnClickListener = null;

        // 0x1f covers bits 0 to 4. When none is set, every view update below is skipped as well.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: an icon change sets 0x1, and 0x1 & 0x19 is non-zero, so only the icon is
            // re-read. A new view model (0x8) matches here as well.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.infoViewIcon
                        viewModelInfoViewIcon = viewModel.getInfoViewIcon();
                    }
                    // Re-points slot 0 to the current model's icon LiveData, or drops it when
                    // null, so later icon changes still mark 0x1.
                    updateLiveDataRegistration(0, viewModelInfoViewIcon);


                    if (viewModelInfoViewIcon != null) {
                        // read viewModel.infoViewIcon.getValue()
                        viewModelInfoViewIconGetValue = viewModelInfoViewIcon.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.infoViewMessage
                        viewModelInfoViewMessage = viewModel.getInfoViewMessage();
                    }
                    updateLiveDataRegistration(1, viewModelInfoViewMessage);


                    if (viewModelInfoViewMessage != null) {
                        // read viewModel.infoViewMessage.getValue()
                        viewModelInfoViewMessageGetValue = viewModelInfoViewMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.infoViewTitle
                        viewModelInfoViewTitle = viewModel.getInfoViewTitle();
                    }
                    updateLiveDataRegistration(2, viewModelInfoViewTitle);


                    if (viewModelInfoViewTitle != null) {
                        // read viewModel.infoViewTitle.getValue()
                        viewModelInfoViewTitleGetValue = viewModelInfoViewTitle.getValue();
                    }
            }
            // isStartSiteInstallationButtonVisible is an ordinary call, so a change in it is seen
            // only when the view model bit 0x8 or the invalidate bit 0x10 is set. There is no
            // separate bit for it.
            if ((dirtyFlags & 0x18L) != 0) {


                    // With a null view model, the flag stays false and the listener stays null.
                    if (viewModel != null) {
                        // read (viewModel::onInstallSiteButtonClick)
                        viewModelOnInstallSiteButtonClickAndroidViewViewOnClickListener = (((mViewModelOnInstallSiteButtonClickAndroidViewViewOnClickListener == null) ? (mViewModelOnInstallSiteButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnInstallSiteButtonClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel.isStartSiteInstallationButtonVisible()
                        viewModelIsStartSiteInstallationButtonVisible = viewModel.isStartSiteInstallationButtonVisible();
                    }


                    // read safeUnbox(viewModel.isStartSiteInstallationButtonVisible())
                    viewModelIsStartSiteInstallationButtonVisibleViewModelBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsStartSiteInstallationButtonVisible);
                // Records the chosen visibility branch in the local copy of the mask only.
                if((dirtyFlags & 0x18L) != 0) {
                    if(viewModelIsStartSiteInstallationButtonVisibleViewModelBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.isStartSiteInstallationButtonVisible() ? View.VISIBLE : View.GONE
                    viewModelIsStartSiteInstallationButtonVisibleViewVISIBLEViewGONE = ((viewModelIsStartSiteInstallationButtonVisibleViewModelBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // One flag drives three things: the button's enabled state, its visibility, and the
            // clickable argument of setOnClick. A hidden button is therefore also disabled.
            this.buttonLaunchSiteInstallation.setEnabled(viewModelIsStartSiteInstallationButtonVisibleViewModelBoolean);
            this.buttonLaunchSiteInstallation.setVisibility(viewModelIsStartSiteInstallationButtonVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.buttonLaunchSiteInstallation, viewModelOnInstallSiteButtonClickAndroidViewViewOnClickListener, viewModelIsStartSiteInstallationButtonVisibleViewModelBoolean);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Sets a null drawable when the view model or the icon LiveData is missing or holds no
            // value.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, viewModelInfoViewIconGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The message and title both pass null when no value is available, and each has its
            // own mask: 0x1a for the message and 0x1c for the title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageContent, viewModelInfoViewMessageGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelInfoViewTitleGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the view model that clicks on the install button are forwarded to.
         */
        private com.dortedex.companion.navigation.InfoViewViewModel value;
        public OnClickListenerImpl setValue(com.dortedex.companion.navigation.InfoViewViewModel value) {
            // Returns null for a null model, so no listener without a target is ever handed to the
            // button.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because setValue is only called when the view model is not
            // null.
            this.value.onInstallSiteButtonClick(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.infoViewIcon
        flag 1 (0x2L): viewModel.infoViewMessage
        flag 2 (0x4L): viewModel.infoViewTitle
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.isStartSiteInstallationButtonVisible() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.isStartSiteInstallationButtonVisible() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
