/*
 * Holds the status of a user action as JSON read and written through Gson: each private field maps
 * to the key in its SERIALIZED_NAME constant, and Gson fills or reads the fields directly by
 * reflection. Callers use either the chained fluent methods, which return the same instance, or
 * the plain get/set pairs, and both kinds work on the same fields. The three nested enums, like
 * UserActionTanState, carry a Gson adapter that writes and reads each constant's value string, so
 * an unknown string aborts the whole parse. equals, hashCode and toString all cover the same
 * thirteen fields.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * No constructor is declared, so the implicit no-argument one applies and every field except state
 * starts as null; nothing here checks the properties marked required, so any of them can stay null
 * after parsing or building.
 */
public class UserActionStatus {
    public static final String SERIALIZED_NAME_CONTRACT_DOWNLOAD_POSSIBLE = "contractDownloadPossible";
    public static final String SERIALIZED_NAME_IDENT_POST_PROCESS_CONTINUE_LINK = "identPostProcessContinueLink";
    public static final String SERIALIZED_NAME_IDENT_PRECHECK_STATE = "identPrecheckState";
    public static final String SERIALIZED_NAME_IDENT_STATE = "identState";
    public static final String SERIALIZED_NAME_IDENT_TAN_STATE = "identTanState";
    public static final String SERIALIZED_NAME_IDENT_TRIES_LEFT = "identTriesLeft";
    public static final String SERIALIZED_NAME_MISMATCH = "mismatch";
    public static final String SERIALIZED_NAME_QES_POST_PROCESS_CONTINUE_LINK = "qesPostProcessContinueLink";
    public static final String SERIALIZED_NAME_QES_SIGNING_TAN_STATE = "qesSigningTanState";
    public static final String SERIALIZED_NAME_QES_STATE = "qesState";
    public static final String SERIALIZED_NAME_STATE = "state";
    public static final String SERIALIZED_NAME_VIDEO_CALL_INFO = "videoCallInfo";
    public static final String SERIALIZED_NAME_WEBID_ENTRY_LINK = "webidEntryLink";

    /**
     * Wrapper types such as Boolean and Integer are used so that an absent key stays null and can
     * be told apart from false or zero.
     */
    @SerializedName(SERIALIZED_NAME_CONTRACT_DOWNLOAD_POSSIBLE)
    private Boolean contractDownloadPossible;
    @SerializedName(SERIALIZED_NAME_IDENT_POST_PROCESS_CONTINUE_LINK)
    private String identPostProcessContinueLink;
    @SerializedName(SERIALIZED_NAME_IDENT_PRECHECK_STATE)
    private IdentPrecheckStateEnum identPrecheckState;
    @SerializedName(SERIALIZED_NAME_IDENT_STATE)
    private IdentStateEnum identState;
    @SerializedName(SERIALIZED_NAME_IDENT_TAN_STATE)
    private UserActionTanState identTanState;
    @SerializedName(SERIALIZED_NAME_IDENT_TRIES_LEFT)
    private Integer identTriesLeft;
    @SerializedName(SERIALIZED_NAME_MISMATCH)
    private Boolean mismatch;
    @SerializedName(SERIALIZED_NAME_QES_POST_PROCESS_CONTINUE_LINK)
    private String qesPostProcessContinueLink;
    @SerializedName(SERIALIZED_NAME_QES_SIGNING_TAN_STATE)
    private UserActionTanState qesSigningTanState;
    @SerializedName(SERIALIZED_NAME_QES_STATE)
    private QesStateEnum qesState;
    /**
     * The list starts empty rather than null so addStateItem works on a freshly constructed
     * object; when Gson builds the object through the no-argument constructor, a missing state key
     * leaves this empty list in place.
     */
    @SerializedName(SERIALIZED_NAME_STATE)
    private List<UserActionState> state = new ArrayList<UserActionState>();
    @SerializedName(SERIALIZED_NAME_VIDEO_CALL_INFO)
    private VideoCallInfo videoCallInfo;
    @SerializedName(SERIALIZED_NAME_WEBID_ENTRY_LINK)
    private String webidEntryLink;

    /**
     * Assigns and returns this so calls chain, e.g. new
     * UserActionStatus().webidEntryLink(link).identState(s); every fluent method below follows
     * this pattern and writes the same field as its plain setter.
     */
    public UserActionStatus webidEntryLink(String webidEntryLink) {
        this.webidEntryLink = webidEntryLink;
        return this;
    }

    @ApiModelProperty(required = true, value = "Link to entry the process of the WebID via a browser. ")
    @Nonnull
    public String getWebidEntryLink() { return this.webidEntryLink; }

    public void setWebidEntryLink(String webidEntryLink) { this.webidEntryLink = webidEntryLink; }

    public UserActionStatus identPostProcessContinueLink(String identPostProcessContinueLink) {
        this.identPostProcessContinueLink = identPostProcessContinueLink;
        return this;
    }

    @ApiModelProperty(value = "Link to continue an optional process following the identification. ")
    public String getIdentPostProcessContinueLink() { return this.identPostProcessContinueLink; }

    public void setIdentPostProcessContinueLink(String identPostProcessContinueLink) { this.identPostProcessContinueLink = identPostProcessContinueLink; }

    public UserActionStatus identState(IdentStateEnum identState) {
        this.identState = identState;
        return this;
    }

    /**
     * The enum type limits what parsing accepts: a string that is not one of IdentStateEnum's
     * values makes the adapter throw rather than leaving this field null.
     */
    @ApiModelProperty(required = true, value = "Note that the state 'TRUEID_PENDING' is only present if the app and the configuration allow TrueID. Otherwise 'NOT_SUPPORTED' will be returned. State of identification phase with the following meanings - LEGAL_TERMS_CONFIRMATION_REQUIRED means that the end-user has to confirm terms and conditions of WebID. The end-user needs to confirm them before the process can be continued. - PRECHECK_PENDING means that the end-user has to do the precheck - scanning his id-document, etc. by himself - before the process can be continued. - VIDEOCALL_PENDING means that the end-user needs to make a video-call with a callcenter-agent. - ECHECK_PENDING means that the end-user has to do the echeck - reusing his MyWebID by using a TAN-based process. - AGENT_EDITING means that the agent is currently working on the user-action. - AUTO_IDENT_PENDING means that the end-user has to do the auto-ident - scanning his id-document, etc. by himself - before the process can be continued. - EID_PENDING_ZALVENEX means that the user has to do a eID check before the process can be continued. - TAN_PENDING means that the agent has confirmed the end-user but the end-user did not finalize the process with a valid TAN yet. - SUCCESSFUL means that the identification-phase was completed successfully. - UNSUCCESSFUL means that the identification-phase was completed unsuccessfully. - CANCELED means that the customer has manually terminated the user-action before the identification-phase was completed. - EXPIRED means that the identification-phase is expired and not completed. - NOT_SUPPORTED means that that the action has an ident state that cannot be used in app sdk. Please redirect the end-user via a web-browser to UserActionStatus.webidEntryLink, so that the end-user can finish the identification on WebID's website. - TRUEID_PENDING means that the user action was created and it is possible to finish the ident by TrueID if an appropriate reference user action is found. ")
    @Nonnull
    public IdentStateEnum getIdentState() { return this.identState; }

    public void setIdentState(IdentStateEnum identState) { this.identState = identState; }

    public UserActionStatus identTanState(UserActionTanState identTanState) {
        this.identTanState = identTanState;
        return this;
    }

    /**
     * Shares the UserActionTanState type with qesSigningTanState, so the same four states and the
     * same adapter apply to both.
     */
    @ApiModelProperty(required = true, value = "")
    @Nonnull
    public UserActionTanState getIdentTanState() { return this.identTanState; }

    public void setIdentTanState(UserActionTanState identTanState) { this.identTanState = identTanState; }

    /**
     * No range check is made: null means the key was absent, and any Integer, negative included,
     * is stored as given.
     */
    public UserActionStatus identTriesLeft(Integer identTriesLeft) {
        this.identTriesLeft = identTriesLeft;
        return this;
    }

    @ApiModelProperty(value = "For actions with precheck, this number describes how many tries a user has left for passing the precheck. ")
    public Integer getIdentTriesLeft() { return this.identTriesLeft; }

    public void setIdentTriesLeft(Integer identTriesLeft) { this.identTriesLeft = identTriesLeft; }

    public UserActionStatus identPrecheckState(IdentPrecheckStateEnum identPrecheckState) {
        this.identPrecheckState = identPrecheckState;
        return this;
    }

    @ApiModelProperty(value = "State of precheck phase with the following meanings (Deprecated since version 2.1.0. use selfIdentState instead) - SUCCESS means the precheck has been completed and passed - FAILED means the precheck has been performed but failed - IMAGES_PENDING means that images (either pass or portrait) are still to be provided. - NO_LICENSE means that precheck cannot be performed because precheck is not licensed for SDK. User needs to be redirected to server by using the entry url of user-action-info. ")
    public IdentPrecheckStateEnum getIdentPrecheckState() { return this.identPrecheckState; }

    public void setIdentPrecheckState(IdentPrecheckStateEnum identPrecheckState) { this.identPrecheckState = identPrecheckState; }

    /**
     * Three possible values: null when absent, or true or false when sent.
     */
    public UserActionStatus mismatch(Boolean mismatch) {
        this.mismatch = mismatch;
        return this;
    }

    @ApiModelProperty(value = "Optional until identState is equal to SUCCESSFUL. Flag is set if user data confirmed by a callcenter agent has relevant differences to the data initially provided by the user. ")
    public Boolean getMismatch() { return this.mismatch; }

    public void setMismatch(Boolean mismatch) { this.mismatch = mismatch; }

    public UserActionStatus qesState(QesStateEnum qesState) {
        this.qesState = qesState;
        return this;
    }

    @ApiModelProperty(required = true, value = "State of the QES phase with the following meanings - NOT_APPLICABLE is used for user-actions, which do not have a qes phase. - DOCUMENT_MISSING means for `sig` user-actions that the document(s) to be signed is/are missing. `cert` user-actions will never be in this state. - PENDING means that the qes phase is pending. For `sig` user-action this means that the document(s) to be signed is/are available and legal terms are confirmed. - SUCCESSFUL means that the qes-phase was completed successfully. - CANCELED means that the customer has manually terminated the user-action before the qes-phase was completed. - EXPIRED means that the qes-phase is expired and not completed. ")
    @Nonnull
    public QesStateEnum getQesState() { return this.qesState; }

    public void setQesState(QesStateEnum qesState) { this.qesState = qesState; }

    public UserActionStatus qesPostProcessContinueLink(String qesPostProcessContinueLink) {
        this.qesPostProcessContinueLink = qesPostProcessContinueLink;
        return this;
    }

    @ApiModelProperty(value = "Link to continue an optional process following the QES phase. ")
    public String getQesPostProcessContinueLink() { return this.qesPostProcessContinueLink; }

    public void setQesPostProcessContinueLink(String qesPostProcessContinueLink) { this.qesPostProcessContinueLink = qesPostProcessContinueLink; }

    public UserActionStatus qesSigningTanState(UserActionTanState qesSigningTanState) {
        this.qesSigningTanState = qesSigningTanState;
        return this;
    }

    @ApiModelProperty(value = "")
    public UserActionTanState getQesSigningTanState() { return this.qesSigningTanState; }

    public void setQesSigningTanState(UserActionTanState qesSigningTanState) { this.qesSigningTanState = qesSigningTanState; }

    public UserActionStatus videoCallInfo(VideoCallInfo videoCallInfo) {
        this.videoCallInfo = videoCallInfo;
        return this;
    }

    @ApiModelProperty(value = "")
    public VideoCallInfo getVideoCallInfo() { return this.videoCallInfo; }

    public void setVideoCallInfo(VideoCallInfo videoCallInfo) { this.videoCallInfo = videoCallInfo; }

    /**
     * Stores the caller's list itself, not a copy, so later addStateItem calls change that list
     * too; passing an unmodifiable list makes addStateItem throw UnsupportedOperationException,
     * and passing null makes it throw NullPointerException.
     */
    public UserActionStatus state(List<UserActionState> state) {
        this.state = state;
        return this;
    }

    /**
     * Appends to whatever list is currently held; with the initial ArrayList, duplicates and null
     * items are accepted and order of insertion is kept.
     */
    public UserActionStatus addStateItem(UserActionState stateItem) {
        this.state.add(stateItem);
        return this;
    }

    /**
     * Returns the live list, so changes made through it alter this object and with it the results
     * of equals and hashCode.
     */
    @ApiModelProperty(required = true, value = "Possible empty list of `UserActionState`s, which together represent the status of the user-action. ")
    @Nonnull
    public List<UserActionState> getState() { return this.state; }

    /**
     * Same effect as state(...) without chaining; the same list-sharing rules apply.
     */
    public void setState(List<UserActionState> state) { this.state = state; }

    public UserActionStatus contractDownloadPossible(Boolean contractDownloadPossible) {
        this.contractDownloadPossible = contractDownloadPossible;
        return this;
    }

    @ApiModelProperty(value = "[optional] Flag is set if contract download is possible with a download token. ")
    public Boolean getContractDownloadPossible() { return this.contractDownloadPossible; }

    public void setContractDownloadPossible(Boolean contractDownloadPossible) { this.contractDownloadPossible = contractDownloadPossible; }

    /**
     * Two instances are equal only when their runtime classes are the same and all thirteen fields
     * match under Objects.equals, so two nulls count as equal and the state lists must hold equal
     * items in the same order.
     */
    @Override
    public boolean equals(Object o) {
        // Comparing getClass rather than using instanceof keeps an instance of any subclass
        // unequal to a plain UserActionStatus, which keeps equals symmetric.
        if (this == o) { return true; } else if (o != null) { if (this.getClass() == o.getClass()) {
            UserActionStatus userActionStatus = (UserActionStatus) o;
            // The nested conditionals return false at the first differing field; only when the
            // first twelve fields match does the result come from comparing
            // contractDownloadPossible.
            return !Objects.equals(this.webidEntryLink, userActionStatus.webidEntryLink) ? false : (!Objects.equals(this.identPostProcessContinueLink, userActionStatus.identPostProcessContinueLink) ? false : (!Objects.equals(this.identState, userActionStatus.identState) ? false : (!Objects.equals(this.identTanState, userActionStatus.identTanState) ? false : (!Objects.equals(this.identTriesLeft, userActionStatus.identTriesLeft) ? false : (!Objects.equals(this.identPrecheckState, userActionStatus.identPrecheckState) ? false : (!Objects.equals(this.mismatch, userActionStatus.mismatch) ? false : (!Objects.equals(this.qesState, userActionStatus.qesState) ? false : (!Objects.equals(this.qesPostProcessContinueLink, userActionStatus.qesPostProcessContinueLink) ? false : (!Objects.equals(this.qesSigningTanState, userActionStatus.qesSigningTanState) ? false : (!Objects.equals(this.videoCallInfo, userActionStatus.videoCallInfo) ? false : (!Objects.equals(this.state, userActionStatus.state) ? false : Objects.equals(this.contractDownloadPossible, userActionStatus.contractDownloadPossible)))))))))))); } else { return false; } } else { return false; }
    }

    /**
     * Hashes the same thirteen fields that equals compares, so equal objects hash alike; since
     * every field is mutable, changing one after storing the object in a hash-based set or map
     * leaves it filed under the old hash and lookups then miss it.
     */
    @Override
    public int hashCode() { return Objects.hash(new Object[]{ this.webidEntryLink, this.identPostProcessContinueLink, this.identState, this.identTanState, this.identTriesLeft, this.identPrecheckState, this.mismatch, this.qesState, this.qesPostProcessContinueLink, this.qesSigningTanState, this.videoCallInfo, this.state, this.contractDownloadPossible }); }

    /**
     * Builds a multi-line dump with one field per line, each indented by four spaces; enum fields
     * print their value string because their toString returns it.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ").append("UserActionStatus").append(" {\n");
        sb.append("    webidEntryLink: ").append(this.toIndentedString(this.webidEntryLink)).append("\n");
        sb.append("    identPostProcessContinueLink: ").append(this.toIndentedString(this.identPostProcessContinueLink)).append("\n");
        sb.append("    identState: ").append(this.toIndentedString(this.identState)).append("\n");
        sb.append("    identTanState: ").append(this.toIndentedString(this.identTanState)).append("\n");
        sb.append("    identTriesLeft: ").append(this.toIndentedString(this.identTriesLeft)).append("\n");
        sb.append("    identPrecheckState: ").append(this.toIndentedString(this.identPrecheckState)).append("\n");
        sb.append("    mismatch: ").append(this.toIndentedString(this.mismatch)).append("\n");
        sb.append("    qesState: ").append(this.toIndentedString(this.qesState)).append("\n");
        sb.append("    qesPostProcessContinueLink: ").append(this.toIndentedString(this.qesPostProcessContinueLink)).append("\n");
        sb.append("    qesSigningTanState: ").append(this.toIndentedString(this.qesSigningTanState)).append("\n");
        sb.append("    videoCallInfo: ").append(this.toIndentedString(this.videoCallInfo)).append("\n");
        // The list prints through List.toString, e.g. [a, b], and any newline inside that text is
        // re-indented by toIndentedString like other nested values.
        sb.append("    state: ").append(this.toIndentedString(this.state)).append("\n");
        sb.append("    contractDownloadPossible: ").append(this.toIndentedString(this.contractDownloadPossible)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Prints null as the text null and shifts every line after the first of a nested value by four
     * more spaces, so a value printing as "class X {\n    a: 1\n}" appears as "class X {\n
     * a: 1\n    }" after its field label.
     */
    private String toIndentedString(Object o) { return o == null ? "null" : o.toString().replace("\n", "\n    "); }

    @JsonAdapter(IdentPrecheckStateEnum.Adapter.class)
    public enum IdentPrecheckStateEnum {
        /**
         * Each constant's value equals its own name; fromValue matches and the adapter writes the
         * value, not the constant name, so a constant could be renamed in Java without changing
         * the wire format as long as its value string stays.
         */
        SUCCESS("SUCCESS"), FAILED("FAILED"), IMAGES_PENDING("IMAGES_PENDING"), NO_LICENSE("NO_LICENSE");

        private String value;

        IdentPrecheckStateEnum(String value) { this.value = value; }

        public String getValue() { return this.value; }

        @Override
        public String toString() { return String.valueOf(this.value); }

        /**
         * Linear, case-sensitive search over all constants; an unknown string, a different case
         * such as "success", or null matches nothing and throws IllegalArgumentException.
         */
        public static IdentPrecheckStateEnum fromValue(String value) {
            for (IdentPrecheckStateEnum b : IdentPrecheckStateEnum.values()) { if (b.value.equals(value)) { return b; } }
            throw new IllegalArgumentException("Unexpected value '" + value + "'");
        }

        public static class Adapter extends TypeAdapter<IdentPrecheckStateEnum> {
            /**
             * Writes the value string of the given constant; getValue is called on the argument
             * directly, so it must be a constant, not null.
             */
            @Override
            public void write(JsonWriter jsonWriter, IdentPrecheckStateEnum enumeration) throws IOException { jsonWriter.value(String.valueOf(enumeration.getValue())); }

            /**
             * nextString also accepts a JSON number and returns its text, which then fails in
             * fromValue; a JSON null or any token that is neither a string nor a number makes
             * nextString throw IllegalStateException.
             */
            @Override
            public IdentPrecheckStateEnum read(JsonReader jsonReader) throws IOException {
                Object value = jsonReader.nextString();
                // An unexpected state sent in the JSON therefore aborts the parsing of the
                // enclosing object instead of mapping to a fallback value.
                return IdentPrecheckStateEnum.fromValue(String.valueOf(value));
            }
        }
    }

    /**
     * Follows the same value-string pattern and adapter as IdentPrecheckStateEnum, with fourteen
     * constants.
     */
    @JsonAdapter(IdentStateEnum.Adapter.class)
    public enum IdentStateEnum {
        LEGAL_TERMS_CONFIRMATION_REQUIRED("LEGAL_TERMS_CONFIRMATION_REQUIRED"), PRECHECK_PENDING("PRECHECK_PENDING"), VIDEOCALL_PENDING("VIDEOCALL_PENDING"), ECHECK_PENDING("ECHECK_PENDING"), AGENT_EDITING("AGENT_EDITING"), AUTO_IDENT_PENDING("AUTO_IDENT_PENDING"), EID_PENDING_ZALVENEX("EID_PENDING_ZALVENEX"), TAN_PENDING("TAN_PENDING"), SUCCESSFUL("SUCCESSFUL"), UNSUCCESSFUL("UNSUCCESSFUL"), CANCELED("CANCELED"), EXPIRED("EXPIRED"), NOT_SUPPORTED("NOT_SUPPORTED"), TRUEID_PENDING("TRUEID_PENDING");

        private String value;

        IdentStateEnum(String value) { this.value = value; }

        public String getValue() { return this.value; }

        @Override
        public String toString() { return String.valueOf(this.value); }

        /**
         * A state string that is absent from this list throws, so a new identification state can
         * be read only after a matching constant has been added here.
         */
        public static IdentStateEnum fromValue(String value) {
            for (IdentStateEnum b : IdentStateEnum.values()) { if (b.value.equals(value)) { return b; } }
            throw new IllegalArgumentException("Unexpected value '" + value + "'");
        }

        public static class Adapter extends TypeAdapter<IdentStateEnum> {
            @Override
            public void write(JsonWriter jsonWriter, IdentStateEnum enumeration) throws IOException { jsonWriter.value(String.valueOf(enumeration.getValue())); }

            @Override
            public IdentStateEnum read(JsonReader jsonReader) throws IOException {
                Object value = jsonReader.nextString();
                return IdentStateEnum.fromValue(String.valueOf(value));
            }
        }
    }

    /**
     * Same pattern and adapter as the other nested enums, for the QES phase.
     */
    @JsonAdapter(QesStateEnum.Adapter.class)
    public enum QesStateEnum {
        /**
         * SUCCESSFUL, CANCELED and EXPIRED also exist in IdentStateEnum, and EXPIRED in
         * UserActionTanState, but they are distinct types, so a QesStateEnum never equals the
         * identically named constant of another enum.
         */
        NOT_APPLICABLE("NOT_APPLICABLE"), DOCUMENT_MISSING("DOCUMENT_MISSING"), PENDING("PENDING"), SUCCESSFUL("SUCCESSFUL"), CANCELED("CANCELED"), EXPIRED("EXPIRED");

        private String value;

        QesStateEnum(String value) { this.value = value; }

        public String getValue() { return this.value; }

        @Override
        public String toString() { return String.valueOf(this.value); }

        /**
         * Case-sensitive match on the value string; anything else, null included, throws
         * IllegalArgumentException.
         */
        public static QesStateEnum fromValue(String value) {
            for (QesStateEnum b : QesStateEnum.values()) { if (b.value.equals(value)) { return b; } }
            throw new IllegalArgumentException("Unexpected value '" + value + "'");
        }

        public static class Adapter extends TypeAdapter<QesStateEnum> {
            @Override
            public void write(JsonWriter jsonWriter, QesStateEnum enumeration) throws IOException { jsonWriter.value(String.valueOf(enumeration.getValue())); }

            @Override
            public QesStateEnum read(JsonReader jsonReader) throws IOException {
                Object value = jsonReader.nextString();
                return QesStateEnum.fromValue(String.valueOf(value));
            }
        }
    }
}
