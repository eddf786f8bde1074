package app.compass

/*
 * The Qibla pager's pages under the names the first version gave them (LambdaDispatcher kinds 13
 * and 14 still use them): the compass page is the Qibla dial, the location page the distance map.
 */
typealias CompassFragment = app.qibla2.QiblaFragment
typealias LocationFragment = app.qibla.DistanceFragment
