/*
 * Runs the screen shown before a capture attempt: either retry content with example images first,
 * or the get-ready screen straight away. onCreate chooses the path and sets stage to 0 for retry
 * content or to 1 for going directly to get-ready. onShow waits for layout, then reveals whichever
 * content matches the stage. The action and dismiss handlers leave stage 0 by running
 * startReadyFlow, and from later stages they prepare a retry or dismiss the session. A ten-minute
 * timeout, posted in onCreate and reposted by onShow after a pause, calls the activity's
 * onTimeout.
 */
package com.jalvolia.sdk;

import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import de.valvidex.render.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GetReadyFragment extends BaseGuidanceFragment {
    private GuidanceCenterContentFragment readyFragment;
    private Handler timeoutHandler;
    RetryContentFragment retryContent;
    /**
     * 0 while retry content is shown and 1 on the get-ready screen. onReady increments it on every
     * call, so it can pass 1, after which isReadyShown returns false.
     */
    int stage = 0;
    /**
     * Millisecond durations shared by the slide, fade and enable timings below.
     */
    private int slideDurationMs = 500;
    private int animationDelayMs = 300;
    /**
     * Static, so every instance shares it; newInstance resets it, and handleBackPress ignores back
     * presses while it is set.
     */
    static boolean retryInProgress;

    public static GetReadyFragment newInstance() {
        final GetReadyFragment instance = new GetReadyFragment();
        instance.setArguments(new Bundle());
        retryInProgress = false;
        instance.isRetryScreen = true;
        return instance;
    }

    private void setViewsAccessible() {
        actionButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        cancelButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * After 4.5 s, marks the action timeout as elapsed and enables the action button unless
     * another path has already enabled it.
     */
    private void scheduleGuidanceReveal() {
        new Handler().postDelayed(new SafeCallbacks.Guarded(() -> {
            actionTimeoutElapsed = true;
            if (!actionButton.isEnabled()) {
                actionButton.setEnabledState(true, true);
            }
        }), 4500);

    }

    private void startReadyFlow() {
        // With a screen reader on, the button is enabled at once instead of after the 4.5 s wait.
        if (VocalGuidance.isScreenReaderOn()) {
            actionButton.setEnabledState(true, false);

        } else {
            scheduleGuidanceReveal();
        }
        animateControls(false, slideDurationMs, 0);
        // Fade out the "I'm Ready" button.
        actionButton.animate().alpha(0).setDuration(slideDurationMs).setStartDelay(0).setListener(null).start();

        // Set the text on the "I'm Ready" button and fade it back in.
        runDelayed(() -> {
            TextUtil.setText(actionButton, R.string.JalvoLia_action_im_ready);
            actionButton.animate().alpha(1).setDuration(slideDurationMs).setStartDelay(0).setListener(null).start();

            animateControls(true, slideDurationMs, 0);

            runDelayed(() -> {
                cancelButton.setEnabled(true);
                setControlsEnabled(true);
            }, slideDurationMs);
        }, 800);
        EventLog.currentScreen = ScreenMode.GET_READY;
        // readyFragment is null until onShow's layout callback has run, and showCenterContent does
        // nothing for null.
        showCenterContent(readyFragment);

        // The buttons are made accessible 1000 ms in, while their animations are still running.
        postDelayedAction(() -> setViewsAccessible(), 1000);

        ovalFrame.reset();

        EventLog.log(getSessionActivity(), SessionEvent.GET_READY_IM_READY_SHOWN_AND_READY_RETRY, null, null);
        EventLog.logScreen(ScreenId.RETRY_GET_READY);

        BaseGuidanceFragment.notifyScreenShown();
    }

    private void cancelTimeout() {
        if (this.timeoutHandler != null) {
            // removeCallbacksAndMessages(null) drops every pending callback on this handler;
            // nulling the field lets onShow and restartTimeout post a fresh timeout.
            this.timeoutHandler.removeCallbacksAndMessages((Object) null);
            this.timeoutHandler = null;
        }
    }

    private void stopRetryAnimations() {
        if (this.retryContent != null) {
            ExampleAnimation content = this.retryContent.exampleAnimation;
            if (content != null) {
                content.stop();
            }
        }
    }

    @Override
    public void onDismiss() {
        // At stage 0 dismissing does not close the session; it moves to the get-ready flow as
        // onReady does, without the vocal cue, the proceed call or stopping retry animations.
        if (stage == 0) {
            startReadyFlow();
            CaptureFlow.markReadyPressed();
            stage++;
        } else {
            // From stage 1 on, the session is dismissed and the timeout and animations are
            // stopped; stage is left unchanged.
            final SessionActivity activity = getSessionActivity();
            if (activity != null) {
                activity.dismissSession();
            }
            cancelTimeout();
            stopRetryAnimations();
        }
    }

    @Override
    public void onReady() {
        stopRetryAnimations();
        if (stage == 0) {
            startReadyFlow();
            CaptureFlow.markReadyPressed();
            if (JalvoLiaSDK.customization.vocalGuidanceCustomization.mode == JalvoLiaVocalGuidanceCustomization.VocalGuidanceMode.FULL_VOCAL_GUIDANCE) {
                VocalGuidance.play(getSessionActivity(), VocalGuidance.Cue.GET_READY_FRAME_YOUR_FACE_AUTOMATIC);
            }
            // proceed runs 1000 ms later (slideDurationMs of 500 plus 500), after the outgoing
            // animations.
            this.runDelayed(() -> this.proceed(), slideDurationMs + 500);
        } else {
            // Marks a retry as in progress so back presses are ignored, then calls hideThen with
            // the retry steps and 500.
            retryInProgress = true;
            cancelTimeout();
            hideThen((Runnable) new SafeCallbacks.Guarded(() -> {
                final SessionActivity activity = this.getSessionActivity();
                if (activity != null) {
                    activity.prepareRetry();
                    EventLog.log(activity, SessionEvent.GET_READY_IM_READY_PRESSED_RETRY, null, null);
                }
                this.proceed();
            }), 500);
        }
        // Incremented on both paths, so pressing the action at stage 1 leaves stage at 2.
        stage++;
    }

    @Override
    public void onShow() {
        final SessionActivity activity = getSessionActivity();
        if (activity != null && JalvoLiaSDK.customization.vocalGuidanceCustomization.mode == JalvoLiaVocalGuidanceCustomization.VocalGuidanceMode.FULL_VOCAL_GUIDANCE) {
            VocalGuidance.play(activity, VocalGuidance.Cue.RETRY);
        }
        if (retryContent != null) {
            // The retry texts, images and action button are made fully transparent before they are
            // revealed after layout.
            retryContent.header.setAlpha(0.0f);
            retryContent.message.setAlpha(0.0f);
            retryContent.detailsView.setAlpha(0.0f);
            retryContent.imagesView.setAlpha(0.0f);
            retryContent.leftCaption.setAlpha(0.0f);
            retryContent.rightCaption.setAlpha(0.0f);
            actionButton.setVisibility(View.INVISIBLE);
            actionButton.setAlpha(0.0f);
        }
        // The controls stay disabled until the delayed enable steps below run.
        overlayView.setVisibility(View.GONE);
        actionButton.setEnabled(false);
        cancelButton.setEnabled(false);
        setControlsEnabled(false);
        ovalFrame.setColors(RetryTheme.getOvalColor(), 0, 0);
        // Posts a timeout only when none is pending, which after onCreate happens only once
        // cancelTimeout has run, for example on return from onPause.
        if (timeoutHandler == null) {
            (timeoutHandler = new Handler()).postDelayed(new SafeCallbacks.Guarded(() -> {
                final SessionActivity current = getSessionActivity();
                if (current != null) {
                    current.onTimeout();
                }
            }), 600000);
        }
        // The oval rectangle read below is measured after layout, and the ready content is built
        // from its top and bottom.
        runAfterLayout(() -> {
            final CaptureController session = getSession();
            if (session != null) {
                session.prepare();
            }
            final RectF bounds = ovalFrame.getOvalRect();
            readyFragment = GuidanceCenterContentFragment.newInstance(R.string.JalvoLia_instructions_header_ready_1, R.string.JalvoLia_instructions_message_ready_2, GuidanceCenterContentFragment.ScreenType.READY_OVAL, bounds.top, bounds.bottom, actionButton.getId());
            // Stage 1 path: content and oval fade in, and the button fades in after 300 ms over
            // 500 ms. The controls are enabled 300 ms after that, about 1100 ms in total, but only
            // if a session still exists.
            if (stage == 1) {
                getFragmentManager().beginTransaction().setCustomAnimations(R.animator.jalvolia_no_delay_fade_in, 0).replace(R.id.centerContentFrameLayout, readyFragment).commitAllowingStateLoss();
                TextUtil.setText(actionButton, R.string.JalvoLia_action_im_ready);
                ovalFrame.fill.setAlpha(255);
                ovalFrame.start();
                postDelayedAction(() -> ovalFrame.fadeIn(slideDurationMs), slideDurationMs);
                actionButton.setAlpha(0f);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.animate().alpha(1).setDuration(slideDurationMs).setStartDelay(animationDelayMs).setListener(null).withEndAction(new SafeCallbacks.Guarded(() -> {
                    runDelayed(() -> {
                        if (this.getSession() != null) {
                            setViewsAccessible();
                            cancelButton.setEnabled(true);
                            setControlsEnabled(true);
                        }
                    }, animationDelayMs);
                })).start();
                animateControls(true, slideDurationMs, animationDelayMs);
                // As in startReadyFlow, a screen reader enables the button immediately instead of
                // after the 4.5 s wait.
                if (VocalGuidance.isScreenReaderOn()) {
                    actionButton.setEnabled(true);
                } else {
                    scheduleGuidanceReveal();
                }
            } else {
                // Stage 0 without retry content has nothing to reveal, so the button and controls
                // stay disabled.
                if (retryContent == null) {
                    return;
                }
                TextUtil.setText(actionButton, R.string.JalvoLia_action_try_again);
                retryContent.reveal(new SafeCallbacks.Guarded(() -> {
                    retryContent.getHeaderView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    // Accessibility headings and screen-reader focusability exist only from API
                    // level 28.
                    if (Build.VERSION.SDK_INT >= 28) {
                        retryContent.getHeaderView().setAccessibilityHeading(true);
                    }
                    actionButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    cancelButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    if (Build.VERSION.SDK_INT >= 28) {
                        retryContent.getHeaderView().setScreenReaderFocusable(true);
                    }
                    // Sends a view-focused accessibility event for the header.
                    retryContent.getHeaderView().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    actionButton.setAlpha(0f);
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.animate().alpha(1).setDuration(slideDurationMs).setStartDelay(animationDelayMs).setListener(null).withEndAction(new SafeCallbacks.Guarded(() -> {
                        // The example animation restarts from frame 0, 10 ms after the button has
                        // faded in, only when the theme has example images and the animation has
                        // frames.
                        if (RetryTheme.getExampleImages().length != 0) {
                            this.runDelayed(() -> {
                                final ExampleAnimation exampleAnimation = retryContent.exampleAnimation;
                                if (exampleAnimation.frames.length != 0) {
                                    exampleAnimation.frameIndex = 0;
                                    exampleAnimation.playing = true;
                                    exampleAnimation.showFrame();
                                    exampleAnimation.scheduleNext();
                                }
                            }, 10);
                        }

                        this.runDelayed(() -> {
                            if (this.getSession() != null) {
                                actionButton.setEnabledState(true, true);
                                cancelButton.setEnabled(true);
                                setControlsEnabled(true);
                            }
                        }, animationDelayMs);
                    })).start();
                    animateControls(true, slideDurationMs, animationDelayMs);
                }));
            }
        });
    }

    @Override
    public void transitionColors() {
        // Retry colors animate from each view's current color to the theme color; without retry
        // content the ready content transitions instead. The oval frame transitions at once,
        // without waiting for layout.
        runAfterLayout(() -> {
            if (retryContent != null) {
                if (retryContent.hasContent()) {
                    final int startColor = retryContent.header.getCurrentTextColor();
                    // The header's end color comes from RetryTheme.dispatch, called with the retry
                    // content's activity.
                    final int endColor = ((Integer) RetryTheme.dispatch(new Object[]{retryContent.getActivity()}, -1482500485, 1482500520, (int) System.currentTimeMillis())).intValue();
                    final List<TextView> textViews = Arrays.asList(
                            retryContent.header);
                    ColorAnimators.textColors(new ArrayList<>(textViews), startColor, endColor).start();
                    final int startColor2 = retryContent.message.getCurrentTextColor();
                    final int endColor2 = RetryTheme.getMessageColor(retryContent.getActivity());
                    final List<TextView> textViewsToColorFade = Arrays.asList(
                            retryContent.message, retryContent.leftCaption, retryContent.rightCaption,
                            retryContent.topHint, retryContent.bottomHint);
                    ColorAnimators.textColors(new ArrayList<>(textViewsToColorFade), startColor2, endColor2).start();
                    // Border and stroke animations start from the customization colors, not from
                    // the views' current state.
                    final int startColor3 = ColorResolver.resolve(retryContent.getActivity(), JalvoLiaSDK.customization.guidanceCustomization.retryScreenImageBorderColor);
                    final int endColor3 = RetryTheme.getImageBorderColor(retryContent.getActivity());
                    final List<ImageView> imageViewsToColorFade = Arrays.asList(
                            retryContent.leftImage, retryContent.rightImage);
                    ColorAnimators.imageBorders(new ArrayList<>(imageViewsToColorFade), retryContent.imageBorderWidth, RetryTheme.getImageBorderWidth(), startColor3, endColor3).start();
                    final int startColor4 = ColorResolver.resolve(retryContent.getActivity(), JalvoLiaSDK.customization.guidanceCustomization.retryScreenOvalStrokeColor);
                    final int endColor4 = RetryTheme.getOvalStrokeColor(retryContent.getActivity());
                    ColorAnimators.strokeColor(retryContent.ovalImage, startColor4, endColor4).start();
                }
            } else if (readyFragment != null) {
                readyFragment.transitionColors(false);
            }
        });
        ovalFrame.transitionColors();
    }

    @Override
    public void handleBackPress() {
        final View mFaceCaptureMoveCloserButton = getDismissView();
        // Back acts as dismiss only when the dismiss view exists and is enabled and no retry is
        // underway; otherwise it is ignored.
        if (mFaceCaptureMoveCloserButton != null && mFaceCaptureMoveCloserButton.isEnabled() && !retryInProgress) {
            this.onDismiss();
        }
    }

    @Override
    public boolean isReadyShown() {
        // True only at stage 1; after a further onReady, stage is 2 and this returns false.
        return stage == 1;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeoutHandler = new Handler();
        // 600000 ms is ten minutes.
        timeoutHandler.postDelayed(new SafeCallbacks.Guarded(() -> {
            final SessionActivity activity = getSessionActivity();
            if (activity != null) {
                activity.onTimeout();
            }
        }), 600000);
        // A non-empty result from CaptureFlow.dispatch selects the side-by-side retry content at
        // stage 0; an empty one goes straight to the get-ready screen at stage 1.
        if (((byte[][]) CaptureFlow.dispatch(new Object[]{getSessionActivity(), false}, 1279423412, -1279423411, (int) System.currentTimeMillis())).length != 0) {
            EventLog.currentScreen = ScreenMode.SIDE_BY_SIDE;
            retryContent = new RetryContentFragment();
            getFragmentManager().beginTransaction().setCustomAnimations(R.animator.jalvolia_no_delay_fade_in, 0).add(R.id.centerContentFrameLayout, retryContent).commitAllowingStateLoss();
            EventLog.logScreen(ScreenId.RETRY_SIDE_BY_SIDE);
            RetryFlags.sideBySideShown = true;
            // Retry mode is switched on only on the retry path.
            CaptureFlow.setRetryMode(true);
        } else {
            EventLog.currentScreen = ScreenMode.GET_READY;
            stage = 1;
            EventLog.logScreen(ScreenId.RETRY_GET_READY);

            BaseGuidanceFragment.notifyScreenShown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timeout and retry animations stop while paused; onShow posts a new timeout because
        // the handler is now null.
        cancelTimeout();
        stopRetryAnimations();
    }

    public boolean isReadyStage() {
        return stage == 1;
    }

    /**
     * Replaces any pending timeout with a new 10-minute timeout.
     */
    public void restartTimeout() {
        // cancelTimeout always nulls the handler, so a new handler is created on every call.
        cancelTimeout();
        if (timeoutHandler == null) {
            timeoutHandler = new Handler();
        }
        timeoutHandler.postDelayed(new SafeCallbacks.Guarded(() -> {
            final SessionActivity activity = getSessionActivity();
            if (activity != null) {
                activity.onTimeout();
            }
        }), 600000);
    }

    private void showCenterContent(final GuidanceCenterContentFragment fragment) {
        // A null fragment makes this a no-op.
        if (fragment == null) {
            return;
        }
        // commitAllowingStateLoss allows the replacement after the state has been saved, at the
        // cost that it can be lost when the activity is restored.
        getFragmentManager().beginTransaction().setCustomAnimations(R.anim.jalvolia_slide_in_left, R.anim.jalvolia_slide_out_left).replace(R.id.centerContentFrameLayout, fragment, "centerContentFrameLayout").commitAllowingStateLoss();
    }
}
