/*
 * Wraps the top-level load call as a () -> Unit object, so a UI callback can trigger it with the
 * scope, repository and both state holders captured at construction.
 */
package com.galtevio.fridamanager.ui.theme

import androidx.compose.runtime.MutableState
import com.galtevio.fridamanager.repository.FridaRepository
import kotlinx.coroutines.CoroutineScope

internal class LoadVersionAction(
    private val scope: CoroutineScope,
    private val repository: FridaRepository,
    private val loadState: MutableState<LoadState>,
    private val errorMessage: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        load(scope, repository, loadState, errorMessage)
    }
}
