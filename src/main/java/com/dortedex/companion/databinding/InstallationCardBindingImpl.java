/*
 * Concrete binding for the installation card. It fills the checkbox label, description and icon
 * from resource ids on a GreetingCardViewModel and forwards checkbox changes back to that model.
 * The model is not observed, so the card refreshes only when setViewModel or invalidateAll sets a
 * dirty bit and a later executeBindings applies it. The checked-change listener is created once in
 * the constructor and attached only on a full rebind; on each change it reads whichever view model
 * is current.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public class InstallationCardBindingImpl extends InstallationCardBinding implements com.dortedex.companion.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only partial_background (slot 5) and icon_backplate (slot 6) are found by id; slots 0 to
        // 4 hold the views that carry bindings and are located without this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.partial_background, 5);
        sViewsWithIds.put(R.id.icon_backplate, 6);
    }
    /**
     * Listener created with source id 1 that calls _internalCallbackOnCheckedChanged on this
     * binding.
     */
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback1;

    // Raw binding flags
    //   0:                 viewModel
    private long mDirtyFlags = -1L;

    public InstallationCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 to 6, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private InstallationCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, so nothing is registered, which matches onFieldChange returning
        // false.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[5]
            );
        this.checkbox.setTag(null);
        this.checkboxText.setTag(null);
        this.description.setTag(null);
        this.icon.setTag(null);
        this.installationCard.setTag(null);
        setRootTag(root);
        // Created after super and before invalidateAll, so it exists when the first pass attaches
        // it.
        mCallback1 = new com.dortedex.companion.generated.callback.OnCheckedChangeListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; 0x1 marks a new view model.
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
        // 144 is the only accepted id, the same id setViewModel reports through
        // notifyPropertyChanged.
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.installation.GreetingCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dortedex.companion.installation.GreetingCardViewModel ViewModel) {
        // No registration is made for the model, so later changes inside it do not refresh the
        // card; setViewModel or invalidateAll must be called again.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelDescriptionTextId = 0;
        int checkboxTextIdViewModelCheckBoxTextId = 0;
        com.dortedex.companion.installation.GreetingCardViewModel viewModel;
        int iconViewModelIconIdViewModelIconId = 0;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        viewModel = mViewModel;

        // 0x3 covers both a new view model (0x1) and a full rebind (0x2); with a null model the
        // three ids keep their initial 0.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.CheckBoxTextId
                    checkboxTextIdViewModelCheckBoxTextId = viewModel.getCheckBoxTextId();
                    // read viewModel.IconId
                    iconViewModelIconIdViewModelIconId = viewModel.getIconId();
                    // read viewModel.DescriptionTextId
                    viewModelDescriptionTextId = viewModel.getDescriptionTextId();
                }
        }
        // The listener does not depend on the model, so it is attached only on a full rebind; the
        // inverse listener is null because the checkbox has no two-way binding.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkbox, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback1, (androidx.databinding.InverseBindingListener)null);
        }
        // Label, description and icon are written together under the same mask that read their
        // ids.
        if ((dirtyFlags & 0x3L) != 0) {

            this.checkboxText.setText(checkboxTextIdViewModelCheckBoxTextId);
            this.description.setText(viewModelDescriptionTextId);
            com.dortedex.companion.extensions.ImageViewKt.setDrawableResource(this.icon, iconViewModelIconIdViewModelIconId);
        }
    }

    /**
     * Called by mCallback1; sourceId is not checked because this is the only callback. The new
     * checked state, callbackArg_1, reaches onCheckBoxClicked only when a model is set, so a
     * change before setViewModel is dropped.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        com.dortedex.companion.installation.GreetingCardViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onCheckBoxClicked(callbackArg_1);
        }
    }
}
