/*
 * A callback object that only opens the uninstall dialog by setting its shared flag.
 */
package com.galtevio.fridamanager.ui.theme

import androidx.compose.runtime.MutableState

internal class ShowUninstallDialogAction(
    private val showUninstallDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showUninstallDialog.value = true
    }
}
