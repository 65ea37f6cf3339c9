/*
 * Multimap from parameter name to its values, with names kept in first-seen order. Each value is
 * keyed by a running index shared across all names. add accepts only null, String, boxed
 * primitives and Character, optionally up to a count limit. getValue returns the first value
 * stored under a name, or "" when there is none.
 */
package app.util2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ParamMap {
  public final Map<String, Map<Integer, Object>> entries = new LinkedHashMap<>();
  /**
   * -1 means no limit. Any value of 0 or more caps the total number of add calls across all names.
   */
  public int maxCount = -1;
  public int count = 0;
  /**
   * Shared by every name, so the inner keys record global order. For example, adding a, b, a gives
   * a → {0, 2} and b → {1}.
   */
  public int index = 0;

  /**
   * A null name is silently ignored. count is raised before the limit check, so with maxCount 2
   * the third add throws and count stays at 3. A non-primitive value throws
   * IllegalArgumentException without being counted.
   */
  public void add(String name, Object value) throws IllegalStateException {
    if (name == null) return;
    if (isPrimitive(value)) {
      count++;
      if (maxCount > -1 && count > maxCount) {
        throw new IllegalStateException("parameters.maxCountFail" + ": " + maxCount);
      }
      Map<Integer, Object> ms = entries.get(name);
      if (ms == null) {
        ms = new LinkedHashMap<>(1);
        entries.put(name, ms);
      }
      // Null values are stored as "" so that getValue never calls toString on null.
      ms.put(index++, value == null ? "" : value);
    } else {
      throw new IllegalArgumentException("Please use value which is primitive type like: String,Integer,Long and so on. But not Collection !");
    }
  }

  public final boolean isPrimitive(Object value) {
    boolean result = false;
      if (value == null) {
          result = true;
      } else if (value instanceof String) {
          result = true;
      } else if (value instanceof Integer) {
          result = true;
      } else if (value instanceof Long) {
          result = true;
      } else if (value instanceof Boolean) {
          result = true;
      } else if (value instanceof Float) {
          result = true;
      } else if (value instanceof Double) {
          result = true;
      } else if (value instanceof Character) {
          result = true;
      } else if (value instanceof Byte) {
          result = true;
      } else if (value instanceof Short) {
          result = true;
      }
    return result;
  }

  public String getValue(String paramName) {
    String value = "";
    Map<Integer, Object> values = entries.get(paramName);
    if (values != null) {
      if (values.size() == 0) {
        return "";
      } else {
        // The inner map keeps insertion order, so this is the first value added for the name.
        // Later duplicates are kept but not returned here.
        Object v = values.values().iterator().next();
        String s = v.toString();
        if (s == null || "null".equals(s)) {
          s = "";
        }
        value = s;
      }
    }
    return value;
  }

  public Set<String> keys() {
    return entries.keySet();
  }
}
