/*
 * Restyles a MaterialButton from colour resource ids in one call.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.tutorial

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton

/**
 * Restyles the onboarding "next" button per page: colour resources for the fill, outline and text,
 * and the outline width in dp. A bgTint of 0 leaves the button unfilled (the outlined last page).
 */
fun MaterialButton.applyTheme(context: Context, bgTint: Int, strokeColor: Int, textColor: Int, stroke: Int) {
    // Zero marks no fill: a transparent tint replaces the resource lookup.
    backgroundTintList = if (bgTint == 0) {
        ColorStateList.valueOf(Color.TRANSPARENT)
    } else {
        ContextCompat.getColorStateList(context, bgTint)
    }
    this.strokeColor = ContextCompat.getColorStateList(context, strokeColor)
    // Converts dp to pixels by screen density and truncates: 2 dp at density 2.75 gives 5.5, so 5
    // px.
    strokeWidth = (stroke * context.resources.displayMetrics.density).toInt()
    // The text takes one colour rather than a state list, so it is the same in every button state.
    setTextColor(ContextCompat.getColor(context, textColor))
}
