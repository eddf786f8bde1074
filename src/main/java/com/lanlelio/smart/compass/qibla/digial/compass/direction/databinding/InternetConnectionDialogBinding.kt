/*
 * Inflates the no-internet dialog's layout and keeps its close and connect buttons.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding

import android.view.LayoutInflater
import android.view.View
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

/** Holds the no-internet dialog's views. */
class InternetConnectionDialogBinding(val root: View, val crossBtn: View, val connectBtn: View) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): InternetConnectionDialogBinding {
            // With no parent, the XML layout parameters on the root are not applied. The caller
            // must place the root, for example as a dialog's content.
            val root = inflater.inflate(R.layout.internet_connection_dialog, null, false)
            return InternetConnectionDialogBinding(root, root.findViewById(R.id.crossBtn), root.findViewById(R.id.connectBtn))
        }
    }
}
