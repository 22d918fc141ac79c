/*
 * Registers two datapack tables, each with a row parser and built-in defaults under the dorvovo
 * namespace: FUELS maps each essentia id to an energy value, and AFFINITIES maps each id to an
 * aspect id.
 */
package dorvovo.expansion;

import thaumcraft.api.data.PackDataTable;
import thaumcraft.api.data.PackFields;

/** Datapack-overridable tables for essentia fuels and material affinities. */
public final class AlchemyTables {

    /**
     * A fuel row is rejected unless its aspect id equals its id; energy is read with bounds of 1
     * and Integer.MAX_VALUE.
     */
    public static final PackDataTable<Integer> FUELS = PackDataTable.register(
            "dorvovo/essentia_fuels", false,
            row -> {
                if (!PackFields.id(row, "id").equals(PackFields.id(row, "aspect")))
                    throw new IllegalArgumentException("aspect must equal id");
                return PackFields.integer(row, "energy", 1, Integer.MAX_VALUE);
            }).builtins("dorvovo", "defaults");

    /**
     * The id is read only so that it is checked; the stored value is the aspect id.
     */
    public static final PackDataTable<String> AFFINITIES = PackDataTable.register(
            "dorvovo/material_affinities", false,
            row -> { PackFields.id(row, "id"); return PackFields.id(row, "aspect"); })
            .builtins("dorvovo", "defaults");

    /**
     * Empty on purpose: calling it forces class initialization, so both static registrations run.
     */
    public static void register() {}
    private AlchemyTables() {}
}
