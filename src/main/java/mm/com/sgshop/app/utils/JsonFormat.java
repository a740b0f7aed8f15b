/*
 * Pretty-prints a JSON string in one pass over its characters. Quoted strings are copied verbatim;
 * outside them each opening brace or bracket raises the indent level, each closing one lowers it,
 * and each comma starts a new line, with two spaces per level from getEmpty. The input is not
 * parsed or validated, whitespace already in it is copied as-is, and on any exception the input is
 * returned unchanged.
 */
package mm.com.sgshop.app.utils;

/**
 * Json 字符串工具
 */
public class JsonFormat {

    /**
     * 每一级别JSON体前方的缩进空格
     */
    private static final String empty = "  ";

    private static String getEmpty(int level) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < level; i++) {
            builder.append(empty);
        }
        return builder.toString();
    }

    /**
     * Counts the run of backslashes ending at index, moving left; an even count, including zero,
     * means the following quote is not escaped. Example: for a, \, \, " the count is 2, so the
     * quote closes the string, while a single backslash gives 1 and the quote is escaped.
     */
    private static boolean isDoubleSerialBackslash(char[] arr, int index) {

        int count = 0;
        while (index > -1) {

            if (arr[index] == '\\') {

                ++count;
            } else {

                break;
            }
            --index;
        }
        return (count % 2) == 0;
    }

    /**
     * 将Json 字符串格式化
     */
    public static String format(String json) {

        char[] charArray;
        try {
            charArray = json.toCharArray();
            int i = 0;
            StringBuilder builder = new StringBuilder();
            int level = 0;
            while (i < charArray.length) {

                if (charArray[i] == '"') {

                    builder.append(charArray[i]);
                    // Copies the string's contents up to the first unescaped quote, which is
                    // appended and stepped past, so braces and commas inside strings never change
                    // the layout.
                    while (++i < charArray.length) {

                        if (charArray[i] == '\"'
                                && isDoubleSerialBackslash(charArray, i - 1)) {

                            builder.append(charArray[i++]);
                            break;
                        }
                        builder.append(charArray[i]);
                    }
                } else if (charArray[i] == ',') {

                    builder.append(',');
                    builder.append('\n');
                    builder.append(getEmpty(level));
                    i++;
                } else if (charArray[i] == '{' || charArray[i] == '[') {

                    builder.append(charArray[i++]);
                    ++level;
                    builder.append('\n');
                    builder.append(getEmpty(level));
                } else if (charArray[i] == '}' || charArray[i] == ']') {

                    // The level drops before the newline so the closer lines up with the line that
                    // opened it. Unbalanced input can drive the level negative, and getEmpty then
                    // adds no indent.
                    --level;
                    builder.append('\n');
                    builder.append(getEmpty(level));
                    builder.append(charArray[i++]);
                } else {

                    builder.append(charArray[i++]);
                }
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
