package de.quavibex.ident_scan.plugin.internal.generated.model;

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

/**
 * Model object for the API type UserActionStatus
 */
public class UserActionStatus   {
  public static final String SERIALIZED_NAME_WEBID_ENTRY_LINK = "webidEntryLink";
  @SerializedName(SERIALIZED_NAME_WEBID_ENTRY_LINK)
  private String webidEntryLink;

  public static final String SERIALIZED_NAME_IDENT_POST_PROCESS_CONTINUE_LINK = "identPostProcessContinueLink";
  @SerializedName(SERIALIZED_NAME_IDENT_POST_PROCESS_CONTINUE_LINK)
  private String identPostProcessContinueLink;

  /**
   * The constant for identState, identPrecheckState and qesState sits apart from its field,
   * because each of those fields follows the enum it uses further down.
   */
  public static final String SERIALIZED_NAME_IDENT_STATE = "identState";

  public static final String SERIALIZED_NAME_IDENT_TAN_STATE = "identTanState";
  @SerializedName(SERIALIZED_NAME_IDENT_TAN_STATE)
  private UserActionTanState identTanState;

  public static final String SERIALIZED_NAME_IDENT_TRIES_LEFT = "identTriesLeft";
  @SerializedName(SERIALIZED_NAME_IDENT_TRIES_LEFT)
  private Integer identTriesLeft;

  public static final String SERIALIZED_NAME_IDENT_PRECHECK_STATE = "identPrecheckState";

  public static final String SERIALIZED_NAME_MISMATCH = "mismatch";
  @SerializedName(SERIALIZED_NAME_MISMATCH)
  private Boolean mismatch;

  public static final String SERIALIZED_NAME_QES_STATE = "qesState";

  public static final String SERIALIZED_NAME_QES_POST_PROCESS_CONTINUE_LINK = "qesPostProcessContinueLink";
  @SerializedName(SERIALIZED_NAME_QES_POST_PROCESS_CONTINUE_LINK)
  private String qesPostProcessContinueLink;

  public static final String SERIALIZED_NAME_QES_SIGNING_TAN_STATE = "qesSigningTanState";
  @SerializedName(SERIALIZED_NAME_QES_SIGNING_TAN_STATE)
  private UserActionTanState qesSigningTanState;

  public static final String SERIALIZED_NAME_VIDEO_CALL_INFO = "videoCallInfo";
  @SerializedName(SERIALIZED_NAME_VIDEO_CALL_INFO)
  private VideoCallInfo videoCallInfo;

  /**
   * The list starts empty, not null, so addStateItem works on a new instance. Gson still replaces
   * the list with whatever the JSON holds, and a JSON null sets it to null.
   */
  public static final String SERIALIZED_NAME_STATE = "state";
  @SerializedName(SERIALIZED_NAME_STATE)
  private List<UserActionState> state = new ArrayList<>();

  public static final String SERIALIZED_NAME_CONTRACT_DOWNLOAD_POSSIBLE = "contractDownloadPossible";
  @SerializedName(SERIALIZED_NAME_CONTRACT_DOWNLOAD_POSSIBLE)
  private Boolean contractDownloadPossible;

  /**
   * Note that the state &#39;TRUEID_PENDING&#39; is only present if the app and the configuration allow TrueID. Otherwise &#39;NOT_SUPPORTED&#39; will be returned. State of identification phase with the following meanings - LEGAL_TERMS_CONFIRMATION_REQUIRED means that the end-user has to confirm the provider&#39;s terms and conditions. The end-user needs to confirm them before the process can be continued. - PRECHECK_PENDING means that the end-user has to do the precheck - scanning his id-document, etc. by himself - before the process can be continued. - VIDEOCALL_PENDING means that the end-user needs to make a video-call with a callcenter-agent. - ECHECK_PENDING means that the end-user has to do the echeck - reusing his existing identification by using a TAN-based process. - AGENT_EDITING means that the agent is currently working on the user-action. - AUTO_IDENT_PENDING means that the end-user has to do the auto-ident - scanning his id-document, etc. by himself - before the process can be continued. - EID_PENDING_ZALVENEX means that the user has to do a eID check before the process can be continued. - TAN_PENDING means that the agent has confirmed the end-user but the end-user did not finalize the process with a valid TAN yet. - SUCCESSFUL means that the identification-phase was completed successfully. - UNSUCCESSFUL means that the identification-phase was completed unsuccessfully. - CANCELED means that the customer has manually terminated the user-action before the identification-phase was completed. - EXPIRED means that the identification-phase is expired and not completed. - NOT_SUPPORTED means that that the action has an ident state that cannot be used in app sdk. Please redirect the end-user via a web-browser to UserActionStatus.webidEntryLink, so that the end-user can finish the identification on the provider&#39;s website. - TRUEID_PENDING means that the user action was created and it is possible to finish the ident by TrueID if an appropriate reference user action is found. 
   */
  @JsonAdapter(IdentStateEnum.Adapter.class)
  public enum IdentStateEnum {
    LEGAL_TERMS_CONFIRMATION_REQUIRED("LEGAL_TERMS_CONFIRMATION_REQUIRED"),
    
    PRECHECK_PENDING("PRECHECK_PENDING"),
    
    VIDEOCALL_PENDING("VIDEOCALL_PENDING"),
    
    ECHECK_PENDING("ECHECK_PENDING"),
    
    AGENT_EDITING("AGENT_EDITING"),
    
    AUTO_IDENT_PENDING("AUTO_IDENT_PENDING"),
    
    EID_PENDING_ZALVENEX("EID_PENDING_ZALVENEX"),
    
    TAN_PENDING("TAN_PENDING"),
    
    SUCCESSFUL("SUCCESSFUL"),
    
    UNSUCCESSFUL("UNSUCCESSFUL"),
    
    CANCELED("CANCELED"),
    
    EXPIRED("EXPIRED"),
    
    NOT_SUPPORTED("NOT_SUPPORTED"),
    
    TRUEID_PENDING("TRUEID_PENDING");

    private String value;

    IdentStateEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Matches the exact, case-sensitive wire string against every constant. A null input never
     * matches, because equals is called on the constant's value, so null also ends in the
     * IllegalArgumentException. Adding a state the server can send needs a new constant here, or
     * responses with it will not parse.
     */
    public static IdentStateEnum fromValue(String input) {
      for (IdentStateEnum b : IdentStateEnum.values()) {
        if (b.value.equals(input)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + input + "'");
    }
      /**
       * Gson applies this adapter wherever IdentStateEnum appears, so the wire form is exactly the
       * constant's value string. A JSON null reaches nextString and fails, and an unknown state
       * sent by the server makes fromValue throw, so parsing the whole UserActionStatus fails
       * rather than yielding null.
       */
      public static class Adapter extends TypeAdapter<IdentStateEnum> {
        @Override
        public void write(final JsonWriter jsonWriter, final IdentStateEnum enumeration) throws IOException {
          // The enumeration must not be null here, since getValue is called on it directly.
          jsonWriter.value(enumeration.getValue());
        }

        @Override
        public IdentStateEnum read(final JsonReader jsonReader) throws IOException {
          // nextString also accepts a JSON number and returns its text, so a numeric value gets as
          // far as fromValue and is rejected there.
          String value = jsonReader.nextString();
          return IdentStateEnum.fromValue(value);
          }
        }
    }

  /**
   * This is a required field per the getter annotation, but nothing here enforces it: a response
   * without identState leaves it null.
   */
  @SerializedName(SERIALIZED_NAME_IDENT_STATE)
  private IdentStateEnum identState;

  /**
   * State of precheck phase with the following meanings (Deprecated since version 2.1.0. use selfIdentState instead) - SUCCESS means the precheck has been completed and passed - FAILED means the precheck has been performed but failed - IMAGES_PENDING means that images (either pass or portrait) are still to be provided. - NO_LICENSE means that precheck cannot be performed because precheck is not licensed for SDK. User needs to be redirected to server by using the entry url of user-action-info. 
   */
  @JsonAdapter(IdentPrecheckStateEnum.Adapter.class)
  public enum IdentPrecheckStateEnum {
    SUCCESS("SUCCESS"),
    
    FAILED("FAILED"),
    
    IMAGES_PENDING("IMAGES_PENDING"),
    
    NO_LICENSE("NO_LICENSE");

    private String value;

    IdentPrecheckStateEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    public static IdentPrecheckStateEnum fromValue(String input) {
      for (IdentPrecheckStateEnum b : IdentPrecheckStateEnum.values()) {
        if (b.value.equals(input)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + input + "'");
    }
      /**
       * Works the same way as the IdentStateEnum adapter: an unknown or null precheck state throws
       * during parsing instead of being skipped.
       */
      public static class Adapter extends TypeAdapter<IdentPrecheckStateEnum> {
        @Override
        public void write(final JsonWriter jsonWriter, final IdentPrecheckStateEnum enumeration) throws IOException {
          jsonWriter.value(enumeration.getValue());
        }

        @Override
        public IdentPrecheckStateEnum read(final JsonReader jsonReader) throws IOException {
          String value = jsonReader.nextString();
          return IdentPrecheckStateEnum.fromValue(value);
          }
        }
    }

  @SerializedName(SERIALIZED_NAME_IDENT_PRECHECK_STATE)
  private IdentPrecheckStateEnum identPrecheckState;

  /**
   * State of the QES phase with the following meanings - NOT_APPLICABLE is used for user-actions, which do not have a qes phase. - DOCUMENT_MISSING means for &#x60;sig&#x60; user-actions that the document(s) to be signed is/are missing. &#x60;cert&#x60; user-actions will never be in this state. - PENDING means that the qes phase is pending. For &#x60;sig&#x60; user-action this means that the document(s) to be signed is/are available and legal terms are confirmed. - SUCCESSFUL means that the qes-phase was completed successfully. - CANCELED means that the customer has manually terminated the user-action before the qes-phase was completed. - EXPIRED means that the qes-phase is expired and not completed. 
   */
  @JsonAdapter(QesStateEnum.Adapter.class)
  public enum QesStateEnum {
    NOT_APPLICABLE("NOT_APPLICABLE"),
    
    DOCUMENT_MISSING("DOCUMENT_MISSING"),
    
    PENDING("PENDING"),
    
    SUCCESSFUL("SUCCESSFUL"),
    
    CANCELED("CANCELED"),
    
    EXPIRED("EXPIRED");

    private String value;

    QesStateEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    public static QesStateEnum fromValue(String input) {
      for (QesStateEnum b : QesStateEnum.values()) {
        if (b.value.equals(input)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + input + "'");
    }
      /**
       * Works the same way as the other enum adapters: only the six listed strings parse, and
       * anything else aborts deserialization.
       */
      public static class Adapter extends TypeAdapter<QesStateEnum> {
        @Override
        public void write(final JsonWriter jsonWriter, final QesStateEnum enumeration) throws IOException {
          jsonWriter.value(enumeration.getValue());
        }

        @Override
        public QesStateEnum read(final JsonReader jsonReader) throws IOException {
          String value = jsonReader.nextString();
          return QesStateEnum.fromValue(value);
          }
        }
    }

  @SerializedName(SERIALIZED_NAME_QES_STATE)
  private QesStateEnum qesState;

  /**
   * Fields stay null and state stays empty until they are set or deserialized. The Nonnull getters
   * can still return null on an instance that was never filled.
   */
  public UserActionStatus() { 
  }

  public UserActionStatus webidEntryLink(String webidEntryLink) {
    this.webidEntryLink = webidEntryLink;
    return this;
  }

   /**
   * Link to entry the process via a browser. 
   * @return webidEntryLink
  **/
  @ApiModelProperty(required = true, value = "Link to entry the process of the ExampleIdent via a browser. ")
  @javax.annotation.Nonnull
  public String getWebidEntryLink() {
    return webidEntryLink;
  }

  public void setWebidEntryLink(String webidEntryLink) {
    this.webidEntryLink = webidEntryLink;
  }


  public UserActionStatus identPostProcessContinueLink(String identPostProcessContinueLink) {
    this.identPostProcessContinueLink = identPostProcessContinueLink;
    return this;
  }

   /**
   * Link to continue an optional process following the identification. 
   * @return identPostProcessContinueLink
  **/
  @ApiModelProperty(value = "Link to continue an optional process following the identification. ")
  public String getIdentPostProcessContinueLink() {
    return identPostProcessContinueLink;
  }

  public void setIdentPostProcessContinueLink(String identPostProcessContinueLink) {
    this.identPostProcessContinueLink = identPostProcessContinueLink;
  }


  public UserActionStatus identState(IdentStateEnum identState) {
    this.identState = identState;
    return this;
  }

   /**
   * Note that the state &#39;TRUEID_PENDING&#39; is only present if the app and the configuration allow TrueID. Otherwise &#39;NOT_SUPPORTED&#39; will be returned. State of identification phase with the following meanings - LEGAL_TERMS_CONFIRMATION_REQUIRED means that the end-user has to confirm the provider&#39;s terms and conditions. The end-user needs to confirm them before the process can be continued. - PRECHECK_PENDING means that the end-user has to do the precheck - scanning his id-document, etc. by himself - before the process can be continued. - VIDEOCALL_PENDING means that the end-user needs to make a video-call with a callcenter-agent. - ECHECK_PENDING means that the end-user has to do the echeck - reusing his existing identification by using a TAN-based process. - AGENT_EDITING means that the agent is currently working on the user-action. - AUTO_IDENT_PENDING means that the end-user has to do the auto-ident - scanning his id-document, etc. by himself - before the process can be continued. - EID_PENDING_ZALVENEX means that the user has to do a eID check before the process can be continued. - TAN_PENDING means that the agent has confirmed the end-user but the end-user did not finalize the process with a valid TAN yet. - SUCCESSFUL means that the identification-phase was completed successfully. - UNSUCCESSFUL means that the identification-phase was completed unsuccessfully. - CANCELED means that the customer has manually terminated the user-action before the identification-phase was completed. - EXPIRED means that the identification-phase is expired and not completed. - NOT_SUPPORTED means that that the action has an ident state that cannot be used in app sdk. Please redirect the end-user via a web-browser to UserActionStatus.webidEntryLink, so that the end-user can finish the identification on the provider&#39;s website. - TRUEID_PENDING means that the user action was created and it is possible to finish the ident by TrueID if an appropriate reference user action is found. 
   * @return identState
  **/
  @ApiModelProperty(required = true, value = "Note that the state 'TRUEID_PENDING' is only present if the app and the configuration allow TrueID. Otherwise 'NOT_SUPPORTED' will be returned. State of identification phase with the following meanings - LEGAL_TERMS_CONFIRMATION_REQUIRED means that the end-user has to confirm terms and conditions of ExampleIdent. The end-user needs to confirm them before the process can be continued. - PRECHECK_PENDING means that the end-user has to do the precheck - scanning his id-document, etc. by himself - before the process can be continued. - VIDEOCALL_PENDING means that the end-user needs to make a video-call with a callcenter-agent. - ECHECK_PENDING means that the end-user has to do the echeck - reusing his MyExampleIdent by using a TAN-based process. - AGENT_EDITING means that the agent is currently working on the user-action. - AUTO_IDENT_PENDING means that the end-user has to do the auto-ident - scanning his id-document, etc. by himself - before the process can be continued. - EID_PENDING_ZALVENEX means that the user has to do a eID check before the process can be continued. - TAN_PENDING means that the agent has confirmed the end-user but the end-user did not finalize the process with a valid TAN yet. - SUCCESSFUL means that the identification-phase was completed successfully. - UNSUCCESSFUL means that the identification-phase was completed unsuccessfully. - CANCELED means that the customer has manually terminated the user-action before the identification-phase was completed. - EXPIRED means that the identification-phase is expired and not completed. - NOT_SUPPORTED means that that the action has an ident state that cannot be used in app sdk. Please redirect the end-user via a web-browser to UserActionStatus.webidEntryLink, so that the end-user can finish the identification on ExampleIdent's website. - TRUEID_PENDING means that the user action was created and it is possible to finish the ident by TrueID if an appropriate reference user action is found. ")
  @javax.annotation.Nonnull
  public IdentStateEnum getIdentState() {
    return identState;
  }

  public void setIdentState(IdentStateEnum identState) {
    this.identState = identState;
  }


  public UserActionStatus identTanState(UserActionTanState identTanState) {
    this.identTanState = identTanState;
    return this;
  }

   /**
   * Get identTanState
   * @return identTanState
  **/
  @ApiModelProperty(required = true, value = "")
  @javax.annotation.Nonnull
  public UserActionTanState getIdentTanState() {
    return identTanState;
  }

  public void setIdentTanState(UserActionTanState identTanState) {
    this.identTanState = identTanState;
  }


  /**
   * Null means the server sent no count, which differs from zero tries left.
   */
  public UserActionStatus identTriesLeft(Integer identTriesLeft) {
    this.identTriesLeft = identTriesLeft;
    return this;
  }

   /**
   * For actions with precheck, this number describes how many tries a user has left for passing the precheck. 
   * @return identTriesLeft
  **/
  @ApiModelProperty(value = "For actions with precheck, this number describes how many tries a user has left for passing the precheck. ")
  public Integer getIdentTriesLeft() {
    return identTriesLeft;
  }

  public void setIdentTriesLeft(Integer identTriesLeft) {
    this.identTriesLeft = identTriesLeft;
  }


  public UserActionStatus identPrecheckState(IdentPrecheckStateEnum identPrecheckState) {
    this.identPrecheckState = identPrecheckState;
    return this;
  }

   /**
   * State of precheck phase with the following meanings (Deprecated since version 2.1.0. use selfIdentState instead) - SUCCESS means the precheck has been completed and passed - FAILED means the precheck has been performed but failed - IMAGES_PENDING means that images (either pass or portrait) are still to be provided. - NO_LICENSE means that precheck cannot be performed because precheck is not licensed for SDK. User needs to be redirected to server by using the entry url of user-action-info. 
   * @return identPrecheckState
  **/
  @ApiModelProperty(value = "State of precheck phase with the following meanings (Deprecated since version 2.1.0. use selfIdentState instead) - SUCCESS means the precheck has been completed and passed - FAILED means the precheck has been performed but failed - IMAGES_PENDING means that images (either pass or portrait) are still to be provided. - NO_LICENSE means that precheck cannot be performed because precheck is not licensed for SDK. User needs to be redirected to server by using the entry url of user-action-info. ")
  public IdentPrecheckStateEnum getIdentPrecheckState() {
    return identPrecheckState;
  }

  public void setIdentPrecheckState(IdentPrecheckStateEnum identPrecheckState) {
    this.identPrecheckState = identPrecheckState;
  }


  /**
   * Null until identState is SUCCESSFUL, so callers must not unbox it without checking.
   */
  public UserActionStatus mismatch(Boolean mismatch) {
    this.mismatch = mismatch;
    return this;
  }

   /**
   * Optional until identState is equal to SUCCESSFUL. Flag is set if user data confirmed by a callcenter agent has relevant differences to the data initially provided by the user. 
   * @return mismatch
  **/
  @ApiModelProperty(value = "Optional until identState is equal to SUCCESSFUL. Flag is set if user data confirmed by a callcenter agent has relevant differences to the data initially provided by the user. ")
  public Boolean getMismatch() {
    return mismatch;
  }

  public void setMismatch(Boolean mismatch) {
    this.mismatch = mismatch;
  }


  public UserActionStatus qesState(QesStateEnum qesState) {
    this.qesState = qesState;
    return this;
  }

   /**
   * State of the QES phase with the following meanings - NOT_APPLICABLE is used for user-actions, which do not have a qes phase. - DOCUMENT_MISSING means for &#x60;sig&#x60; user-actions that the document(s) to be signed is/are missing. &#x60;cert&#x60; user-actions will never be in this state. - PENDING means that the qes phase is pending. For &#x60;sig&#x60; user-action this means that the document(s) to be signed is/are available and legal terms are confirmed. - SUCCESSFUL means that the qes-phase was completed successfully. - CANCELED means that the customer has manually terminated the user-action before the qes-phase was completed. - EXPIRED means that the qes-phase is expired and not completed. 
   * @return qesState
  **/
  @ApiModelProperty(required = true, value = "State of the QES phase with the following meanings - NOT_APPLICABLE is used for user-actions, which do not have a qes phase. - DOCUMENT_MISSING means for `sig` user-actions that the document(s) to be signed is/are missing. `cert` user-actions will never be in this state. - PENDING means that the qes phase is pending. For `sig` user-action this means that the document(s) to be signed is/are available and legal terms are confirmed. - SUCCESSFUL means that the qes-phase was completed successfully. - CANCELED means that the customer has manually terminated the user-action before the qes-phase was completed. - EXPIRED means that the qes-phase is expired and not completed. ")
  @javax.annotation.Nonnull
  public QesStateEnum getQesState() {
    return qesState;
  }

  public void setQesState(QesStateEnum qesState) {
    this.qesState = qesState;
  }


  public UserActionStatus qesPostProcessContinueLink(String qesPostProcessContinueLink) {
    this.qesPostProcessContinueLink = qesPostProcessContinueLink;
    return this;
  }

   /**
   * Link to continue an optional process following the QES phase. 
   * @return qesPostProcessContinueLink
  **/
  @ApiModelProperty(value = "Link to continue an optional process following the QES phase. ")
  public String getQesPostProcessContinueLink() {
    return qesPostProcessContinueLink;
  }

  public void setQesPostProcessContinueLink(String qesPostProcessContinueLink) {
    this.qesPostProcessContinueLink = qesPostProcessContinueLink;
  }


  public UserActionStatus qesSigningTanState(UserActionTanState qesSigningTanState) {
    this.qesSigningTanState = qesSigningTanState;
    return this;
  }

   /**
   * Get qesSigningTanState
   * @return qesSigningTanState
  **/
  @ApiModelProperty(value = "")
  public UserActionTanState getQesSigningTanState() {
    return qesSigningTanState;
  }

  public void setQesSigningTanState(UserActionTanState qesSigningTanState) {
    this.qesSigningTanState = qesSigningTanState;
  }


  public UserActionStatus videoCallInfo(VideoCallInfo videoCallInfo) {
    this.videoCallInfo = videoCallInfo;
    return this;
  }

   /**
   * Get videoCallInfo
   * @return videoCallInfo
  **/
  @ApiModelProperty(value = "")
  public VideoCallInfo getVideoCallInfo() {
    return videoCallInfo;
  }

  public void setVideoCallInfo(VideoCallInfo videoCallInfo) {
    this.videoCallInfo = videoCallInfo;
  }


  /**
   * Stores the caller's list itself, so later changes to that list show through this object.
   * Passing null makes addStateItem throw.
   */
  public UserActionStatus state(List<UserActionState> state) {
    this.state = state;
    return this;
  }

  /**
   * Appends to the current list. This throws if setState or state was given null, or if the list
   * in use rejects additions.
   */
  public UserActionStatus addStateItem(UserActionState stateItem) {
    this.state.add(stateItem);
    return this;
  }

   /**
   * Possible empty list of &#x60;UserActionState&#x60;s, which together represent the status of the user-action. 
   * @return state
  **/
  @ApiModelProperty(required = true, value = "Possible empty list of `UserActionState`s, which together represent the status of the user-action. ")
  @javax.annotation.Nonnull
  public List<UserActionState> getState() {
    // Returns the live list, not a copy, so edits to it change this object and its equals and
    // hashCode.
    return state;
  }

  public void setState(List<UserActionState> state) {
    this.state = state;
  }


  public UserActionStatus contractDownloadPossible(Boolean contractDownloadPossible) {
    this.contractDownloadPossible = contractDownloadPossible;
    return this;
  }

   /**
   * [optional] Flag is set if contract download is possible with a download token. 
   * @return contractDownloadPossible
  **/
  @ApiModelProperty(value = "[optional] Flag is set if contract download is possible with a download token. ")
  public Boolean getContractDownloadPossible() {
    return contractDownloadPossible;
  }

  public void setContractDownloadPossible(Boolean contractDownloadPossible) {
    this.contractDownloadPossible = contractDownloadPossible;
  }


  /**
   * Equality compares all thirteen fields, and the state lists are compared element by element in
   * order. Two statuses that differ only in list order are therefore unequal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserActionStatus userActionStatus = (UserActionStatus) o;
    return Objects.equals(this.webidEntryLink, userActionStatus.webidEntryLink) &&
        Objects.equals(this.identPostProcessContinueLink, userActionStatus.identPostProcessContinueLink) &&
        Objects.equals(this.identState, userActionStatus.identState) &&
        Objects.equals(this.identTanState, userActionStatus.identTanState) &&
        Objects.equals(this.identTriesLeft, userActionStatus.identTriesLeft) &&
        Objects.equals(this.identPrecheckState, userActionStatus.identPrecheckState) &&
        Objects.equals(this.mismatch, userActionStatus.mismatch) &&
        Objects.equals(this.qesState, userActionStatus.qesState) &&
        Objects.equals(this.qesPostProcessContinueLink, userActionStatus.qesPostProcessContinueLink) &&
        Objects.equals(this.qesSigningTanState, userActionStatus.qesSigningTanState) &&
        Objects.equals(this.videoCallInfo, userActionStatus.videoCallInfo) &&
        Objects.equals(this.state, userActionStatus.state) &&
        Objects.equals(this.contractDownloadPossible, userActionStatus.contractDownloadPossible);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields as equals so the two stay consistent. Any field added to the class
    // must go into both.
    return Objects.hash(webidEntryLink, identPostProcessContinueLink, identState, identTanState, identTriesLeft, identPrecheckState, mismatch, qesState, qesPostProcessContinueLink, qesSigningTanState, videoCallInfo, state, contractDownloadPossible);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserActionStatus {\n");
    
    sb.append("    webidEntryLink: ").append(toIndentedString(webidEntryLink)).append("\n");
    sb.append("    identPostProcessContinueLink: ").append(toIndentedString(identPostProcessContinueLink)).append("\n");
    sb.append("    identState: ").append(toIndentedString(identState)).append("\n");
    sb.append("    identTanState: ").append(toIndentedString(identTanState)).append("\n");
    sb.append("    identTriesLeft: ").append(toIndentedString(identTriesLeft)).append("\n");
    sb.append("    identPrecheckState: ").append(toIndentedString(identPrecheckState)).append("\n");
    sb.append("    mismatch: ").append(toIndentedString(mismatch)).append("\n");
    sb.append("    qesState: ").append(toIndentedString(qesState)).append("\n");
    sb.append("    qesPostProcessContinueLink: ").append(toIndentedString(qesPostProcessContinueLink)).append("\n");
    sb.append("    qesSigningTanState: ").append(toIndentedString(qesSigningTanState)).append("\n");
    sb.append("    videoCallInfo: ").append(toIndentedString(videoCallInfo)).append("\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    contractDownloadPossible: ").append(toIndentedString(contractDownloadPossible)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Prints a missing value as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Indents the continuation lines of nested objects by four spaces so they line up under their
    // label. For example, "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
