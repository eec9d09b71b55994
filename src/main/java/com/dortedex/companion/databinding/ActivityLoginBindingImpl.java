/*
 * Binds the login layout to a LoginViewModel and an OfflineLandingViewModel, and also drives two
 * included layouts: an offline landing view and a system banner. Setters and change callbacks only
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those
 * bits, recomputes just the values whose inputs are flagged, writes them to the views and then
 * runs the included bindings. The stage toggle reports back through one shared checked-change
 * callback object. The login button gets a reused OnClickListenerImpl that points at the current
 * login model, and the flag mapping at the end names each bit.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the callback Listener so that mCallback27 can forward checked changes to
 * _internalCallbackOnCheckedChanged with its source id.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements com.dortedex.companion.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 11 binding slots that mapBindings fills. offline_landing is attached at
        // slot 6 under the root (slot 0), and system_banner at slot 7 under slot 1, the view later
        // stored as loginView.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"offline_landing"},
            new int[] {6},
            new int[] {com.dortedex.companion.R.layout.offline_landing});
        sIncludes.setIncludes(1, 
            new String[] {"system_banner"},
            new int[] {7},
            new int[] {com.dortedex.companion.R.layout.system_banner});
        // These views carry ids but no expressions, so they get slots 8 to 10 only so that the
        // constructor can hand them to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dortedex.companion.R.id.axis_icon, 8);
        sViewsWithIds.put(com.dortedex.companion.R.id.help, 9);
        sViewsWithIds.put(com.dortedex.companion.R.id.welcome_greeting_title, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mLoginViewModelOnLoginClickedAndroidViewViewOnClickListener;
    /**
     * Created once in the constructor with source id 1 and installed on the stage toggle only when
     * a full invalidation runs.
     */
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback27;
    /**
     * Bit set of pending changes, read and written only inside synchronized(this). It starts at
     * -1, but the constructor's invalidateAll replaces it with 0x100.
     */
    @NonNull
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills an 11-slot array, indexed as laid out in the
        // static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed local slots, which matches localFieldId 0 to 5 in
        // onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.dortedex.companion.databinding.SystemBannerBinding) bindings[7]
            , (com.dortedex.companion.databinding.OfflineLandingBinding) bindings[6]
            , (androidx.appcompat.widget.AppCompatToggleButton) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tags of the bound views once they are held in fields.
        this.environmentControls.setTag(null);
        this.loginButton.setTag(null);
        this.loginView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links both included bindings to this one as their container.
        setContainedBinding(this.messageBanner);
        setContainedBinding(this.offlinelandingView);
        this.prodStageSwitch.setTag(null);
        this.welcomeGreeting.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.dortedex.companion.generated.callback.OnCheckedChangeListener(this, 1);
        // Runs last so that the first executeBindings pass applies every value, including the
        // toggle listener that is gated on 0x100 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x100 is part of every mask that executeBindings
                // tests (0x103, 0x1f0, 0x160, 0x1a0, 0x130, 0x120 and 0x100). One bit therefore
                // forces every value to be recomputed and reapplied.
                mDirtyFlags = 0x100L;
        }
        // The included bindings keep their own dirty flags, so they are invalidated separately.
        offlinelandingView.invalidateAll();
        messageBanner.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means a local bit is set or either included binding still has work queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (offlinelandingView.hasPendingBindings()) {
            return true;
        }
        if (messageBanner.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 78 selects the offline landing model and id 65 selects the login model. Any other id
        // returns false so the caller knows the variable was not taken, and a value of the wrong
        // type fails at the cast.
        if (78 == variableId) {
            setOfflineLandingViewModel((com.dortedex.companion.offline.OfflineLandingViewModel) variable);
        }
        else if (65 == variableId) {
            setLoginViewModel((com.dortedex.companion.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOfflineLandingViewModel(@Nullable com.dortedex.companion.offline.OfflineLandingViewModel OfflineLandingViewModel) {
        // Observes the model in local slot 1, so its later property changes arrive in
        // onFieldChange case 1.
        updateRegistration(1, OfflineLandingViewModel);
        this.mOfflineLandingViewModel = OfflineLandingViewModel;
        synchronized(this) {
            // Bit 0x2 is part of mask 0x103, so the next pass reads isOfflineViewVisible from the
            // new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    @Override
    public void setLoginViewModel(@Nullable com.dortedex.companion.login.LoginViewModel LoginViewModel) {
        // Observes the model in local slot 5. Bit 0x20 is part of every login mask, so a new model
        // refreshes the toggle, the message, the visibility and the click listener.
        updateRegistration(5, LoginViewModel);
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to the included bindings so their LiveData observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        offlinelandingView.setLifecycleOwner(lifecycleOwner);
        messageBanner.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that was given to updateRegistration or
        // updateLiveDataRegistration. A true result says a bit was set and a rebind is needed, and
        // an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeOfflineLandingViewModelIsOfflineViewVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeOfflineLandingViewModel((com.dortedex.companion.offline.OfflineLandingViewModel) object, fieldId);
            case 2 :
                return onChangeMessageBanner((com.dortedex.companion.databinding.SystemBannerBinding) object, fieldId);
            case 3 :
                return onChangeOfflinelandingView((com.dortedex.companion.databinding.OfflineLandingBinding) object, fieldId);
            case 4 :
                return onChangeLoginViewModelMessage((androidx.lifecycle.LiveData<android.text.SpannableString>) object, fieldId);
            case 5 :
                return onChangeLoginViewModel((com.dortedex.companion.login.LoginViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOfflineLandingViewModelIsOfflineViewVisible(androidx.lifecycle.LiveData<java.lang.Boolean> OfflineLandingViewModelIsOfflineViewVisible, int fieldId) {
        // Only field id 0 marks the bit. Any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfflineLandingViewModel(com.dortedex.companion.offline.OfflineLandingViewModel OfflineLandingViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageBanner(com.dortedex.companion.databinding.SystemBannerBinding MessageBanner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfflinelandingView(com.dortedex.companion.databinding.OfflineLandingBinding OfflinelandingView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelMessage(androidx.lifecycle.LiveData<android.text.SpannableString> LoginViewModelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 0 marks the whole model (0x20), 119 marks stageSwitchVisible (0x40) and 118 marks
     * stageEnabled (0x80). Other property ids return false because no binding here reads them.
     */
    private boolean onChangeLoginViewModel(com.dortedex.companion.login.LoginViewModel LoginViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 119) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 118) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots the bits and clears them under the lock, so a change that arrives during this
        // pass sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean offlineLandingViewModelIsOfflineViewVisibleGetValue = null;
        boolean offlineViewVisible = false;
        android.text.SpannableString loginViewModelMessageGetValue = null;
        int offlineLandingViewModelIsOfflineViewVisibleViewVisibilityViewGONEViewVISIBLE = 0;
        com.dortedex.companion.offline.OfflineLandingViewModel offlineLandingViewModel = mOfflineLandingViewModel;
        androidx.lifecycle.LiveData<android.text.SpannableString> loginViewModelMessage = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> offlineLandingViewModelIsOfflineViewVisible = null;
        boolean loginViewModelStageSwitchVisible = false;
        boolean loginViewModelStageEnabled = false;
        int loginViewModelStageSwitchVisibleViewVISIBLEViewGONE = 0;
        com.dortedex.companion.login.LoginViewModel loginViewModel = mLoginViewModel;
        android.view.View.OnClickListener loginViewModelOnLoginClickedAndroidViewViewOnClickListener = null;

        // Mask 0x103 covers the visibility LiveData value (0x1), a replaced offline model (0x2)
        // and a full invalidation (0x100).
        if ((dirtyFlags & 0x103L) != 0) {

                if (offlineLandingViewModel != null) {
                    // read offlineLandingViewModel.isOfflineViewVisible()
                    offlineLandingViewModelIsOfflineViewVisible = offlineLandingViewModel.isOfflineViewVisible();
                }
                // Registers again on each pass, so that after the model is replaced the new
                // LiveData is observed in slot 0 in place of the old one.
                updateLiveDataRegistration(0, offlineLandingViewModelIsOfflineViewVisible);


                // If the model, its LiveData or the held value is null, safeUnbox yields false and
                // the offline view becomes GONE.
                if (offlineLandingViewModelIsOfflineViewVisible != null) {
                    // read offlineLandingViewModel.isOfflineViewVisible().getValue()
                    offlineLandingViewModelIsOfflineViewVisibleGetValue = offlineLandingViewModelIsOfflineViewVisible.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(offlineLandingViewModel.isOfflineViewVisible().getValue())
                offlineViewVisible = androidx.databinding.ViewDataBinding.safeUnbox(offlineLandingViewModelIsOfflineViewVisibleGetValue);

                if((dirtyFlags & 0x103L) != 0) {
                    if(offlineViewVisible) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(offlineLandingViewModel.isOfflineViewVisible().getValue()) ? View.VISIBLE : View.GONE
                    offlineLandingViewModelIsOfflineViewVisibleViewVisibilityViewGONEViewVISIBLE = ((offlineViewVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x1f0 is bits 0x10 to 0x100, so any login-related change enters this block. Each
        // value below then checks its own narrower mask.
        if ((dirtyFlags & 0x1f0L) != 0) {


                // Mask 0x160 is a replaced model (0x20), a stageSwitchVisible change (0x40) or a
                // full invalidation. A null model gives false, which means GONE.
                if ((dirtyFlags & 0x160L) != 0) {

                        if (loginViewModel != null) {
                            // read loginViewModel.isStageSwitchVisible()
                            loginViewModelStageSwitchVisible = loginViewModel.isStageSwitchVisible();
                        }
                        else {
                            loginViewModelStageSwitchVisible = false;
                        }
                    if((dirtyFlags & 0x160L) != 0) {
                        if(loginViewModelStageSwitchVisible) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                        // read loginViewModel.isStageSwitchVisible() ? View.VISIBLE : View.GONE
                        loginViewModelStageSwitchVisibleViewVISIBLEViewGONE = ((loginViewModelStageSwitchVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                // Mask 0x1a0 is a replaced model, a stageEnabled change (0x80) or a full
                // invalidation. A null model leaves the toggle unchecked.
                if ((dirtyFlags & 0x1a0L) != 0) {

                        if (loginViewModel != null) {
                            // read loginViewModel.isStageEnabled()
                            loginViewModelStageEnabled = loginViewModel.isStageEnabled();
                        }
                        else {
                            loginViewModelStageEnabled = false;
                        }
                }
                // Mask 0x130 adds the message LiveData bit (0x10). The LiveData is observed in
                // slot 4, and a null model or null value sets null text.
                if ((dirtyFlags & 0x130L) != 0) {

                        if (loginViewModel != null) {
                            // read loginViewModel.getMessage()
                            loginViewModelMessage = loginViewModel.getMessage();
                        }
                        updateLiveDataRegistration(4, loginViewModelMessage);


                        if (loginViewModelMessage != null) {
                            // read loginViewModel.getMessage().getValue()
                            loginViewModelMessageGetValue = loginViewModelMessage.getValue();
                        }
                }
                // Only a replaced model or a full invalidation rebuilds the click listener. The
                // single OnClickListenerImpl is created lazily and then reused, with just its
                // model swapped, and a null model leaves the listener null so the button's
                // listener is cleared.
                if ((dirtyFlags & 0x120L) != 0) {

                        if (loginViewModel != null) {
                            // read (loginViewModel::onLoginClicked)
                            loginViewModelOnLoginClickedAndroidViewViewOnClickListener = (((mLoginViewModelOnLoginClickedAndroidViewViewOnClickListener == null) ? (mLoginViewModelOnLoginClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mLoginViewModelOnLoginClickedAndroidViewViewOnClickListener).setValue(loginViewModel));
                        }
                }
        }
        // The apply phase tests the same masks as the compute phase, so a view is touched only
        // when its inputs were flagged.
        if ((dirtyFlags & 0x160L) != 0) {

            this.environmentControls.setVisibility(loginViewModelStageSwitchVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x120L) != 0) {

            this.loginButton.setOnClickListener(loginViewModelOnLoginClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x103L) != 0) {

            // Visibility is set on the included layout's root view, not on a view held by this
            // binding.
            this.offlinelandingView.getRoot().setVisibility(offlineLandingViewModelIsOfflineViewVisibleViewVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.prodStageSwitch, loginViewModelStageEnabled);
        }
        // Only a full invalidation installs the toggle listener, because mCallback27 never
        // changes. The null inverse listener means no value is written back through the binding.
        if ((dirtyFlags & 0x100L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.prodStageSwitch, mCallback27, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x130L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.welcomeGreeting, loginViewModelMessageGetValue);
        }
        // The included bindings run after this binding's own views are updated.
        executeBindingsOn(offlinelandingView);
        executeBindingsOn(messageBanner);
    }
    // callbacks
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // Reads the model at event time, so a model set later is used without a rebind. With no
        // model the change is dropped, and sourceId is not checked because only the one callback
        // exists.
        com.dortedex.companion.login.LoginViewModel loginViewModel = mLoginViewModel;
        boolean loginViewModelJavaLangObjectNull = false;
        // loginViewModel != null
        loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
        if (loginViewModelJavaLangObjectNull) {



            loginViewModel.onStageSwitched(callbackArg_1);
        }
    }
    /**
     * Holds one model. setValue returns this, or null for a null model, so that the caller can
     * install or clear the listener in a single expression.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dortedex.companion.login.LoginViewModel value;
        public OnClickListenerImpl setValue(com.dortedex.companion.login.LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the held model.
            this.value.onLoginClicked(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): offlineLandingViewModel.offlineViewVisible
        flag 1 (0x2L): offlineLandingViewModel
        flag 2 (0x4L): messageBanner
        flag 3 (0x8L): offlinelandingView
        flag 4 (0x10L): loginViewModel.message
        flag 5 (0x20L): loginViewModel
        flag 6 (0x40L): loginViewModel.stageSwitchVisible
        flag 7 (0x80L): loginViewModel.stageEnabled
        flag 8 (0x100L): null
        flag 9 (0x200L): View.GONE
        flag 10 (0x400L): View.VISIBLE
        flag 11 (0x800L): View.GONE
        flag 12 (0x1000L): View.VISIBLE
    flag mapping end*/
}
