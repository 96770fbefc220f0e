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
    internal var fragContainerId = 0
    internal var fragTag: String? = null
    internal var fragSavedState: Bundle? = null
    private var fragContainer: ViewGroup? = null
    private var fragView: View? = null
    private var fragViewOwner: ViewOwner? = null
    private val fragRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() = fragRegistry
    override val viewModelStore: ViewModelStore
        get() = (fragHost ?: throw IllegalStateException("Can't access ViewModels from detached fragment")).vmStoreFor(fragWho)

    /**
     * A plain property, so it can be set at any time. The AndroidX Fragment throws
     * IllegalStateException when arguments are set after the fragment is added and its manager's
     * state is saved.
     */
    var arguments: Bundle? = null
    fun requireArguments(): Bundle = arguments ?: throw IllegalStateException("Fragment $this does not have any arguments.")
    val context: Context? get() = fragHost
    fun requireContext(): Context = fragHost ?: throw IllegalStateException("Fragment $this not attached to a context.")
    val activity: FragmentActivity? get() = fragHost
    fun requireActivity(): FragmentActivity = fragHost ?: throw IllegalStateException("Fragment $this not attached to an activity.")
    val view: View? get() = fragView
    fun requireView(): View = fragView ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView()")
    val tag: String? get() = fragTag
    /** Nothing hides a fragment here (there is no hide transaction). */
    val isHidden: Boolean get() = false
    /** Added, and its view attached to a window and VISIBLE. */
    val isVisible: Boolean
        get() = fragHost != null && fragAdded && fragView.let { it != null && it.isAttachedToWindow && it.visibility == View.VISIBLE }
    val parentFragmentManager: FragmentManager
        get() = fragManager ?: throw IllegalStateException("Fragment $this not associated with a fragment manager.")
    val viewLifecycleOwner: LifecycleOwner
        get() = fragViewOwner ?: throw IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null")
    val resources: Resources get() = requireContext().resources

    fun getString(resId: Int): String = resources.getString(resId)
    fun getString(resId: Int, vararg formatArgs: Any?): String = resources.getString(resId, *formatArgs)

    /** Nothing reads the target here. */
    fun setTargetFragment(fragment: Fragment?, requestCode: Int) {}

    /** There is no options menu here. */
    fun setHasOptionsMenu(hasMenu: Boolean) {}
    open fun onOptionsItemSelected(item: MenuItem): Boolean = false

    open fun onAttach(context: Context) {}
    open fun onCreate(savedInstanceState: Bundle?) {}
    open fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        requireActivity().layoutInflater.cloneInContext(requireActivity())
    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null
    open fun onViewCreated(view: View, savedInstanceState: Bundle?) {}
    /**
     * The lifecycle callbacks here do not check that an override calls super. The AndroidX
     * Fragment throws SuperNotCalledException when an override of onStart, onResume, onPause,
     * onStop, onDestroyView or onDestroy skips it.
     */
    open fun onStart() {}
    open fun onResume() {}
    open fun onPause() {}
    open fun onStop() {}
    open fun onDestroyView() {}
    open fun onDestroy() {}
    open fun onSaveInstanceState(outState: Bundle) {}

    /** Hook for DialogFragment: after onCreateView returned a view, before onViewCreated. */
    internal open fun fragOnViewReady(view: View) {}

    /** One state at a time. */
    internal fun fragMoveTo(target: Int) {
        while (fragState < target) stepUp()
        while (fragState > target) stepDown()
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
                fragHost = null
            }
        }
    }

    private fun createView() {
        val container = if (fragContainerId != 0) fragManager!!.findContainer(fragContainerId, this) else null
        val saved = fragSavedState
        val v = onCreateView(onGetLayoutInflater(saved), container, saved) ?: return
        val owner = ViewOwner()
        fragView = v
        fragViewOwner = owner
        fragContainer = container
        if (container != null && v.parent == null) container.addView(v)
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

/**
 * Takes no extras or factory producer, unlike the AndroidX version. The factory is always
 * ReflectiveViewModelFactory, never the owner's default factory, so a view model that needs a
 * SavedStateHandle cannot be built.
 */
inline fun <reified VM : ViewModel> Fragment.viewModels(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this }
): Lazy<VM> = ViewModelLazy(VM::class, { ownerProducer().viewModelStore },
    { ReflectiveViewModelFactory(requireActivity().application) })

inline fun <reified VM : ViewModel> Fragment.activityViewModels(): Lazy<VM> =
    ViewModelLazy(VM::class, { requireActivity().viewModelStore }, { ReflectiveViewModelFactory(requireActivity().application) })
