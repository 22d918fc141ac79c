// Stand-in for the base mod's Aspect: one essentia aspect, known by its id.
package tc4revival.aspect;

import net.minecraft.resources.ResourceLocation;

public record Aspect(ResourceLocation id) {
    @Override
    public String toString() {
        return id.toString();
    }
}
