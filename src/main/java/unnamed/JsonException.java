package unnamed;

/**
 * Thrown when a JSON text cannot be parsed
 */
public final class JsonException extends Exception {
  /**
   * Constructor
   * @param message What went wrong, and where
   */
  public JsonException(final String message) {
    super(message);
  }
}
