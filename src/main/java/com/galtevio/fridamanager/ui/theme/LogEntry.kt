/*
 * One log record: its level, timestamp kept as text, tag and message.
 */
package com.galtevio.fridamanager.ui.theme

internal data class LogEntry(val level: LogLevel, val timestamp: String, val tag: String, val message: String)
