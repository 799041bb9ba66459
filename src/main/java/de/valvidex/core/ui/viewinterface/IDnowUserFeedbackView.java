/*
 * Declares two callbacks for a view: one shows a confirmation from feedback data, the other shows
 * feedback from an identifier, skbName and content type.
 */
package de.valvidex.core.ui.viewinterface;

import de.valvidex.core.dto.IDnowUserFeedbackData;

public interface IDnowUserFeedbackView {

    void showUserConfirmation(IDnowUserFeedbackData feedbackData);

    void showUserFeedback(String identifier, String skbName, int contentType);
}
