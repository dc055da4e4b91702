package app.datastore

import F0.d1_2
import Lf.r_2
import P1.N_2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer

/**
 * Waits until [instance] is ready, then collects its conflated update flow.
 *
 * @param instance the DataStore whose updates are collected
 */
internal suspend fun <T> updateDataAction(
    instance: N_2<T>
) {
    (instance.i.h as r_2).L()

    (instance.g().c()
        .buffer(Channel.CONFLATED)
        .collect(d1_2(instance, 7)))
}
