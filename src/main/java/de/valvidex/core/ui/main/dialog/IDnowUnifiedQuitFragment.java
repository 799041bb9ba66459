/*
 * Shows a quit confirmation with a close animation button, a "try another method" button and a
 * "quit" button. Close and "try another method" go to the host's IDnowUnifiedQuitFragmentCallback,
 * which is taken in onAttach and cleared in onDestroy. Quit hides this popup and asks the
 * IDnowBaseActivity to show simple abort choices, passing the container id. showMe stores that id
 * in the arguments, and onViewCreated reads it back into rootView, so the abort choices get the
 * same container the popup used.
 */
package de.valvidex.core.ui.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.util.NameMapper;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.LottieAnimationHelper;
import de.valvidex.render.R;

public class IDnowUnifiedQuitFragment extends Fragment {
    private IDnowUnifiedQuitFragmentCallback callback;
    /**
     * Holds a container id, not a view; 0 means none was given.
     */
    private int rootView;

    public static IDnowUnifiedQuitFragment findMe(@NonNull IDnowBaseActivity activity) {
        // Casting a null result gives null, so this returns null when the popup is not present.
        return (IDnowUnifiedQuitFragment) IDnowFragmentManager.findFragment(activity, IDnowUnifiedQuitFragment.class);
    }

    public static void hideMe(@NonNull IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowUnifiedQuitFragment.class);
    }

    private void setUpView(@NonNull View view) {
        LottieAnimationView closeLottie = view.findViewById(R.id.idnow_close_button);
        LottieAnimationHelper.loadAnimation(closeLottie, "animation_close.json", R.raw.idnow_animation_close_button);
        LottieAnimationHelper.applyColorFilter(closeLottie, "disabledState", IDnowStyle.getColor(IDnowStyle.IDnowColor.BUTTON_GREY));
        // The animation view has no text, so this label gives screen readers the name of the
        // button.
        closeLottie.setContentDescription(NameMapper.resolveName("idnow.platform.label.close"));
        closeLottie.setOnClickListener(v -> {
            if (callback != null) {
                callback.unifiedQuitCancelAbortProcess();
            }
        });

        TextView title = view.findViewById(R.id.title);
        IDnowCommonUtils.applyCustomFont(getContext(), title, "medium");
        title.setText(NameMapper.resolveNameOr("idnow.platform.unified.quit.alert.title", "Quit identification?"));

        TextView description = view.findViewById(R.id.description);
        IDnowCommonUtils.applyCustomFont(getContext(), description, "regular");
        description.setText(NameMapper.resolveNameOr("idnow.platform.unified.quit.alert.desc", "You may also try a different verification method."));

        TextView tryAnotherMethod = view.findViewById(R.id.try_button);
        IDnowCommonUtils.applyCustomFont(getContext(), tryAnotherMethod, "medium");
        tryAnotherMethod.setText(NameMapper.resolveNameOr("idnow.platform.unified.quit.alert.try.other", "Try another method"));

        TextView quitIdentification = view.findViewById(R.id.quit_button);
        IDnowCommonUtils.applyCustomFont(getContext(), quitIdentification, "medium");
        quitIdentification.setText(NameMapper.resolveNameOr("idnow.platform.unified.quit.alert.quit", "Quit"));

        tryAnotherMethod.setOnClickListener(v -> {
            if (callback != null) {
                callback.unifiedQuitAbortForAlternativeMethod();
            }
        });

        quitIdentification.setOnClickListener(v -> {
            // Assumes the host is an IDnowBaseActivity; any other host makes this cast throw. The
            // popup is hidden before the abort choices are requested, so the two are not shown
            // together.
            IDnowBaseActivity activity = ((IDnowBaseActivity) requireActivity());
            hideMe(activity);
            activity.showSimpleAbortChoices(activity, rootView);
        });

        //Set the same padding on both buttons
        tryAnotherMethod.setPadding(IDnowCommonUtils.dpToPx(requireContext(), 5),
                IDnowCommonUtils.dpToPx(requireContext(), 4),
                IDnowCommonUtils.dpToPx(requireContext(), 5),
                IDnowCommonUtils.dpToPx(requireContext(), 4));
        // The sizes are given in dp and set in code, which replaces any padding from the layout
        // XML for these buttons.
        quitIdentification.setPadding(IDnowCommonUtils.dpToPx(requireContext(), 5),
                IDnowCommonUtils.dpToPx(requireContext(), 4),
                IDnowCommonUtils.dpToPx(requireContext(), 5),
                IDnowCommonUtils.dpToPx(requireContext(), 4));
    }


    /**
     * A non-zero id shows the popup in that container with the extra flags, for example
     * showMe(activity, R.id.some_container); 0 uses the default placement overload. Both paths
     * store the id under "root_view".
     */
    public static void showMe(@NonNull IDnowBaseActivity activity, int rootView) {
        Bundle args = new Bundle();
        args.putInt("root_view", rootView);
        if (rootView != 0) {
            IDnowFragmentManager.showFragment(activity, rootView, IDnowUnifiedQuitFragment.class, args, true, 0, 0);
        } else {
            IDnowFragmentManager.showFragment(activity, IDnowUnifiedQuitFragment.class, args);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A host without this callback makes close and "try another method" do nothing; Quit still
        // works because it uses the activity directly.
        if (context instanceof IDnowUnifiedQuitFragmentCallback) {
            this.callback = (IDnowUnifiedQuitFragmentCallback) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.idnow_fragment_unified_quit_popup, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the host reference so clicks after destruction are skipped.
        this.callback = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments rootView stays 0, and Quit passes 0 on. The Quit listener reads this
        // field at click time.
        if (getArguments() != null) {
            rootView = getArguments().getInt("root_view");
        }
        this.setUpView(view);
    }

    public interface IDnowUnifiedQuitFragmentCallback {
        void unifiedQuitAbortForAlternativeMethod();

        void unifiedQuitCancelAbortProcess();
    }
}
