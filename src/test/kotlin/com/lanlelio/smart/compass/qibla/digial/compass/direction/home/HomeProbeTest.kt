package com.lanlelio.smart.compass.qibla.digial.compass.direction.home

import android.view.View
import com.bumptech.glide.c_2
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MyApp
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeProbeTest {
    @Test
    fun probe() {
        val ctx = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        println("PROBE provider=" + runCatching { ctx.packageManager.getProviderInfo(android.content.ComponentName(ctx, androidx.startup.InitializationProvider::class.java), android.content.pm.PackageManager.GET_META_DATA).metaData?.keySet() }.getOrElse { it.toString() }
            + " eager=" + androidx.startup.AppInitializer.getInstance(ctx).isEagerlyInitialized(androidx.lifecycle.ProcessLifecycleInitializer::class.java)
            + " state=" + androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.currentState)
        AppDriver.online(); AppDriver.returningUser()
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = c.get()
        println("PROBE home=" + AppDriver.waitFor(a, R.id.homeFragment))
        val obs = (MyApp.appContext as MyApp).appController
        println("PROBE h=${c_2.h} f=${c_2.f} v0=${c_2.v0} B=${c_2.B} R=${c_2.R} canLoad=${obs.canLoad} dbg=${(MyApp.appContext as MyApp).isDebugMode}")
        println("PROBE proc0=${androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.currentState}")
        for (i in 1..2) {
            c.pause().stop(); AppDriver.idle(1000)
            c.start().resume(); AppDriver.idle(10)
            println("PROBE fg$i proc=${androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.currentState} cur=${(MyApp.appContext as MyApp).currentActivity} ads=${app.ads.AdUtils.adsEnabled} ci=${c_2.i} ce=${c_2.e} v0=${c_2.v0} canLoad=${obs.canLoad} dialog=${ShadowDialog.getLatestDialog()?.isShowing} d=${c_2.d}")
            AppDriver.idle(5000)
            println("PROBE fg$i later canLoad=${obs.canLoad} dialog=${ShadowDialog.getLatestDialog()?.isShowing}")
        }
        AppDriver.idle(1000)
        a.nav.navigate(R.id.toolsFragment); AppDriver.idle(1000)
        println("PROBE tools " + AppDriver.destination(a)?.let { a.resources.getResourceEntryName(it) })
        try {
            a.findViewById<View>(R.id.navigation_Premium).performClick(); AppDriver.idle(1000)
            println("PROBE premium " + AppDriver.destination(a)?.let { a.resources.getResourceEntryName(it) })
            AppDriver.screenshot(a.window.decorView, "premium_fragment")
        } catch (e: Throwable) { println("PROBE premium crash $e"); e.printStackTrace() }
    }
}
