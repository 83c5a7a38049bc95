/*
 * Creates a Thread that runs block, applying only the options given, and starts it unless start is
 * false.
 */
package app.util.threads

fun thread(
    start: Boolean = true,
    isDaemon: Boolean = false,
    loader: ClassLoader? = null,
    name: String? = null, priority: Int = -1,
    block: () -> Unit
): Thread {
    val r = object : Thread() {
        override fun run() {
            block()
        }
    }
    if (isDaemon)
        r.isDaemon = true
    // The default of -1 skips this, leaving the thread's inherited priority.
    if (priority > 0)
        r.priority = priority
    if (name != null)
        r.name = name
    if (loader != null)
        r.contextClassLoader = loader
    if (start)
        r.start()
    return r
}
