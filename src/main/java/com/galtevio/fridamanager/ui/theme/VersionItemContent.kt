/*
 * Builds the composable item lambda for a lazy list of releases: each call reads the release at
 * its index and renders a VersionCard whose flags come from shared state. The list's item count
 * must not exceed items.size, or the index lookup throws. While any tag is held in installingTag,
 * canInstall is false for every card, and only the card with that tag shows as installing. Install
 * clicks go to a remembered StartInstallAction, and uninstall clicks only open the dialog.
 */
package com.galtevio.fridamanager.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.galtevio.fridamanager.model.FridaRelease
import com.galtevio.fridamanager.repository.FridaRepository
import kotlinx.coroutines.CoroutineScope

@Suppress("FunctionName")
fun VersionItemContent(
    items: List<FridaRelease>,
    coroutineScope: CoroutineScope,
    repository: FridaRepository,
    onDone: () -> Unit,
    mainState: State<MainState>,
    installingTag: MutableState<String?>,
    uninstalling: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    showUninstallDialog: MutableState<Boolean>,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val release = items[index]
    VersionCard(
        release = release,
        isInstalled = release.tagName == mainState.value.installedVersion,
        isInstalling = installingTag.value == release.tagName,
        isUninstalling = uninstalling.value,
        canInstall = installingTag.value == null,
        onInstall = remember(release, coroutineScope, repository, onDone) {
            // This action is rebuilt only when one of the four remember keys changes; the state
            // holders are captured as they were passed in.
            StartInstallAction(
                release = release,
                coroutineScope = coroutineScope,
                installingTag = installingTag,
                errorMessage = errorMessage,
                repository = repository,
                onDone = onDone,
            )
        },
        onUninstall = remember { ShowUninstallDialogAction(showUninstallDialog) },
    )
}
