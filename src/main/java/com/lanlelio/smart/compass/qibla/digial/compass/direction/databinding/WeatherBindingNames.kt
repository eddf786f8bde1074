package com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding

/** The weather search listeners' name for the one weather binding. */
typealias FragmentWeatherBinding = databinding.FragmentWeatherBinding
