/*
 * Reply to ESIGNING_GET_APPROVAL_PHRASES whose payload lists approval phrases and documents. Data
 * and its three nested types are mutable beans with setters. javax.validation annotations mark
 * which values must be present: @NotNull rejects a null, and @Valid carries validation into each
 * list element and map value. An ApprovalPhrase refers to ApprovalLink entries through its links
 * map, so validating a Data checks the phrases, their links and the documents together.
 */
package de.valvidex.ai.websocket.esigning;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.SwiftType;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EsigningGetApprovalPhrasesResponse extends WebSocketResponse<EsigningGetApprovalPhrasesResponse.Data> {

    public EsigningGetApprovalPhrasesResponse(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("next_state") SessionState nextState,
            @JsonProperty("data") Data data
    ) {
        super(
                id,
                Command.ESIGNING_GET_APPROVAL_PHRASES,
                Version.getCurrent(),
                token,
                data,
                nextState
        );
    }

    public static class Data implements DataPayload {

        @SwiftType(type = "[ApprovalPhrase]")
        @Valid
        @NotNull
        private List<ApprovalPhrase> approvalPhrases;

        /**
         * Same rule as approvalPhrases: the list must be non-null, and every Document is checked
         * for a name and content.
         */
        @SwiftType(type = "[Document]")
        @Valid
        @NotNull
        private List<Document> documents;

        /**
         * Returns the stored list itself, so changes the caller makes show up in this payload.
         */
        public List<ApprovalPhrase> getApprovalPhrases() {
            return approvalPhrases;
        }

        public void setApprovalPhrases(List<ApprovalPhrase> approvalPhrases) {
            this.approvalPhrases = approvalPhrases;
        }

        public List<Document> getDocuments() {
            return documents;
        }

        public void setDocuments(List<Document> documents) {
            this.documents = documents;
        }

        /**
         * A name paired with a content string; both fields are required when validated.
         */
        public static class Document {

            @NotNull
            private String name;

            @NotNull
            private String binaryBase64Content;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBinaryBase64Content() {
                return binaryBase64Content;
            }

            public void setBinaryBase64Content(String binaryBase64Content) {
                this.binaryBase64Content = binaryBase64Content;
            }
        }

        /**
         * Only translationKey is required. link, translatedText and binaryBase64Content may each
         * stay null and still pass validation.
         */
        public static class ApprovalLink {

            private String link;

            @NotNull
            private String translationKey;

            private String translatedText;

            private String binaryBase64Content;

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getTranslationKey() {
                return translationKey;
            }

            public void setTranslationKey(String translationKey) {
                this.translationKey = translationKey;
            }

            public String getTranslatedText() {
                return translatedText;
            }

            public void setTranslatedText(String translatedText) {
                this.translatedText = translatedText;
            }

            public String getBinaryBase64Content() {
                return binaryBase64Content;
            }

            public void setBinaryBase64Content(String binaryBase64Content) {
                this.binaryBase64Content = binaryBase64Content;
            }
        }

        /**
         * name and translationKey are required. links may be null, but when present each
         * ApprovalLink value is validated; the String keys are not checked.
         */
        public static class ApprovalPhrase {

            @NotNull
            private String name;

            @NotNull
            private String translationKey;

            @Valid
            private Map<String, ApprovalLink> links;

            /**
             * translatedText has no constraint, so a phrase with only a translation key is valid.
             */
            private String translatedText;

            public Map<String, ApprovalLink> getLinks() {
                return links;
            }

            public void setLinks(Map<String, ApprovalLink> links) {
                this.links = links;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTranslationKey() {
                return translationKey;
            }

            public void setTranslationKey(String translationKey) {
                this.translationKey = translationKey;
            }

            public String getTranslatedText() {
                return translatedText;
            }

            public void setTranslatedText(String translatedText) {
                this.translatedText = translatedText;
            }
        }
    }
}
