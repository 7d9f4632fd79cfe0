/*
 * Starts installing one release when invoked: it marks that release's tag as installing, clears
 * any earlier error, then launches an InstallReleaseTask in the given scope, which later reports
 * success or failure through the same state.
 */
package com.galtevio.fridamanager.ui.theme

import androidx.compose.runtime.MutableState
import com.galtevio.fridamanager.model.FridaRelease
import com.galtevio.fridamanager.repository.FridaRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StartInstallAction(
    private val release: FridaRelease,
    private val coroutineScope: CoroutineScope,
    private val installingTag: MutableState<String?>,
    private val errorMessage: MutableState<String?>,
    private val repository: FridaRepository,
    private val onDone: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        installingTag.value = release.tagName
        errorMessage.value = null
        // Both state writes above happen synchronously before this coroutine starts, so the UI
        // disables other installs at once.
        coroutineScope.launch {
            InstallReleaseTask(
                repository = repository,
                release = release,
                onDone = onDone,
                errorMessage = errorMessage,
                installingTag = installingTag,
            ).run()
        }
    }
}
