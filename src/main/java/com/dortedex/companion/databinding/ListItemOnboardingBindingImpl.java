/*
 * Fills an onboarding list row from an OnboardingListItemViewModel: the model's name and status go
 * into text views, and its model name selects the product image. Each property has its own dirty
 * bit, so setViewModel or a field-0 change refreshes all three views, while change ids 72 and 121
 * refresh only the name or only the status. Flags are set under the object's lock and
 * requestRebind schedules executeBindings. That method takes and clears the flags, then applies
 * only the views whose masks match.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public class ListItemOnboardingBindingImpl extends ListItemOnboardingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ListItemOnboardingBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Gathers four views: index 0 is the RelativeLayout root, and indices 1 to 3 are the icon,
        // name and status.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.icon.setTag(null);
        // The root layout has no public field, so it is held privately here, where its tag is
        // cleared.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.status.setTag(null);
        setRootTag(root);
        // Ensures an initial pass; with a null model both texts are set to null and the image
        // helper receives a null model name.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit, and it appears in all three masks so that every
                // view refreshes.
                mDirtyFlags = 0x8L;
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
        // 144 is the view-model variable id; any other id returns false and leaves the binding
        // untouched.
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.installation.onboarding.OnboardingListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dortedex.companion.installation.onboarding.OnboardingListItemViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.dortedex.companion.installation.onboarding.OnboardingListItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.dortedex.companion.installation.onboarding.OnboardingListItemViewModel ViewModel, int fieldId) {
        // Field id 0 marks the whole model dirty with 0x1, which refreshes all three views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 72) {
            // Id 72 sets 0x2, which appears only in the name mask 0xb.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 121) {
            // Id 121 sets 0x4, which appears only in the status mask 0xd.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other id returns false and requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelName = null;
        String viewModelStatus = null;
        com.dortedex.companion.installation.onboarding.OnboardingListItemViewModel viewModel = mViewModel;
        String viewModelModelName = null;

        // 0xf is the union of all four bits; if none is set, nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {


            // For example, a change with id 121 leaves the flags at 0x4: 0x4 & 0xd is nonzero,
            // while 0x4 & 0x9 and 0x4 & 0xb are zero, so only status is read and set.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.status
                        viewModelStatus = viewModel.getStatus();
                    }
            }
            if ((dirtyFlags & 0x9L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.modelName
                        viewModelModelName = viewModel.getModelName();
                    }
            }
            if ((dirtyFlags & 0xbL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
            }
        }
        // The icon refreshes only on a model swap or a full invalidation, because no field-change
        // id sets a bit in 0x9 other than 0x1 or 0x8.
        if ((dirtyFlags & 0x9L) != 0) {

            // Passes dimension resource ids, not sizes, as the vertical and horizontal padding
            // arguments.
            com.dortedex.companion.extensions.ImageViewKt.productImageFromModel(this.icon, viewModelModelName, R.dimen.product_image_vertical_padding, R.dimen.product_image_horizontal_padding);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.status, viewModelStatus);
        }
    }
    // dirty flags: 0x1 viewModel, 0x2 name, 0x4 status, 0x8 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
