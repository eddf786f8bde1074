package home.actions

import b2.k_2

import com.google.android.play.core.install.zza
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.home.HomeFragment

import i.b_2

class AppUpdateHandler(
     homeFragment: HomeFragment
) {

     val fragment: HomeFragment

    init {

        fragment = homeFragment
    }

    /**
     * Only status value 11 shows the restart dialog; every other value is ignored.
     */
    fun onUpdateResult(appUpdateInfo: zza) {
        if (appUpdateInfo.a == 11) {
            try {
                val builder = k_2(fragment.hostActivity())
                val params = builder.c as b_2
                params.f = fragment.getString(R.string.update_just_downloaded)
                params.k = false
                val restartText = fragment.getString(R.string.restart)
                val restartListener = com.vungle.ads.internal.presenter.f_2(this.fragment, 1)
                params.g = restartText
                params.h = restartListener
                builder.d().show()
            } catch (e : Exception){
                try {
                    fragment.appUpdateManager.a()
                }catch (e1 : Exception){

                }
            }
        }
    }

}
