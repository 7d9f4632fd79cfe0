/*
 * Passes the update-check flag straight to the repository when invoked as a suspending block, so
 * it can run as a coroutine.
 */
package com.galtevio.fridamanager.ui.theme

import com.galtevio.fridamanager.repository.FridaRepository
import kotlinx.coroutines.CoroutineScope

internal class SetCheckForUpdates(
    private val repository: FridaRepository,
    private val enabled: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.setCheckForUpdates(enabled)
    }
}
