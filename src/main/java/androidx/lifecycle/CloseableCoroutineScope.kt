/*
 * A coroutine scope over a given context that can be closed like a stream; closing it cancels that
 * context.
 */
package androidx.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableCoroutineScope(override val coroutineContext: CoroutineContext) : java.io.Closeable,
    CoroutineScope {

    override fun close() {
        coroutineContext.cancel()
    }

}
