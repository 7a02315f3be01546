// Stand-in for the app's utility library (me.dawndew.utils, served nowhere): string and time helpers
// (MD5 hex, date formatting, "yyyy-MM-dd HH:mm[:ss]" to epoch milliseconds).
package me.dawndew.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd";

    /**
     * Lowercase hex MD5 of the UTF-8 bytes; null gives null.
     */
    public static String MD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Formats epoch milliseconds in the default time zone; a null pattern means "yyyy-MM-dd".
     */
    public static String FormatMiliTime(long millis, String pattern) {
        return format(new Date(millis), pattern == null ? DEFAULT_PATTERN : pattern);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd HH:mm" (default time zone) to epoch
     * milliseconds. Text in neither form gives 0.
     */
    public static long getTimeStamp(String time) {
        if (time == null) {
            return 0;
        }
        String text = time.trim();
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
        for (String pattern : patterns) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
            sdf.setLenient(false);
            try {
                return sdf.parse(text).getTime();
            } catch (ParseException e) {
                // try the next form
            }
        }
        return 0;
    }

    public static String Date2Year(Date date) {
        return format(date, "yyyy");
    }

    public static String Date2YearMonth(Date date) {
        return format(date, "yyyy-MM");
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
