package dorvovo.expansion;

import java.util.Map;

import thaumcraft.api.data.PackFields;

import dorvovo.RevivalFeatures;

/**
 * View of the essentia-fuel table, together with the formulas that turn a fuel's
 * energy into generator ticks and dynamo energy.
 */
public final class EssentiaFuelCatalog {
    public static final Map<String, Integer> ENERGY = PackFields.view(AlchemyTables.FUELS::server);

    private EssentiaFuelCatalog() {}

    public static int generatorTicks(int energy, double multiplier) {
        long base = Math.max(1L, Math.round(energy * 8d / 4096d));
        return (int) Math.min(Integer.MAX_VALUE, Math.max(1L, Math.round(base * multiplier)));
    }

    public static double durationMultiplier() {
        return RevivalFeatures.CONFIG.loaded() ? RevivalFeatures.ESSENTIA_FUEL_DURATION.get() : 4.0;
    }

    /** Energy for a dynamo fuel item: the shared tick duration times 1024 per tick. */
    public static int dynamoEnergy(String aspect) {
        Integer energy = ENERGY.get(aspect);
        return energy == null ? 0
                : (int) Math.min(Integer.MAX_VALUE, generatorTicks(energy, durationMultiplier()) * 1024L);
    }
}
