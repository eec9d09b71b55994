/*
 * Binds a RecipientMailViewModel to an email card: the alert text and its color, the email input's
 * text, and a text watcher that forwards edits back to the view model. Four observation slots are
 * used: slots 0 to 2 hold the LiveData objects read from the view model, and slot 3 holds the view
 * model itself. Each change sets one bit in mDirtyFlags and requests a rebind. executeBindings
 * snapshots the bits, re-reads only the values whose masks match, re-registers the LiveData it
 * read and pushes the results into the views. The GreetingCardViewModel variable is stored but
 * takes no part in binding.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public class EmailCardBindingImpl extends EmailCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with these ids are located by id rather than by binding tag, and go into array
        // slots 3 to 6, which the constructor casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.partial_background, 3);
        sViewsWithIds.put(R.id.icon_backplate, 4);
        sViewsWithIds.put(R.id.icon, 5);
        sViewsWithIds.put(R.id.blue_arrow_email, 6);
    }
    // listeners
    @Nullable
    private OnTextChangedImpl emailInputChangedListener;

    public EmailCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots in all: 0 is the card, 1 the input and 2 the alert text, located by tag; 3
        // to 6 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EmailCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, matching the four cases in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        // Only the views located by tag are cleared here; the four located through sViewsWithIds
        // are skipped.
        this.alertText.setTag(null);
        this.emailCard.setTag(null);
        this.emailInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x20 bit is in every mask checked in executeBindings (0x2f, 0x29, 0x2a, 0x28
                // and 0x2c), so setting only this bit forces every value to be re-read and every
                // view to be set.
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
        // 96 selects the recipient email view model and 144 the greeting card view model; other
        // ids return false.
        if (96 == variableId) {
            setRecipientEmailViewModel((com.dortedex.companion.navigation.user.usermanagement.recipientemail.RecipientMailViewModel) variable);
        }
        else if (144 == variableId) {
            setViewModel((com.dortedex.companion.installation.GreetingCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecipientEmailViewModel(@Nullable com.dortedex.companion.navigation.user.usermanagement.recipientemail.RecipientMailViewModel RecipientEmailViewModel) {
        // Slot 3 observes the view model itself. Bit 0x8 is in all the inner masks, so swapping
        // the model also re-points LiveData slots 0 to 2 on the next pass.
        updateRegistration(3, RecipientEmailViewModel);
        this.mRecipientEmailViewModel = RecipientEmailViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.dortedex.companion.installation.GreetingCardViewModel ViewModel) {
        // Only stores the reference: it registers no observer, sets no dirty bit and requests no
        // rebind, and executeBindings does not read mViewModel.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observation slot, and each cast matches what executeBindings
        // registers in that slot.
        switch (localFieldId) {
            case 0 :
                return onChangeAlertTextColorId((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeEmailInput((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeAlertTextResId((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeRecipientEmailViewModel((com.dortedex.companion.navigation.user.usermanagement.recipientemail.RecipientMailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAlertTextColorId(androidx.lifecycle.LiveData<java.lang.Integer> AlertTextColorId, int fieldId) {
        // A LiveData reports its change with fieldId 0. That sets bit 0x1, which among the inner
        // masks only 0x29 contains, so the next pass recomputes the alert color alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmailInput(androidx.lifecycle.MutableLiveData<java.lang.String> EmailInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlertTextResId(androidx.lifecycle.LiveData<java.lang.Integer> AlertTextResId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecipientEmailViewModel(com.dortedex.companion.navigation.user.usermanagement.recipientemail.RecipientMailViewModel RecipientEmailViewModel, int fieldId) {
        // Only a whole-object change (fieldId 0) marks the model dirty; notifications for its
        // individual properties return false and trigger nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits set by a change during this pass survive in mDirtyFlags for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer recipientEmailViewModelAlertTextColorIdGetValue1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> recipientEmailViewModelEmailInput = null;
        androidx.lifecycle.LiveData<java.lang.Integer> recipientEmailViewModelAlertTextColorId = null;
        androidx.lifecycle.LiveData<java.lang.Integer> recipientEmailViewModelAlertTextResId = null;
        java.lang.Integer recipientEmailViewModelAlertTextResIdGetValue = null;
        com.dortedex.companion.navigation.user.usermanagement.recipientemail.RecipientMailViewModel recipientEmailViewModel = mRecipientEmailViewModel;
        java.lang.String recipientEmailViewModelEmailInputGetValue = null;
        int viewRootContextGetColorRecipientEmailViewModelAlertTextColorIdGetValue = 0;
        int recipientEmailViewModelAlertTextColorIdGetValueUnboxRecipientEmailViewModelAlertTextColorIdGetValue = 0;
        com.dortedex.companion.navigation.user.usermanagement.recipientemail.EmailInputModel recipientEmailViewModelEmailInputModel = null;
        java.lang.String viewRootContextGetStringRecipientEmailViewModelAlertTextResId = null;
        int recipientEmailViewModelAlertTextResIdGetValueInt0 = 0;
        OnTextChangedImpl recipientEmailViewModelOnEmailInputChanged = null;

        // 0x2f is the union of all the inner masks, so the whole read phase is skipped when
        // nothing relevant is dirty.
        if ((dirtyFlags & 0x2fL) != 0) {

                if ((dirtyFlags & 0x29L) != 0) {

                    if (recipientEmailViewModel != null) {
                        // read recipientEmailViewModel.alertTextColorId
                        recipientEmailViewModelAlertTextColorId = recipientEmailViewModel.getAlertTextColorId();
                    }
                    // Re-points observation slot 0 at the LiveData just read, or at none when the
                    // view model is null, so later color changes arrive through onFieldChange case
                    // 0.
                    updateLiveDataRegistration(0, recipientEmailViewModelAlertTextColorId);

                    if (recipientEmailViewModelAlertTextColorId != null) {
                        // read recipientEmailViewModel.alertTextColorId.getValue()
                        recipientEmailViewModelAlertTextColorIdGetValue1 = recipientEmailViewModelAlertTextColorId.getValue();
                    }

                        // safeUnbox turns a null LiveData value into 0, and that int is then
                        // resolved as a color resource through the root view's context.
                        recipientEmailViewModelAlertTextColorIdGetValueUnboxRecipientEmailViewModelAlertTextColorIdGetValue = androidx.databinding.ViewDataBinding.safeUnbox(recipientEmailViewModelAlertTextColorIdGetValue1);
                    // read getRoot().getContext().getColor(...)
                    viewRootContextGetColorRecipientEmailViewModelAlertTextColorIdGetValue = getRoot().getContext().getColor(recipientEmailViewModelAlertTextColorIdGetValueUnboxRecipientEmailViewModelAlertTextColorIdGetValue);
                }

            if ((dirtyFlags & 0x2aL) != 0) {

                    if (recipientEmailViewModel != null) {
                        // The input LiveData is reached through the view model's EmailInputModel,
                        // and each step is null-checked, so a missing model or input leaves the
                        // text null.
                        com.dortedex.companion.navigation.user.usermanagement.recipientemail.EmailInputModel recipientEmailViewModelEmailInputModelTmp = recipientEmailViewModel.getEmailInputModel();
                        recipientEmailViewModelEmailInputModel = recipientEmailViewModelEmailInputModelTmp;
                    }

                    if (recipientEmailViewModelEmailInputModel != null) {
                        // read recipientEmailViewModel.emailInputModel.input
                        recipientEmailViewModelEmailInput = recipientEmailViewModelEmailInputModel.getInput();
                    }
                    updateLiveDataRegistration(1, recipientEmailViewModelEmailInput);

                    if (recipientEmailViewModelEmailInput != null) {
                        // read recipientEmailViewModel.emailInputModel.input.getValue()
                        recipientEmailViewModelEmailInputGetValue = recipientEmailViewModelEmailInput.getValue();
                    }
            }

                // Mask 0x28 means the watcher is rebuilt only when the view model itself changes
                // or everything is invalidated, not when the typed text changes.
                if ((dirtyFlags & 0x28L) != 0) {
                    // When the view model is null the listener local stays null, and null is
                    // passed to setTextWatcher.
                    if (recipientEmailViewModel != null) {
                        // reuse one text watcher bound to recipientEmailViewModel::onEmailInputChanged
                        if (this.emailInputChangedListener == null) {
                            this.emailInputChangedListener = new OnTextChangedImpl();
                        }
                        recipientEmailViewModelOnEmailInputChanged = this.emailInputChangedListener.setValue(recipientEmailViewModel);
                    }
                }

                if ((dirtyFlags & 0x2cL) != 0) {

                    if (recipientEmailViewModel != null) {
                        // read recipientEmailViewModel.alertTextResId
                        recipientEmailViewModelAlertTextResId = recipientEmailViewModel.getAlertTextResId();
                    }
                    updateLiveDataRegistration(2, recipientEmailViewModelAlertTextResId);

                    if (recipientEmailViewModelAlertTextResId != null) {
                        // read recipientEmailViewModel.alertTextResId.getValue()
                        recipientEmailViewModelAlertTextResIdGetValue = recipientEmailViewModelAlertTextResId.getValue();
                    }

                        // As with the color, a missing resource id becomes 0 before it is turned
                        // into a string.
                        recipientEmailViewModelAlertTextResIdGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(recipientEmailViewModelAlertTextResIdGetValue);

                        // read getRoot().getContext().getString(recipientEmailViewModelAlertTextResIdGetValueInt0)
                        viewRootContextGetStringRecipientEmailViewModelAlertTextResId = getRoot().getContext().getString(recipientEmailViewModelAlertTextResIdGetValueInt0);
                }
        }
        // Example: an alertTextResId change sets 0x4; 0x4 & 0x2c is nonzero while 0x4 & 0x29, 0x2a
        // and 0x28 are zero, so only the alert text string is reloaded and set.
        if ((dirtyFlags & 0x2cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alertText, viewRootContextGetStringRecipientEmailViewModelAlertTextResId);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.alertText.setTextColor(viewRootContextGetColorRecipientEmailViewModelAlertTextColorIdGetValue);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, recipientEmailViewModelEmailInputGetValue);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // Only the on-text-changed callback is supplied; the before-change, after-change and
            // inverse-binding arguments are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)recipientEmailViewModelOnEmailInputChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * Holds the view model that onTextChanged forwards to; setValue replaces it on each pass
         * that rebuilds the watcher.
         */
        private com.dortedex.companion.navigation.user.usermanagement.recipientemail.RecipientMailViewModel value;
        public OnTextChangedImpl setValue(com.dortedex.companion.navigation.user.usermanagement.recipientemail.RecipientMailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) { 
            // Passes the text and the start, before and count arguments through unchanged.
            this.value.onEmailInputChanged(arg0, arg1, arg2, arg3); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recipientEmailViewModel.alertTextColorId
        flag 1 (0x2L): recipientEmailViewModel.emailInputModel.input
        flag 2 (0x4L): recipientEmailViewModel.alertTextResId
        flag 3 (0x8L): recipientEmailViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
