// Stand-in for the maker's cross-promotion SDK (aau.AauController): keeps what init was given;
// it never has anything to show, so show() does nothing.
package aau

import android.app.Activity

class AauController {
    var adUnit: String? = null
        private set
    val isInitialized get() = adUnit != null

    fun init(activity: Activity, adUnit: String) {
        this.adUnit = adUnit
    }

    fun show() {}
}
