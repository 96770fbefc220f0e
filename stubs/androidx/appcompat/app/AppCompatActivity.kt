// Stand-in for androidx.appcompat.app.AppCompatActivity: a FragmentActivity (so a lifecycle,
// view models, fragments and the back dispatcher) with no AppCompat theming. Not the AndroidX library.
package androidx.appcompat.app

import androidx.fragment.app.FragmentActivity

open class AppCompatActivity : FragmentActivity()
