/*
 * Shows the backgrounds passed in the "imagesList" argument and saves the one the user picks.
 * onCreateView builds the binding that onResume and onViewCreated read with binding!!, so they
 * only run while a view exists; onDestroyView clears it. onViewCreated adds an empty-path entry at
 * the front and marks the saved "bgImage" entry as selected. A pick ends in selectBackground,
 * which stores the path and goes back.
 */
package app.compass

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import app.extensions.findNavController
import app.levelmeter.adapter.CompassBgAdapter
import app.compass.BackgroundListBinding as BillingRequest
import app.callbacks2.LambdaDispatcher
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.data.model.bg.ImagesListModel

class BackgroundFragment : InjectableFragment() {

    @JvmField
    var binding: BillingRequest? = null
    /**
     * Read in onViewCreated without a check, so it must be assigned before the view is created.
     */
    lateinit var mCompassBgAdapter: CompassBgAdapter

    fun selectBackground(position: Int, imagePath: String) {
        AnalyticsLogger.logEvent("Select_background_$position")
        val prefs = getSharePreference().preferences.edit()
        prefs.putString("bgImage", imagePath)
        // apply writes to disk in the background, but the new path can be read at once.
        prefs.apply()
        (this).findNavController()?.navigateUp()
    }

    /** The names the background click (LambdaDispatcher kind 4, DialogTask) apply a choice by. */
    fun applyBackground(position: Int, imagePath: String) = selectBackground(position, imagePath)

    fun selectItem(position: Int, imagePath: String) = selectBackground(position, imagePath)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_bg, container, false) as RecyclerView
        // Both slots hold the same RecyclerView, so the casts of first and second refer to one
        // view.
        binding = BillingRequest(15, rootView, rootView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val activity = getActivityContext()
        val binding = binding!!
        AdUtils.applyStatusBarTheme(binding.first as RecyclerView, activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding!!

        // With no arguments it returns before the adapter is attached, so the list stays empty.
        val argument = arguments ?: return
        val list: ArrayList<ImagesListModel>? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                argument.getParcelableArrayList(
                    "imagesList",
                    ImagesListModel::class.java
                )
            else argument.getParcelableArrayList<ImagesListModel>("imagesList")
        val mutableList: ArrayList<ImagesListModel>?
        if (list != null) {
            mutableList = ArrayList(list)
            // Index 0 is the empty-path entry, so a missing saved path matches it. If the saved
            // path was at index 2 of the argument list, it is found at 3.
            mutableList.add(0, ImagesListModel(""))
            // Only -1 is replaced, so a selection the adapter already holds is kept when the view
            // is recreated.
            if (mCompassBgAdapter.selectedPosition == -1) {
                mCompassBgAdapter.selectedPosition = mutableList.indexOfFirst { imagesListModel ->
                    imagesListModel.imagePath == (getSharePreference().preferences
                        .getString("bgImage", "") ?: "")
                }
            }
        } else {
            mutableList = null
        }
        (binding.second as RecyclerView).apply {
            // A span count of 1 lays the items out in one column.
            layoutManager = GridLayoutManager(getActivityContext(), 1)
            adapter = mCompassBgAdapter
        }
        // A tap goes through the unlock rules (LambdaDispatcher kind 4) before selectBackground.
        mCompassBgAdapter.clickListener = LambdaDispatcher(this, 4)
        mCompassBgAdapter.submitList(mutableList)

    }
}
