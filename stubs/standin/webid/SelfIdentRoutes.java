/*
 * Part of the WebID REST backend stand-in (see WebIdBackend): the self-ident paths that
 * de.quavibex.ident_scan calls and the documents paths of de.quavibex.digital_signing, with the state
 * changes the real backend makes: pass and portrait steps checked and stored, the current step advanced
 * (PASS -> PORTRAIT -> FINISHED, reset, switch to video ident), session and signing TANs sent and checked,
 * documents signed and handed out signed.
 *
 * A user action of the data file may carry "selfIdent" (status, currentStep, config and the flags of the
 * self-ident status) and "documents" (filename, label, contentAsBase64); without them a PASS step with a
 * default configuration and one generated PDF are used.
 */
package standin.webid;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

final class SelfIdentRoutes {

  /** An answer of these routes: HTTP status and JSON body (null for none). */
  static final class Answer {
    final int status;
    final JsonElement body;

    Answer(int status, JsonElement body) {
      this.status = status;
      this.body = body;
    }
  }

  private final SecureRandom random;

  SelfIdentRoutes(SecureRandom random) {
    this.random = random;
  }

  /** The paths the clients call without a session token (they hand out or renew one). */
  static boolean sessionFree(String method, String sub) {
    return method.equals("POST") && (sub.equals("self-ident/request-send-session-tan")
        || sub.equals("self-ident/verify-session-tan")
        || sub.equals("documents/request-send-session-tan")
        || sub.equals("documents/verify-session-tan")
        || sub.equals("documents/download-signed-without-session"));
  }

  /** Answers a self-ident or documents path of the user action; null when the path is none of them. */
  Answer route(JsonObject action, String method, String sub, JsonObject request) {
    switch (method + " " + sub) {
      case "GET self-ident": return new Answer(200, selfIdentStatus(action));
      case "PUT self-ident/pass-step":
      case "PUT self-ident/pass-step-basic": return passStep(action, request);
      case "PUT self-ident/pass-video-upload": return passVideo(action);
      case "PUT self-ident/portrait-step": return portraitStep(action, request);
      case "POST self-ident/reset": return reset(action);
      case "POST self-ident/switch-to-video-ident": return switchToVideoIdent(action);
      case "POST self-ident/analytics": return analytics(action, request);
      case "POST self-ident/request-send-session-tan":
      case "POST documents/request-send-session-tan": return requestSessionTan(action);
      case "POST self-ident/verify-session-tan":
      case "POST documents/verify-session-tan": return verifySessionTan(action, request);
      case "GET documents": return documents(action);
      case "GET documents/config": return documentsConfig(action);
      case "POST documents/start-signing": return startSigning(action);
      case "POST documents/request-send-signing-tan": return requestSigningTan(action);
      case "POST documents/confirm-signing": return confirmSigning(action, request);
      case "POST documents/download-signed": return downloadSigned(action);
      default: return null;
    }
  }

  // ---- self-ident ----

  private JsonObject selfIdent(JsonObject action) {
    if (!action.has("selfIdent")) {
      JsonObject passVideo = new JsonObject();
      passVideo.addProperty("recordingRequired", false);
      passVideo.addProperty("maxSizeMB", 20);
      JsonObject config = new JsonObject();
      config.addProperty("hologramValidationRequired", false);
      config.add("passVideoOptions", passVideo);
      config.addProperty("idDocumentOverallTimeoutInSec", 120);
      config.addProperty("onServerIdDocumentScannerAutoDetectionEnabled", false);
      JsonObject selfIdent = new JsonObject();
      selfIdent.addProperty("status", "VALID");
      selfIdent.addProperty("currentStep", "PASS");
      selfIdent.add("config", config);
      selfIdent.addProperty("livenessDetectionEnabled", false);
      selfIdent.addProperty("extractPortraitFromPass", false);
      selfIdent.addProperty("rescanOfIdDocumentAllowed", true);
      action.add("selfIdent", selfIdent);
    }
    return action.getAsJsonObject("selfIdent");
  }

  private JsonObject selfIdentStatus(JsonObject action) {
    JsonObject selfIdent = selfIdent(action);
    JsonObject result = new JsonObject();
    for (String key : new String[] {"status", "currentStep", "config", "livenessDetectionEnabled",
        "extractPortraitFromPass", "rescanOfIdDocumentAllowed"}) {
      result.add(key, selfIdent.get(key));
    }
    // the server's decision: none while the steps go on, true once they are finished, false on a fatal error
    if ("FINISHED".equals(string(selfIdent, "currentStep"))) {
      result.addProperty("success", true);
    } else if ("FATAL_ERROR".equals(string(selfIdent, "status"))) {
      result.addProperty("success", false);
    }
    result.add("message", selfIdent.get("message"));
    return result;
  }

  private Answer stepResult(JsonObject action, boolean success, String message) {
    JsonObject selfIdent = selfIdent(action);
    JsonObject result = new JsonObject();
    result.add("status", selfIdent.get("status"));
    result.add("currentStep", selfIdent.get("currentStep"));
    result.add("config", selfIdent.get("config"));
    result.addProperty("retryAllowed", !"FINISHED".equals(string(selfIdent, "currentStep")));
    // success is the server's decision on the whole ident: none while steps remain
    if (success && "FINISHED".equals(string(selfIdent, "currentStep"))) {
      result.addProperty("success", true);
    }
    result.addProperty("message", message);
    return new Answer(200, result);
  }

  /** The images of a step, each checked to be Base64 content; null if one is not. */
  private static JsonArray images(JsonObject request) {
    JsonElement images = request.get("images");
    if (images == null || !images.isJsonArray()) {
      return new JsonArray();
    }
    for (JsonElement image : images.getAsJsonArray()) {
      String content = string(image.getAsJsonObject(), "contentAsBase64");
      try {
        if (content == null || Base64.getMimeDecoder().decode(content).length == 0) {
          return null;
        }
      } catch (IllegalArgumentException e) {
        return null;
      }
    }
    return images.getAsJsonArray();
  }

  private static boolean hasImage(JsonArray images, String type) {
    for (JsonElement image : images) {
      if (type.equals(string(image.getAsJsonObject(), "imageType"))) {
        return true;
      }
    }
    return false;
  }

  private Answer passStep(JsonObject action, JsonObject request) {
    JsonObject selfIdent = selfIdent(action);
    if (!"PASS".equals(string(selfIdent, "currentStep"))) {
      return error(409, "the pass step is not the current step");
    }
    JsonArray images = images(request);
    if (images == null) {
      return error(400, "an image is not Base64 content");
    }
    if (!hasImage(images, "PASS_FRONT")) {
      selfIdent.addProperty("status", "PAGE_MISSING");
      return stepResult(action, false, "The front side of the document is missing.");
    }
    selfIdent.add("passImages", images);
    selfIdent.addProperty("status", "VALID");
    JsonObject config = selfIdent.getAsJsonObject("config");
    JsonObject passVideo = config.has("passVideoOptions") && config.get("passVideoOptions").isJsonObject()
        ? config.getAsJsonObject("passVideoOptions") : null;
    if (passVideo != null && bool(passVideo, "recordingRequired")) {
      addState(action, "self_ident_pass_step_video_required");
    } else {
      selfIdent.addProperty("currentStep", "PORTRAIT");
      addState(action, "self_ident_pass_step_passed");
    }
    return stepResult(action, true, null);
  }

  private Answer passVideo(JsonObject action) {
    JsonObject selfIdent = selfIdent(action);
    if (!"PASS".equals(string(selfIdent, "currentStep")) || !selfIdent.has("passImages")) {
      return error(409, "no pass step waits for its video");
    }
    selfIdent.addProperty("currentStep", "PORTRAIT");
    addState(action, "self_ident_pass_step_passed");
    return stepResult(action, true, null);
  }

  private Answer portraitStep(JsonObject action, JsonObject request) {
    JsonObject selfIdent = selfIdent(action);
    if (!"PORTRAIT".equals(string(selfIdent, "currentStep"))) {
      return error(409, "the portrait step is not the current step");
    }
    JsonArray images = images(request);
    if (images == null) {
      return error(400, "an image is not Base64 content");
    }
    if (!hasImage(images, "PORTRAIT")) {
      selfIdent.addProperty("status", "PORTRAIT_MISSING");
      return stepResult(action, false, "The portrait is missing.");
    }
    selfIdent.add("portraitImages", images);
    selfIdent.addProperty("status", "VALID");
    selfIdent.addProperty("currentStep", "FINISHED");
    addState(action, "self_ident_passed");
    addState(action, "ident_passed");
    status(action).addProperty("identState", "SUCCESSFUL");
    return stepResult(action, true, null);
  }

  private Answer reset(JsonObject action) {
    JsonObject selfIdent = selfIdent(action);
    selfIdent.remove("passImages");
    selfIdent.remove("portraitImages");
    selfIdent.addProperty("status", "VALID");
    selfIdent.addProperty("currentStep", "PASS");
    return new Answer(200, selfIdentStatus(action));
  }

  private Answer switchToVideoIdent(JsonObject action) {
    selfIdent(action).addProperty("currentStep", "VIDEO_IDENT");
    addState(action, "video_ident");
    return new Answer(204, null);
  }

  private Answer analytics(JsonObject action, JsonObject request) {
    JsonObject selfIdent = selfIdent(action);
    if (!selfIdent.has("analytics")) {
      selfIdent.add("analytics", new JsonArray());
    }
    selfIdent.getAsJsonArray("analytics").add(request);
    return new Answer(204, null);
  }

  // ---- session TAN (self-ident and documents) ----

  private Answer requestSessionTan(JsonObject action) {
    String tan = String.format("%06d", random.nextInt(1_000_000));
    action.addProperty("sessionTan", tan);
    // The TAN is only printed to standard output and kept on the action; unlike the real service,
    // which sends it to the user, nothing leaves this process.
    System.out.println("webid-backend: session TAN " + tan + " sent for user-action " + string(action, "actionId"));
    return new Answer(200, wrap("userActionStatus", status(action)));
  }

  private Answer verifySessionTan(JsonObject action, JsonObject request) {
    String pending = string(action, "sessionTan");
    if (pending == null) {
      return tanError("NO_TAN_REQUESTED");
    }
    if (!pending.equals(string(request, "tan"))) {
      return tanError("TAN_INVALID");
    }
    action.remove("sessionTan");
    String token = UUID.randomUUID().toString();
    action.addProperty("sessionToken", token);
    JsonObject result = new JsonObject();
    result.addProperty("sessionToken", token);
    return new Answer(200, result);
  }

  // ---- documents ----

  private JsonArray documentList(JsonObject action) {
    if (!action.has("documents")) {
      JsonObject document = new JsonObject();
      document.addProperty("filename", "contract.pdf");
      document.addProperty("label", "Contract");
      document.addProperty("contentAsBase64",
          Base64.getEncoder().encodeToString(pdf("Contract " + string(action, "actionId")).getBytes(StandardCharsets.ISO_8859_1)));
      JsonArray documents = new JsonArray();
      documents.add(document);
      action.add("documents", documents);
    }
    return action.getAsJsonArray("documents");
  }

  private Answer documents(JsonObject action) {
    JsonObject signing = new JsonObject();
    signing.addProperty("checkWhetherUnsignedDocumentWasRead", false);
    signing.addProperty("downloadPolicy", "ALLOWED");
    JsonObject echeck = action.getAsJsonObject("internalConfiguration").getAsJsonObject("echeck");
    signing.addProperty("mobileNumberMasked", echeck == null ? "" : string(echeck, "mobileNumberMasked"));
    signing.addProperty("secondsAfterResendAreaShouldBeShown", 15);
    JsonObject result = new JsonObject();
    result.add("documents", documentList(action));
    result.add("legalTerms", action.get("legalTermsAndNotices"));
    result.add("signingConfiguration", signing);
    result.add("userActionStatus", status(action));
    result.add("identOnlyDocumentLocalizedContent", null);
    return new Answer(200, result);
  }

  private Answer documentsConfig(JsonObject action) {
    JsonObject result = new JsonObject();
    result.addProperty("waitForContractNextCheckInSeconds", 5);
    result.addProperty("waitForContractNextCheckMaxTries", 3);
    return new Answer(200, result);
  }

  private Answer startSigning(JsonObject action) {
    action.addProperty("signingStarted", true);
    status(action).addProperty("qesState", "PENDING");
    return new Answer(204, null);
  }

  private Answer requestSigningTan(JsonObject action) {
    if (!bool(action, "signingStarted")) {
      return error(409, "signing has not been started");
    }
    String tan = String.format("%06d", random.nextInt(1_000_000));
    String securityCode = Integer.toHexString(random.nextInt()).toUpperCase();
    action.addProperty("signingTan", tan);
    action.addProperty("signingSecurityCode", securityCode);
    System.out.println("webid-backend: signing TAN " + tan + " (security code " + securityCode
        + ") sent for user-action " + string(action, "actionId"));
    JsonObject result = wrap("userActionStatus", status(action));
    result.addProperty("securityCode", securityCode);
    return new Answer(200, result);
  }

  private Answer confirmSigning(JsonObject action, JsonObject request) {
    String pending = string(action, "signingTan");
    if (pending == null) {
      return tanError("NO_TAN_REQUESTED");
    }
    if (!pending.equals(string(request, "tan"))
        || !string(action, "signingSecurityCode").equals(string(request, "securityCode"))) {
      return tanError("TAN_INVALID");
    }
    action.remove("signingTan");
    action.addProperty("signed", true);
    status(action).addProperty("qesState", "SUCCESSFUL");
    addState(action, "sig_passed");
    JsonObject result = new JsonObject();
    result.addProperty("isJointUserAction", false);
    result.add("openJointUserActions", new JsonArray());
    return new Answer(200, result);
  }

  private Answer downloadSigned(JsonObject action) {
    if (!bool(action, "signed")) {
      return error(497, "the documents are not signed yet");
    }
    JsonArray signed = new JsonArray();
    for (JsonElement element : documentList(action)) {
      // Unlike a real signing service, the stub applies no signature: the "signed" document has
      // the same Base64 content as the unsigned one, and only its filename gains the signed_
      // prefix.
      JsonObject document = element.getAsJsonObject().deepCopy();
      document.addProperty("filename", "signed_" + string(document, "filename"));
      signed.add(document);
    }
    JsonObject result = wrap("userActionStatus", status(action));
    result.add("documents", signed);
    return new Answer(200, result);
  }

  // ---- helpers ----

  /** A one-page PDF showing the given line. */
  private static String pdf(String line) {
    String stream = "BT /F1 18 Tf 72 720 Td (" + line + ") Tj ET";
    String[] objects = {
      "<< /Type /Catalog /Pages 2 0 R >>",
      "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
      "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
      "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
      "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
    };
    StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
    int[] offsets = new int[objects.length];
    for (int i = 0; i < objects.length; i++) {
      offsets[i] = pdf.length();
      pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
    }
    int xref = pdf.length();
    pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
    for (int offset : offsets) {
      pdf.append(String.format("%010d 00000 n \n", offset));
    }
    pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
        .append(xref).append("\n%%EOF\n");
    return pdf.toString();
  }

  private static Answer tanError(String reason) {
    JsonObject body = new JsonObject();
    body.addProperty("reason", reason);
    return new Answer(498, body);
  }

  private static Answer error(int status, String message) {
    JsonObject body = new JsonObject();
    body.addProperty("message", message);
    return new Answer(status, body);
  }

  private static JsonObject status(JsonObject action) {
    return action.getAsJsonObject("userActionStatus");
  }

  private static void addState(JsonObject action, String state) {
    JsonArray states = status(action).getAsJsonArray("state");
    if (!states.contains(new JsonPrimitive(state))) {
      states.add(state);
    }
  }

  private static JsonObject wrap(String key, JsonElement value) {
    JsonObject object = new JsonObject();
    object.add(key, value);
    return object;
  }

  private static String string(JsonObject object, String key) {
    JsonElement value = object.get(key);
    return value == null || value.isJsonNull() ? null : value.getAsString();
  }

  private static boolean bool(JsonObject object, String key) {
    JsonElement value = object.get(key);
    return value != null && !value.isJsonNull() && value.getAsBoolean();
  }
}
