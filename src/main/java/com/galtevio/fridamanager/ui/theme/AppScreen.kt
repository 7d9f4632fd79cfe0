package com.galtevio.fridamanager.ui.theme

/** The logical screens in the app. */
enum class AppScreen { MAIN, VERSIONS, SETTINGS, LOGS }
