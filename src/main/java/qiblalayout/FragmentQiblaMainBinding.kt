package qiblalayout

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView

/**
 * Views of layout fragment_qibla_main that QiblaMainFragment binds by hand. The trailing Int of
 * the constructor is the merged binding class's kind tag and carries nothing here.
 */
class FragmentQiblaMainBinding(
    val root: ConstraintLayout,
    val adFrameBottom: LinearLayout,
    val backPressIv: ShapeableImageView,
    val compassQibla: MaterialButton,
    val helpImg: ShapeableImageView,
    val line3: View,
    val qiblaTypeArrow: MaterialButton,
    val qiblaTypeDistance: MaterialButton,
    val qiblaTypeMosque: MaterialButton,
    val viewpager: ViewPager2,
    @Suppress("unused") kind: Int,
)
