// Stand-in for Tinkers' Construct's ModifierEntry: a modifier on a tool and its level.
package slimeknights.tconstruct.library.modifiers;

import net.minecraft.resources.ResourceLocation;

public record ModifierEntry(ResourceLocation id, int level) {
    public ResourceLocation getId() {
        return id;
    }

    /** The level the modifier acts at; here the level written on the tool. */
    public int intEffectiveLevel() {
        return level;
    }
}
