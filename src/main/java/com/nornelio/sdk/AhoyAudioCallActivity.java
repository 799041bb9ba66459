/*
 * Runs an audio call on a fullscreen screen that can appear over the lock screen. onCreate reads
 * the call parameters from the launching Intent, builds the layout and checks microphone
 * permission. The call starts only once permission is held, either right away or from the
 * permission result. startCall creates an outgoing session or fetches an incoming one by uuid,
 * registers this activity as its listener and starts it on the UI thread. Session events that end
 * the call finish the activity, and onDestroy then reports the outcome through
 * AhoySession.callback and shuts the session down.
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
import org.webrtc.MediaStream;

public class AhoyAudioCallActivity extends Activity implements AhoySessionInterface,ActivityCompat.OnRequestPermissionsResultCallback {

    private String destinationAddress;
    private String callbackUuid;
    /**
     * Chooses the branch in startCall: false creates an outgoing session to destinationAddress,
     * true fetches an existing session by sessionUuid.
     */
    private boolean isIncomingCall;
    private String sessionUuid;
    private boolean isAudioEnabled;

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not compare it
     * against the code it receives.
     */
    private static int AHOY_REQUEST_PERMISSIONS = 1;

    private ImageButton closeButton;
    private TextView headerText;
    private RelativeLayout header;
    private RelativeLayout footer;
    private RelativeLayout rootView;
    private TextView footerText;

    /**
     * Stays null until startCall runs; the close dialog and onDestroy both branch on whether it
     * was set.
     */
    private AhoySession ahoySession;

    private JSONObject metaData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AhoyLogger.i("AhoyAudioCallActivity.onCreate:");

        AhoyPeerConnectionFactory.init(this,null,false);

        boolean grantAudio = false;
        boolean shouldAskForPermission = false;

        // load parameters from intent
        Intent intent = this.getIntent();
        if(intent != null) {
            // A missing extra reads as false, and in that case onCreate never starts a call.
            this.isAudioEnabled = intent.getBooleanExtra("isAudioEnabled", false);
            this.destinationAddress = intent.getStringExtra("destinationAddress");
            this.callbackUuid = intent.getStringExtra("callbackUuid");
            this.sessionUuid = intent.getStringExtra("sessionUuid");
            isIncomingCall = intent.getBooleanExtra("isIncomingCall", false);
            String metaDataStr = intent.getStringExtra("metaData");
            if (metaDataStr != null) {
                try {
                    // If parsing throws, the exception is ignored and metaData stays null, and
                    // startCall passes that null on to the outgoing session.
                    metaData = new JSONObject(metaDataStr);
                } catch (JSONException e) {
                }
            } else {
                // A missing metaData extra becomes an empty object rather than null.
                metaData = new JSONObject();
            }
        }

        //Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Show over the lock screen, keep the screen on and remove notification bar
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View decorView = this.getWindow().getDecorView();

        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        // Immersive sticky mode lets a swipe reveal the system bars briefly, after which they hide
        // again.
        decorView.setSystemUiVisibility(uiOptions);

        this.setContentView(R.layout.activity_audio_call);

        headerText = (TextView)this.findViewById(R.id.headerText);
        header = (RelativeLayout)this.findViewById(R.id.header);
        footer = (RelativeLayout)this.findViewById(R.id.footer);

        rootView = (RelativeLayout)this.findViewById(R.id.root_view);
        footerText = (TextView)this.findViewById(R.id.footerText);
        closeButton = (ImageButton)this.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(AhoyAudioCallActivity.this)
                        .setTitle("Hangup call")
                        .setMessage("Do you really want to terminate the call?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Hangup and finish both happen only when a session exists; with
                                // no session, "Yes" just closes the dialog.
                                if (ahoySession != null) {
                                    ahoySession.hangup();
                                    finish();
                                }
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            }
        });

        /* Ask for microphone access if it is not granted yet; without audio the call is not started */

        if (this.isAudioEnabled) {
            // Permission is checked only for audio calls; with isAudioEnabled false both flags
            // stay false and neither branch below starts a call.
            grantAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

            shouldAskForPermission = !grantAudio;
        } else {
            grantAudio = false;
        }

        // Asking for permission defers the call to onRequestPermissionsResult; if permission is
        // already held, the call starts immediately.
        if (shouldAskForPermission) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    AHOY_REQUEST_PERMISSIONS);
        } else if (grantAudio) {
            // normal flow
            this.startCall();
        }
    }

    private void startCall() {

        if (!isIncomingCall) {
            // The outgoing session gets a fresh empty JSONObject and the metaData parsed from the
            // Intent; the listener is set before starting so that early events reach this
            // activity.
            this.ahoySession = AhoySession.createOutgoingSession(this.destinationAddress, this.isAudioEnabled, false, new JSONObject(), this.metaData);
            this.ahoySession.setSessionInterface(this);
            // Starting is posted to the UI thread, so it runs only after the current step of
            // onCreate has finished.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ahoySession.startOutgoingSession();
                }
            });
        } else {
            // Reuses an incoming session already held by the shared AhoySdk instance, looked up by
            // the uuid from the Intent.
            this.ahoySession = AhoySdk.getSharedInstance(this).getIncomingSessionByUuid(this.sessionUuid);
            this.ahoySession.setSessionInterface(this);
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ahoySession.startIncomingSession();
                }
            });
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {

        // Any single denial cancels the call. For example, grantResults {GRANTED} starts the call,
        // while {DENIED} shows the closing dialog.
        boolean allGranted = true;
        for(int i=0; i<permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                allGranted = false;
            }
        }

        if (allGranted) {
            this.startCall();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Camera and Microphone")
                    .setMessage("This app does not work without camera or microphone access.")
                    .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            }).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.ahoySession != null) {
            // Detaches this activity as listener before shutdown, so the session no longer holds a
            // reference back to the destroyed screen.
            this.ahoySession.setSessionInterface(null);

            JSONObject data = new JSONObject();
            // Reports true whenever a session was created, however the call ended.
            AhoySession.callback(this.callbackUuid, true, data);
            this.ahoySession.shutdown();
        } else {
            // No session means the call never started, for example after a permission denial; the
            // caller is told false if it supplied a callbackUuid.
            if (this.callbackUuid != null) {
                JSONObject data = new JSONObject();
                AhoySession.callback(this.callbackUuid, false, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        //Do nothing
    }


    /* Implement AhoySessionInterface methods */
    @Override
    public void sessionDidGetRejected(AhoySession session, String cause) {
        this.finish();
    }

    @Override
    public void sessionDidGetAnswered(AhoySession session, JSONObject answer) {
        // Posted to the UI thread, so the TextView is updated on that thread whichever thread
        // delivers the session event.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                footerText.setText("Establishing secure connection...");
            }
        });
    }

    public void sessionDidGetConfirmed(AhoySession session) {
        //Do nothing
    }

    @Override
    public void sessionDidFail(AhoySession session) {
        //Do nothing
    }

    @Override
    public void sessionDidGetTerminated(AhoySession session) {
        // Each finish here leads to onDestroy, which reports true and shuts the session down,
        // because ahoySession is set by then.
        this.finish();
    }

    @Override
    public void sessionDidGetCanceled(AhoySession session) {
        this.finish();
    }

    @Override
    public void sessionDidGetHandledElsewhere(AhoySession session) {
        this.finish();
    }

    @Override
    public void sessionDidGetLocalMediaStream(AhoySession session, MediaStream stream) {
        //Do nothing
    }

    @Override
    public void sessionDidNotGetLocalMediaStream(AhoySession session, Exception exception) {
        //Do nothing
    }

    @Override
    public void sessionDidEstablishMediaLayer(AhoySession session) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Second footer stage, shown after the "Establishing" text set once the call was
                // answered.
                footerText.setText("Established secure connection.");
            }
        });
    }

    @Override
    public void sessionDidDisconnectMediaLayer(AhoySession session) {
        // Hangs up explicitly before finishing so the other side is signalled; onDestroy then runs
        // shutdown as well.
        session.hangup();
        this.finish();
    }

    @Override
    public void sessionDidFailToEstablishMediaLayer(AhoySession session) {
        // Handled the same way as a disconnect: a media layer that cannot be established ends the
        // call from this side.
        session.hangup();
        this.finish();
    }

    @Override
    public void sessionDidGetAcknowledged(AhoySession session) {
        //Do nothing
    }

    @Override
    public void sessionDidCompleteEchotest(AhoySession session, JSONObject context) {
        //Do nothing
    }

    @Override
    public void sessionIsProgressing(AhoySession session, JSONObject progress) {
        //Do nothing
    }

    @Override
    public void sessionDidGetRemoteMediaStream(AhoySession session, MediaStream stream) {
        //Do nothing
    }

    @Override
    public void sessionDidChangeRemoteMediaStatus(AhoySession session, boolean audioEnabled, boolean videoEnabled) {
        //Do nothing
    }
}
