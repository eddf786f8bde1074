/*
 * Collects feedback through five checkboxes and a free-text field. Submit turns the ticked boxes
 * into newline-separated issue lines. If that text is non-empty, the click is handed to a
 * ClickDispatcher built with 0, this fragment and the binding; otherwise a toast reports that
 * nothing was selected. The text field starts disabled, and only a click on checkBox6 enables it.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.suggestion

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup


import android.widget.Toast
import app.ui.clicks.ClickDispatcher
import app.ui.clicks.SuggestionBase

import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

import app.ads.AdUtils
import app.ads.AnalyticsLogger

import binding.SuggestionBinding

class SuggestionFragment:SuggestionBase() {
    /**
     * Set in onCreateView and cleared in onDestroyView; onResume and onViewCreated dereference it
     * with !!, so they assume a live view.
     */
    private var binding: SuggestionBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SuggestionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AdUtils.applyStatusBarTheme(binding!!.root, hostActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsLogger.logScreenView("SuggestionScreen","SuggestionFragment")
        setupScreen()
        // Every listener below captures this local non-null copy rather than the field.
        val binding = binding!!

        binding.toolbar.let {
            it.titleText.text = hostActivity().getString(R.string.feedback_text)
            it.backIcon.setOnClickListener {
              findNavController(this@SuggestionFragment)?.popBackStack()
            }
        }

        val iconTintColorState = ColorStateList.valueOf(AdUtils.getClickCount())
        binding.txtSubmit.setTextColor(AdUtils.getClickCount())
        binding.etWriteOtherIssues.setEnabled(false)
        handleBackPressed(this) { findNavController(this)?.popBackStack() }
        binding.txtCancel.setOnClickListener {
            findNavController(this@SuggestionFragment)?.popBackStack()
        }
        // Takes focus from the touch and then passes the event to the view's own handling, whose
        // result becomes the listener's return value.
        binding.etWriteOtherIssues.setOnTouchListener { v, event ->
            v.requestFocusFromTouch()
            v.onTouchEvent(event)
        }
        // Clicking checkBox6 unticks the four other boxes and enables the text field, and the
        // field stays enabled even if checkBox6 is unticked later.
        binding.checkBox6.setOnClickListener {
            binding.checkBox.isChecked = false
            binding.checkBox2.isChecked = false
            binding.checkBox3.isChecked = false
            binding.checkBox4.isChecked = false
            binding.etWriteOtherIssues.setEnabled(true)
        }

        binding.txtSubmit.setOnClickListener {
            val selectedIssues = StringBuilder()

            // Each ticked box adds one line in a fixed order; for example, ticking checkBox and
            // checkBox3 gives "Loading Issue\nSlowness in the process\n".
            if (binding.checkBox.isChecked) {
                selectedIssues.append("Loading Issue\n")
            }
            if (binding.checkBox2.isChecked) {
                selectedIssues.append("Accuracy Issue\n")
            }
            if (binding.checkBox3.isChecked) {
                selectedIssues.append("Slowness in the process\n")
            }
            if (binding.checkBox4.isChecked) {
                selectedIssues.append("Difficult interface\n")
            }
            // The line is added whenever checkBox6 is ticked, even with empty text, giving "Other
            // issues: " plus a newline, which still passes the non-empty check below.
            if (binding.checkBox6.isChecked){
                selectedIssues.append("Other issues: ")
                    .appendLine(binding.etWriteOtherIssues.text.toString())
            }

            if (selectedIssues.isNotEmpty()) {
                // The chosen options and the "other" text go out as the feedback mail.
                ClickDispatcher(0, this@SuggestionFragment, binding).onClick(it)

            } else {
                // No issues selected
                Toast.makeText(requireContext(), "No issue selected", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
