/*
 * Holds a suspend block and runs it with a given scope as receiver.
 */
package launch

import kotlinx.coroutines.CoroutineScope

/**
 *    描述：处理程序ui线程协程
 */
class LaunchUiCoroutine(
    private val block: suspend CoroutineScope.() -> Unit
) {

    suspend fun invokeSuspend(scope: CoroutineScope) {
        block.invoke(scope)
    }
}
