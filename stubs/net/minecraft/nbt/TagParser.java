// Stand-in for Minecraft's TagParser: reads a compound tag from its text (SNBT), as tags print it.
package net.minecraft.nbt;

public final class TagParser {
    private final String text;
    private int pos;

    private TagParser(String text) {
        this.text = text;
    }

    /** parseTag: throws where the text is no compound. */
    public static CompoundTag m_129359_(String text) {
        TagParser parser = new TagParser(text);
        if (parser.value() instanceof CompoundTag tag && parser.peek() == 0) return tag;
        // Bad text throws an unchecked IllegalArgumentException here, while Minecraft's parseTag
        // throws a checked CommandSyntaxException.
        throw parser.error();
    }

    private IllegalArgumentException error() {
        return new IllegalArgumentException("Invalid tag at " + pos + ": " + text);
    }

    /** The next character past whitespace, 0 at the end. */
    private char peek() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
        return pos < text.length() ? text.charAt(pos) : 0;
    }

    private Tag value() {
        char c = peek();
        if (c == '{') {
            CompoundTag tag = new CompoundTag();
            pos++;
            while (peek() != '}') {
                String key = peek() == '"' || peek() == '\'' ? quoted() : word();
                if (peek() != ':') throw error();
                pos++;
                tag.m_128365_(key, value());
                if (peek() == ',') pos++;
                else if (peek() != '}') throw error();
            }
            pos++;
            return tag;
        }
        if (c == '[') {
            ListTag list = new ListTag();
            pos++;
            while (peek() != ']') {
                // Elements of mixed types all go into one list here, and typed arrays like [I;1,2]
                // fail; Minecraft rejects mixed lists and reads those arrays.
                list.add(value());
                if (peek() == ',') pos++;
                else if (peek() != ']') throw error();
            }
            pos++;
            return list;
        }
        return c == '"' || c == '\'' ? new StringTag(quoted()) : number(word());
    }

    private String quoted() {
        char quote = text.charAt(pos++);
        StringBuilder out = new StringBuilder();
        while (pos < text.length() && text.charAt(pos) != quote) {
            if (text.charAt(pos) == '\\') pos++;
            if (pos < text.length()) out.append(text.charAt(pos++));
        }
        if (pos++ >= text.length()) throw error();
        return out.toString();
    }

    private String word() {
        int start = pos;
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || "._+-".indexOf(text.charAt(pos)) >= 0)) pos++;
        if (start == pos) throw error();
        return text.substring(start, pos);
    }

    /** A number by its suffix (b, s, L, f, d; an int without, a double with a point); else true/false or text. */
    private static Tag number(String word) {
        char suffix = Character.toLowerCase(word.charAt(word.length() - 1));
        String digits = "bslfd".indexOf(suffix) >= 0 ? word.substring(0, word.length() - 1) : word;
        try {
            return switch (suffix) {
                case 'b' -> new NumericTag((byte) 1, Byte.parseByte(digits));
                case 's' -> new NumericTag((byte) 2, Short.parseShort(digits));
                case 'l' -> new NumericTag((byte) 4, Long.parseLong(digits));
                case 'f' -> new NumericTag((byte) 5, Float.parseFloat(digits));
                case 'd' -> new NumericTag((byte) 6, Double.parseDouble(digits));
                // An unsuffixed word with no point, such as 1e5 or NaN, becomes a double here and
                // 007 becomes int 7, while Minecraft keeps all three as strings.
                default -> digits.matches("[-+]?\\d+") ? new NumericTag((byte) 3, Integer.parseInt(digits))
                        : new NumericTag((byte) 6, Double.parseDouble(digits));
            };
        } catch (NumberFormatException e) {
            if (word.equals("true") || word.equals("false")) return new NumericTag((byte) 1, (byte) (word.equals("true") ? 1 : 0));
            return new StringTag(word);
        }
    }
}
