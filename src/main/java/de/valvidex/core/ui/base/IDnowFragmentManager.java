/*
 * Static helpers that show, find and remove fragments in an IDnowBaseActivity, tagging each
 * fragment with the simple name of its class, so lookups find one instance per class. The shorter
 * showFragment overloads fill in defaults (no arguments, add to back stack, no animations,
 * container R.id.activity_idnow_root) and end in the full overload, which either creates a new
 * instance or moves the existing one. Every commit allows state loss, so these calls do not throw
 * after the activity has saved its state, but such a change can be lost if the activity is
 * recreated.
 */
package de.valvidex.core.ui.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.valvidex.render.R;

public abstract class IDnowFragmentManager {

    /**
     * Returns null when no fragment carries the tag; the cast to T is unchecked, so asking for the
     * wrong type fails with ClassCastException at the caller.
     */
    public static <T extends Fragment> T findFragment(IDnowBaseActivity activity, Class<? extends Fragment> klass) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        return (T) fragmentManager.findFragmentByTag(klass.getSimpleName());
    }

    public static void hideFragment(IDnowBaseActivity activity, Class<? extends Fragment> klass) {
        final String fragmentKey = klass.getSimpleName();

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment savedFragment = fragmentManager.findFragmentByTag(fragmentKey);
        // Removing is a no-op when the fragment was never shown or has already been removed.
        if (savedFragment != null) {
            fragmentManager
                    .beginTransaction()
                    .remove(savedFragment)
                    .commitAllowingStateLoss();
        }
    }

    public static void showFragment(IDnowBaseActivity activity, Class<? extends Fragment> klass) {
        showFragment(activity, klass, null);
    }

    public static void showFragment(IDnowBaseActivity activity, Class<? extends Fragment> klass,
                                    final Bundle args) {
        showFragment(activity, klass, args, true);
    }

    public static void showFragment(IDnowBaseActivity activity, Class<? extends Fragment> klass,
                                    final Bundle args, boolean addToBackStack) {
        showFragment(activity, klass, args, addToBackStack, 0, 0);
    }

    public static void showFragment(IDnowBaseActivity activity,
                                    Class<? extends Fragment> klass,
                                    final Bundle args,
                                    boolean addToBackStack,
                                    int animEnter,
                                    int animExit) {
        showFragment(activity, R.id.activity_idnow_root, klass, args, addToBackStack, animEnter, animExit);
    }

    public static void showFragment(IDnowBaseActivity activity,
                                    int contentResId,
                                    Class<? extends Fragment> klass,
                                    final Bundle args,
                                    boolean addToBackStack,
                                    int animEnter,
                                    int animExit) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        final String fragmentKey = klass.getSimpleName();
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentKey);

        if (fragment == null) {
            // Animations apply only when both resource ids are positive; with animEnter set and
            // animExit 0, for example, none is used.
            if (animEnter > 0 && animExit > 0) {
                transaction.setCustomAnimations(animEnter, animExit);
            }
            try {
                // Needs a public no-argument constructor; any failure here, including one from the
                // commit below, is rethrown unchecked.
                Fragment newFragment = klass.newInstance();
                if (args != null) {
                    newFragment.setArguments(args);
                }
                if (addToBackStack) {
                    // Adding keeps what is already in the container and records a back stack entry
                    // under the same tag, so back pops it; replace clears the container and
                    // records nothing.
                    transaction.add(contentResId, newFragment, fragmentKey)
                            .addToBackStack(fragmentKey).commitAllowingStateLoss();
                } else {
                    transaction.replace(contentResId, newFragment, fragmentKey).commitAllowingStateLoss();
                }
            } catch (Throwable ex) {
                throw new RuntimeException(ex);
            }
        } else {
            if (args != null) {
                // New arguments go only into a bundle the fragment already has, after clearing it;
                // a fragment created without arguments keeps none.
                if (fragment.getArguments() != null) {
                    fragment.getArguments().clear();
                    fragment.getArguments().putAll(args);
                }
            } else if (fragment.getArguments() != null) {
                fragment.getArguments().clear();
            }

            if (addToBackStack) {
                // The remove is committed synchronously so the same fragment can be added again
                // right after, in a transaction of its own.
                transaction.remove(fragment).setTransition(FragmentTransaction.TRANSIT_NONE).commitNowAllowingStateLoss();
                // The first transaction is already committed, so the add needs a new one.
                transaction = fragmentManager.beginTransaction();

                if (animEnter > 0 && animExit > 0) {
                    transaction.setCustomAnimations(animEnter, animExit);
                }

                transaction.add(contentResId, fragment, fragmentKey)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack(fragmentKey)
                        .commitAllowingStateLoss();
            } else {
                if (animEnter > 0 && animExit > 0) {
                    transaction.setCustomAnimations(animEnter, animExit);
                }
                // Replace reuses the same instance, moving it into the given container without a
                // back stack entry.
                transaction.replace(contentResId, fragment, fragmentKey)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commitAllowingStateLoss();
            }
        }
    }
}
