/*
 * Carries the text keys and parameter lists for a confirmation screen as a mutable bean. The
 * no-argument constructor and the setters serve Jackson and callers alike. The two convenience
 * constructors set only the title key, or the title and description keys, and leave every other
 * field null. Fields map to snake_case JSON names.
 */
package de.valvidex.ai.websocket.core;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Class to provide the confirmation screen with all the items required to render a simple confirmation screen in the
 * front-end.
 */
public class ConfirmMessage {
    @JsonProperty("title_key")
    private String titleKey;

    @JsonProperty("accept_key")
    private String acceptKey;

    @JsonProperty("reject_key")
    private String rejectKey;

    @JsonProperty("description_key")
    private String descriptionKey;

    /**
     * Only this field is left out of the JSON when null. Under the mapper's default inclusion the
     * others are written even when null, so a reader sees explicit nulls for them.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("cancel_key")
    private String cancelKey;

    /**
     * Lists are stored and returned as given, not copied, so later changes to the caller's list
     * show up in the serialized message.
     */
    @JsonProperty("description_params")
    private List<String> descriptionParams;

    @JsonProperty("title_params")
    private List<String> titleParams;

    public ConfirmMessage() {
    }

    public ConfirmMessage(String title) {
        this.titleKey = title;
    }

    public ConfirmMessage(String title, String description) {
        this.titleKey = title;
        this.descriptionKey = description;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public void setTitleKey(String titleKey) {
        this.titleKey = titleKey;
    }

    public String getAcceptKey() {
        return acceptKey;
    }

    public void setAcceptKey(String acceptKey) {
        this.acceptKey = acceptKey;
    }

    public String getRejectKey() {
        return rejectKey;
    }

    public void setRejectKey(String rejectKey) {
        this.rejectKey = rejectKey;
    }

    public String getCancelKey() {
        return cancelKey;
    }

    public void setCancelKey(String cancelKey) {
        this.cancelKey = cancelKey;
    }

    public String getDescriptionKey() {
        return descriptionKey;
    }

    public void setDescriptionKey(String descriptionKey) {
        this.descriptionKey = descriptionKey;
    }

    public List<String> getDescriptionParams() {
        return descriptionParams;
    }

    public void setDescriptionParams(List<String> descriptionParams) {
        this.descriptionParams = descriptionParams;
    }

    public List<String> getTitleParams() {
        return titleParams;
    }

    public void setTitleParams(List<String> titleParams) {
        this.titleParams = titleParams;
    }

}
