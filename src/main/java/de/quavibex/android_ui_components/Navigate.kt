package de.quavibex.android_ui_components

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.JvmStatic

/** An object that is responsible for navigation between the different fragments. */
object Navigate {

    /**
     * Navigates to an fragment
     *
     * @param activity The parent-context of this [FragmentActivity]
     * @param t The class of the [Fragment] to show, a generic type [C] that inherits from [Fragment]
     * @param tag The tag under which the fragment is added
     * @param containerId The id of the object in the xml that should be replaced by the passed
     *   [Fragment]
     */
    @JvmStatic
    fun <C : Fragment> to(
        activity: FragmentActivity?,
        t: Class<C>,
        tag: String?,
        containerId: Int
    ) {
        // A null activity makes the call a no-op.
        activity ?: return

        val fragmentManager = activity.supportFragmentManager
        // only if no fragment with this tag is shown yet
        if (fragmentManager.findFragmentByTag(tag) == null) {
            val transaction = fragmentManager.beginTransaction()
            var fragment: Fragment? = null
            try {
                // Needs a public no-argument constructor. Access or instantiation failures leave
                // fragment null; other exceptions still propagate.
                fragment = t.getDeclaredConstructor().newInstance()
            } catch (e: IllegalAccessException) {
            } catch (e: InstantiationException) {
            }

            // If creation failed, the transaction is empty but is still committed.
            if (fragment != null) {
                transaction.replace(containerId, fragment, tag)
            }
            // Commits even after the activity state is saved, so the change can be lost if the
            // state is restored.
            transaction.commitAllowingStateLoss()
        }
    }
}
