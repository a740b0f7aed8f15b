/*
 * Static helpers shared across the app: regex checks for form input, conversion between epoch
 * seconds and date strings, price rounding and conversion through ParserParams.RATE, rounding of
 * amounts to steps of 50, HTML stripping, image-link extraction, and masking of phone numbers and
 * emails for display. The methods share no state. Most validators compile their pattern on every
 * call, and all test the whole string with matches() except isTaokouling, which searches with
 * find().
 */
package mm.com.sgshop.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mm.com.sgshop.app.data.ParserParams;

public class StringUtils {
    // 检测是否为标准链接
    public static boolean isUrl(String url) {
        // WEB_URL must match the whole string, so a link embedded in other text gives false.
        return Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * find() accepts the token anywhere in the text: a currency-symbol character, 8 to 12 word
     * characters, then another currency symbol, e.g. "¥AbCd1234¥" inside a longer message.
     */
    public static boolean isTaokouling(String url) {
        Pattern pattern = Pattern.compile("([\\p{Sc}])\\w{8,12}([\\p{Sc}])");
        return pattern.matcher(url).find();
    }

    /**
     * time is whole seconds since the epoch as a decimal string; it is scaled to milliseconds and
     * formatted in the device's default time zone, and a non-numeric string throws
     * NumberFormatException.
     */
    public static String parseDate(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long ts = new Long(time);
        return sdf.format(new Date(ts * 1000));
    }

    /**
     * Inverse of parseDate: it returns epoch seconds as a string with milliseconds truncated, and
     * on a ParseException it returns "" instead of throwing, so callers must check for an empty
     * result.
     */
    public static String getTime(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        String t = "";
        try {
            Date d = sdf.parse(time);
            long l = d.getTime();
            t += (l) / 1000 + "";
            System.out.println(t);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Accepts whatever Integer.parseInt does, including a leading sign; null and values beyond int
     * range such as "2147483648" give false.
     */
    public static boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Digits with an optional part of exactly two decimals: "12" and "12.50" pass, "12.5" and
     * ".50" fail.
     */
    public static boolean IsDecimal(String str) {
        String st = "^[0-9]+(\\.[0-9]{2})?$";
        Pattern pattern1 = Pattern.compile(st);
        Matcher isNum = pattern1.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }

    // 获取图片链接地址
    public static List<String> parsePicUrl(String htmlAddition) {
        List<String> decs = new ArrayList<String>();
        // Each piece after the split starts with a link. Empty pieces are skipped, while leading
        // text before the first tag is kept and processed too. The last three characters are cut,
        // so a piece ending in "/> keeps only the link, e.g. x_80x80.jpg"/> becomes x_400x400.jpg.
        String[] arrPics = htmlAddition.split("<img src=\"");
        for (int i = 0; i < arrPics.length; i++) {
            String url = arrPics[i];
            if (!"".equals(url)) {
                url = url.substring(0, url.length() - 3);
                // Links already at 400x400 are left as they are; only the 80x80 name is swapped.
                if (!url.endsWith("400x400.jpg")) {
                    url = url.replace("80x80.jpg", "400x400.jpg");
                }
                decs.add(url);
            }
        }
        return decs;
    }

    // 价格转换 货币换算 保留两位小数
    public static double parseDouble(String str, int digits) {
        // Divides the parsed amount by ParserParams.RATE, read on each call, then rounds half-up
        // to two places: "100" at a rate of "3" gives 33.333… and returns 33.33.
        double rmb = Double.parseDouble(str);
        double rate = Double.parseDouble(ParserParams.RATE);
        double mmk = rmb / rate;
        Logger.lg("rate is" + ParserParams.RATE);
        // new BigDecimal(double) keeps the exact binary value, so a half that is not exact in
        // binary can round down: 2.675 is stored just below it and becomes 2.67.
        BigDecimal b = new BigDecimal(mmk);
        double dou = b.setScale(2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
        return dou;
    }

    public static double parseDouble(double str, int digits) {
        double dou = new BigDecimal(str).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return dou;
    }

    /**
     * 缅甸金额四舍五入法捡50
     */

    public static String parseMMString(double amount) {
        // Amounts above 100,000,000 give "" instead of a number.
        if (amount > 100000000) {
            return "";
        }
        String str = "";
        // Positive amounts end on a multiple of 50 and never round to 0. Below 100, anything under
        // 75 becomes "50" and the rest "100". Larger amounts use their last two integer digits:
        // 1210 gives 1200, 1234 gives 1250, and 1280 gives 1300.
        if (amount == 0) {
            str = "0";
        } else if (amount < 100 && amount > 0) {
            if (amount < 75) {
                str = "50";
            } else {
                str = "100";
            }
        } else {
            // The int cast drops any fraction, both here and when building the string, so 1234.7
            // has remainder 34 and gives "1250". A negative amount has a negative remainder and
            // takes the first branch: -130 gives "-100".
            int yu = ((int) amount) % 100;
            if (yu < 25) {
                str = (int) (amount - yu) + "";
            } else if (yu >= 25 && yu < 75) {
                str = (int) (amount - yu + 50) + "";
            } else {
                str = (int) (amount - yu + 100) + "";
            }

        }
        str = str.replaceAll("[.][0-9]+", "");
        return str;
    }

    /**
     * 判断是否为邮箱
     */
    public static boolean isEmail(String string) {
        Pattern strPattern = Pattern
                .compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}");
        Matcher m = strPattern.matcher(string);
        return m.matches();
    }

    /**
     * 判断是否为电话号码
     */
    public static boolean isPhoneNumber(String strPhone) {
        // An optional "+" or "09" prefix, then a non-zero digit and 6–14 more digits:
        // "09123456789" passes, and "0123456" fails because with no prefix the first digit is 0.
        Pattern pPattern = Pattern.compile("^(\\+|09)?([1-9]\\d{6,14})$");
        Matcher m = pPattern.matcher(strPhone);
        return m.matches();
    }

    /**
     * 数字+字母6-16位
     */
    public static boolean isPassword(String password) {
        // 6–16 ASCII letters or digits in any mix, so all-digit and all-letter strings pass as
        // well.
        Pattern p = Pattern.compile("[0-9a-zA-Z]{6,16}");
        Matcher m = p.matcher(password);
        return m.matches();
    }

    public static boolean isTaobaono(String taobaono) {
        Pattern p = Pattern.compile("[0-9]{15,20}");
        Matcher m = p.matcher(taobaono);
        return m.matches();
    }

    /**
     * 纯数字6位
     */
    public static boolean isPaypassword(String paypassword) {
        Pattern p = Pattern.compile("[0-9]{6}");
        Matcher m = p.matcher(paypassword);
        return m.matches();
    }

    public static boolean isRightName(String name) {
        // A letter first, then 3–19 letters or digits, so 4–20 characters in total.
        Pattern p = Pattern.compile("[a-zA-Z]{1}[0-9a-zA-Z]{3,19}$");
        Matcher m = p.matcher(name);
        return m.matches();
    }

    /**
     * 登入用户名 数字+字母4~20位 + 中文2~8位
     */
    public static boolean loginUsername(String username) {
        // The whole name must fit one alternative: 4–20 ASCII letters or digits, or 2–8 characters
        // in U+4E00–U+9FA5. Names that mix the two fail.
        Pattern p = Pattern.compile("[0-9a-zA-Z]{4,20}$|[\\u4E00-\\u9FA5]{2,8}$");
        Matcher m = p.matcher(username);

        return m.matches();

    }

    public static boolean isPostcode(String postcode) {
        Pattern p = Pattern.compile("[0-9]{6}");
        Matcher m = p.matcher(postcode);
        return m.matches();
    }

    /**
     * 过滤网页代码，去除script、style及所有标签，仅留文字
     */
    public static String delHTMLTag(String htmlStr) {
        // 定义script的正则表达式
        String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>";
        // 定义style的正则表达式
        String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>";
        // 定义HTML标签的正则表达式
        String regEx_html = "<[^>]+>";

        // Script and style blocks are removed whole before the generic tag pass; otherwise only
        // their tags would go and the code inside would stay as text. The lazy match ends each
        // block at its own closing tag, and entities such as &nbsp; are left in place.
        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll(""); // 过滤script标签

        Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll(""); // 过滤style标签

        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); // 过滤html标签

        return htmlStr.trim(); // 返回文本字符串
    }

    /**
     * 3位楼层号
     */
    public static boolean isFloors(String floors) {
        Pattern p = Pattern.compile("[0-9]{3}");
        Matcher m = p.matcher(floors);
        return m.matches();
    }

    /**
     * 4位单元号
     */
    public static boolean isUnit(String unit) {
        Pattern p = Pattern.compile("[0-9]{4}");
        Matcher m = p.matcher(unit);
        return m.matches();
    }


    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Keeps the first two characters and everything from index 7, and replaces indexes 2–6 with
     * '*': "0912345678" becomes "09*****678". Null, empty or at most six characters returns "".
     */
    public static String phoneNumber(String number) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(number) && number.length() > 6) {
            for (int i = 0; i < number.length(); i++) {
                char s = number.charAt(i);
                if (i < 2 || i > 6) {
                    sb.append(s);
                } else {
                    sb.append('*');
                }
            }
        }
        return sb.toString();
    }

    public static String emailDisplay(String email) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(email) && email.length() > 6) {
            for (int i = 0; i < email.length(); i++) {
                char s = email.charAt(i);
                String[] str = email.split("@");
                if (i < 3 || i > str[0].length() - 2) {
                    sb.append(s);
                } else {
                    sb.append('*');
                }
            }
        }
        return sb.toString();
    }

    /**
     * 验证金额是否符合要求
     */
    public static boolean isAmount(String amount) {
        // Needs at least two characters, no '.', and an ending of "00" or "50": "150" passes,
        // while "120" and "0" fail. Every positive result of parseMMString passes.
        return (amount.length() >= 2 && !amount.contains(".") && (amount.endsWith("00") || amount.endsWith("50")));
    }

}
