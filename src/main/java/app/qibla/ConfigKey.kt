package app.qibla

import app.location.BaseAdFragment

/** Base of the Qibla distance page: BaseAdFragment (which also answers g(), the host activity). */
abstract class ConfigKey : BaseAdFragment()
