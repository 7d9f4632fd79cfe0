package com.galtevio.fridamanager.ui.theme

data class MainState(
    val fridaRunning: Boolean,
    val installedVersion: String?,
    val newerVersion: String?,
    val checkForUpdates: Boolean,
    val anonymizerEnabled: Boolean,
)
