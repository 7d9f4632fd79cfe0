package com.galtevio.fridamanager.repository

sealed class InstallResult {
    data object Success : InstallResult()
    data class Failed(val reason: String) : InstallResult()
}

sealed class AnonymizerResult {
    data object Success : AnonymizerResult()
    data class Failed(val reason: String) : AnonymizerResult()
}
