/*
 * Turns the customization JSON object into an IDnowCustomizations by walking its top-level keys
 * once. Ten exact key names each select a category of abort reasons, parsed by parseAbortArray
 * into IDnowCancelReason objects; the components key is written into the shared AppConfig
 * singleton rather than into the result; any other key with a non-array value lands in the string
 * map. The result always has a non-null string map, while lists for keys that never appear stay
 * null.
 */
package de.valvidex.core.data.rest;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import de.valvidex.core.util.AppConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"WeakerAccess", "unused"})
public class IDnowCustomizationsDeserializer implements JsonDeserializer<IDnowCustomizations> {
    @Override
    public IDnowCustomizations deserialize(JsonElement json, Type typeOfT,
                                           JsonDeserializationContext context)
            throws JsonParseException {
        // The payload must be a JSON object; Gson's getAsJsonObject throws IllegalStateException
        // for anything else, and getAsJsonArray does the same for a list key whose value is not an
        // array.
        Set<Map.Entry<String, JsonElement>> jsonSet = json.getAsJsonObject().entrySet();
        Iterator<Map.Entry<String, JsonElement>> itr = jsonSet.iterator();
        IDnowCustomizations customizations = new IDnowCustomizations();
        HashMap<String, String> stringMap = new HashMap<>();

        while (itr.hasNext()) {
            Map.Entry<String, JsonElement> field = itr.next();
            String fieldName = field.getKey();
            JsonElement value = field.getValue();

            // Keys are compared with equals, so case and prefix must match exactly; a near miss
            // falls through to the string map branch, or is dropped if its value is an array.
            if (fieldName.equals("public.idnow.platform.userAbort.reasons.list.GENERIC")) {
                customizations.setGenericCancelReasons(parseAbortArray(value.getAsJsonArray()));
            } else if (fieldName.equals("public.idnow.platform.userAbort.reasons.list.OCR")) {
                customizations.setOcrCancelReasons(parseAbortArray(value.getAsJsonArray()));
            } else if (fieldName.equals("public.idnow.platform.userAbort.reasons.list.SECURITY_FEATURE")) {
                customizations.setSecurityCancelReasons(parseAbortArray(value.getAsJsonArray()));
            } else if (fieldName.equals("public.idnow.platform.userAbort.reasons.list.LIVENESS")) {
                customizations.setLivenessCancelReasons(parseAbortArray(value.getAsJsonArray()));
            } else if (fieldName.equals("public.idnow.platform.userAbort.reasons.list.UTILITY_BILL")) {
                customizations.setUtilitybillCancelReasons(parseAbortArray(value.getAsJsonArray()));
            } else if (fieldName.equals("public.idnow.platform.userAbort.reasons.list.NFC")) {
                customizations.setNfcCancelReasons(parseAbortArray(value.getAsJsonArray()));
            } else if (fieldName.equals("public.idnow.platform.userAbort.reasons.list.ESIGNING")) {
                customizations.setEsigningCancelReasons(parseAbortArray(value.getAsJsonArray()));
            } else if (fieldName.equals("public.idnow.platform.userAbort.reasons.list.BANKTRANSFER")) {
                customizations.setBanktransferCancelReasons(parseAbortArray(value.getAsJsonArray()));
            } else if (fieldName.equals("public.idnow.platform.userAbort.reasons.list.OTP_AUTH")) {
                customizations.setOtpauthCancelReasons(parseAbortArray(value.getAsJsonArray()));
            } else if (fieldName.equals("public.idnow.platform.userAbort.reasons.list.CONTEXTUAL")) {
                customizations.setContextualCancelReasons(parseAbortArray(value.getAsJsonArray()));
            } else if (fieldName.equals("idnow.platform.components")) {
                JsonArray componentsArray = value.getAsJsonArray();
                Type listType = new TypeToken<List<String>>() {
                }.getType();
                // Side effect on global state: each parse replaces AppConfig's steps with a new
                // list, so the last payload read wins, and a payload without this key leaves the
                // earlier steps in place.
                AppConfig.getInstance().steps = new Gson().fromJson(componentsArray, listType);
            } else {
                // Arrays under unknown keys are skipped; any other value is stored via
                // getAsString, so a JSON number 3 is kept as the string "3" and true as "true".
                if (!value.isJsonArray()) {
                    stringMap.put(fieldName, value.getAsString());
                }
            }
        }
        customizations.setStringMap(stringMap);

        return customizations;
    }

    // Builds one reason per array element, in array order; an element that is not an object makes
    // getAsJsonObject throw. For {"userAbortCode":"X1","userAbortLabel":"Other"} the reason has
    // code X1, label Other and empty confirmation and acknowledgement messages.
    private ArrayList<IDnowCancelReason> parseAbortArray(JsonArray array) {
        ArrayList<IDnowCancelReason> reasons = new ArrayList<>();

        for (JsonElement jsonElement : array) {
            JsonObject element = jsonElement.getAsJsonObject();

            String code = element.has("userAbortCode") ?
                    element.get("userAbortCode").getAsString() : "";
            String label = element.has("userAbortLabel") ?
                    element.get("userAbortLabel").getAsString() : "";
            String confMessage = element.has("userAbortConfirmationMessage") ?
                    element.get("userAbortConfirmationMessage").getAsString() : "";
            String ackMessage = element.has("userAbortAckMessage") ?
                    element.get("userAbortAckMessage").getAsString() : "";

            IDnowCancelReason reason = new IDnowCancelReason(code, label, confMessage, ackMessage);
            reasons.add(reason);
        }
        return reasons;
    }
}
