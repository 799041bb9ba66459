/*
 * Shows face-capture guidance as a text message with fade, pulse and spoken cues. showFeedback
 * records the new message resource, announces it and starts the show animator. The stored end
 * listener, when invoked, writes the recorded message into the text view, stops any pulse and
 * starts the hide animator. A one-second cooldown limits how often the message can change. Two
 * static helpers turn guidance and feedback enum values into string resources, and the second
 * picks screen-reader variants.
 */
package com.jalvolia.sdk;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.valvidex.render.R;

class FeedbackView extends LinearLayout {
    /**
     * Reads currentMessageRes when it runs, not when it is created, so it always shows the most
     * recently accepted message.
     */
    final AnimationEndListener animationEndListener;
    TextView messageView;
    View ovalView;
    Animator showAnimator;
    Animator hideAnimator;
    /**
     * True for one second after a message is accepted; while it is true, showFeedback ignores
     * every call.
     */
    boolean feedbackCoolingDown;
    /**
     * Resource id of the last accepted message; it is 0 until the first one, so the first nonzero
     * message passes the duplicate check.
     */
    int currentMessageRes;
    FaceFeedback feedback;
    GuidanceMessage guidanceType;
    /**
     * Created anew by each startPulseAnimation call that schedules the delayed vocal cue,
     * replacing the previous reference.
     */
    Handler handler;
    private final int fadeDurationMs;
    private Animation pulseAnimation;

    public FeedbackView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Initial state: no message accepted yet, no cooldown, and the face reported as not found.
        fadeDurationMs = 500;
        feedback = FaceFeedback.FACE_NOT_FOUND;
        guidanceType = GuidanceMessage.FRAME_YOUR_FACE;
        currentMessageRes = 0;
        feedbackCoolingDown = false;
        animationEndListener = animator -> {
            TextUtil.setText(messageView, currentMessageRes);
            if (pulseAnimation != null) {
                pulseAnimation.cancel();
                pulseAnimation = null;
                // The scale is set back to 1 after cancelling, so the new text starts at normal
                // size.
                messageView.setScaleX(1);
                messageView.setScaleY(1);
            }
            hideAnimator.start();
        };
    }

    public void startPulseAnimation() {
        // Only the visual move-closer message pulses; for any other current message this method
        // does nothing.
        if (currentMessageRes == R.string.JalvoLia_feedback_move_phone_closer) {
            // Scales from 100% to 115% around the view's centre over one second, then reverses,
            // repeating until the end listener cancels it.
            pulseAnimation = new ScaleAnimation(1f, 1.15f, 1f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulseAnimation.setDuration(1000);
            pulseAnimation.setRepeatMode(Animation.REVERSE);
            pulseAnimation.setRepeatCount(Animation.INFINITE);
            messageView.startAnimation(pulseAnimation);
            // The delayed cue is scheduled only in vocal modes other than full and none.
            if (JalvoLiaSDK.customization.vocalGuidanceCustomization.mode != JalvoLiaVocalGuidanceCustomization.VocalGuidanceMode.FULL_VOCAL_GUIDANCE
                    && JalvoLiaSDK.customization.vocalGuidanceCustomization.mode != JalvoLiaVocalGuidanceCustomization.VocalGuidanceMode.NO_VOCAL_GUIDANCE) {
                handler = new Handler();
                // After one second the move-closer cue plays only if no other cue is playing and
                // the message is still move-closer, so a message change within that second
                // suppresses the cue.
                handler.postDelayed(() -> {
                    if (!VocalGuidance.isPlaying) {
                        if (currentMessageRes == R.string.JalvoLia_feedback_move_phone_closer) {
                            VocalGuidance.play(getContext(), VocalGuidance.Cue.FACE_CAPTURE_MOVE_CLOSER_DELAYED);
                        }
                    }
                }, 1000);
            }
        }
    }

    public void showFeedback(final int message) {
        // Duplicate messages and any message during the cooldown are dropped, not queued: after A
        // is shown at 0 ms, B at 500 ms is lost, while B at 1100 ms is shown.
        if (!feedbackCoolingDown && message != currentMessageRes) {
            currentMessageRes = message;
            feedbackCoolingDown = true;
            VocalGuidance.announce(message);
            showAnimator.start();
            // The cooldown clears itself 1000 ms later through the view's own message queue.
            postDelayed(() -> feedbackCoolingDown = false, 1000);
        }
    }

    public void fadeIn() {
        // Waits 50 ms, then slides and fades in. With y at 400 and an oval 200 high, the view
        // appears transparent at 300 and moves to 400 while reaching full opacity over 500 ms.
        postDelayed(() -> {
            final float y = getY();
            setVisibility(View.VISIBLE);
            setAlpha(0);
            // Integer division: an oval 201 pixels high lifts the view by 100.
            setY(y - ovalView.getHeight() / 2);
            // setListener(null) clears any listener left on the view's reused property animator by
            // earlier animations.
            animate().setDuration(fadeDurationMs).alpha(1).y(y).setListener(null).start();
        }, 50);
    }

    public static int getGuidanceStringRes(final GuidanceMessage guidanceType) {
        // NONE and any unmatched value both fall back to the frame-your-face prompt.
        int feedbackStringRes = R.string.JalvoLia_presession_frame_your_face;
        switch (guidanceType) {
            case NONE:
                feedbackStringRes = R.string.JalvoLia_presession_frame_your_face;
                break;
            case FRAME_YOUR_FACE:
                feedbackStringRes = R.string.JalvoLia_presession_frame_your_face;
                break;
            case WEARING_SUNGLASSES:
                feedbackStringRes = R.string.JalvoLia_presession_remove_dark_glasses;
                break;
            case BAD_POSE:
                feedbackStringRes = R.string.JalvoLia_presession_position_face_straight_in_oval;
                break;
            case TOO_BRIGHT:
                feedbackStringRes = R.string.JalvoLia_presession_conditions_too_bright;
                break;
            case TOO_DARK:
                feedbackStringRes = R.string.JalvoLia_presession_brighten_your_environment;
                break;
            case MAKING_FACE:
                feedbackStringRes = R.string.JalvoLia_presession_neutral_expression;
                break;
            case HOLD_STEADY_3:
                feedbackStringRes = R.string.JalvoLia_presession_hold_steady_3;
                break;
            case HOLD_STEADY_2:
                feedbackStringRes = R.string.JalvoLia_presession_hold_steady_2;
                break;
            case HOLD_STEADY_1:
                feedbackStringRes = R.string.JalvoLia_presession_hold_steady_1;
                break;
            case MOVE_CLOSER:
                feedbackStringRes = R.string.JalvoLia_feedback_move_phone_closer;
                break;
            case MOVE_AWAY:
                feedbackStringRes = R.string.JalvoLia_feedback_move_phone_away;
                break;
            default:
                break;
        }
        return feedbackStringRes;
    }

    public static int getFeedbackStringRes(final FaceFeedback feedbackType) {
        // The screen-reader state is read once per call. Where a case has an accessibility
        // variant, that variant replaces the visual string: FACE_CENTERED_TOO_FAR_TOP, for
        // example, gives center-face visually but face-too-high with a screen reader on.
        final boolean isVoiceOverEnabled = VocalGuidance.isScreenReaderOn();
        // Default for unmatched values; HOLD_STEADY, FACE_NOT_LOOKING_STRAIGHT_AHEAD and
        // USE_EVEN_LIGHTING have no screen-reader variant.
        int feedbackStringRes = R.string.JalvoLia_feedback_face_not_found;
        switch (feedbackType) {
            case HOLD_STEADY:
                feedbackStringRes = R.string.JalvoLia_feedback_hold_steady;
                break;
            case FACE_NOT_FOUND:
                feedbackStringRes = R.string.JalvoLia_feedback_face_not_found;
                if (isVoiceOverEnabled) {
                    feedbackStringRes = R.string.JalvoLia_accessibility_feedback_face_not_on_camera;
                }
                break;
            // Both closer cases share one visual message, but startPulseAnimation only matches the
            // visual move_phone_closer id, not the accessibility one.
            case MOVE_FACE_CLOSER:
                feedbackStringRes = R.string.JalvoLia_feedback_move_phone_closer;
                if (isVoiceOverEnabled) {
                    feedbackStringRes = R.string.JalvoLia_accessibility_feedback_move_phone_closer;
                }
                break;
            case MOVE_FACE_EVEN_CLOSER:
                feedbackStringRes = R.string.JalvoLia_feedback_move_phone_closer;
                if (isVoiceOverEnabled) {
                    feedbackStringRes = R.string.JalvoLia_accessibility_feedback_move_phone_closer;
                }
                break;
            case MOVE_FACE_FURTHER_AWAY:
                feedbackStringRes = R.string.JalvoLia_feedback_move_phone_away;
                if (isVoiceOverEnabled) {
                    feedbackStringRes = R.string.JalvoLia_accessibility_feedback_move_phone_away;
                }
                break;
            case MOVE_FACE_AWAY_A_LITTLE:
                feedbackStringRes = R.string.JalvoLia_feedback_move_phone_away;
                if (isVoiceOverEnabled) {
                    feedbackStringRes = R.string.JalvoLia_accessibility_feedback_move_phone_away;
                }
                break;
            case FACE_CENTERED_TOO_FAR_TOP:
                feedbackStringRes = R.string.JalvoLia_feedback_center_face;
                if (isVoiceOverEnabled) {
                    feedbackStringRes = R.string.JalvoLia_accessibility_feedback_face_too_high;
                }
                break;
            case FACE_CENTERED_TOO_FAR_BOTTOM:
                feedbackStringRes = R.string.JalvoLia_feedback_center_face;
                if (isVoiceOverEnabled) {
                    feedbackStringRes = R.string.JalvoLia_accessibility_feedback_face_too_low;
                }
                break;
            case FACE_CENTERED_TOO_FAR_LEFT:
                feedbackStringRes = R.string.JalvoLia_feedback_center_face;
                if (isVoiceOverEnabled) {
                    feedbackStringRes = R.string.JalvoLia_accessibility_feedback_face_too_far_left;
                }
                break;
            case FACE_CENTERED_TOO_FAR_RIGHT:
                feedbackStringRes = R.string.JalvoLia_feedback_center_face;
                if (isVoiceOverEnabled) {
                    feedbackStringRes = R.string.JalvoLia_accessibility_feedback_face_too_far_right;
                }
                break;
            case FACE_ROTATED_TOO_FAR_LEFT:
                feedbackStringRes = R.string.JalvoLia_feedback_face_not_upright;
                if (isVoiceOverEnabled) {
                    feedbackStringRes = R.string.JalvoLia_accessibility_feedback_face_rotated_too_far_left;
                }
                break;
            case FACE_ROTATED_TOO_FAR_RIGHT:
                feedbackStringRes = R.string.JalvoLia_feedback_face_not_upright;
                if (isVoiceOverEnabled) {
                    feedbackStringRes = R.string.JalvoLia_accessibility_feedback_face_rotated_too_far_right;
                }
                break;
            case MOVE_PHONE_TO_EYE_LEVEL:
                feedbackStringRes = R.string.JalvoLia_feedback_move_phone_to_eye_level;
                if (isVoiceOverEnabled) {
                    feedbackStringRes = R.string.JalvoLia_accessibility_feedback_hold_device_to_eye_level;
                }
                break;
            case FACE_LOOKING_TOO_FAR_LEFT:
                feedbackStringRes = R.string.JalvoLia_feedback_face_not_looking_straight_ahead;
                if (isVoiceOverEnabled) {
                    feedbackStringRes = R.string.JalvoLia_accessibility_feedback_face_pointing_too_far_left;
                }
                break;
            case FACE_LOOKING_TOO_FAR_RIGHT:
                feedbackStringRes = R.string.JalvoLia_feedback_face_not_looking_straight_ahead;
                if (isVoiceOverEnabled) {
                    feedbackStringRes = R.string.JalvoLia_accessibility_feedback_face_pointing_too_far_right;
                }
                break;
            case FACE_NOT_LOOKING_STRAIGHT_AHEAD:
                feedbackStringRes = R.string.JalvoLia_feedback_face_not_looking_straight_ahead;
                break;
            case USE_EVEN_LIGHTING:
                feedbackStringRes = R.string.JalvoLia_feedback_use_even_lighting;
                break;
            default:
                break;
        }
        return feedbackStringRes;
    }
}
