/*
 * Binds a LegacyInfoViewViewModel to the legacy info tab by taking the icon, title, message and
 * install-button state from the model and pushing them into the views. setViewModel and change
 * callbacks from the observed model set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears the flags under the object's lock and, if bit 0x1 or 0x2 is set, reads
 * every property once and applies them all. Only notifications with field id 0 mark the model
 * dirty, so each update refreshes every view together rather than one property at a time.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LegacyTabInfoViewBindingImpl extends LegacyTabInfoViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    private OnClickListenerImpl mViewModelOnInstallSiteButtonClickListener;

    public LegacyTabInfoViewBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects five bound views into an array indexed 0 to 4, with no included layouts and no
        // extra id-only views, since sIncludes and sViewsWithIds are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LegacyTabInfoViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the view-model registration; bindings[0] is
        // the root container and the remaining indices map to the other four views in the order
        // the parent constructor expects.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags drops the markers that mapBindings used to locate these views.
        this.buttonLaunchSiteInstallation.setTag(null);
        this.icon.setTag(null);
        this.infoViewContainer.setTag(null);
        this.messageContent.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Forces a first full pass even if setViewModel is never called; with a null model the
        // texts and icon are set to null and the button ends up hidden, disabled and not
        // clickable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of ORing it in, which replaces the all-ones starting value;
                // any bit inside the 0x3 mask makes executeBindings refresh every view.
                mDirtyFlags = 0x2L;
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
        // 144 is the variable id this binding maps to its view model; any other id leaves the
        // binding unchanged and returns false.
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.navigation.LegacyInfoViewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dortedex.companion.navigation.LegacyInfoViewViewModel ViewModel) {
        // Moves the slot-0 listener onto the new model, so its change notifications arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself that its viewModel property, id 144, changed.
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.dortedex.companion.navigation.LegacyInfoViewViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.dortedex.companion.navigation.LegacyInfoViewViewModel ViewModel, int fieldId) {
        // Only field id 0 sets the dirty bit; any other id returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means a change that arrives while
            // binding is in progress sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int startSiteInstallationButtonVisibility = 0;
        android.graphics.drawable.Drawable infoViewIcon = null;
        String infoViewMessage = null;
        boolean startSiteInstallationButtonVisibleGetViewModelIsStartSiteInstallationButtonVisible = false;
        com.dortedex.companion.navigation.LegacyInfoViewViewModel viewModel = mViewModel;
        String infoViewTitle = null;
        OnClickListenerImpl viewModelOnInstallSiteButtonClickListener = null;

        // Mask 0x3 covers the model bit 0x1 and the invalidate-all bit 0x2, and either one causes
        // every property to be read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.infoViewIcon
                    infoViewIcon = viewModel.getInfoViewIcon();
                    // read viewModel.infoViewMessage
                    infoViewMessage = viewModel.getInfoViewMessage();
                    // read viewModel.infoViewTitle
                    infoViewTitle = viewModel.getInfoViewTitle();
                    // read viewModel::onInstallSiteButtonClick
                    if (mViewModelOnInstallSiteButtonClickListener == null) {
                        // A single listener object is reused across passes; setValue points it at
                        // the current model each time.
                        mViewModelOnInstallSiteButtonClickListener = new OnClickListenerImpl();
                    }
                    viewModelOnInstallSiteButtonClickListener = mViewModelOnInstallSiteButtonClickListener.setValue(viewModel);
                    // read viewModel.startSiteInstallationButtonVisible
                    startSiteInstallationButtonVisibleGetViewModelIsStartSiteInstallationButtonVisible = viewModel.isStartSiteInstallationButtonVisible();
                }

                if((dirtyFlags & 0x3L) != 0) {
                    if(startSiteInstallationButtonVisibleGetViewModelIsStartSiteInstallationButtonVisible) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read viewModel.startSiteInstallationButtonVisible ? VISIBLE : GONE
                startSiteInstallationButtonVisibility = ((startSiteInstallationButtonVisibleGetViewModelIsStartSiteInstallationButtonVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // One boolean drives enabled state, visibility (VISIBLE or GONE) and clickability, so
            // a hidden button is also disabled and not clickable.
            this.buttonLaunchSiteInstallation.setEnabled(startSiteInstallationButtonVisibleGetViewModelIsStartSiteInstallationButtonVisible);
            this.buttonLaunchSiteInstallation.setVisibility(startSiteInstallationButtonVisibility);
            // setOnClick installs the listener and sets clickable from the boolean; when the model
            // is null the listener passed here is null.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.buttonLaunchSiteInstallation, (android.view.View.OnClickListener)viewModelOnInstallSiteButtonClickListener, startSiteInstallationButtonVisibleGetViewModelIsStartSiteInstallationButtonVisible);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, infoViewIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageContent, infoViewMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, infoViewTitle);
        }
    }

    /**
     * Forwards a click to the model held in value; setValue returns null rather than this for a
     * null model, so the binding then installs no listener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dortedex.companion.navigation.LegacyInfoViewViewModel value;
        public OnClickListenerImpl setValue(com.dortedex.companion.navigation.LegacyInfoViewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onInstallSiteButtonClick(arg0); 
        }
    }
    // dirty flags: 0x1 viewModel, 0x2 invalidate all, 0x4/0x8 button hidden/visible
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
