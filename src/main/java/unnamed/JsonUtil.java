package unnamed;

/**
 * Helpers for writing JSON values
 */
public final class JsonUtil {
  /**
   * Write a value as JSON text
   * @param value A String, Number, Boolean, JsonArray or null
   * @return The JSON text of the value
   */
  public static String valueToString(final Object value) {
    if (value == null) {
      return "null";
    }
    if (!(value instanceof String)) {
      return value.toString();
    }
    String s = (String) value;
    StringBuffer sb = new StringBuffer("\"");
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '"' || c == '\\') {
        sb.append('\\').append(c);
      } else if (c < ' ') {
        String hex = Integer.toHexString(c);
        sb.append("\\u0000".substring(0, 6 - hex.length())).append(hex);
      } else {
        sb.append(c);
      }
    }
    return sb.append('"').toString();
  }
}
