/*
 * Pairs a user input field, fixed at construction, with the value entered for it and an optional
 * hint; value and hint start as null.
 */
package de.valvidex.core.data;

import de.valvidex.ai.websocket.additionalDocument.UserInputField;

public final class AdditionalDocumentField {
    public final UserInputField field;
    public String value;

    public String hint;

    public AdditionalDocumentField(UserInputField userInputField) {
        this.field = userInputField;
    }
}
