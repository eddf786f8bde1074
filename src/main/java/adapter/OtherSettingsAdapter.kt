package adapter

/** SettingFragment's "other" list is the settings description/version adapter. */
typealias OtherSettingsAdapter = app.levelmeter.adapter.SettingsAdapter2
