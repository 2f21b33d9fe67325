/*
 * Unchecked exception for a message that lacks required fields; the text is fixed and the partial
 * message passed in is not kept.
 */
package unnamed;

public final class MissingFieldsException extends RuntimeException {
  public MissingFieldsException(MessageLite partial) {
    super(
        "Message was missing required fields.  (Lite runtime could not "
            + "determine which fields were missing).");
  }

  public MissingFieldsFailure toFailure() {
    return new MissingFieldsFailure(getMessage());
  }
}
