package de.zalvenex.eid.paos.models.output;

import de.zalvenex.eid.paos.models.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Builds instances of type {@code ResultResponse}. Initialize attributes and then invoke the
 * {@link #build()} method to create an immutable instance.
 */
public final class ResultResponseBuilder {

  private static final long INIT_BIT_RESULT = 0x1L;
  /**
   * A single required bit: build() fails until result() has been called once.
   */
  private long initBits = 0x1;

  private Result result;

  /**
   * Initializes the value for the {@code result} attribute.
   * @param result The value for result 
   * @return {@code this} builder for use in a chained invocation
   */
  public final ResultResponseBuilder result(Result result) {
    // Strict: calling result() a second time throws IllegalStateException.
    checkNotIsSet(resultIsSet(), "result");
    this.result = Objects.requireNonNull(result, "result");
    initBits &= ~INIT_BIT_RESULT;
    return this;
  }

  /**
   * Builds a new {@link ResultResponse ResultResponse}.
   * @return An immutable instance of resultResponse
   * @throws java.lang.IllegalStateException if any required attributes are missing
   */
  public ResultResponse build() {
    // Throws IllegalStateException naming "result" if it was never set.
    checkRequiredAttributes();
    return ResultResponse.resultResponse(result);
  }

  private boolean resultIsSet() {
    return (initBits & INIT_BIT_RESULT) == 0;
  }

  private static void checkNotIsSet(boolean isSet, String name) {
    // The check runs before the null check, so a duplicate call throws even for a null argument.
    if (isSet) throw new IllegalStateException("Builder of resultResponse is strict, attribute is already set: " + name);
  }

  private void checkRequiredAttributes() {
    if (initBits != 0) {
      throw new IllegalStateException(formatRequiredAttributesMessage());
    }
  }

  /**
   * With one attribute, the message can only list "[result]".
   */
  private String formatRequiredAttributesMessage() {
    List<String> attributes = new ArrayList<String>();
    if (!resultIsSet()) attributes.add("result");
    return "Cannot build resultResponse, some of required attributes are not set " + attributes;
  }
}
