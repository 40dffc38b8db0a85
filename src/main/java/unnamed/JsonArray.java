package unnamed;

import java.util.Vector;

/**
 * Minimal JSON array, built from a tokeniser, for use in parsing simple
 * data structures
 */
public final class JsonArray {
  private Vector elements = new Vector();

  /**
   * Constructor - creates a new array
   */
  public JsonArray() {
  }

  /**
   * Constructor - creates a new array from a tokeniser
   * @param x The tokeniser instance
   * @throws JsonException If there is a problem parsing the data
   */
  public JsonArray(final JsonTokener x) throws JsonException {
    this();

    // Consumes the opening bracket without checking it.
    x.nextClean();
    if (x.nextClean() == ']') {
      return;
    }
    x.back();

    while (true) {
      // A separator with no value before it, as in "[,1]", stores null.
      if (x.nextClean() == ',') {
        x.back();
        elements.addElement(null);
      } else {
        x.back();
        elements.addElement(x.nextValue());
      }

      switch (x.nextClean()) {
        case ',':
        // ';' separates like ','. A separator right before ']' ends the array, so "[1,]" has one
        // element.
        case ';':
          if (x.nextClean() == ']') {
            return;
          }
          x.back();
          break;
        case ']':
          return;
        default:
          throw x.syntaxError("Expected a ',' or ']'");
      }
    }
  }

  /**
   * Retreive elements as a concatenated string
   * @param separator The separator to use in the string
   * @return The concatenated string
   * @throws JsonException If there is a problem parsing the data
   */
  private String join(final String separator) throws JsonException {
    int len = elements.size();
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < len; i++) {
      if (i > 0) {
        sb.append(separator);
      }
      sb.append(JsonUtil.valueToString(elements.elementAt(i)));
    }
    return sb.toString();
  }

  /**
   * Get a string representation of the array
   * @return The array as a string
   */
  public final String toString() {
    // Any failure while converting elements yields null rather than an exception.
    try {
      return '[' + join(",") + ']';
    } catch (Exception e) {
      return null;
    }
  }
}
