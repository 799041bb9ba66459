package de.valvidex.core;

/**
 * Unified result object containing result type and status code of an ident process.
 */
public class IDnowResult {

    /**
     * Both fields are final, so a result never changes after it is created.
     */
    public final ResultType resultType;
    public final String statusCode;

    /**
     * Neither argument is checked; a null statusCode makes the equals checks in the orchestrator
     * throw.
     */
    public IDnowResult(ResultType resultType, String statusCode) {
        this.resultType = resultType;
        this.statusCode = statusCode;
    }

    /**
     * Returns type of the result:
     * <ul>
     * <li>
     * {@link ResultType#FINISHED} if the identification process was finished successfully
     * </li>
     * <li>
     * {@link ResultType#ERROR} if the identification process was not completely finished due to an error e.g. no internet connection
     * </li>
     * <li>
     * {@link ResultType#CANCELLED} if the identification process was cancelled by the user
     * </li>
     * </ul>
     * The {@link #statusCode} gives more detailed information about the finishing state of the identification process.
     *
     * @return {@link ResultType} resultType of the identification process
     */
    public ResultType getResultType() {
        // One of FINISHED, ERROR or CANCELLED as set at construction; the detail is in statusCode.
        return resultType;
    }

    /**
     * Returns status code and therefore more detailed information about finishing state of identification process, e.g.:
     * <ul>
     *  <li>USER_CANCELLATION_TRY_ALTERNATIVE_METHOD: User cancelled identprocess to try an alternative method.
     *  <li>E100: The ident token passed to {@link IDnowSDK#startIdent(String, IDnowSDK.IDnowResultListener)} is invalid.
     *  <li>E101: Token not found. The ident token passed to {@link IDnowSDK#startIdent(String, IDnowSDK.IDnowResultListener)} was not found on server.
     *  <li>E102: Token expired. The ident token passed to {@link IDnowSDK#startIdent(String, IDnowSDK.IDnowResultListener)} is expired.
     *  <li>E103: Token in use. The ident token passed to {@link IDnowSDK#startIdent(String, IDnowSDK.IDnowResultListener)} is currently in use.
     *  <li>E110: No client info received. When requesting the ident client info from server, no info was received.
     *  <li>E111: No connection. When requesting the ident client info from server, no connection was established.
     *  <li>E150: Auto ident start failed. When requesting the auto ident start, an error occurred.
     *  <li>E151: No service connection. When requesting the auto ident start, no connection was established.
     *  <li>E152: The start result contains no session key.
     *  <li>E153: Auto ident is not enabled in the client settings.
     *  <li>E180: The SDK was not initialized.
     * </ul>
     * @return {@link String} status code
     */
    public String getStatusCode() {
        // Compared by exact string in the orchestrator, for example
        // "USER_CANCELLATION_TRY_ALTERNATIVE_METHOD"; changing the spelling breaks that routing.
        return statusCode;
    }

    @Override
    public final String toString() {
        return "IDnowResult{" +
                "ResultType=" + resultType +
                ", StatusCode=" + statusCode +
                '}';
    }

    /**
     * Enum for resulting states of identification process.
     */
    public enum ResultType {
        /**
         * identification process finished and result status code contains information about result of ident
         */
        FINISHED,
        /**
         * identification process was not finished and result status code contains information about error that occurred
         */
        ERROR,
        /**
         * identification process was cancelled by user
         */
        CANCELLED
    }
}
