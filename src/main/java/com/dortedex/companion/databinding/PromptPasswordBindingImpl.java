/*
 * Binds the password prompt layout to a PasswordPromptViewModel in both directions. Changes to the
 * view model or to its site name, password, editability and access-devices LiveData each set one
 * bit in mDirtyFlags. executeBindings later takes those bits and refreshes only the views whose
 * inputs changed. User input goes back through three callback objects that forward text edits and
 * access-devices clicks to whatever view model is current at event time. The erase button uses one
 * cached OnClickListenerImpl that is re-pointed at the view model. The dirty bits are read and
 * written inside synchronized(this).
 */
package com.dortedex.companion.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.dortedex.companion.R;
import com.dortedex.companion.extensions.EditTextKt;
import com.dortedex.companion.generated.callback.AfterTextChanged;
import com.dortedex.companion.generated.callback.OnClickListener;
import com.dortedex.companion.generated.callback.OnTextChanged;
import com.dortedex.companion.offline.PasswordPromptViewModel;
import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.functions.Function3;

public class PromptPasswordBindingImpl extends PromptPasswordBinding implements OnTextChanged.Listener, OnClickListener.Listener, AfterTextChanged.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that have no binding expression to fixed slots 5 to 8 of the array
        // that mapBindings fills; slots 0 to 4 are the views the constructor tags below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space, 5);
        sViewsWithIds.put(R.id.line_separator, 6);
        sViewsWithIds.put(R.id.password_prompt_message, 7);
        sViewsWithIds.put(R.id.password_text_layout, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mErasePasswordClickListener;

    // callbacks
    private final TextViewBindingAdapter.OnTextChanged mCallback23;
    private final View.OnClickListener mCallback24;
    private final TextViewBindingAdapter.AfterTextChanged mCallback22;
    // ViewModel Flags
    private static final int FLAG_VIEWMODEL_SITE_NAME = 0;
    private static final int FLAG_VIEWMODEL_IS_PASSWORD_EDITABLE = 1;
    private static final int FLAG_VIEWMODEL_IS_ACCESS_DEVICES_CLICKABLE = 2;
    private static final int FLAG_VIEWMODEL = 3;
    private static final int FLAG_VIEWMODEL_PASSWORD = 4;

    // dirty flag
    private long mDirtyFlags = -1L;

    public PromptPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 9-slot array, one slot per view; the private
        // constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PromptPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed here is the number of locally observed fields, which matches the FLAG_
        // constants 0 to 4.
        super(bindingComponent, root, 5
            , (Button) bindings[4]
            , (RelativeLayout) bindings[3]
            , (View) bindings[6]
            , (TextInputEditText) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (RelativeLayout) bindings[8]
            , (View) bindings[5]
            );
        this.accessDevices.setTag(null);
        this.erasePassword.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.password.setTag(null);
        this.passwordPromptMessageSite.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new OnTextChanged(this, 2);
        mCallback24 = new OnClickListener(this, 3);
        mCallback22 = new AfterTextChanged(this, 1);
        // Marks everything dirty so that the first executeBindings fills every view and installs
        // the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 means a full rebind: every read mask in executeBindings includes it,
                // and it alone installs the text watcher.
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
        // Only variable id 144 is accepted; any other id returns false and changes nothing.
        if (144 == variableId) {
            setViewModel((PasswordPromptViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PasswordPromptViewModel ViewModel) {
        // Observes the view model under local field 3, so that its property notifications arrive
        // in onChangeViewModel.
        updateRegistration(FLAG_VIEWMODEL, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 means the view model was replaced, so every LiveData and listener is read
            // again on the next pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration.
        // Returning true reports that a dirty bit was set and a rebind is needed.
        switch (localFieldId) {
            case FLAG_VIEWMODEL_SITE_NAME :
                return onChangeViewModelSiteName((LiveData<String>) object, fieldId);
            case FLAG_VIEWMODEL_IS_PASSWORD_EDITABLE :
                return onChangeViewModelIsPasswordEditable((LiveData<Boolean>) object, fieldId);
            case FLAG_VIEWMODEL_IS_ACCESS_DEVICES_CLICKABLE :
                return onChangeViewModelIsAccessDevicesClickable((LiveData<Boolean>) object, fieldId);
            case FLAG_VIEWMODEL :
                return onChangeViewModel((PasswordPromptViewModel) object, fieldId);
            case FLAG_VIEWMODEL_PASSWORD :
                return onChangeViewModelPassword((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSiteName(LiveData<String> ViewModelSiteName, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, a change of the whole object, marks the bit; any other id returns
            // false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsPasswordEditable(LiveData<Boolean> ViewModelIsPasswordEditable, int fieldId) {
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
    private boolean onChangeViewModelIsAccessDevicesClickable(LiveData<Boolean> ViewModelIsAccessDevicesClickable, int fieldId) {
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
    private boolean onChangeViewModel(PasswordPromptViewModel ViewModel, int fieldId) {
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
    private boolean onChangeViewModelPassword(LiveData<String> ViewModelPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the bits under the lock, so a change that arrives during this pass sets
        // a fresh bit for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Boolean> viewModelIsPasswordEditable = null;
        LiveData<Boolean> viewModelIsAccessDevicesClickable = null;
        LiveData<String> viewModelSiteName = null;
        LiveData<String> viewModelPassword = null;
        int accessDevicesBackgroundColor = 0;
        int erasePasswordVisibility = 0;
        PasswordPromptViewModel viewModel = mViewModel;
        String viewModelSiteNameValue = null;
        String viewModelPasswordValue = null;
        boolean viewModelIsPasswordEditableValue = false;
        boolean viewModelIsAccessDevicesClickableValue = false;
        Function3<String, Integer, KeyEvent, Boolean> viewModelOnEditorAction = null;
        OnClickListenerImpl viewModelOnClickErasePasswordListener = null;

        // Mask 0x3f covers all six dirty bits, so values are read only when at least one is set.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Mask 0x28 matches a replaced view model (0x8) or a full rebind (0x20). With a null
            // view model both listeners stay null, which clears the click listener and the editor
            // action below.
            if (((dirtyFlags & 0x28L) != 0) && (viewModel != null)) {
                    // read viewModel::onClickErasePassword
                if (this.mErasePasswordClickListener == null) {
                    this.mErasePasswordClickListener = new OnClickListenerImpl();
                }
                // The same listener object is reused across view models; setValue returns it
                // because viewModel is non-null here.
                viewModelOnClickErasePasswordListener = this.mErasePasswordClickListener.setValue(viewModel);

                viewModelOnEditorAction = viewModel.getOnEditorAction();
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (viewModel != null) {
                    // read viewModel.siteName
                    viewModelSiteName = viewModel.getSiteName();
                }
                // Runs even when the view model is null, so the observer on the previous LiveData
                // is dropped when null is registered.
                updateLiveDataRegistration(FLAG_VIEWMODEL_SITE_NAME, viewModelSiteName);
                if (viewModelSiteName != null) {
                    viewModelSiteNameValue = viewModelSiteName.getValue();
                }
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isPasswordEditable
                    viewModelIsPasswordEditable = viewModel.isPasswordEditable();
                }
                updateLiveDataRegistration(FLAG_VIEWMODEL_IS_PASSWORD_EDITABLE, viewModelIsPasswordEditable);
                // safeUnbox turns null into false, so a missing view model or an unset value
                // disables the password field and the erase button.
                viewModelIsPasswordEditableValue = ViewDataBinding.safeUnbox(viewModelIsPasswordEditable != null ? viewModelIsPasswordEditable.getValue() : null);
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isAccessDevicesClickable
                    viewModelIsAccessDevicesClickable = viewModel.isAccessDevicesClickable();
                }
                updateLiveDataRegistration(FLAG_VIEWMODEL_IS_ACCESS_DEVICES_CLICKABLE, viewModelIsAccessDevicesClickable);
                viewModelIsAccessDevicesClickableValue = ViewDataBinding.safeUnbox(viewModelIsAccessDevicesClickable != null ? viewModelIsAccessDevicesClickable.getValue() : null);
                if(viewModelIsAccessDevicesClickableValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                // For example, a clickable value of true gives app_accent and false gives
                // axis_gray_5.
                accessDevicesBackgroundColor = getColorFromResource(this.accessDevices, viewModelIsAccessDevicesClickableValue ? R.color.app_accent : R.color.axis_gray_5);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
                updateLiveDataRegistration(FLAG_VIEWMODEL_PASSWORD, viewModelPassword);
                if (viewModelPassword != null) {
                    viewModelPasswordValue = viewModelPassword.getValue();
                }
                // TextUtils.isEmpty treats a null LiveData value the same as "".
                boolean passwordEmpty = TextUtils.isEmpty(viewModelPasswordValue);
                if(passwordEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
                // the erase button is hidden while there is no password
                erasePasswordVisibility = passwordEmpty ? View.INVISIBLE : View.VISIBLE;
            }
        }
        // The apply steps use the same masks as the read steps, so a view is touched only when its
        // inputs were read in this pass.
        if ((dirtyFlags & 0x2cL) != 0) {
            ViewBindingAdapter.setBackground(this.accessDevices, Converters.convertColorToDrawable(accessDevicesBackgroundColor));
            this.accessDevices.setFocusable(viewModelIsAccessDevicesClickableValue);
            // The clickable flag is passed along with the listener, so a non-clickable state also
            // makes the view unclickable, not only unfocusable.
            ViewBindingAdapter.setOnClick(this.accessDevices, mCallback24, viewModelIsAccessDevicesClickableValue);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.erasePassword.setOnClickListener(viewModelOnClickErasePasswordListener);
            EditTextKt.onEditorAction(this.password, viewModelOnEditorAction);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            this.erasePassword.setEnabled(viewModelIsPasswordEditableValue);
            this.password.setEnabled(viewModelIsPasswordEditableValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.erasePassword.setVisibility(erasePasswordVisibility);
            // TextViewBindingAdapter.setText leaves the field alone when its content is unchanged,
            // so the user's own typing coming back through the LiveData does not rewrite the
            // field.
            TextViewBindingAdapter.setText(this.password, viewModelPasswordValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Installed only on a full rebind: the callbacks read mViewModel when each event
            // fires, so replacing the view model needs no new watcher.
            TextViewBindingAdapter.setTextWatcher(this.password, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)mCallback23, (TextViewBindingAdapter.AfterTextChanged)mCallback22, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.passwordPromptMessageSite, viewModelSiteNameValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , CharSequence callbackArg0, int callbackArg1, int callbackArg2, int callbackArg3) {
        // localize variables for thread safety
        PasswordPromptViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        // mViewModel is read once into a local, so setViewModel running at the same time cannot
        // null it between the check and the call; with no view model the event is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onTextChange(callbackArg0);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg0) {
        // localize variables for thread safety
        PasswordPromptViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onClickAccessDevices();
        }
    }
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , Editable callbackArg0) {
        // localize variables for thread safety
        PasswordPromptViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Passes the password EditText together with its edited text, so the view model can
            // adjust the keyboard action for that field.
            viewModel.updateIMEAction(password, callbackArg0);
        }
    }
    /**
     * Holds the current view model and forwards erase-button clicks to its onClickErasePassword.
     * setValue returns null when given null, so a missing view model leaves the button with no
     * listener at all.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private PasswordPromptViewModel value;
        public OnClickListenerImpl setValue(PasswordPromptViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickErasePassword(arg0); 
        }
    }
}
