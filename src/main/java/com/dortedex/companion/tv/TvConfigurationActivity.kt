/*
 * Shows a screen for setting up which cameras a TV source uses. The static launcher packs the TV
 * source and the device list into the intent, and onCreate unpacks them. It then styles the list
 * and hands everything to a view model that backs the list adapter, the send button and the layout
 * bindings. Cameras are fetched again from the TV each time the screen resumes.
 */
package com.dortedex.companion.tv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.databinding.ActivityTvConfigurationBinding

class TvConfigurationActivity : AppCompatActivity() {

    private lateinit var tvConfigurationViewModel: TvConfigurationViewModel

    companion object {
        const val EXTRA_TV_SOURCE = "tvSource"
        const val EXTRA_CAMERA_LIST = "cameraList"

        fun startActivity(context: Context, tvSource: TvSource, devices: List<CompanionDevice>) {
            val intent = Intent(
                context,
                TvConfigurationActivity::class.java
            )
            // TvSource is Parcelable, so this is the Parcelable overload of putExtra.
            intent.putExtra(EXTRA_TV_SOURCE, tvSource)
            // Copying into an ArrayList picks the Serializable overload of putExtra, which is why
            // the list is read back with getSerializableExtra.
            intent.putExtra(EXTRA_CAMERA_LIST, ArrayList(devices))
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityTvConfigurationBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_tv_configuration)
        binding.activity = this

        // If the TV source extra is absent, onCreate stops here, before the list adapter or view
        // model is set up.
        val tvSource =
            intent.getParcelableExtra<TvSource>(EXTRA_TV_SOURCE) ?: return
        val cameraList = intent.getSerializableExtra(EXTRA_CAMERA_LIST) as ArrayList<CompanionDevice>

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@TvConfigurationActivity)
            setHasFixedSize(true)
            val differentColourDivider = DividerItemDecoration(
                this@TvConfigurationActivity,
                DividerItemDecoration.VERTICAL
            )
            // The lower-contrast divider is added only when the context and the drawable both
            // resolve; otherwise only the library divider below is used.
            baseContext?.let {
                ContextCompat.getDrawable(it, R.drawable.list_divider_lower_contrast)?.let {
                    differentColourDivider.setDrawable(it)
                    addItemDecoration(differentColourDivider)
                }
            }
            addItemDecoration(
                com.dortedex.lib.ui.recyclerView.DividerItemDecoration(
                    this@TvConfigurationActivity,
                    R.drawable.list_divider
                )
            )
        }

        // The model is built from the TV's IP, and the lambda lets the view model close this
        // screen.
        tvConfigurationViewModel = TvConfigurationViewModel(
            TvConfigurationModel(tvSource.ip),
            cameraList,
            { finish() },
            resources,
            supportFragmentManager
        )

        binding.recyclerView.adapter = tvConfigurationViewModel.cameraRecyclerAdapter
        binding.sendToTvButton.setViewModel(tvConfigurationViewModel)
        binding.tvConfigurationViewModel = tvConfigurationViewModel
        // Setting the lifecycle owner is what lets the binding observe LiveData and refresh the
        // views.
        binding.lifecycleOwner = this
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so returning to the screen reloads the TV's
        // camera list.
        tvConfigurationViewModel.fetchCamerasFromTv()
    }
}
