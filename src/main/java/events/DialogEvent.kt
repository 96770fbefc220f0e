package events

/**
 * A one-shot event held in LiveData: its content is handed out once, so a replayed value after
 * recreation does not act again.
 */
open class DialogEvent(private val content: Any) {
    var hasBeenHandled = false
        private set

    /**
     * The first call takes the content; every later call gets null, whichever observer makes it.
     */
    fun getContentIfNotHandled(): Any? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    fun peekContent(): Any = content
}
