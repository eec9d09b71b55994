/*
 * Hosts the report-a-problem screen: it builds a ReportAProblemViewModel through a custom factory,
 * binds it to the layout and reacts to its outputs. When the view model emits a packed intent, the
 * activity starts it and marks the report handled, so returning to this screen makes onResume
 * finish it. A DONE state animates the progress area into the done layout. Leaving through the Up
 * button or Back cancels the view model first.
 */
package com.dortedex.companion.reportaproblem

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.R
import com.dortedex.companion.databinding.ActivityReportAProblemBinding

class ReportAProblemActivity : AppCompatActivity() {

    private var systemReportHandled = false
    private lateinit var viewModel: ReportAProblemViewModel;

    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, ReportAProblemActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_a_problem)

        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // A system reporter is created only for an authorized user; otherwise the view
                // model receives null.
                val systemReporter: AxisConnectSystemReporter? =
                    if (AuthenticationPreferences.instance.isAuthorized) {
                        AxisConnectSystemReporter()
                    } else {
                        null
                    }
                val model = ReportAProblemViewModel(application, systemReporter)
                // The fetch starts only after the reporter has been handed to the view model.
                // Because it sits inside the factory, it runs only when the provider creates a new
                // view model, not on every onCreate such as after a rotation.
                systemReporter?.fetchAxisConnectSystemReport()
                return model as T
            }
        }).get(ReportAProblemViewModel::class.java)

        viewModel.eventDataCollectedAndPacked.observe(this, Observer<Intent> { intent ->
            systemReportHandled = true
            runOnUiThread { startActivity(intent) }
        })

        val binding =
            DataBindingUtil.setContentView<ActivityReportAProblemBinding>(this, R.layout.activity_report_a_problem)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        binding.activity = this

        binding.reportAProblemContinueButton.setViewModel(viewModel)

        val progressPageConstraintSetReportDone = ConstraintSet()
        // The done constraints are cloned once from a separate layout. They are later applied to
        // the progress constraint layout inside a delayed transition, so the switch animates.
        progressPageConstraintSetReportDone.clone(this, R.layout.activity_report_a_problem_done)

        viewModel.state.observe(this) { newState ->
            if (newState == ReportAProblemViewModel.State.DONE) {
                TransitionManager.beginDelayedTransition(binding.reportProblemConstraintLayoutProgress)
                progressPageConstraintSetReportDone.applyTo(binding.reportProblemConstraintLayoutProgress)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (systemReportHandled) {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                viewModel.cancel()
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        viewModel.cancel()
        super.onBackPressed()
    }
}
