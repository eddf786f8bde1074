/*
 * Shows every language from AdUtils.getLanguages in a list that filters as the user types. The
 * stored code is ticked first; if no code is stored, the device language is ticked. Apply saves
 * the ticked code only if the user picked a row, and always records that the screen has been
 * shown. It then navigates and, if the language changed, recreates the activity. The binding lives
 * from onCreateView to onDestroyView, and the lifecycle methods in between dereference it with !!.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.AdUtils
import app.levelmeter.adapter.ItemType
import app.levelmeter.adapter.LanguageAdapter
import app.location.BaseAdFragment
import app.weather.listeners.WeatherTaskRunnable
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.data.model.LanguageModel
import com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding.FragmentLanguageBinding
import java.util.Locale
import ui.viewmodel.ViewModelHolder

/**
 * The language list (AdUtils.getLanguages), filtered by the text typed above it. A tapped row is
 * ticked (LanguageViewHolder → LambdaDispatcher kind 19 sets [selectedLanguage]); the apply button
 * stores its code as "Language", which MyApp and BaseActivity read when they build the context, so
 * the activity is recreated for the next screens to show that language. On the first run the
 * onboarding follows; otherwise it goes back (or home when nothing is left to go back to).
 */
class LanguageFragment : BaseAdFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the destroyed view tree is not kept in
     * memory.
     */
    var binding: FragmentLanguageBinding? = null

    lateinit var mLanguageAdapter: LanguageAdapter

    /** The premium state (TutorialSuspendLambda kind 8 collects it into applyPremiumState). */
    val viewModel: ViewModelHolder by viewModels()

    /** The row the user ticked; null while the stored language is kept. */
    var selectedLanguage: LanguageModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLanguageBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AdUtils.applyStatusBarTheme(binding!!.root, activityContext)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        // An unchecked cast: the list items are assumed to be LanguageModel entries for the shared
        // item callback.
        mLanguageAdapter = LanguageAdapter(ItemType.typeFour as androidx.recyclerview.widget.DiffUtil.ItemCallback<LanguageModel>)
        // Locale.getDefault().language is a language code. On an English device with nothing
        // stored, for example, "en" is ticked. The elvis operator also covers the case where null
        // was stored under "Language".
        mLanguageAdapter.selectedLanguage =
            sharePreference.preferences.getString("Language", Locale.getDefault().language) ?: Locale.getDefault().language
        binding.languageRv.layoutManager = LinearLayoutManager(activityContext)
        binding.languageRv.adapter = mLanguageAdapter
        mLanguageAdapter.submitList(AdUtils.getLanguages())
        // Wires the row taps to this screen (WeatherTaskRunnable kind 13).
        binding.languageRv.post(WeatherTaskRunnable(this, 13))
        // A null Editable is filtered as the empty string. The filter runs on every text change,
        // including a cleared field.
        binding.searchEt.doAfterTextChanged { mLanguageAdapter.filter.filter(it?.toString() ?: "") }
        binding.doneBtn.setOnClickListener { applyLanguage() }
    }

    private fun applyLanguage() {
        // If no row was ticked, the saved language is left alone.
        selectedLanguage?.let { sharePreference.setLanguage(it.code) }
        // Written even when nothing changed, so the language screen counts as seen.
        sharePreference.preferences.edit { putBoolean("isLanguageScreenShown", true) }
        val navController = findNavController(this)
        // Onboarding not yet shown: the tutorial follows, whatever is on the back stack.
        if (!sharePreference.preferences.getBoolean("isOnboardingShown", false)) {
            navController?.navigate(R.id.action_navigation_to_tutorialFragment, null)
        } else if (navController?.popBackStack() != true) {
            // Opened through the global action, which clears the back stack: home follows.
            navController?.navigate(R.id.action_navigation_to_HomeFragment, null)
        }
        // Recreation happens only after a row was ticked, so applying without a change keeps the
        // activity. It runs after navigation, so the navigation has already been requested when
        // the activity is rebuilt with the new language.
        if (selectedLanguage != null) {
            activityContext.recreate()
        }
    }
}
