package app.ui.clicks

import app.levelmeter.adapter.DialAdapter
import app.levelmeter.adapter.SettingsAdapter
import app.levelmeter.adapter.SettingsAdapter2

/*
 * The adapters' item callbacks under the one name ClickDispatcher's branches call them by.
 */

/** The dial grid's pick callback (type 2). */
internal val DialAdapter.onItemClick get() = onItemSelected

/** The general-settings switch callback (types 3 and 4). */
internal val SettingsAdapter.onItemClick get() = onSwitchChanged

/** The "other" settings row callback (type 6). */
internal val SettingsAdapter2.onItemClick get() = dispatcher
