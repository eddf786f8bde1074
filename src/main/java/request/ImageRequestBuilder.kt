package request

/** Coil's ImageRequest.Builder under the name AdUtils uses. */
typealias ImageRequestBuilder = coil.request.ImageRequest.Builder
