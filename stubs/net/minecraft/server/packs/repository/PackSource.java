// Stand-in for Minecraft's PackSource: where a pack comes from.
package net.minecraft.server.packs.repository;

public enum PackSource {
    DEFAULT, BUILT_IN, FEATURE, WORLD, SERVER;

    /** DEFAULT */
    public static final PackSource f_10527_ = DEFAULT;
    /** BUILT_IN */
    public static final PackSource f_10528_ = BUILT_IN;
}
