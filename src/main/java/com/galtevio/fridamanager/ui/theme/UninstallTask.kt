/*
 * Asks the repository to uninstall, then resets the uninstalling flag whatever the result; a false
 * result also leaves a fixed error message for the UI.
 */
package com.galtevio.fridamanager.ui.theme

import androidx.compose.runtime.MutableState
import com.galtevio.fridamanager.repository.FridaRepository

internal class UninstallTask(
    private val repository: FridaRepository,
    private val uninstalling: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
) {
    suspend fun run() {
        val ok = repository.uninstall()
        if (ok) {
            uninstalling.value = false
        } else {
            uninstalling.value = false
            errorMessage.value = "Failed to uninstall Frida server."
        }
    }
}
