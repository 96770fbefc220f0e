// Stand-in for androidx.fragment.app.Fragment and its viewModels/activityViewModels extensions: a
// LifecycleOwner and ViewModelStoreOwner that its FragmentManager moves through its states, with
// a view lifecycle from onViewCreated to onDestroyView. Not the AndroidX library.
package androidx.fragment.app

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.ReflectiveViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import java.util.UUID

open class Fragment : LifecycleOwner, ViewModelStoreOwner {

    // Read and written by FragmentManager; names chosen not to clash with app subclasses.
    internal var fragState = FS_INITIALIZING
    internal var fragWho = UUID.randomUUID().toString()
    internal var fragManager: FragmentManager? = null
    internal var fragHost: FragmentActivity? = null
    internal var fragAdded = false
    internal var fragHidden = false
    internal var fragContainerId = 0
    internal var fragTag: String? = null
    internal var fragSavedState: Bundle? = null
    private var fragContainer: ViewGroup? = null
    private var fragView: View? = null
    private var fragViewOwner: ViewOwner? = null
    private var fragInflater: LayoutInflater? = null
    private var fragChild: FragmentManager? = null
    private var fragTarget: Fragment? = null
    private var fragTargetCode = 0
    private var fragHasMenu = false
    private val fragRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() = fragRegistry
    override val viewModelStore: ViewModelStore
        get() = (fragHost ?: throw IllegalStateException("Can't access ViewModels from detached fragment")).vmStoreFor(fragWho)

    var arguments: Bundle? = null
    fun requireArguments(): Bundle = arguments ?: throw IllegalStateException("Fragment $this does not have any arguments.")
    val context: Context? get() = fragHost
    fun requireContext(): Context = fragHost ?: throw IllegalStateException("Fragment $this not attached to a context.")
    val activity: FragmentActivity? get() = fragHost
    fun requireActivity(): FragmentActivity = fragHost ?: throw IllegalStateException("Fragment $this not attached to an activity.")
    val view: View? get() = fragView
    fun requireView(): View = fragView ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView()")
    val tag: String? get() = fragTag
    val id: Int get() = fragContainerId
    val isAdded: Boolean get() = fragHost != null && fragAdded
    val isHidden: Boolean get() = fragHidden
    /** Added, not hidden, and its view attached to a window and VISIBLE. */
    val isVisible: Boolean
        get() = isAdded && !fragHidden && fragView.let { it != null && it.isAttachedToWindow && it.visibility == View.VISIBLE }
    val parentFragmentManager: FragmentManager
        get() = fragManager ?: throw IllegalStateException("Fragment $this not associated with a fragment manager.")
    val childFragmentManager: FragmentManager
        get() = fragChild ?: FragmentManager(null, this).also {
            checkNotNull(fragHost) { "Fragment $this has not been attached yet." }
            fragChild = it
            it.dispatchState(fragState)
        }
    val viewLifecycleOwner: LifecycleOwner
        get() = fragViewOwner ?: throw IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null")
    val resources: Resources get() = requireContext().resources
    val layoutInflater: LayoutInflater get() = fragInflater ?: fragGetLayoutInflater(null)

    fun getString(resId: Int): String = resources.getString(resId)
    fun getString(resId: Int, vararg formatArgs: Any?): String = resources.getString(resId, *formatArgs)

    fun setTargetFragment(fragment: Fragment?, requestCode: Int) {
        fragTarget = fragment
        fragTargetCode = requestCode
    }
    val targetFragment: Fragment? get() = fragTarget
    val targetRequestCode: Int get() = fragTargetCode

    fun setHasOptionsMenu(hasMenu: Boolean) { fragHasMenu = hasMenu }
    open fun onOptionsItemSelected(item: MenuItem): Boolean = false

    open fun onAttach(context: Context) {}
    open fun onCreate(savedInstanceState: Bundle?) {}
    open fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        requireActivity().layoutInflater.cloneInContext(requireActivity())
    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null
    open fun onViewCreated(view: View, savedInstanceState: Bundle?) {}
    open fun onStart() {}
    open fun onResume() {}
    open fun onPause() {}
    open fun onStop() {}
    open fun onDestroyView() {}
    open fun onDestroy() {}
    open fun onDetach() {}
    open fun onSaveInstanceState(outState: Bundle) {}

    override fun toString(): String = "${javaClass.simpleName}{${Integer.toHexString(hashCode())} tag=$fragTag}"

    /** Hook for DialogFragment: after onCreateView returned a view, before onViewCreated. */
    internal open fun fragOnViewReady(view: View) {}

    internal fun fragGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        onGetLayoutInflater(savedInstanceState).also { fragInflater = it }

    /** One state at a time; the child manager follows each step. */
    internal fun fragMoveTo(target: Int) {
        while (fragState < target) {
            stepUp()
            fragChild?.dispatchState(fragState)
        }
        while (fragState > target) {
            fragChild?.dispatchState(fragState - 1)
            stepDown()
        }
    }

    private fun viewEvent(e: Event) = fragViewOwner?.registry?.handleLifecycleEvent(e)

    private fun stepUp() {
        when (fragState) {
            FS_INITIALIZING -> {
                fragHost = fragManager!!.host
                fragState = FS_ATTACHED
                onAttach(fragHost!!)
            }
            FS_ATTACHED -> {
                fragState = FS_CREATED
                onCreate(fragSavedState)
                fragRegistry.handleLifecycleEvent(Event.ON_CREATE)
            }
            FS_CREATED -> {
                fragState = FS_VIEW_CREATED
                createView()
            }
            FS_VIEW_CREATED -> {
                fragState = FS_STARTED
                onStart()
                fragRegistry.handleLifecycleEvent(Event.ON_START)
                viewEvent(Event.ON_START)
            }
            FS_STARTED -> {
                fragState = FS_RESUMED
                onResume()
                fragRegistry.handleLifecycleEvent(Event.ON_RESUME)
                viewEvent(Event.ON_RESUME)
            }
        }
    }

    private fun stepDown() {
        when (fragState) {
            FS_RESUMED -> {
                viewEvent(Event.ON_PAUSE)
                fragRegistry.handleLifecycleEvent(Event.ON_PAUSE)
                fragState = FS_STARTED
                onPause()
            }
            FS_STARTED -> {
                viewEvent(Event.ON_STOP)
                fragRegistry.handleLifecycleEvent(Event.ON_STOP)
                fragState = FS_VIEW_CREATED
                onStop()
            }
            FS_VIEW_CREATED -> {
                if (fragViewOwner?.registry?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true) viewEvent(Event.ON_DESTROY)
                fragState = FS_CREATED
                onDestroyView()
                fragView?.let { fragContainer?.removeView(it) }
                fragView = null
                fragViewOwner = null
                fragContainer = null
            }
            FS_CREATED -> {
                fragRegistry.handleLifecycleEvent(Event.ON_DESTROY)
                fragState = FS_ATTACHED
                onDestroy()
                fragHost?.let { if (!it.isChangingConfigurations) it.clearVmStoreFor(fragWho) }
            }
            FS_ATTACHED -> {
                fragState = FS_INITIALIZING
                onDetach()
                fragHost = null
                fragChild = null
                fragInflater = null
            }
        }
    }

    private fun createView() {
        val container = if (fragContainerId != 0) fragManager!!.findContainer(fragContainerId, this) else null
        val saved = fragSavedState
        val v = onCreateView(fragGetLayoutInflater(saved), container, saved) ?: return
        val owner = ViewOwner()
        fragView = v
        fragViewOwner = owner
        fragContainer = container
        if (container != null && v.parent == null) container.addView(v)
        if (fragHidden) v.visibility = View.GONE
        fragOnViewReady(v)
        onViewCreated(v, saved)
        fragSavedState = null
        if (fragViewOwner === owner) owner.registry.handleLifecycleEvent(Event.ON_CREATE)
    }

    private class ViewOwner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    internal companion object {
        const val FS_INITIALIZING = 0
        const val FS_ATTACHED = 1
        const val FS_CREATED = 2
        const val FS_VIEW_CREATED = 3
        const val FS_STARTED = 4
        const val FS_RESUMED = 5
    }
}

inline fun <reified VM : ViewModel> Fragment.viewModels(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = ViewModelLazy(VM::class, { ownerProducer().viewModelStore },
    factoryProducer ?: { ReflectiveViewModelFactory(requireActivity().application) })

inline fun <reified VM : ViewModel> Fragment.activityViewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = ViewModelLazy(VM::class, { requireActivity().viewModelStore },
    factoryProducer ?: { ReflectiveViewModelFactory(requireActivity().application) })
