/*
 * Abstract coroutine scope type; subclasses must supply the coroutine context.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

abstract class LifecycleCoroutineScope : CoroutineScope
