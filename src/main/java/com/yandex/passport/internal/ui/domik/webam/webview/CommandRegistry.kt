/*
 * Tracks WebAmBridge commands by request id so they can be added, removed singly or cancelled
 * together; removal and cancellation destroy each bridge before dropping it.
 */
package com.yandex.passport.internal.ui.domik.webam.webview

import app.log.Logs

internal class CommandRegistry {
    val commands = mutableMapOf<String, WebAmBridge>()

    fun cancelAll() {
        // Every bridge is destroyed before the map is emptied.
        commands.map { it.value.destroy() }
        commands.clear()
    }

    /**
     * Removes the command registered under [requestId] and destroys it.
     * Returns null if no such command is registered.
     */
    fun removeCommand(requestId: String): WebAmBridge? {
        // An unknown or already removed id is only logged and yields null; nothing is destroyed.
        if (!commands.containsKey(requestId)) {
            if (Logs.isEnabled()) {
                Logs.log("Command with id='$requestId' finished or never started")
            }
            return null
        }
        return commands.remove(requestId)?.also { it.destroy() }
    }

    fun addCommand(requestId: String, command: WebAmBridge) {
        // Duplicate ids or bridges are only logged, not rejected; the assignment below still
        // overwrites the entry for requestId.
        if (commands.containsKey(requestId)) {
            if (Logs.isEnabled()) {
                Logs.log("Id='$requestId' for command='$command' already exists")
            }
        }

        if (commands.containsValue(command)) {
            if (Logs.isEnabled()) {
                Logs.log("Command='$command' with id='$requestId' already exists")
            }
        }

        commands[requestId] = command
    }
}
