package unnamed;

/**
 * Reads the values of a JSON text one after the other
 */
public final class JsonTokener {
  private final String text;
  private int index = 0;

  /**
   * Constructor
   * @param text The JSON text to read
   */
  public JsonTokener(final String text) {
    this.text = text;
  }

  /**
   * Take the next character, 0 past the end
   * @return The character
   */
  private char read() {
    // Past the end it returns 0 but still moves index on, so one back() after the end lands at the
    // end again.
    char c = index < text.length() ? text.charAt(index) : 0;
    index++;
    return c;
  }

  /**
   * Skip blanks, then take the next character
   * @return The character, 0 at the end of the text
   */
  public char nextClean() {
    char c;
    do {
      c = read();
    } while (c != 0 && c <= ' ');
    return c;
  }

  /**
   * Step back one character, so the last one taken is read again
   */
  public void back() {
    if (index > 0) {
      index--;
    }
  }

  /**
   * Read the next value: a string, a number, true, false, null or an array
   * @return A String, Long, Double, Boolean, JsonArray, or null for null
   * @throws JsonException If the text holds no valid value here
   */
  public Object nextValue() throws JsonException {
    char c = nextClean();
    if (c == '"') {
      return nextString();
    }
    if (c == '[') {
      // Steps back over the '[' so JsonArray reads the array from its opening bracket.
      back();
      return new JsonArray(this);
    }
    StringBuffer sb = new StringBuffer();
    // Gathers an unquoted word up to a blank or a structural character, so "12," gives "12".
    while (c > ' ' && ",:]}[{\"".indexOf(c) < 0) {
      sb.append(c);
      c = read();
    }
    // Un-reads the character that ended the word, so the next read sees the ',' or ']' again.
    back();
    String s = sb.toString();
    if (s.equals("true")) {
      return Boolean.TRUE;
    }
    if (s.equals("false")) {
      return Boolean.FALSE;
    }
    if (s.equals("null")) {
      return null;
    }
    try {
      // With no '.', 'e' or 'E' the word is read as an integer: "42" gives Long 42, and "4.2"
      // gives Double 4.2.
      if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0) {
        return new Long(Long.parseLong(s));
      }
      return new Double(Double.parseDouble(s));
    } catch (NumberFormatException e) {
      // An empty word means a structural character stood where a value belongs, e.g. a ','.
      throw syntaxError(s.length() == 0 ? "Missing value" : "Unexpected '" + s + "'");
    }
  }

  /**
   * Read a string up to its closing quote, the opening one already taken
   * @return The string, its escapes resolved
   * @throws JsonException If the string is not closed or holds a bad escape
   */
  private String nextString() throws JsonException {
    StringBuffer sb = new StringBuffer();
    while (true) {
      char c = read();
      // A raw line break inside a string counts as an unclosed string.
      if (c == 0 || c == '\n' || c == '\r') {
        throw syntaxError("Unterminated string");
      }
      if (c == '"') {
        return sb.toString();
      }
      if (c == '\\') {
        c = read();
        switch (c) {
          case 'b': sb.append('\b'); break;
          case 't': sb.append('\t'); break;
          case 'n': sb.append('\n'); break;
          case 'f': sb.append('\f'); break;
          case 'r': sb.append('\r'); break;
          case 'u':
            if (index + 4 > text.length()) {
              throw syntaxError("Bad escape");
            }
            try {
              sb.append((char) Integer.parseInt(text.substring(index, index + 4), 16));
            } catch (NumberFormatException e) {
              throw syntaxError("Bad escape");
            }
            // The digits were read by substring, not read(), so index must be moved past them
            // here.
            index += 4;
            break;
          case '"':
          case '\\':
          case '/':
            sb.append(c);
            break;
          default:
            throw syntaxError("Bad escape");
        }
      } else {
        sb.append(c);
      }
    }
  }

  /**
   * Make an exception that tells where the text went wrong
   * @param message What went wrong
   * @return The exception, for the caller to throw
   */
  public JsonException syntaxError(final String message) {
    // By now index is already past the character that went wrong.
    return new JsonException(message + " at character " + index);
  }
}
