/*
 * Log levels used by LogEntry; ALL sits alongside the four specific levels.
 */
package com.galtevio.fridamanager.ui.theme

internal enum class LogLevel { ALL, INFO, WARN, ERROR, DEBUG }
