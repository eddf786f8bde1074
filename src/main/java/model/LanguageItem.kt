package model

/** AdUtils's name for the language list entry. */
typealias LanguageItem = com.lanlelio.smart.compass.qibla.digial.compass.direction.data.model.LanguageModel
