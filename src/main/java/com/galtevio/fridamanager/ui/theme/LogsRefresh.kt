/*
 * Wraps a logs refresh as a no-argument function object that captures the scope, repository and
 * both state holders, so a caller can trigger it without building its own lambda.
 */
package com.galtevio.fridamanager.ui.theme

import androidx.compose.runtime.MutableState
import com.galtevio.fridamanager.repository.FridaRepository
import kotlinx.coroutines.CoroutineScope

/** Refresh action for the logs top bar. */
internal class LogsRefresh(
    private val scope: CoroutineScope,
    private val repository: FridaRepository,
    private val isLoading: MutableState<Boolean>,
    private val logs: MutableState<List<LogEntry>>,
) : () -> Unit {
    override fun invoke() {
        // Hands the same state holders it was built with to logsScreenRefresh.
        logsScreenRefresh(scope, repository, isLoading, logs)
    }
}
