// Stand-in for the maker's cross-promotion SDK (aau.AauController): it never has anything to show,
// so init and show() do nothing.
package aau

import android.app.Activity

class AauController {
    fun init(activity: Activity, adUnit: String) {}

    fun show() {}
}
