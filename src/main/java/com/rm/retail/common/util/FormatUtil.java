/*
 * Formatting helpers for dates, numbers, card numbers and ordinal days, plus clipboard copying and
 * a few small conversions. Each date method passes a timestamp in milliseconds and one of the
 * shared pattern objects to DateUtil.format. formatDateWithMonthName then rewrites the month
 * digits of its result through formatMonthAbbreviation. The number methods reuse two shared
 * DecimalFormat patterns, and BigDecimalMath also relies on them for its string results.
 */
package com.rm.retail.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.rm.base.util.DateUtil;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class FormatUtil {
    private static final DateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss",
        Locale.US);
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
    private static final DateFormat DATE_SLASH_FORMAT = new SimpleDateFormat("yyyy/MM/dd",
        Locale.US);
    private static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.US);
    private static final DateFormat MINUTE_SECOND_FORMAT = new SimpleDateFormat("mm:ss", Locale.US);
    private static final DateFormat TIME_DATE_YEAR_FORMAT = new SimpleDateFormat("HH:mm:ss MM dd " +
        "yyyy", Locale.US);
    private static final DateFormat DAY_MONTH_TIME_FORMAT = new SimpleDateFormat("dd MM HH:mm:ss",
        Locale.US);
    private static final DateFormat MONTH_DAY_HOUR_MINUTE_FORMAT = new SimpleDateFormat("MM.dd " +
        "HH.mm", Locale.US);
    private static final DateFormat MONTH_DAY_YEAR_TIME_FORMAT = new SimpleDateFormat("MM dd,yyyy " +
        "HH:mm:ss", Locale.US);
    /**
     * Groups thousands with no decimals: 1234567 becomes "1,234,567".
     */
    private static final DecimalFormat INTEGER_FORMAT = new DecimalFormat("###,###");
    /**
     * Keeps at most two decimals and drops trailing zeros, so 1234.5 becomes "1,234.5" and 2.0
     * becomes "2"; DecimalFormat rounds half-even by default.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("###,###.##");

    static {
        // Most date patterns are pinned to GMT+05:30, while the minute-second, day-month-time and
        // month-day-year-time patterns keep the JVM default zone.
        DATE_TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        DATE_SLASH_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        // UTC keeps formatTime free of any offset, so a duration of 3,723,000 ms prints as
        // "01:02:03"; the hour field wraps after 24 hours.
        TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        TIME_DATE_YEAR_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        MONTH_DAY_HOUR_MINUTE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
    }

    public static String formatDateWithMonthName(long timeMills) {
        String str = DateUtil.format(timeMills, MONTH_DAY_YEAR_TIME_FORMAT);
        // The MM pattern puts the zero-padded month in the first two characters, for example "09",
        // which becomes "Sept" while the rest of the text stays as formatted.
        String monthNum = str.substring(0, 2);
        StringBuilder sb = new StringBuilder(str);
        String monthStr = formatMonthAbbreviation(monthNum);

        sb.replace(0, 2, monthStr);
        return sb.toString();
    }

    public static String formatDateTime(long timeMills) {
        return DateUtil.format(timeMills, DATE_TIME_FORMAT);
    }

    public static String formatDate(long timeMills) {
        return DateUtil.format(timeMills, DATE_FORMAT);
    }

    public static String formatDateSlash(long timeMills) {
        return DateUtil.format(timeMills, DATE_SLASH_FORMAT);
    }

    public static String formatTime(long timeMills) {
        return DateUtil.format(timeMills, TIME_FORMAT);
    }

    public static String formatMinuteSecond(long timeMills) {
        return DateUtil.format(timeMills, MINUTE_SECOND_FORMAT);
    }

    public static String formatTimeDateYear(long timeMills) {
        return DateUtil.format(timeMills, TIME_DATE_YEAR_FORMAT);
    }

    public static String formatDayMonthTime(long timeMills) {
        return DateUtil.format(timeMills, DAY_MONTH_TIME_FORMAT);
    }

    public static String formatMonthDayTime(long timeMills) {
        return DateUtil.format(timeMills, MONTH_DAY_HOUR_MINUTE_FORMAT);
    }

    public static String formatDateTimeMonthFirst(long timeMills) {
        return DateUtil.format(timeMills, MONTH_DAY_YEAR_TIME_FORMAT);
    }

    public static String formatInteger(int num) {
        return INTEGER_FORMAT.format(num);
    }

    public static String formatLong(long num) {
        return INTEGER_FORMAT.format(num);
    }

    public static String formatDecimal(float num) {
        return DECIMAL_FORMAT.format(num);
    }

    public static String formatCardNumber(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber)) {
            return "";
        }

        // Text that already contains a space is returned as is, so formatting twice doesn't add
        // extra spaces.
        if (cardNumber.contains(" ")) {
            return cardNumber;
        }
        // Adds a space after every four word characters unless they end the string: "1234567890"
        // becomes "1234 5678 90", and "12345678" becomes "1234 5678" with no trailing space.
        return cardNumber.replaceAll("\\w{4}(?!$)", "$0 ");
    }

    public static void copyToClipboard(Context context, String str) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context
            .CLIPBOARD_SERVICE);
        // Does nothing when no clipboard service is available.
        if (cmb == null) {
            return;
        }
        cmb.setPrimaryClip(ClipData.newPlainText("RPass", str));
    }

    public static String formatDayOrdinal(String originalDay) {
        if (TextUtils.isEmpty(originalDay)) {
            return "";
        }
        // Integer.valueOf throws NumberFormatException on non-numeric text, so only blank input is
        // handled without an exception.
        int formatIndex = Integer.valueOf(originalDay);
        String formatStr;
        if (formatIndex <= 0 || formatIndex > 31) {
            return "";
        } else {
            // The teen exceptions are checked first: 1 gives "1st", 11 gives "11th", 22 gives
            // "22nd" and 23 gives "23rd"; values outside 1 to 31 give an empty string.
            if (formatIndex != 11 && formatIndex % 10 == 1) {
                formatStr = "st";
            } else if (formatIndex != 12 && formatIndex % 10 == 2) {
                formatStr = "nd";
            } else if (formatIndex != 13 && formatIndex % 10 == 3) {
                formatStr = "rd";
            } else {
                formatStr = "th";
            }
        }
        return formatIndex + formatStr;
    }

    public static String formatMonthAbbreviation(String originalMonth) {
        if (TextUtils.isEmpty(originalMonth)) {
            return "";
        }
        // Parses the same way as formatDayOrdinal; out-of-range months give an empty string, and
        // September is abbreviated with four letters.
        int formatIndex = Integer.valueOf(originalMonth);
        String formatStr;
        if (formatIndex <= 0 || formatIndex > 12) {
            formatStr = "";
        } else {
            switch (formatIndex) {
                case 1:
                    formatStr = "Jan";
                    break;
                case 2:
                    formatStr = "Feb";
                    break;
                case 3:
                    formatStr = "Mar";
                    break;
                case 4:
                    formatStr = "Apr";
                    break;
                case 5:
                    formatStr = "May";
                    break;
                case 6:
                    formatStr = "Jun";
                    break;
                case 7:
                    formatStr = "Jul";
                    break;
                case 8:
                    formatStr = "Aug";
                    break;
                case 9:
                    formatStr = "Sept";
                    break;
                case 10:
                    formatStr = "Oct";
                    break;
                case 11:
                    formatStr = "Nov";
                    break;
                case 12:
                    formatStr = "Dec";
                    break;
                default:
                    formatStr = "";
                    break;
            }
        }
        return formatStr;
    }

    public static int midpoint(int a, int b) {
        Integer ia = new Integer(a);
        Integer ib = new Integer(b);
        double da = ia.doubleValue();
        double db = ib.doubleValue();
        // Averages in double as b plus half the difference, so a + b is never formed in int;
        // Math.round rounds halves up, so midpoint(1, 4) and midpoint(4, 1) both give 3.
        return (int) Math.round(db + ((da - db) / 2.0d));
    }

    public static void copyShareUrl(Context context, String url) {
        // A null context or a missing clipboard service leaves the clipboard untouched.
        if (context == null) return;
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context
            .CLIPBOARD_SERVICE);
        if (cm == null) return;
        cm.setPrimaryClip(ClipData.newPlainText("shareUrl", url));
    }

    public static boolean isGif(String gifUrl) {
        if (TextUtils.isEmpty(gifUrl)) {
            return false;
        }
        // The suffix checks are case-sensitive and match only "GIF", "gif" and "Gif"; "gIf" fails,
        // and no dot is required, so "a.png?x=gif" counts.
        if (gifUrl.endsWith("GIF")) {
            return true;
        }
        if (gifUrl.endsWith("gif")) {
            return true;
        }
        if (gifUrl.endsWith("Gif")) {
            return true;
        }
        return false;
    }

    public static String toDigitString(int digit) {
        return String.valueOf(digit);
    }

    public static long daysToMillis(int days) {
        // 86,400,000 ms per day fits in int, and the multiplication is done in long, so 30 days
        // gives 2,592,000,000 without overflow.
        long cycleDuration = 24 * 60 * 60 * 1000;
        return cycleDuration * days;
    }
}
