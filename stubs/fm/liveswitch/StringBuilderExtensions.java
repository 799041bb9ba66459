// Stand-in for LiveSwitch's fm.liveswitch.StringBuilderExtensions (a commercial SDK no registry serves): C#'s StringBuilder.Append.
package fm.liveswitch;

public class StringBuilderExtensions {
    public static StringBuilder append(StringBuilder builder, String text) {
        return builder.append(text);
    }
}
