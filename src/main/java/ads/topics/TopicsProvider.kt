/*
 * Chooses an implementation for topic requests from the device's SDK level and ad services
 * extension version, and wraps it in a TopicsProvider. On SDK 33 and later, the T extension
 * version picks one of three f_2 modes built on the platform TopicsManager. On SDK 31 or 32, the S
 * extension version picks an n3.b_2 call instead. When nothing fits, create returns null, so
 * callers must handle a missing provider before calling fetchTopics.
 */
package ads.topics

import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import android.util.Log

import a9.c_2

import la.s_2

import o3.f_2
import o3.h_2

import sg.u_2

import xg.n_2

class TopicsProvider(
    val delegate: h_2
) {
    companion object {
        fun create(context: Context): TopicsProvider? {
            val sdkInt = Build.VERSION.SDK_INT
            val extensionT = j3.b_2.a
            // Branches are tested top to bottom, so the highest threshold wins: SDK 33 with
            // extension 12 takes mode 2, extension 7 takes mode 4, and extension 4 takes mode 3.
            // Extension 3 falls through to the S checks, where SDK 33 reads as 0 and yields null.
            val delegate: h_2? = when {
                (if (sdkInt >= 33) extensionT.a() else 0) >= 11 -> {
                    val topicsManager = context.getSystemService(TopicsManager::class.java)
                    f_2(topicsManager, 2)
                }
                (if (sdkInt >= 33) extensionT.a() else 0) >= 5 -> {
                    val topicsManager = context.getSystemService(TopicsManager::class.java)
                    f_2(topicsManager, 4)
                }
                (if (sdkInt >= 33) extensionT.a() else 0) == 4 -> {
                    val topicsManager = context.getSystemService(TopicsManager::class.java)
                    f_2(topicsManager, 3)
                }
                else -> {
                    val extensionS = j3.a_2.a
                    when {
                        (if (sdkInt != 31 && sdkInt != 32) 0 else extensionS.a()) >= 11 -> {
                            val obtain = n3.b_2(context, 1)
                            (try {
                                obtain.invoke(context)
                            } catch (e: NoClassDefFoundError) {
                                val version = Build.VERSION.SDK_INT
                                Log.d(
                                    "TopicsManager",
                                    "Unable to find adservices code, check manifest for uses-library tag, versionS=" +
                                        (if (version == 31 || version == 32) extensionS.a() else 0)
                                )
                                null
                            }) as h_2?
                        }
                        (if (sdkInt != 31 && sdkInt != 32) 0 else extensionS.a()) >= 9 -> {
                            val obtain = n3.b_2(context, 2)
                            (try {
                                obtain.invoke(context)
                            } catch (e: NoClassDefFoundError) {
                                val version = Build.VERSION.SDK_INT
                                Log.d(
                                    "TopicsManager",
                                    "Unable to find adservices code, check manifest for uses-library tag, versionS=" +
                                        (if (version == 31 || version == 32) extensionS.a() else 0)
                                )
                                null
                            }) as h_2?
                        }
                        else -> null
                    }
                }
            }
            return delegate?.let { d -> TopicsProvider(d) }
        }
    }

    fun fetchTopics(
        request: o3.b_2
    ): s_2 = c_2.b(u_2.b(u_2.a(n_2.a), null, androidx.lifecycle.k_2(this, request, null, 11), 3))
}
