// Stand-in for the base mod's WandActors: what device, if any, a (fake) player acts for.
package thaumcraft.api.wands;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public final class WandActors {
    private static final Map<Entity, Origin> ORIGINS = new WeakHashMap<>();

    private WandActors() {
    }

    /** The device an actor acts for: its kind, e.g. thaumic_tinkerer:tablet. */
    public record Origin(ResourceLocation kind) {
    }

    public record Context(Entity actor, Optional<Origin> origin) {
    }

    public static Context resolveContext(Entity actor) {
        return new Context(actor, Optional.ofNullable(ORIGINS.get(actor)));
    }

    /** The device's side: from now on the actor acts for it. */
    public static void actFor(Entity actor, Origin origin) {
        ORIGINS.put(actor, origin);
    }
}
