/*
 * Stores the given bind address string in the settings store, unchanged, when run as a suspending
 * block.
 */
package com.galtevio.fridamanager.ui.theme

import com.galtevio.fridamanager.data.SettingsStore
import kotlinx.coroutines.CoroutineScope

internal class SetBindAddress(
    private val settings: SettingsStore,
    private val address: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        settings.setBindAddress(address)
    }
}
