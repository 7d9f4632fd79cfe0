/*
 * Runs one download-and-install of a release as a suspend call and reports the outcome through
 * shared Compose state: success goes to the onDone callback, and failure writes the reason to
 * errorMessage.
 */
package com.galtevio.fridamanager.ui.theme

import androidx.compose.runtime.MutableState
import com.galtevio.fridamanager.model.FridaRelease
import com.galtevio.fridamanager.repository.FridaRepository
import com.galtevio.fridamanager.repository.InstallResult

internal class InstallReleaseTask(
    private val repository: FridaRepository,
    private val release: FridaRelease,
    private val onDone: () -> Unit,
    private val errorMessage: MutableState<String?>,
    private val installingTag: MutableState<String?>,
) {
    suspend fun run() {
        when (val result = repository.downloadAndInstall(release)) {
            is InstallResult.Success -> onDone()
            is InstallResult.Failed -> {
                errorMessage.value = result.reason
                // Clearing the tag lets every version card allow installing again.
                installingTag.value = null
            }
        }
    }
}
