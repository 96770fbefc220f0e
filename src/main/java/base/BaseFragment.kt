package base

import androidx.fragment.app.Fragment

/** Common base of the app's full-screen fragments. */
abstract class BaseFragment : Fragment()
