package com.yandex.passport.internal.ui.domik.webam

import com.yandex.passport.internal.storage.PreferenceStorage
import app.log.LogLevel
import app.log.Logger2

/**
 * Keeps a stored flag set while at least one instance is acquired.
 * The value left from before is saved once per process and then reset.
 */
internal class WebAmStateHolder(private val preferencesStorage: PreferenceStorage) {
    private var created = false // Instance-level state.

    /**
     * Обеспечивает однократный вызов метода init за время существования процесса
     */
    init {
        // initialized lives in the companion, so only the first instance in a process saves the
        // stored flag and clears it. Later instances leave savedFlag untouched.
        if (!initialized) {
            saveAndReset()
            initialized = true
        }
    }

    fun acquire() {
        if (created) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "Already created")
            }
        }
        created = true

        // activeCount is shared by all instances. The stored flag turns true on the first acquire
        // and false when release brings the count back to zero.
        if (activeCount == 0) {
            preferencesStorage.isWebAmShown = true
        }
        activeCount++
    }

    fun release() {
        --activeCount
        if (activeCount == 0) {
            preferencesStorage.isWebAmShown = false
        }

        // A release without a matching acquire is only logged. The count is still decremented.
        if (!created) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "Already destroyed")
            }
        }
        created = false
    }

    fun saveAndReset() {
        savedFlag = preferencesStorage.isWebAmShown
        preferencesStorage.isWebAmShown = false
    }

    fun getSavedFlag(): Boolean {
        return savedFlag
    }

    // Process-wide state shared by all instances.
    companion object {
        private var initialized = false
        private var activeCount = 0
        private var savedFlag = false
    }
}
