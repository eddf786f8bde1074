package com.lanlelio.smart.compass.qibla.digial.compass.direction.data.model

/**
 * One entry of the language list (AdUtils.getLanguages): the English name, the name in the
 * language itself (shown under it), and the code stored as "Language".
 */
data class LanguageModel(val name: String, val subText: String, val code: String)
