// Stand-in for androidx.activity (ComponentActivity, viewModels): an Activity that is a
// LifecycleOwner and ViewModelStoreOwner, with a back dispatcher. Not the AndroidX library.
package androidx.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

open class ComponentActivity : Activity(), LifecycleOwner, ViewModelStoreOwner {

    /** What survives a configuration change: the activity's store and its fragments' stores. */
    internal class Retained {
        val store = ViewModelStore()
        val children = HashMap<String, ViewModelStore>()
    }

    private val mRegistry = LifecycleRegistry(this)
    private val mRetained: Retained by lazy { lastNonConfigurationInstance as? Retained ?: Retained() }

    override val lifecycle: Lifecycle get() = mRegistry
    override val viewModelStore: ViewModelStore get() = mRetained.store

    val onBackPressedDispatcher = OnBackPressedDispatcher { finish() }

    internal fun vmStoreFor(key: String): ViewModelStore = mRetained.children.getOrPut(key) { ViewModelStore() }
    internal fun clearVmStoreFor(key: String) { mRetained.children.remove(key)?.clear() }

    override fun onCreate(savedInstanceState: Bundle?) {
        mRetained // read the retained instance while it is still available
        super.onCreate(savedInstanceState)
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        if (!isChangingConfigurations) {
            mRetained.store.clear()
            mRetained.children.values.forEach { it.clear() }
            mRetained.children.clear()
        }
        super.onDestroy()
    }

    override fun onRetainNonConfigurationInstance(): Any? = mRetained

    @Deprecated("Use onBackPressedDispatcher")
    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }
}

/**
 * Builds view models reflectively: an (Application) constructor is preferred, then a no-arg one.
 */
@PublishedApi
internal class ReflectiveViewModelFactory(private val app: Application) : ViewModelProvider.Factory {
    /**
     * Only a one-argument constructor that accepts the Application, or else a no-argument one, is
     * tried. A view model that takes a SavedStateHandle cannot be built here, unlike with the
     * AndroidX SavedStateViewModelFactory that a real ComponentActivity uses by default.
     */
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        val cls = modelClass.java
        val withApp = cls.declaredConstructors.firstOrNull {
            it.parameterTypes.size == 1 && it.parameterTypes[0].isAssignableFrom(app.javaClass)
        }
        val ctor = withApp ?: cls.getDeclaredConstructor()
        ctor.isAccessible = true
        return cls.cast(if (withApp != null) ctor.newInstance(app) else ctor.newInstance())
    }
}

/**
 * Takes no extras or factory producer, unlike the AndroidX viewModels(). Every view model
 * therefore comes from ReflectiveViewModelFactory, held in the activity's own store.
 */
inline fun <reified VM : ViewModel> ComponentActivity.viewModels(): Lazy<VM> =
    ViewModelLazy(VM::class, { viewModelStore }, { ReflectiveViewModelFactory(application) })
