package models

/** The weather screen's name for model.AppSettings (one class). */
typealias AppSettings = model.AppSettings
