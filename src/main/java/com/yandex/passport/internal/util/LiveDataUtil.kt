/*
 * Bridges LiveData into a cold Flow: each collector registers its own observer and removes it when
 * collection stops.
 */
package com.yandex.passport.internal.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

fun <T> LiveData<T>.asFlow(
    dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
): Flow<T> = callbackFlow {
    // trySend drops a value instead of suspending if the channel buffer is full.
    val observer = Observer<T> { trySend(it) }
    val liveData = this@asFlow
    liveData.observeForever(observer)
    awaitClose { liveData.removeObserver(observer) }
}.flowOn(dispatcher)
