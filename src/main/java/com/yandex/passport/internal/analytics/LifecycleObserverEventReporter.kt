/*
 * The enricher is attached to the tracker only while the observed lifecycle is between ON_CREATE
 * and ON_DESTROY, and the same lambda instance is added and removed.
 */
package com.yandex.passport.internal.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.yandex.passport.internal.flags.experiments.FrozenExperiments

/**
 * Репортер для LifecycleObserver-а, который ко всем статистическим сообщениям добавляет
 * [analyticsMap] и данные [frozenExperiments]
 */
internal class LifecycleObserverEventReporter(
    private val analyticsTrackerWrapper: AnalyticsTracker,
    private val analyticsMap: Map<String, String>,
    private val frozenExperiments: FrozenExperiments
) : LifecycleObserver {
    /**
     * analyticsMap is put in first, so a key that is also in metricaData ends up with the
     * metricaData value. metricaData is read each time the enricher runs.
     */
    private val enricher: (MutableMap<String, String?>) -> Unit = {
        it.putAll(analyticsMap)
        it.putAll(frozenExperiments.metricaData)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        analyticsTrackerWrapper.addEnricher(enricher)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        analyticsTrackerWrapper.removeEnricher(enricher)
    }
}
