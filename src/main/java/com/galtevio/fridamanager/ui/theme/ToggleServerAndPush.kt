/*
 * Toggles the Frida server through the repository, then pushes the repository's current
 * fridaRunning flag to FridaWidgetProvider, and finally clears busy.
 */
package com.galtevio.fridamanager.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galtevio.fridamanager.repository.FridaRepository
import com.galtevio.fridamanager.widget.FridaWidgetProvider

suspend fun toggleServerAndPush(
    repository: FridaRepository,
    context: Context,
    busy: MutableState<Boolean>,
) {
    repository.toggleServer()
    // The running flag is read only after toggleServer has returned.
    FridaWidgetProvider.pushStatusUpdate(
        context.applicationContext,
        repository.state.value.fridaRunning,
    )
    busy.value = false
}
