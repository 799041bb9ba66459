/*
 * Runs a full-screen audio/video call screen. onCreate reads the call options from the launching
 * intent, builds the views on one shared EGL context, and asks for any missing microphone or
 * camera permission before startCall creates or fetches the session. The session then reports back
 * through the AhoySessionInterface methods, which attach video sinks that feed the two renderers,
 * update the footer text, or finish the activity. View changes made from those callbacks go
 * through runOnUiThread. onDestroy detaches the sinks, releases the renderers and EGL, and reports
 * the outcome under callbackUuid before shutting the session down.
 */
package com.nornelio.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public class AhoyVideoCallActivity extends Activity implements AhoySessionInterface, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Key passed to AhoySession.callback in onDestroy; when it is null and no session exists, no
     * callback is sent.
     */
    private String callbackUuid;
    private String sessionUuid;
    /**
     * Both flags come from the intent and do two jobs: they decide which permissions onCreate
     * checks, and they are passed on to an outgoing session.
     */
    private boolean isAudioEnabled;
    private boolean isVideoEnabled;
    /**
     * Request code given to requestPermissions.
     */
    private static int AHOY_REQUEST_PERMISSIONS = 1;
    private AhoySession ahoySession;
    private SurfaceViewRenderer localVideoView;
    private SurfaceViewRenderer remoteVideoView;
    /**
     * Set only by the session's stream callbacks, so a non-null sink means ahoySession was set;
     * onDestroy relies on this when removing it.
     */
    private VideoSink localVideoSink;
    private VideoSink remoteVideoSink;
    private RelativeLayout rootView;
    /**
     * Chooses between looking up an existing incoming session by sessionUuid and creating an
     * outgoing one to destinationAddress.
     */
    private boolean isIncomingCall;
    private String destinationAddress;
    private TextView footerText;
    private ImageButton enableTorchButton;
    private ImageButton disableTorchButton;
    private ImageButton toggleCameraButton;
    private ImageButton toggleFullscreenButton;
    private ImageButton closeButton;
    /**
     * One EGL context shared by the peer connection factory and both renderers; it is created in
     * onCreate and released in onDestroy after the renderers that use it.
     */
    private EglBase eglBase;
    private boolean mIsBound = false;
    /**
     * Starts true and flips on each camera switch; updateVideoUi mirrors the local preview only
     * while it is true.
     */
    private boolean isUsingFrontCamera = true;
    private boolean isFullscreenEnabled = false;
    private boolean isTorchEnabled = false;
    /**
     * Whether the device reports a camera flash, read once in onCreate.
     */
    private boolean isTorchAvailable = false;
    private TextView headerText;
    private RelativeLayout header;
    private RelativeLayout footer;
    /**
     * Sent with an outgoing session; an intent without a metaData extra gets an empty object.
     */
    private JSONObject metaData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AhoyLogger.i("AhoyVideoCallActivity.onCreate:");
        // eglBase is created here, before the renderers are initialized below, so that the factory
        // and both views share its context.
        AhoyPeerConnectionFactory.init(this, eglBase = EglBase.create(), true);
        Intent intent = getIntent();
        if (intent != null) {
            isAudioEnabled = intent.getBooleanExtra("isAudioEnabled", false);
            isVideoEnabled = intent.getBooleanExtra("isVideoEnabled", false);
            sessionUuid = intent.getStringExtra("sessionUuid");
            isIncomingCall = intent.getBooleanExtra("isIncomingCall", false);
            destinationAddress = intent.getStringExtra("destinationAddress");
            callbackUuid = intent.getStringExtra("callbackUuid");
            String metaDataString = intent.getStringExtra("metaData");
            if (metaDataString != null) {
                try {
                    metaData = new JSONObject(metaDataString);
                } catch (JSONException e) {
                }
            } else {
                metaData = new JSONObject();
            }
        }
        isTorchAvailable = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        // requestWindowFeature must come before setContentView, which is why the window is set up
        // before the layout is loaded.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Lets the call screen show over the lock screen and keeps the display on during the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Sticky immersive mode hides the status and navigation bars; a swipe shows them briefly
        // before they hide again.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_video_call);
        headerText = (TextView) findViewById(R.id.headerText);
        header = (RelativeLayout) findViewById(R.id.header);
        footer = (RelativeLayout) findViewById(R.id.footer);
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        footerText = (TextView) findViewById(R.id.footerText);
        enableTorchButton = (ImageButton) findViewById(R.id.enableTorchButton);
        disableTorchButton = (ImageButton) findViewById(R.id.disableTorchButton);
        toggleCameraButton = (ImageButton) findViewById(R.id.toggleCameraButton);
        toggleCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a session there is no camera to switch, so a tap before startCall has
                // created it does nothing.
                if (ahoySession == null) {
                    return;
                }
                ahoySession.switchCamera();
                // The flag is flipped after the switch so that the mirroring applied by
                // updateVideoUi follows the new camera.
                isUsingFrontCamera = !isUsingFrontCamera;
                // Torch state is cleared when the front camera is now active or the device has no
                // flash; for example, switching back from the rear camera with the torch on leaves
                // isTorchEnabled false.
                if (isUsingFrontCamera || !isTorchAvailable) {
                    isTorchEnabled = false;
                }
                updateVideoUi();
            }
        });
        enableTorchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag changes even before a session exists; only the setTorchMode call is
                // skipped then.
                isTorchEnabled = true;
                if (ahoySession != null) {
                    ahoySession.setTorchMode(true);
                }
                updateVideoUi();
            }
        });
        disableTorchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTorchEnabled = false;
                if (ahoySession != null) {
                    ahoySession.setTorchMode(false);
                }
                updateVideoUi();
            }
        });
        toggleFullscreenButton = (ImageButton) findViewById(R.id.toggleFullscreenButton);
        toggleFullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fullscreen hides the header and footer and anchors the remote view and the
                // camera button to the parent's bottom. The other branch undoes each of these
                // rules, so toggling twice restores the original layout.
                isFullscreenEnabled = !isFullscreenEnabled;
                if (isFullscreenEnabled) {
                    header.setVisibility(View.GONE);
                    footer.setVisibility(View.GONE);
                    ((RelativeLayout.LayoutParams) remoteVideoView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ((RelativeLayout.LayoutParams) toggleCameraButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ((RelativeLayout.LayoutParams) footer.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else {
                    header.setVisibility(View.VISIBLE);
                    footer.setVisibility(View.VISIBLE);
                    ((RelativeLayout.LayoutParams) remoteVideoView.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ((RelativeLayout.LayoutParams) toggleCameraButton.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ((RelativeLayout.LayoutParams) footer.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                // The requestLayout calls in updateVideoUi make the changed layout rules take
                // effect.
                updateVideoUi();
            }
        });
        closeButton = (ImageButton) findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(AhoyVideoCallActivity.this)
                        .setTitle("Hangup call")
                        .setMessage("Do you really want to terminate the call?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // With no session yet, Yes does nothing and the activity stays
                                // open.
                                if (ahoySession != null) {
                                    ahoySession.hangup();
                                    // finish leads to onDestroy, which reports the call result and
                                    // shuts the session down.
                                    finish();
                                }
                            }})
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }
        });
        localVideoView = (SurfaceViewRenderer) findViewById(R.id.localVideo);
        localVideoView.init(eglBase.getEglBaseContext(), null);
        remoteVideoView = (SurfaceViewRenderer) findViewById(R.id.remoteVideo);
        remoteVideoView.init(eglBase.getEglBaseContext(), null);
        // Puts the remote surface above other SurfaceViews in the window, such as the local
        // preview, while keeping it below the window itself.
        remoteVideoView.setZOrderMediaOverlay(true);
        updateVideoUi();
        // The request flags mark permissions still missing and the has flags mark those already
        // granted; only media types enabled in the intent are checked.
        boolean requestAudioPermission = false, requestCameraPermission = false;
        boolean hasAudioPermission = false, hasCameraPermission = false;
        if (isAudioEnabled) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                requestAudioPermission = true;
            }
            else {
                hasAudioPermission = true;
            }
        }
        if (isVideoEnabled) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission = true;
            }
            else {
                hasCameraPermission = true;
            }
        }
        // The call starts right away only if every enabled permission is already granted;
        // otherwise it starts from onRequestPermissionsResult.
        if (requestAudioPermission || requestCameraPermission) {
            String[] permissionsNeeded;
            // The array holds only the missing permissions; for example, audio granted but camera
            // missing gives just CAMERA.
            if (requestAudioPermission && requestCameraPermission) {
                permissionsNeeded = new String[2];
                permissionsNeeded[0] = Manifest.permission.RECORD_AUDIO;
                permissionsNeeded[1] = Manifest.permission.CAMERA;
            }
            else {
                permissionsNeeded = new String[1];
                if (requestAudioPermission) {
                    permissionsNeeded[0] = Manifest.permission.RECORD_AUDIO;
                }
                else if (requestCameraPermission) {
                    permissionsNeeded[0] = Manifest.permission.CAMERA;
                }
            }
            // The result arrives in onRequestPermissionsResult, which either starts the call or
            // closes the activity.
            ActivityCompat.requestPermissions(this, permissionsNeeded, AHOY_REQUEST_PERMISSIONS);
        }
        else {
            // When no request is made, every enabled media type is already granted, so the call
            // starts as long as at least one was asked for.
            if (hasAudioPermission || hasCameraPermission) {
                startCall();
            }
        }
    }

    /**
     * The session interface is set before the start call so that every callback from the session
     * reaches this activity.
     */
    private void startCall() {
        if (!isIncomingCall) {
            // An outgoing session gets the destination, the enabled media types, an empty JSON
            // object and the intent's metaData.
            ahoySession = AhoySession.createOutgoingSession(destinationAddress, isAudioEnabled, isVideoEnabled, new JSONObject(), metaData);
            ahoySession.setVideoOptions(true, "1280x720@30", 2000, 3, true);
            ahoySession.setSessionInterface(AhoyVideoCallActivity.this);
            // runOnUiThread runs the start at once when already on the UI thread, and otherwise
            // posts it there.
            runOnUiThread(new Runnable() {
                public void run() {
                    ahoySession.startOutgoingSession();
                }
            });
        } else {
            // Expects the shared SDK instance to hold an incoming session under sessionUuid.
            ahoySession = AhoySdk.getSharedInstance(this).getIncomingSessionByUuid(sessionUuid);
            ahoySession.setVideoOptions(true, "1280x720@30", 2000, 3, true);
            ahoySession.setSessionInterface(AhoyVideoCallActivity.this);
            runOnUiThread(new Runnable() {
                public void run() {
                    ahoySession.startIncomingSession();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // The call starts only if no result is PERMISSION_DENIED; empty arrays leave the flag true
        // and so also start it.
        boolean hasAllPermissions = true;
        for (int index = 0; index < permissions.length; ++index) {
            if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                hasAllPermissions = false;
            }
        }
        if (hasAllPermissions) {
            startCall();
        } else {
            // Both the Close button and cancelling the dialog finish the activity, so a denied
            // permission always ends the screen.
            new AlertDialog.Builder(this)
                    .setTitle("Camera and Microphone")
                    .setMessage("This app does not work without camera or microphone access.")
                    .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }})
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * Applies mirroring for the front camera and asks both renderers to lay out again, which picks
     * up changed visibility and layout rules.
     */
    private void updateVideoUi() {
        localVideoView.setMirror(isUsingFrontCamera);
        remoteVideoView.requestLayout();
        localVideoView.requestLayout();
    }

    @Override
    public void onDestroy() {
        // Sinks are detached before their views are released, so the session stops pushing frames
        // into released renderers.
        super.onDestroy();
        if (localVideoSink != null) {
            ahoySession.removeLocalVideoSink(localVideoSink);
            localVideoSink = null;
        }
        if (remoteVideoSink != null) {
            ahoySession.removeRemoteVideoSink(remoteVideoSink);
            remoteVideoSink = null;
        }
        if (localVideoView != null) {
            // The views are released before eglBase, whose context they were initialized with.
            localVideoView.release();
            localVideoView = null;
        }
        if (remoteVideoView != null) {
            remoteVideoView.release();
            remoteVideoView = null;
        }
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        // With a session, the interface is cleared first so that callbacks during shutdown don't
        // reach this destroyed activity, and the callback reports true. Without a session but with
        // a callbackUuid, it reports false, for example after the permission dialog closed the
        // screen.
        if (ahoySession != null) {
            ahoySession.setSessionInterface(null);
            JSONObject event = new JSONObject();
            AhoySession.callback(callbackUuid, true, event);
            ahoySession.shutdown();
        }
        else if (callbackUuid != null) {
            JSONObject event = new JSONObject();
            AhoySession.callback(callbackUuid, false, event);
        }
    }

    @Override
    public void sessionDidGetLocalMediaStream(AhoySession session, MediaStream mediaStream) {
        // Forwards frames to the view as long as it has not been released.
        localVideoSink = new VideoSink() {
            @Override
            public void onFrame(VideoFrame frame) {
                if (localVideoView != null) {
                    localVideoView.onFrame(frame);
                }
            }
        };
        ahoySession.addLocalVideoSink(localVideoSink);
        // View updates are posted to the UI thread because Android views may only be changed
        // there.
        runOnUiThread(new Runnable() {
            public void run() {
                updateVideoUi();
            }
        });
    }

    @Override
    public void sessionDidNotGetLocalMediaStream(AhoySession session, Exception err) {
    }

    @Override
    public void sessionDidGetRemoteMediaStream(AhoySession session, MediaStream mediaStream) {
        // Forwards frames to the view as long as it has not been released.
        remoteVideoSink = new VideoSink() {
            @Override
            public void onFrame(VideoFrame frame) {
                if (remoteVideoView != null) {
                    remoteVideoView.onFrame(frame);
                }
            }
        };
        ahoySession.addRemoteVideoSink(remoteVideoSink);
        runOnUiThread(new Runnable() {
            public void run() {
                // The remote view is shown once a stream arrives;
                // sessionDidChangeRemoteMediaStatus hides it again when remote video stops.
                remoteVideoView.setVisibility(View.VISIBLE);
                updateVideoUi();
            }
        });
    }

    @Override
    public void sessionDidGetRejected(AhoySession session, String reason) {
        // Rejection, termination, cancellation and handling elsewhere all just close the screen;
        // onDestroy then does the cleanup and reporting.
        finish();
    }

    @Override
    public void sessionDidGetAnswered(AhoySession session, JSONObject answerData) {
        runOnUiThread(new Runnable() {
            public void run() {
                footerText.setText("Establishing secure connection...");
            }
        });
    }

    @Override
    public void sessionDidGetTerminated(AhoySession session) {
        finish();
    }

    @Override
    public void sessionDidGetCanceled(AhoySession session) {
        finish();
    }

    @Override
    public void sessionDidGetHandledElsewhere(AhoySession session) {
        finish();
    }

    @Override
    public void sessionDidEstablishMediaLayer(AhoySession session) {
        runOnUiThread(new Runnable() {
            public void run() {
                footerText.setText("Established secure connection.");
            }
        });
    }

    @Override
    public void sessionDidDisconnectMediaLayer(AhoySession session) {
        // On loss or failure of the media layer, the call is hung up on the session first and then
        // the screen closes.
        session.hangup();
        finish();
    }

    @Override
    public void sessionDidFailToEstablishMediaLayer(AhoySession session) {
        session.hangup();
        finish();
    }

    @Override
    public void sessionDidFail(AhoySession session) {
    }

    @Override
    public void sessionIsProgressing(AhoySession session, JSONObject progressData) {
    }

    @Override
    public void sessionDidGetAcknowledged(AhoySession session) {
    }

    public void sessionDidGetConfirmed(AhoySession session) {
    }

    @Override
    public void sessionDidCompleteEchotest(AhoySession session, JSONObject result) {
    }

    @Override
    public void sessionDidChangeRemoteMediaStatus(AhoySession session, final boolean isAudioActive, final boolean isVideoActive) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Only the video flag affects the UI; audio status changes leave the views as they
                // are.
                if (!isVideoActive) {
                    remoteVideoView.setVisibility(View.GONE);
                }
                else {
                    remoteVideoView.setVisibility(View.VISIBLE);
                }
                updateVideoUi();
            }
        });
    }

    /**
     * The empty body keeps the back key from closing the call; the screen closes only through the
     * hangup dialog or a session callback.
     */
    @Override
    public void onBackPressed() {
    }

}
