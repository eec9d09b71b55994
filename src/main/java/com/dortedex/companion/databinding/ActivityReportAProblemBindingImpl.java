/*
 * Binds the report-a-problem screen. It maps eight view slots, two of which are included layouts
 * that have their own bindings. On each rebind it copies the view model's progress onto the
 * progress bar, wires the close button to the activity's back handling and sets the toolbar title
 * from a string resource, and only then runs the two nested bindings. The view model is observed
 * as local field 0, so its change notifications mark this binding dirty through onFieldChange; the
 * activity is only stored. invalidateAll, hasPendingBindings and setLifecycleOwner are also
 * forwarded to both included bindings, so they stay in step with this one.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityReportAProblemBindingImpl extends ActivityReportAProblemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Inside slot 0, the layout tagged large_title becomes a nested binding in slot 2, and the
        // bottom-button layout becomes one in slot 7.
        sIncludes.setIncludes(0,
            new String[] {"large_title", "simple_page_bottom_button_with_back_plate"},
            new int[] {2, 7},
            new int[] {com.dortedex.companion.R.layout.large_title, com.dortedex.companion.R.layout.simple_page_bottom_button_with_back_plate});
        // Views found by ID: the progress ConstraintLayout in slot 3, the title in slot 4, the
        // message in slot 5. Slots 1 and 6, the close button and the progress bar, are found by
        // tag, which is why their tags are cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dortedex.companion.R.id.report_problem_constraint_layout_progress, 3);
        sViewsWithIds.put(com.dortedex.companion.R.id.report_a_problem_title, 4);
        sViewsWithIds.put(com.dortedex.companion.R.id.report_a_problem_message, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityReportAProblemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, five plain views and the two included bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityReportAProblemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed to the base class reserves one observable field, the one
        // updateRegistration(0, ...) uses for the view model.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[6]
            , (com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.dortedex.companion.databinding.LargeTitleBinding) bindings[2]
            );
        // The tags on these views served only for mapping, so each is cleared after its view is
        // found.
        this.closeButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.problemReportProgress.setTag(null);
        // Registers each included binding as a child of this one, so its rebind requests go
        // through this binding.
        setContainedBinding(this.reportAProblemContinueButton);
        setContainedBinding(this.toolbarTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The included bindings are invalidated too, so a full refresh covers their views as well.
        toolbarTitle.invalidateAll();
        reportAProblemContinueButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding is also pending while either child still has pending work, even when its own
        // flags are zero.
        if (toolbarTitle.hasPendingBindings()) {
            return true;
        }
        if (reportAProblemContinueButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id leaves everything unchanged and returns false; a variable of the wrong
        // type makes the cast throw.
        if (com.dortedex.companion.BR.viewModel == variableId) {
            setViewModel((com.dortedex.companion.reportaproblem.ReportAProblemViewModel) variable);
        }
        else if (com.dortedex.companion.BR.activity == variableId) {
            setActivity((com.dortedex.companion.reportaproblem.ReportAProblemActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dortedex.companion.reportaproblem.ReportAProblemViewModel ViewModel) {
        // Stops watching the previous model and starts watching this one as local field 0; passing
        // null only stops the watching.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.dortedex.companion.BR.viewModel);
        super.requestRebind();
    }

    public void setActivity(@Nullable com.dortedex.companion.reportaproblem.ReportAProblemActivity Activity) {
        // The activity is not registered as an observed field, so changes inside it never trigger
        // a rebind on their own.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.dortedex.companion.BR.activity);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that both included bindings observe under the same lifecycle owner as this
        // one.
        toolbarTitle.setLifecycleOwner(lifecycleOwner);
        reportAProblemContinueButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every observed value rebinds the whole layout
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are cleared, but every value below is applied regardless of which bits
            // were set.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dortedex.companion.reportaproblem.ReportAProblemViewModel viewModel = mViewModel;
        com.dortedex.companion.reportaproblem.ReportAProblemActivity activity = mActivity;
        // With a null view model the progress bar keeps whatever value it last had.
        if (viewModel != null) {
            this.problemReportProgress.setProgress(viewModel.getHorizontalProgressBarProgress());
        }
        // A null activity removes the click listener; the lambda captures the current activity, so
        // a later setActivity needs another rebind before clicks reach the new one.
        this.closeButton.setOnClickListener(activity == null ? null : view -> activity.onBackPressed());
        // The title string is read from resources on every rebind and passed to the included title
        // binding.
        this.toolbarTitle.setTitle(getRoot().getResources().getString(com.dortedex.companion.R.string.report_a_problem_title));
        // Runs the included bindings after this binding's values are set, so the title they
        // display is already up to date.
        executeBindingsOn(toolbarTitle);
        executeBindingsOn(reportAProblemContinueButton);
    }
}
