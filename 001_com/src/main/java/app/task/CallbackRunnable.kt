/*
 * Wraps a Kotlin function as a Runnable so it can be passed wherever a Runnable is expected; run
 * just invokes it.
 */
package app.task

class CallbackRunnable(private val callback: () -> Unit) : Runnable {
    override fun run() {
        callback.invoke()
    }
}
