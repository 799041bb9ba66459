/*
 * Holds the major, minor and message parts of an operation result, which cannot change after
 * construction, plus result URI constants built by concatenation onto one base. The shorter
 * constructors delegate to the three-argument one and leave the missing parts null.
 */
package de.zalvenex.eid.paos.models;

public class Result {
  private static final String BASE = "http://www.bsi.bund.de/ecard/api/1.1/";
  /**
   * MAJOR ends in '#' and MINOR ends in '/', so MAJOR_OK is BASE + "resultmajor#ok" and
   * MINOR_AL_UNKNOWN is BASE + "resultminor/al/common#unknownError".
   */
  private static final String MAJOR = BASE + "resultmajor#";
  private static final String MINOR = BASE + "resultminor/";

  public static final String MAJOR_OK = MAJOR + "ok";
  public static final String MAJOR_ERROR = MAJOR + "error";

  public static final String MINOR_AL_UNKNOWN = MINOR + "al/common#unknownError";

  private final String resultMajor;
  private final String resultMinor;
  private final String resultMessage;

  public Result(String resultMajor, String resultMinor, String resultMessage) {
    this.resultMajor = resultMajor;
    this.resultMinor = resultMinor;
    this.resultMessage = resultMessage;
  }

  public Result(String resultMajor) {
    this(resultMajor, null, null);
  }

  public Result(String resultMajor, String resultMinor) {
    this(resultMajor, resultMinor, null);
  }

  public String getResultMajor() {
    return resultMajor;
  }

  public String getResultMinor() {
    return resultMinor;
  }

  public String getResultMessage() {
    return resultMessage;
  }
}
