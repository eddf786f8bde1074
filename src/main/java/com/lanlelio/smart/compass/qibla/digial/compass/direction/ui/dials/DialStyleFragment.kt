/*
 * Shows the compass dial styles in a three-column grid and saves the chosen dial's position.
 * onViewCreated wires the toolbar's back button, builds the adapter, passes its taps to
 * LambdaDispatcher kind 15, and starts two collectors in the view's lifecycle scope: one for the
 * dial list and one for the premium state. applyDialStyle stores the choice and navigates up.
 * onDestroyView dismisses any open unlock dialog and drops the view reference, so neither lives on
 * after the view.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.dials

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.app.Dialog
import androidx.core.content.edit
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdUtils
import app.callbacks2.LambdaDispatcher
import app.levelmeter.adapter.DialAdapter
import app.location.BaseAdFragment
import coil.imageLoader
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.base.Hilt_BaseActivity
import app.dial.DialStyleCollectJob
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import styles.NetworkViewModelFactory
import ui.viewmodel.ViewModelHolder
import toolbar.ToolbarBinding

/**
 * The grid of compass dials (DialAdapter), reached from the compass screen. A tap goes through
 * LambdaDispatcher kind 15: the first 14 dials (0..13) and purchased or ad-unlocked ones apply at
 * once (after the dial interstitial), the others ask to unlock. Applying saves the position as
 * "newCompassStylePosition", which the compass reads when it draws its dial, and goes back there.
 */
class DialStyleFragment : BaseAdFragment() {
    /**
     * Valid only between onCreateView and onDestroyView; onResume relies on it being set.
     */
    private var rootView: View? = null

    lateinit var mDialStyleAdapters: DialAdapter

    /** The dial list (DialStyleCollectJob kind 0): the compass's own dial styles. */
    val mainViewModel: NetworkViewModelFactory by activityViewModels()

    /** The premium state (DialStyleCollectJob kind 1 → PremiumStateCollector kind 5). */
    val languageViewModel: ViewModelHolder by viewModels()

    /** The unlock dialog while it shows; its buttons dismiss it through this field. */
    var dialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_dial_style, container, false)
        // The layout is inflated without attaching it, and the fragment framework adds the
        // returned view to the container.
        return rootView!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing the dialog here stops it from staying on screen once the view it belongs to
        // is gone.
        dialog?.dismiss()
        dialog = null
        rootView = null
    }

    override fun onResume() {
        super.onResume()
        AdUtils.applyStatusBarTheme(rootView!!, activityContext)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ToolbarBinding.bind(view.findViewById(R.id.toolbarCustom)).backIcon.setOnClickListener {
            findNavController(this)?.navigateUp()
        }
        // Throws ClassCastException if the host activity is not a Hilt_BaseActivity.
        mDialStyleAdapters = DialAdapter(activityContext as Hilt_BaseActivity, sharePreference, activityContext.imageLoader)
        mDialStyleAdapters.onItemClick = LambdaDispatcher(this, 15)
        val dialRv = view.findViewById<RecyclerView>(R.id.dialRv)
        // Three columns, so dial positions 0, 1 and 2 fill the first row and position 3 starts the
        // second.
        dialRv.layoutManager = GridLayoutManager(activityContext, 3)
        dialRv.adapter = mDialStyleAdapters
        // The same dial list the compass draws from, in the saved-position order, and the premium
        // state, both collected while the view is started.
        viewLifecycleOwner.lifecycleScope.launch { DialStyleCollectJob(this@DialStyleFragment, 0).invoke(this) }
        viewLifecycleOwner.lifecycleScope.launch { DialStyleCollectJob(this@DialStyleFragment, 1).invoke(this) }
    }

    /** Saves the chosen dial and returns to the compass, which shows it. */
    fun applyDialStyle(index: Int) {
        // core-ktx edit applies the change asynchronously by default. The value is in memory at
        // once, so the compass reads the new position when it draws. For example, choosing
        // position 5 stores 5.
        sharePreference.preferences.edit { putInt("newCompassStylePosition", index) }
        findNavController(this)?.navigateUp()
    }
}
