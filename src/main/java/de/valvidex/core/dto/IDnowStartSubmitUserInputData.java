/*
 * Wraps a session state with the list of user input results in a payload whose field reference
 * cannot be reassigned.
 */
package de.valvidex.core.dto;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.additionalDocument.UserInputResult;

import java.util.List;

public class IDnowStartSubmitUserInputData extends IDnowStartStateData<IDnowStartSubmitUserInputData.Data> {

    public IDnowStartSubmitUserInputData(SessionState state, List<UserInputResult> userInputList) {
        super(state, new Data(userInputList));
    }

    public static class Data implements IDnowDataPayload {
        private final List<UserInputResult> userInputList;

        public Data(List<UserInputResult> userInputList) {
            // The list reference is stored as given, so later changes the caller makes to that
            // list show through getUserInputList.
            this.userInputList = userInputList;
        }

        public List<UserInputResult> getUserInputList() {
            return userInputList;
        }
    }
}
