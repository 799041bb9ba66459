/*
 * Holds the resource bundle for a session: messages, customizations, intro items, animations,
 * fonts, license and readid maps, recording settings and versions, each mapped from its JSON key.
 * When Gson parses it, the customizations object goes through IDnowCustomizationsDeserializer via
 * its @JsonAdapter, and keys absent from the payload leave their fields null. The constructor
 * instead assembles a bundle in code from supplied values.
 */
package de.valvidex.core.data.rest;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IDnowResources {

    @SerializedName("messages")
    private Map<String, String> messages;

    @SerializedName("customizations")
    private IDnowCustomizations customizations;

    @SerializedName("intro_screen")
    private ArrayList<IDnowIntroItemData> introItemDatas;

    @SerializedName("animations")
    private Map<String, String> animations;

    @SerializedName("fonts")
    private List<String> fonts;

    /**
     * Filled from the JSON key "ft_license"; the field and getter use a different name for the
     * same map.
     */
    @SerializedName("ft_license")
    private Map<String, String> jalvoliaLicense;

    @SerializedName("readid")
    private Map<String, String> readidNfc;

    @SerializedName("recording")
    private IDnowRecording recording;

    @SerializedName("versions")
    private Map<String, String> versions;

    /**
     * Gson does not run this constructor when parsing, as the class has no no-argument one; here
     * defaultStrings becomes the string map of a fresh IDnowCustomizations whose reason lists all
     * stay null.
     */
    public IDnowResources(Map<String, String> defaultStrings, Map<String, String> messages,
                          ArrayList<IDnowIntroItemData> introItemDatas, Map<String, String> animations, List<String> fonts,
                          Map<String, String> jalvoliaLicense, Map<String, String> readIdNfc, Map<String, String> versions, IDnowRecording recording) {
        this.customizations = new IDnowCustomizations();
        this.customizations.setStringMap(defaultStrings);
        this.messages = messages;
        this.introItemDatas = introItemDatas;
        this.animations = animations;
        this.fonts = fonts;
        this.jalvoliaLicense = jalvoliaLicense;
        this.readidNfc = readIdNfc;
        this.recording = recording;
        this.versions = versions;
    }

    public Map<String, String> getAnimations() {
        return animations;
    }

    public IDnowCustomizations getCustomizations() {
        return customizations;
    }

    public Map<String, String> getJalvoliaLicense() {
        return jalvoliaLicense;
    }

    public List<String> getFonts() {
        return fonts;
    }

    public ArrayList<IDnowIntroItemData> getIntroItemDatas() {
        return introItemDatas;
    }

    public Map<String, String> getMessages() {
        return messages;
    }

    public Map<String, String> getReadidNfc() {
        return readidNfc;
    }

    public IDnowRecording getRecording() {
        return recording;
    }

    public Map<String, String> getVersions() {
        return versions;
    }
}
