/*
 * Writes the result's major, minor and message under fixed keys. Subclasses call this constructor
 * first and add their own entries afterwards.
 */
package de.zalvenex.eid.paos.models.output;

import de.zalvenex.eid.paos.models.Result;

public class ResultResponse extends PAOSOutType {

    ResultResponse(Result result) {
        valueMap.put("resultMajor", result.getResultMajor());
        valueMap.put("resultMinor", result.getResultMinor());
        valueMap.put("resultMessage", result.getResultMessage());
    }

    static ResultResponse resultResponse(Result result) {
        return new ResultResponse(result);
    }

}
