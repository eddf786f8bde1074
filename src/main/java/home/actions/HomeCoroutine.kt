package home.actions

import android.content.Context
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.install.InstallException
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.home.HomeFragment

import app.callbacks2.LambdaDispatcher
import app.compass.observer.LocationSuccessListener
import app.ui.PremiumStateCollector

import ea.q_2

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

import viewmodel.LevelMeterViewModel

 suspend fun requestAppUpdate(fragment: HomeFragment) {
    delay(1000L)
    val context: Context = fragment.hostActivity()
    // The class lock makes concurrent calls build the shared factory only once. The application
    // context is preferred so the cached factory does not keep the activity.
    val factory: da.f_2 = synchronized(da.b_2::class.java) {
        if (da.b_2.b == null) {
            val applicationContext = context.applicationContext
            da.b_2.b = da.f_2(da.e_2(applicationContext ?: context, false))
        }
        da.b_2.b
    }

    val appUpdateManager2: da.d_2 = factory.a.zza() as da.d_2
    // Stored on the fragment before the request so AppUpdateHandler can fall back to it.
    fragment.appUpdateManager = appUpdateManager2

    val appUpdateManager3: da.k_2 = appUpdateManager2.a

    val packageName : String = appUpdateManager2.c.packageName

    val connection: q_2? = appUpdateManager3.a

    // Without a service connection the task fails at once with InstallException(-9).
    val task: Task<Any> = if (connection == null) {
        val logger = da.k_2.e
        val args = arrayOf<Any>(-9)
        if (Log.isLoggable("PlayCore", 6)) {
            Log.e("PlayCore", af.b_2.d(logger.a, "onError(%d)", *args))
        }
        Tasks.forException(InstallException(-9))
    } else {
        da.k_2.e.c(
            "requestUpdateInfo(%s)",
            packageName
        )
        val taskCompletionSource = TaskCompletionSource<Any>()
        val request = da.g_2(appUpdateManager3, taskCompletionSource, packageName, taskCompletionSource)
        connection.a().post(da.g_2(connection, taskCompletionSource, taskCompletionSource, request, 2))
        taskCompletionSource.task
    }

    val launcher = LambdaDispatcher(fragment, 17)

    // Only success is handled; a failed task is dropped silently.
    task.addOnSuccessListener(LocationSuccessListener(launcher, 6))

}


/**
 * Throws ClassCastException unless the view model is a LevelMeterViewModel. Collection runs only
 * while STARTED, and collectLatest cancels work on an older value when a newer one arrives.
 */
@Suppress("UNCHECKED_CAST")
suspend fun observeLevelMeter(fragment1: HomeFragment){

    ((fragment1.homeViewModel.value) as LevelMeterViewModel).state
        .flowWithLifecycle(fragment1.lifecycle, Lifecycle.State.STARTED)
        .collectLatest(
            PremiumStateCollector(fragment1, null, 6) as suspend (Any?) -> Unit
        )

}
