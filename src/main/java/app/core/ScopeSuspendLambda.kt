/*
 * Turns block into a suspend function of a scope, always passing the stored target.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

class ScopeSuspendLambda(
    val block: ScopedBlock,
    val target: BlockContext,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        block(scope, target)
    }
}
