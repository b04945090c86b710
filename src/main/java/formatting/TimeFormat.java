package formatting;

/** Joins the parts of a time or file name into one string. */
public class TimeFormat {
    public static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
