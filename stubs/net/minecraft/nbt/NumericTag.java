// Stand-in for Minecraft's numeric tags (byte, short, int, long, float, double) in one class.
package net.minecraft.nbt;

public record NumericTag(byte type, Number value) implements Tag {
    public byte m_7060_() {
        return type;
    }

    public Tag m_6426_() {
        return this;
    }

    public String m_7916_() {
        return value.toString();
    }

    /** getAsInt */
    public int m_7047_() {
        return value.intValue();
    }

    /** getAsDouble */
    public double m_7061_() {
        return value.doubleValue();
    }

    /** As text (SNBT): the value with its type's suffix (none for an int). */
    @Override
    public String toString() {
        return value + (type == 3 ? "" : String.valueOf("?bsiLfd".charAt(type)));
    }
}
