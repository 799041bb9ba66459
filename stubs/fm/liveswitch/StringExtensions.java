// Stand-in for LiveSwitch's fm.liveswitch.StringExtensions (a commercial SDK no registry serves): C#'s string members; format fills {0}, {1} ... as String.Format does.
package fm.liveswitch;

public class StringExtensions {
    public static final String empty = "";

    public static String concat(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            if (part != null) {
                text.append(part);
            }
        }
        return text.toString();
    }

    public static String format(String format, Object... args) {
        StringBuilder text = new StringBuilder();
        int i = 0;
        while (i < format.length()) {
            char c = format.charAt(i);
            int end = c == '{' ? format.indexOf('}', i) : -1;
            if (end > i + 1 && format.substring(i + 1, end).matches("\\d+")) {
                Object arg = args[Integer.parseInt(format.substring(i + 1, end))];
                text.append(arg);
                i = end + 1;
            } else {
                text.append(c);
                i++;
            }
        }
        return text.toString();
    }

    public static int getLength(String text) {
        return text.length();
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** C#'s Substring(start, length). */
    public static String substring(String text, int start, int length) {
        return text.substring(start, start + length);
    }
}
