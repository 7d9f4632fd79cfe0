/*
 * Asks the repository to switch the anonymizer on or off and copies any failure reason into shared
 * Compose state for the screen to show.
 */
package com.galtevio.fridamanager.ui.theme

import androidx.compose.runtime.MutableState
import com.galtevio.fridamanager.repository.AnonymizerResult
import com.galtevio.fridamanager.repository.FridaRepository
import kotlinx.coroutines.CoroutineScope

internal class SetAnonymizerEnabled(
    private val repository: FridaRepository,
    private val enabled: Boolean,
    private val anonymizerError: MutableState<String?>,
    private val anonymizerBusy: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (val result = repository.setAnonymizerEnabled(enabled)) {
            AnonymizerResult.Success -> Unit
            is AnonymizerResult.Failed -> anonymizerError.value = result.reason
        }

        // This runs after both outcomes, so the busy flag clears whether the call succeeded or
        // failed.
        anonymizerBusy.value = false
    }
}
