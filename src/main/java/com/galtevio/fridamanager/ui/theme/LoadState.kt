/*
 * Models a release-list load as one of four sealed states, so `when` checks over it can be
 * exhaustive.
 */
package com.galtevio.fridamanager.ui.theme

import com.galtevio.fridamanager.model.FridaRelease

internal sealed class LoadState {
    data object Loading : LoadState()
    data object Empty : LoadState()
    data class Error(val message: String) : LoadState()
    data class Loaded(val releases: List<FridaRelease>) : LoadState()
}
