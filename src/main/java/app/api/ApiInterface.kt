/*
 * One suspend GET on the catalogue path. A null body means there are no categories, and HTTP or
 * network failures reach the caller as exceptions.
 */
package app.api

import com.lanlelio.smart.compass.qibla.digial.compass.direction.data.model.bg.BgCompassModel
import retrofit2.http.GET

/**
 * The backgrounds catalogue (Retrofit, base R.string.catalogue_base_url): the categories with
 * their images, which Repository caches (androidx.lifecycle.k_2 kind 6).
 */
interface ApiInterface {
    @GET("catalogue")
    suspend fun fetch(): List<BgCompassModel>?
}
