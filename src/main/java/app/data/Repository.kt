/*
 * Holds the API service and an optional cached list that starts as null.
 */
package app.data

import app.api.ApiInterface

class Repository(
    val apiService: ApiInterface
) {
    var cachedList: List<Any>? = null
}
