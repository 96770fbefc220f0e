// Stand-in for androidx.fragment.app.FragmentActivity: a ComponentActivity that hosts a
// FragmentManager whose fragments follow its lifecycle and are re-created with it. Not the AndroidX library.
package androidx.fragment.app

import android.os.Bundle
import androidx.activity.ComponentActivity

open class FragmentActivity : ComponentActivity() {

    val supportFragmentManager: FragmentManager = FragmentManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the fragments that were added come back. The back stack is not restored, unlike
        // with the AndroidX FragmentManager.
        savedInstanceState?.getParcelableArrayList(FRAGMENTS_KEY, Bundle::class.java)?.let { supportFragmentManager.restoreState(it) }
        supportFragmentManager.dispatchState(Fragment.FS_CREATED)
    }

    override fun onStart() {
        super.onStart()
        supportFragmentManager.fmStateSaved = false
        supportFragmentManager.dispatchState(Fragment.FS_STARTED)
    }

    override fun onResume() {
        super.onResume()
        supportFragmentManager.fmStateSaved = false
        supportFragmentManager.dispatchState(Fragment.FS_RESUMED)
    }

    override fun onPause() {
        supportFragmentManager.dispatchState(Fragment.FS_STARTED)
        super.onPause()
    }

    override fun onStop() {
        supportFragmentManager.fmStateSaved = true // commit() throws from here on, as after a state save
        supportFragmentManager.dispatchState(Fragment.FS_VIEW_CREATED)
        super.onStop()
    }

    override fun onDestroy() {
        supportFragmentManager.dispatchState(Fragment.FS_INITIALIZING)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        supportFragmentManager.fmStateSaved = true
        outState.putParcelableArrayList(FRAGMENTS_KEY, supportFragmentManager.saveState())
    }

    private companion object {
        const val FRAGMENTS_KEY = "androidx.fragment.stand-in:fragments"
    }
}
