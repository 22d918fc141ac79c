package dorvovo;

import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/** The mod's feature config: feature groups and the options the features read. */
public final class RevivalFeatures {
    public static final Config CONFIG;
    public static final ForgeConfigSpec.DoubleValue ESSENTIA_FUEL_DURATION;
    public static final ForgeConfigSpec.BooleanValue ANCIENT_FOREST;
    public static final ForgeConfigSpec.BooleanValue VOID_FAKE_PLAYER_DURABILITY;
    private static final Map<Group, ForgeConfigSpec.BooleanValue> GROUPS = new EnumMap<>(Group.class);

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("groups");
        for (Group group : Group.values()) GROUPS.put(group, builder.define(group.name().toLowerCase(), true));
        builder.pop();
        ESSENTIA_FUEL_DURATION = builder.comment("Generator ticks per 512 essentia energy")
                .defineInRange("essentiaFuelDuration", 4.0, 0.01, 1000.0);
        ANCIENT_FOREST = builder.define("ancientMagicalForest", true);
        VOID_FAKE_PLAYER_DURABILITY = builder.define("voidFakePlayerDurability", true);
        CONFIG = new Config(builder.build());
    }

    private RevivalFeatures() {
    }

    /** Called by the mod's start: Forge loads the spec as the common config. */
    static void register() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, CONFIG.spec());
    }

    public record Config(ForgeConfigSpec spec) {
        /** True once Forge has loaded the config file. */
        public boolean loaded() {
            return spec.isLoaded();
        }
    }

    /** Feature groups; a group of another mod's content is enabled only while that mod is loaded. */
    public enum Group {
        UNIVERSAL(null), CREATE("create");

        private final String mod;

        Group(String mod) {
            this.mod = mod;
        }

        public boolean enabled() {
            return GROUPS.get(this).get() && (mod == null || ModList.get().isLoaded(mod));
        }
    }
}
