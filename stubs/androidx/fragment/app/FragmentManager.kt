// Stand-in for androidx.fragment.app.FragmentManager and FragmentTransaction: tags, container
// views, a back stack, and commits that run on the main looper. Not the AndroidX library.
package androidx.fragment.app

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup

class FragmentManager internal constructor(internal val host: FragmentActivity) {
    private val added = ArrayList<Fragment>()
    private val active = ArrayList<Fragment>() // added ones plus those kept by the back stack
    private val backStack = ArrayList<FragmentTransaction>()
    private val pending = ArrayList<() -> Unit>()
    private val handler = Handler(Looper.getMainLooper())
    private var scheduled = false
    private var executing = false
    private var destroyed = false
    private var hostState = Fragment.FS_INITIALIZING
    internal var fmStateSaved = false

    /** The added fragments, in add order. */
    val fragments: List<Fragment> get() = ArrayList(added)
    internal val backStackEntryCount: Int get() = backStack.size

    fun beginTransaction() = FragmentTransaction(this)

    fun findFragmentByTag(tag: String?): Fragment? =
        if (tag == null) null else added.lastOrNull { it.tag == tag } ?: active.lastOrNull { it.tag == tag }

    /** Reverses the last back-stack transaction, later on the main looper like commit(). */
    fun popBackStack() = enqueue(false) { popInternal() }

    private fun executePendingTransactions() {
        if (executing) return
        executing = true
        try {
            while (pending.isNotEmpty()) {
                pending.removeAt(0).invoke()
                moveAll()
            }
        } finally {
            executing = false
        }
    }

    internal fun enqueue(allowStateLoss: Boolean, action: () -> Unit) {
        if (destroyed) {
            if (allowStateLoss) return
            throw IllegalStateException("FragmentManager has been destroyed")
        }
        checkStateLoss(allowStateLoss)
        pending.add(action)
        if (!scheduled) {
            scheduled = true
            handler.post {
                scheduled = false
                executePendingTransactions()
            }
        }
    }

    private fun checkStateLoss(allowStateLoss: Boolean) =
        check(allowStateLoss || !fmStateSaved) { "Can not perform this action after onSaveInstanceState" }

    /** The activity reached [state]: every fragment follows. */
    internal fun dispatchState(state: Int) {
        hostState = state
        destroyed = state == Fragment.FS_INITIALIZING
        val was = executing
        executing = true
        try {
            moveAll()
        } finally {
            executing = was
        }
        if (!was) executePendingTransactions()
    }

    internal fun findContainer(id: Int, f: Fragment): ViewGroup {
        return host.findViewById<View>(id) as? ViewGroup ?: throw IllegalArgumentException("No view found for id 0x${Integer.toHexString(id)} for fragment $f")
    }

    internal fun execute(t: FragmentTransaction) {
        for (op in t.ops) {
            val f = op.fragment
            when (op.cmd) {
                FragmentTransaction.ADD -> addFragment(f, op.containerId, op.tag)
                FragmentTransaction.REPLACE -> {
                    op.removed.clear()
                    added.filter { it.fragContainerId == op.containerId && it !== f }.forEach {
                        op.removed.add(it)
                        removeFragment(it)
                    }
                    addFragment(f, op.containerId, op.tag)
                }
                FragmentTransaction.REMOVE -> removeFragment(f)
            }
        }
        if (t.toBackStack) backStack.add(t)
    }

    private fun popInternal() {
        val t = backStack.removeLastOrNull() ?: return
        for (op in t.ops.asReversed()) {
            val f = op.fragment
            when (op.cmd) {
                FragmentTransaction.ADD -> removeFragment(f)
                FragmentTransaction.REPLACE -> {
                    removeFragment(f)
                    op.removed.forEach { addFragment(it, it.fragContainerId, null) }
                }
                FragmentTransaction.REMOVE -> addFragment(f, f.fragContainerId, null)
            }
        }
    }

    private fun addFragment(f: Fragment, containerId: Int, tag: String?) {
        check(f.fragManager == null || f.fragManager === this) { "Fragment $f is in another FragmentManager" }
        check(f !in added) { "Fragment already added: $f" }
        if (tag != null) {
            check(f.fragTag == null || f.fragTag == tag) { "Can't change tag of fragment $f" }
            f.fragTag = tag
        }
        if (containerId != 0) f.fragContainerId = containerId
        f.fragManager = this
        if (f !in active) active.add(f)
        added.add(f)
        f.fragAdded = true
    }

    private fun removeFragment(f: Fragment) {
        added.remove(f)
        f.fragAdded = false
    }

    private fun onBackStack(f: Fragment) = backStack.any { t -> t.ops.any { it.fragment === f || f in it.removed } }

    /** Added: the host's state; removed but on the back stack: at most CREATED (no view); else gone. */
    private fun targetFor(f: Fragment): Int = when {
        f.fragAdded -> hostState
        onBackStack(f) -> minOf(hostState, Fragment.FS_CREATED)
        else -> Fragment.FS_INITIALIZING
    }

    private fun moveAll() {
        for (f in active.asReversed().toList()) targetFor(f).let { if (it < f.fragState) f.fragMoveTo(it) }
        for (f in active.toList()) targetFor(f).let { if (it > f.fragState) f.fragMoveTo(it) }
        active.removeAll { f ->
            (!f.fragAdded && f.fragState == Fragment.FS_INITIALIZING && !onBackStack(f)).also { if (it) f.fragManager = null }
        }
    }

    // Saved state: the added fragments are re-created (class, arguments, tag, container) with the activity.
    internal fun saveState(): ArrayList<Bundle> = added.mapTo(ArrayList()) { f ->
        Bundle().apply {
            putString("class", f.javaClass.name)
            putString("who", f.fragWho)
            putInt("id", f.fragContainerId)
            putString("tag", f.fragTag)
            putBundle("args", f.arguments)
            putBundle("state", Bundle().also { f.onSaveInstanceState(it) })
        }
    }

    /**
     * Neither the back stack nor the fragments' view hierarchy state comes back. Only each added
     * fragment's onSaveInstanceState bundle is kept, unlike in the AndroidX FragmentManager, which
     * restores both.
     */
    internal fun restoreState(saved: List<Bundle>) {
        for (b in saved) {
            try {
                val ctor = Class.forName(b.getString("class")!!, true, host.classLoader).getDeclaredConstructor()
                ctor.isAccessible = true
                val f = ctor.newInstance() as Fragment
                f.fragWho = b.getString("who") ?: f.fragWho
                f.arguments = b.getBundle("args")
                f.fragSavedState = b.getBundle("state")
                addFragment(f, b.getInt("id"), b.getString("tag"))
            } catch (e: ReflectiveOperationException) {
                Log.w("FragmentManager", "Could not re-create ${b.getString("class")}", e)
            }
        }
    }
}

class FragmentTransaction internal constructor(private val fm: FragmentManager) {
    internal class Op(val cmd: Int, val fragment: Fragment, val containerId: Int, val tag: String?) {
        val removed = ArrayList<Fragment>() // what a replace took out, put back by a pop
    }

    internal val ops = ArrayList<Op>()
    internal var toBackStack = false
    private var committed = false

    private fun op(cmd: Int, f: Fragment, containerId: Int = 0, tag: String? = null) = apply { ops.add(Op(cmd, f, containerId, tag)) }

    fun add(fragment: Fragment, tag: String?) = op(ADD, fragment, 0, tag)
    fun add(containerViewId: Int, fragment: Fragment, tag: String?) = op(ADD, fragment, containerViewId, tag)
    fun replace(containerViewId: Int, fragment: Fragment, tag: String?): FragmentTransaction {
        require(containerViewId != 0) { "Must use non-zero containerViewId" }
        return op(REPLACE, fragment, containerViewId, tag)
    }
    fun remove(fragment: Fragment) = op(REMOVE, fragment)
    /**
     * The name is ignored, and nothing can pop by name. The AndroidX transaction keeps the name
     * for popBackStack(name, flags).
     */
    fun addToBackStack(name: String?) = apply { toBackStack = true }

    /** Animations are not played. */
    fun setCustomAnimations(enter: Int, exit: Int) = this
    fun setCustomAnimations(enter: Int, exit: Int, popEnter: Int, popExit: Int) = this

    /** Runs later on the main looper; throws IllegalStateException once the host's state is saved. */
    fun commit(): Int = commitInternal(false)
    fun commitAllowingStateLoss(): Int = commitInternal(true)

    private fun commitInternal(allowStateLoss: Boolean): Int {
        check(!committed) { "commit already called" }
        fm.enqueue(allowStateLoss) { fm.execute(this) }
        committed = true
        // Returns the number of entries already on the back stack when commit() is called, before
        // this transaction runs. Two back-stack commits made before the looper runs therefore get
        // the same number. The AndroidX manager instead hands out a new index from a counter for
        // each back-stack commit.
        return if (toBackStack) fm.backStackEntryCount else -1
    }

    internal companion object {
        const val ADD = 1
        const val REPLACE = 2
        const val REMOVE = 3
    }
}
