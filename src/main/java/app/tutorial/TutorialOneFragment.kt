/*
 * Shows the first tutorial page: it inflates a scroll layout, binds its three child views, then
 * colours the text and picks an image based on AdUtils.loading. Either onAttach overload builds
 * the Hilt context wrapper once and requests the fragment component once, guarded by the injected
 * flag. getContext and the layout inflater both hand out that wrapper. The binding is set in
 * onCreateView, read in onViewCreated and onResume, and cleared in onDestroyView, so those reads
 * rely on the view existing.
 */
package app.tutorial

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import app.ads.AdUtils
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.Preconditions
import androidx.viewbinding.ViewBindings
import views.TutorialOneBinding

class TutorialOneFragment : Fragment, GeneratedComponentManager<Any> {
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager fully built by
     * another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated and onResume dereference
     * it with !! and throw outside that span.
     */
    var binding: TutorialOneBinding? = null

    var componentContext: ContextWrapper? = null

    /**
     * When true, getContext still returns the wrapper after super.getContext() has become null.
     */
    var disableGetContextFix: Boolean = false

    val componentManagerLock: Any = Any()

    var injected: Boolean = false

    constructor() : super()

    /**
     * Builds the wrapper only on the first call, so a later attach keeps the first wrapper;
     * onAttach(Activity) checks that it belongs to the same activity.
     */
    fun initComponentManager() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // With no base context and the fix enabled, returns null just as a detached fragment
        // would.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null
        } else {
            this.initComponentManager()
            return this.componentContext
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any {
        if (this.componentManager == null) {
            // Double-checked locking: the check inside the lock stops two threads that both saw
            // null from each creating a manager.
            synchronized(componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = FragmentComponentManager(this)
                }
            }
        }

        return this.componentManager!!.generatedComponent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.initComponentManager()
        // Both onAttach overloads can run on one attach, and this flag makes the component request
        // happen only once.
        if (!this.injected) {
            this.injected = true
            // Hilt injection entry point of this fragment; nothing is injected into this page
            this.generatedComponent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_tutorial_one, container, false)
        // Holds the id of the view currently being looked up, so the exception names the first
        // missing one; if ivMain is absent, i is R.id.ivMain when the throw is reached.
        var i: Int = R.id.calibration_details

        val calibrationDetails = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.calibration_details) as MaterialTextView?
        if (calibrationDetails != null) {
            i = R.id.ivMain
            val ivMain = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.ivMain) as ShapeableImageView?
            if (ivMain != null) {
                i = R.id.tittle_name
                val tittleName = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.tittle_name) as MaterialTextView?
                if (tittleName != null) {
                    // Assumes the layout root is a ScrollView; any other root throws
                    // ClassCastException here.
                    val scrollView = rootView as ScrollView
                    this.binding = TutorialOneBinding(scrollView, calibrationDetails, ivMain, tittleName, 0)
                    return scrollView
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(i)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Clones the inflater onto the component wrapper, so views inflated by this fragment
        // receive that context instead of the bare activity.
        return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this))
    }

    override fun onResume() {
        super.onResume()
        val requireActivity = requireActivity()
        val binding1 = this.binding!!
        val root: ScrollView = binding1.root
        // Runs on every resume, so the status bar theme is reapplied each time the page returns to
        // the foreground.
        AdUtils.applyStatusBarTheme(root, requireActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding1 = this.binding!!
        val ivMain: AppCompatImageView = binding1.ivMain
        val calibrationDetails: TextView = binding1.calibrationDetails
        val tittleName: TextView = binding1.tittleName
        // True gives white title and details with the dark image; false gives color1 title, black
        // details and the light image.
        if (AdUtils.loading) {
            tittleName.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            calibrationDetails.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            ivMain.setImageResource(R.drawable.tutorial_dark_1)
        } else {
            tittleName.setTextColor(ContextCompat.getColor(requireContext(), R.color.color1))
            calibrationDetails.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            ivMain.setImageResource(R.drawable.tutorial_1)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = this.componentContext
        // Fails with this message when a wrapper already exists and its activity differs from the
        // one now attaching.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        this.initComponentManager()
        if (!this.injected) {
            this.injected = true
            // Hilt injection entry point of this fragment; nothing is injected into this page
            this.generatedComponent()
        }
    }
}
