/*
 * This is one of three fixed theme-mode setters: invoking it writes dark mode to the settings
 * store from inside a coroutine.
 */
package com.galtevio.fridamanager.ui.theme

import com.galtevio.fridamanager.data.SettingsStore
import com.galtevio.fridamanager.data.ThemeMode
import kotlinx.coroutines.CoroutineScope

internal class SetDarkThemeMode(
    private val settings: SettingsStore,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        settings.setThemeMode(ThemeMode.DARK)
    }
}
