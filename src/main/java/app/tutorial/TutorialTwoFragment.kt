/*
 * Gives the second and third onboarding pages one fragment type that differs only by layout id.
 * onCreateView inflates that layout and builds the shared TutorialOneBinding by id lookup.
 * onViewCreated colours the texts, onResume applies the status-bar theme, and onDestroyView drops
 * the binding. Every layout passed in needs a ScrollView root and the three ids.
 */
package app.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.ads.AdUtils
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import views.TutorialOneBinding

/** The second onboarding page of TutorialFragment's pager. */
class TutorialTwoFragment : TutorialPageFragment(R.layout.fragment_tutorial_two)

/**
 * An onboarding page shown like TutorialOneFragment: its own layout with the texts coloured for
 * the dark or light theme. Nothing is injected into it, so it needs no Hilt glue.
 */
open class TutorialPageFragment(private val layoutId: Int) : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the other callbacks use !! and rely on
     * that window.
     */
    var binding: TutorialOneBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned view itself.
        val rootView = inflater.inflate(layoutId, container, false)
        // A missing id gives null, and the cast to a non-null view type then throws at once.
        this.binding = TutorialOneBinding(
            rootView as ScrollView,
            ViewBindings.findChildViewById<View>(rootView, R.id.calibration_details) as MaterialTextView,
            ViewBindings.findChildViewById<View>(rootView, R.id.ivMain) as ShapeableImageView,
            ViewBindings.findChildViewById<View>(rootView, R.id.tittle_name) as MaterialTextView,
            0
        )
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to its destroyed views.
        this.binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the page returns, so the status bar follows the theme again.
        AdUtils.applyStatusBarTheme(binding!!.root, requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding1 = this.binding!!
        // As on the first page: white text in the dark theme, otherwise color1 and black.
        if (AdUtils.loading) {
            binding1.tittleName.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            binding1.calibrationDetails.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        } else {
            binding1.tittleName.setTextColor(ContextCompat.getColor(requireContext(), R.color.color1))
            binding1.calibrationDetails.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        }
    }
}
