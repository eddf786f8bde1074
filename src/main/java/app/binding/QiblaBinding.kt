package app.binding

import android.view.View
import android.widget.ScrollView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

/**
 * Views of layout fragment_qibla (the Qibla dial page) that app.qibla2.QiblaFragment binds by
 * hand. The trailing Int of the constructor is the merged binding class's kind tag.
 */
class QiblaBinding(
    val root: ScrollView,
    val clockWiseDirection: MaterialTextView,
    val ivCompass: ShapeableImageView,
    val ivLocation: MaterialButton,
    val ivNeedle: View,
    val ivOuterCompass: ShapeableImageView,
    val txtTopDegree: MaterialTextView,
    @Suppress("unused") kind: Int,
)
