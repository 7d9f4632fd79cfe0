/*
 * Writes the given port number to the settings store as is when invoked as a suspending coroutine
 * block.
 */
package com.galtevio.fridamanager.ui.theme

import com.galtevio.fridamanager.data.SettingsStore
import kotlinx.coroutines.CoroutineScope

internal class SetFridaPort(
    private val settings: SettingsStore,
    private val port: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        settings.setFridaPort(port)
    }
}
