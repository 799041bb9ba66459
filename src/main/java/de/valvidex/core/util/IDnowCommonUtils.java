/*
 * Static Android helpers for the capture screens: keyboard control, connectivity checks,
 * dp-to-pixel rounding, button and text styling, validation of transaction numbers, and a snapshot
 * of device details for a start request. The class keeps no state of its own, but several helpers
 * read or write shared singletons. IDnowOrchestrator.config and EnvironmentConfig supply the ident
 * patterns, AppConfig supplies the corner radius value, and CaptureSession receives approval
 * phrases and link URLs. prepareApprovalDocuments turns e-signing approval phrases into HTML sign
 * text and starts PdfSaveTask jobs that all report through one DownloadCallback.
 */
package de.valvidex.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.ai.websocket.DocumentType;
import de.valvidex.ai.websocket.esigning.EsigningGetApprovalPhrasesResponse;
import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.data.rest.IDnowQesApprovalPhrase;
import de.valvidex.core.data.rest.StartBodyClientInfo;
import de.valvidex.core.network.EnvironmentConfig;
import de.valvidex.core.network.ServerEnvironment;
import de.valvidex.core.store.FontCache;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class IDnowCommonUtils {


    /**
     * Hides the input method for the window that owns the view, with no extra flags. A null
     * context or a null view throws NullPointerException.
     */
    public static void hideSoftKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns false for a null context, a missing connectivity service or no active network.
     * Otherwise it returns whether the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfoActive = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfoActive != null && networkInfoActive.isConnected();
    }

    /**
     * Requests the keyboard with SHOW_IMPLICIT, which marks the request as not made explicitly by
     * the user. Unlike isNetworkAvailable, this method has no null checks.
     */
    public static void showSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Returns true, meaning invalid, when the number is empty or when its cleaned form fully
     * matches none of the configured ident patterns. It returns false as soon as one pattern
     * matches.
     */
    public static boolean transactionNumberInvalid(String identNumber) {
        if (CollectionUtils.isEmpty(identNumber)) {
            return true;
        }
        Pattern disallowedCharacters = Pattern.compile("[^a-zA-Z0-9-]+");
        // Strips every run of characters other than ASCII letters, digits and hyphens. For
        // example, "AB-12 34!" is tested as "AB-1234".
        String numberUnsplicedLetters = disallowedCharacters.matcher(identNumber).replaceAll("");


        // A non-empty extraEntries list replaces the built-in environment table instead of adding
        // to it, so only those patterns are tried.
        if (!IDnowOrchestrator.config.extraEntries.isEmpty()) {
            ArrayList<EnvironmentConfig> configs = IDnowOrchestrator.config.extraEntries;


            for (EnvironmentConfig environmentConfig : configs) {

                // matches() requires the whole cleaned number to fit the pattern; matching only a
                // part of it is not enough.
                if (environmentConfig.identIdPattern.matcher(numberUnsplicedLetters).matches()) {
                    return false;
                }
            }
            return true;
        } else {
            // Fallback path: tries each built-in environment's pattern in the map's iteration
            // order, stopping at the first match.
            Iterator<Map.Entry<ServerEnvironment, EnvironmentConfig>> it = EnvironmentConfig.CONFIGS_BY_ENVIRONMENT.entrySet().iterator();
            while (it.hasNext()) {
                if (it.next().getValue().identIdPattern.matcher(numberUnsplicedLetters).matches()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Scales by display density and adds 0.5 before truncating, which rounds to the nearest pixel
     * for positive input. For example, 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, truncated
     * to 26 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) ((((float) dp) * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Gathers language, locale, screen size, flash support, network type, API level, device model
     * and the first non-loopback IPv4 address. These go into the positional StartBodyClientInfo
     * constructor together with the fixed SDK string and four empty strings.
     */
    public static StartBodyClientInfo collectClientInfo(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        String locale = context.getResources().getConfiguration().locale.toString();
        // The context must be an Activity; an application context fails this cast with
        // ClassCastException.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize reports the usable display area, which can exclude system decorations, unlike
        // the getRealSize call in getScreenAspectRatio.
        display.getSize(size);
        String screenWidth = String.valueOf(size.x);
        String screenHeight = String.valueOf(size.y);
        boolean hasFlash = context.getPackageManager().hasSystemFeature("android.hardware.camera.flash");
        String networkType;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        // A missing connectivity service, no active network or a disconnected one all report the
        // unknown label.
        if (networkInfo == null || !networkInfo.isConnected()) {
            networkType = "TelephonyManager.NETWORK_TYPE_UNKNOWN";
        } else {
            int type = networkInfo.getType();
            int subtype = networkInfo.getSubtype();
            // Type 1 is labelled as Wi-Fi and type 0 as mobile, whose subtype is mapped below.
            if (type == 1) {
                networkType = "ConnectivityManager.TYPE_WIFI";
            } else if (type == 0) {
                // Subtypes 0 to 15 each map to the TelephonyManager label for that value. Any
                // higher subtype falls to the default and reports unknown.
                switch (subtype) {
                    case 0:
                        networkType = "TelephonyManager.NETWORK_TYPE_UNKNOWN";
                        break;
                    case 1:
                        networkType = "TelephonyManager.NETWORK_TYPE_GPRS";
                        break;
                    case 2:
                        networkType = "TelephonyManager.NETWORK_TYPE_EDGE";
                        break;
                    case 3:
                        networkType = "TelephonyManager.NETWORK_TYPE_UMTS";
                        break;
                    case 4:
                        networkType = "TelephonyManager.NETWORK_TYPE_CDMA";
                        break;
                    case 5:
                        networkType = "TelephonyManager.NETWORK_TYPE_EVDO_0";
                        break;
                    case 6:
                        networkType = "TelephonyManager.NETWORK_TYPE_EVDO_A";
                        break;
                    case 7:
                        networkType = "TelephonyManager.NETWORK_TYPE_1xRTT";
                        break;
                    case 8:
                        networkType = "TelephonyManager.NETWORK_TYPE_HSDPA";
                        break;
                    case 9:
                        networkType = "TelephonyManager.NETWORK_TYPE_HSUPA";
                        break;
                    case 10:
                        networkType = "TelephonyManager.NETWORK_TYPE_HSPA";
                        break;
                    case 11:
                        networkType = "TelephonyManager.NETWORK_TYPE_IDEN";
                        break;
                    case 12:
                        networkType = "TelephonyManager.NETWORK_TYPE_EVDO_B";
                        break;
                    case 13:
                        networkType = "TelephonyManager.NETWORK_TYPE_LTE";
                        break;
                    case 14:
                        networkType = "TelephonyManager.NETWORK_TYPE_EHRPD";
                        break;
                    case 15:
                        networkType = "TelephonyManager.NETWORK_TYPE_HSPAP";
                        break;
                    default:
                        networkType = "TelephonyManager.NETWORK_TYPE_UNKNOWN";
                        break;
                }
            } else {
                // Any transport type other than 0 or 1 is reported as unknown.
                networkType = "TelephonyManager.NETWORK_TYPE_UNKNOWN";
            }
        }
        // The API level as a decimal string, for example "29".
        String osVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
        String assetName = android.os.Build.MODEL;

        String sdkVersion = "ANDROIDSDK,5.12.0";
        // First non-loopback IPv4 address of the device
        String ipAddress = null;
        // Any exception while enumerating interfaces ends the search and leaves ipAddress null.
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        ipAddress = inetAddress.getHostAddress();
                        // This break only leaves the address loop; the null check below then stops
                        // the interface loop, so the first qualifying address wins.
                        break;
                    }
                }
                if (ipAddress != null) {
                    break;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // ipAddress is null when no non-loopback IPv4 address was found or the enumeration failed.
        return new StartBodyClientInfo(language, locale, screenWidth, screenHeight, sdkVersion, "", "", "", "", hasFlash, networkType, osVersion, assetName, ipAddress);
    }


    /**
     * Gives the first two children of the view's StateListDrawable background the same corner
     * radius, converting AppConfig's getCaptureTimeout value from dp to pixels. The background
     * must be a StateListDrawable whose first two children are GradientDrawables, or the casts
     * throw. With fewer than two children, nothing changes.
     */
    public static void applyButtonCornerRadius(Context context, View view) {
        DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState) ((StateListDrawable) view.getBackground()).getConstantState();

        Drawable[] children = drawableContainerState.getChildren();
        if (children.length >= 2) {
            GradientDrawable gradientTransparency = (GradientDrawable) children[0];
            GradientDrawable pressedGradient = (GradientDrawable) children[1];
            // Casting null succeeds, so this check is what skips null children. A non-gradient
            // child has already thrown ClassCastException by this point.
            if (pressedGradient != null && gradientTransparency != null) {
                pressedGradient.setCornerRadius((float) dpToPx(context, AppConfig.getInstance().getCaptureTimeout().intValue()));
                gradientTransparency.setCornerRadius((float) dpToPx(context, AppConfig.getInstance().getCaptureTimeout().intValue()));
            }
        }
    }


    /**
     * Height over width of the full display, including system bars, in the current rotation. For
     * example, 1080 x 2340 gives 2340 / 1080 ≈ 2.17, while landscape gives a value below 1.
     */
    public static float getScreenAspectRatio(FragmentActivity fragmentActivity) {
        Point screenSize = new Point();
        Display display = fragmentActivity.getWindowManager().getDefaultDisplay();
        display.getRealSize(screenSize);
        return ((float) screenSize.y) / ((float) screenSize.x);
    }


    /**
     * Keeps the view's current typeface when FontCache.loadTypeface returns null.
     */
    public static void applyCustomFont(Context context, TextView textView, String fontName) {
        Typeface typeface = FontCache.loadTypeface(context, fontName);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    /**
     * Outlined secondary button: transparent inside, outline and texts in the secondary button
     * colours, corners as the primary buttons.
     */
    public static void styleRetakeButton(Context context, LinearLayout button) {
        if (context == null || button == null) {
            return;
        }
        // A new drawable replaces the whole background, so any state-dependent appearance of the
        // old background is dropped.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.TRANSPARENT);
        background.setStroke(dpToPx(context, 1), IDnowStyle.getColor(IDnowStyle.IDnowColor.SECONDARY_BUTTON_OUTLINE));
        // Uses the same radius source as applyButtonCornerRadius, so outlined and filled buttons
        // share their corner rounding.
        background.setCornerRadius((float) dpToPx(context, AppConfig.getInstance().getCaptureTimeout().intValue()));
        button.setBackground(background);
        // Only direct TextView children are recoloured; text nested inside child layouts keeps its
        // colour.
        for (int i = 0; i < button.getChildCount(); i++) {
            if (button.getChildAt(i) instanceof TextView) {
                ((TextView) button.getChildAt(i)).setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.SECONDARY_BUTTON_TEXT));
            }
        }
    }

    public static boolean isPaperDocument(DocumentType documentType) {
        // True only for the three paper variants; null returns false instead of throwing.
        return (documentType != null) && (documentType.equals(DocumentType.DRIVERS_LICENSE_PAPER) || documentType.equals(DocumentType.IDCARD_PAPER) || documentType.equals(DocumentType.RESIDENCE_PERMIT_PAPER));
    }


    public static void tintDrawable(Drawable drawable, int color) {
        // BlendModeColorFilter needs API 29. Older levels use the PorterDuff overload with the
        // same SRC_ATOP mode, which paints the colour only over the drawable's existing pixels.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            drawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_ATOP));
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }


    //  Generate Html Link  ex)<a href="url">title</a>
    public static String makeHtmlLink(String title, String url) {
        // Both values are inserted verbatim. For example, title "Terms" with url "t" gives <a
        // href="t">Terms</a>.
        return "<a href=\"" + url + "\">" + title + "</a>";
    }

    /**
     * The raw lists must hold ApprovalPhrase and Document items. Fewer than two phrases reports
     * one onError and returns. Otherwise each missing link calls onError without stopping, so the
     * callback can receive several errors and also results from tasks started afterwards.
     */
    public static void prepareApprovalDocuments(List approvalPhrases , List containerDocuments,DownloadCallback callback) {
        if (approvalPhrases.size() < 2) {
            callback.onError();
            return;
        }
        IDnowQesApprovalPhrase[] qesApprovalPhrases = new IDnowQesApprovalPhrase[approvalPhrases.size()];

        for (int i = 0; i < approvalPhrases.size(); i++) {
            // Stores each phrase's translated text in list order; an element of another type
            // throws ClassCastException.
            qesApprovalPhrases[i] = new IDnowQesApprovalPhrase(((EsigningGetApprovalPhrasesResponse.Data.ApprovalPhrase) approvalPhrases.get(i)).getTranslatedText());
        }
        // Overwrites any phrases stored earlier on the shared session.
        CaptureSession.getInstance().qesApprovalPhrases = qesApprovalPhrases;
        String signText = ((EsigningGetApprovalPhrasesResponse.Data.ApprovalPhrase) approvalPhrases.get(0)).getTranslatedText();
        Map<String, EsigningGetApprovalPhrasesResponse.Data.ApprovalLink> links = ((EsigningGetApprovalPhrasesResponse.Data.ApprovalPhrase) approvalPhrases.get(0)).getLinks();
        // The first phrase's links fill its placeholders. String.replace swaps every occurrence:
        // "Accept $(gtu)" with title "Terms" and link "t" becomes "Accept <a href="t">Terms</a>".
        // Text without the placeholder stays unchanged.
        EsigningGetApprovalPhrasesResponse.Data.ApprovalLink termsLink = links.get("gtu");
        if (termsLink != null) {
            signText = signText.replace("$(gtu)", makeHtmlLink(termsLink.getTranslatedText(), termsLink.getLink()));
            CaptureSession.getInstance().termsUrl = termsLink.getLink();
        } else {
            // Processing continues after this error, so the privacy link and the contract are
            // still handled.
            callback.onError();
        }

        EsigningGetApprovalPhrasesResponse.Data.ApprovalLink privacyLink = links.get("privacy");
        if (privacyLink != null) {
            signText = signText.replace("$(privacy)", makeHtmlLink(privacyLink.getTranslatedText(), privacyLink.getLink()));
            CaptureSession.getInstance().privacyUrl = privacyLink.getLink();
        } else {
            callback.onError();
        }


        EsigningGetApprovalPhrasesResponse.Data.ApprovalLink signatureContract = links.get("signatureContract");
        // Carries the finished sign text, with both links inlined, into the contract task.
        String qesContractText = signText;
        if (signatureContract != null) {
            // The base64 content, file name, text and title all go in through the constructor;
            // execute receives an empty argument array.
            new PdfSaveTask(signatureContract.getBinaryBase64Content(), "qes_contract.pdf", qesContractText, signatureContract.getTranslatedText(), callback).execute(new String[0]);
        } else {
            callback.onError();
        }

        // Only the QES_ONLY flow saves the second phrase's "myData" document; a null sessionToken
        // throws here.
        if (CaptureSession.getInstance().sessionToken.equals("QES_ONLY")) {
            // The myData task gets the second phrase's text as received, without any placeholder
            // replacement.
            qesContractText = ((EsigningGetApprovalPhrasesResponse.Data.ApprovalPhrase) approvalPhrases.get(1)).getTranslatedText();
            EsigningGetApprovalPhrasesResponse.Data.ApprovalLink myDataLink = ((EsigningGetApprovalPhrasesResponse.Data.ApprovalPhrase) approvalPhrases.get(1)).getLinks().get("myData");
            if (myDataLink != null) {
                new PdfSaveTask(myDataLink.getBinaryBase64Content(), "qes_my_data_doc.pdf", qesContractText, myDataLink.getTranslatedText(), callback).execute(new String[0]);
            } else {
                callback.onError();
            }
        }
        // Only the first container document is saved; later documents in the list are not used.
        if (!CollectionUtils.isEmpty(containerDocuments)) {
            String base64Content = ((EsigningGetApprovalPhrasesResponse.Data.Document) containerDocuments.get(0)).getBinaryBase64Content();
            // An exception while creating or starting this task is printed and swallowed, and the
            // callback is not notified of it.
            try {
                new PdfSaveTask(base64Content, "qes_sign_doc.pdf", "", "", callback).execute(new String[0]);
            } catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
            }
        }
    }
}
