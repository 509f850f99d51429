package app.ui2

import androidx.fragment.app.Fragment

/**
 * A page that fills the screen: MainActivity hides the bottom tab bar while one shows.
 */
open class FullScreenPageFragment : Fragment()
