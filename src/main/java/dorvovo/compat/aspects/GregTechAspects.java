/*
 * Assigns aspect amounts to GregTech items and exposes them through a single item aspect provider.
 * resolve sorts each stack into one of four kinds: tools, machine items, material-based parts, and
 * other gtceu items matched by registry name. Each kind either starts from material aspects scaled
 * by how much material the item holds, or from a fixed table. It then adds aspects picked by
 * substring matches on the prefix, tool type, machine name or path. Material aspects come from
 * SharedMaterialAspects directly or from a weighted average over a material's components, cached
 * per material name in a shared concurrent map. A null result means the item is not handled.
 */
package dorvovo.compat.aspects;

import com.google.common.collect.ImmutableList;
import com.gregtechceu.gtceu.api.GTValues;
import com.gregtechceu.gtceu.api.data.chemical.ChemicalHelper;
import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.PropertyKey;
import com.gregtechceu.gtceu.api.data.chemical.material.stack.MaterialEntry;
import com.gregtechceu.gtceu.api.data.chemical.material.stack.MaterialStack;
import com.gregtechceu.gtceu.api.data.tag.TagPrefix;
import com.gregtechceu.gtceu.api.item.IGTTool;
import com.gregtechceu.gtceu.api.item.MetaMachineItem;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;

import thaumcraft.api.aspects.ItemAspectProviders;

public final class GregTechAspects {
    /**
     * Keyed only by material name: the catalog passed on the first computation for a name decides
     * the stored value, and later calls with another catalog read that same entry. Nothing in this
     * class removes entries.
     */
    private static final Map<String, AspectAmounts> MATERIAL_CACHE = new ConcurrentHashMap<>();
    /**
     * Indexed by the clamped machine tier in resolveMachine, and read at the same index as
     * CABLE_MATERIALS, so both arrays must keep the same length. With fifteen entries, tiers 0
     * through 14 each have a slot and any higher tier reuses the last one.
     */
    private static final String[] HULL_MATERIALS = {
            "wrought_iron", "steel", "aluminium", "stainless_steel", "titanium", "tungsten_steel",
            "rhodium_plated_palladium", "naquadah_alloy", "darmstadtium", "neutronium", "neutronium",
            "neutronium", "neutronium", "neutronium", "neutronium"
    };
    /**
     * Read at the same index as HULL_MATERIALS and weighted at half the hull's scale in
     * resolveMachine.
     */
    private static final String[] CABLE_MATERIALS = {
            "red_alloy", "tin", "copper", "gold", "aluminium", "platinum", "niobium_titanium",
            "vanadium_gallium", "yttrium_barium_cuprate", "europium", "europium", "europium",
            "europium", "europium", "europium"
    };

    /**
     * Only static helpers live here, so there is nothing to instantiate.
     */
    private GregTechAspects() {
    }

    /**
     * Lookups reach GregTech items only after this has run; it registers one provider under the id
     * dorvovo:gregtech with the value 20 passed to register.
     */
    public static void setup() {
        ItemAspectProviders.register("dorvovo:gregtech", 20, query -> {
            // The catalog comes from the query's access object. A null result becomes pass, and a
            // non-null result is handed over as the first set of handledSplit with an empty second
            // set.
            AspectAmounts resolved = resolve(query.stack(), query.access().catalog());
            return resolved == null
                    ? ItemAspectProviders.Resolution.pass()
                    : ItemAspectProviders.Resolution.handledSplit(resolved, new AspectAmounts());
        });
    }

    /**
     * Returns null when the first stack check fails or when no branch claims the item. Checks run
     * in a fixed order: tool interface, machine item, registered material entry, then other items
     * under the gtceu key. A GregTech tool that also has a material entry is therefore scored as a
     * tool.
     */
    public static AspectAmounts resolve(ItemStack stack, AspectCatalog catalog) {
        if (stack.m_41619_()) {
            return null;
        }
        Item item = stack.m_41720_();
        if (item instanceof IGTTool tool) {
            return resolveTool(tool, catalog);
        }
        // A machine item with a null definition reaches resolveMachine, which returns null for it,
        // so resolve returns null without trying the later branches.
        if (item instanceof MetaMachineItem machineItem) {
            return resolveMachine(machineItem.getDefinition(), catalog);
        }
        MaterialEntry entry = ChemicalHelper.getMaterialEntry(item);
        // Only entries with a real prefix and a non-null material count. An empty entry or the
        // NULL_PREFIX placeholder falls through to the name-based lookup below.
        if (entry != null && !entry.isEmpty() && entry.tagPrefix() != null && entry.tagPrefix() != TagPrefix.NULL_PREFIX && entry.material() != null && !entry.material().isNull()) {
            ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
            // Material parts are accepted only when the key matches gtceu or dorvovo. A material
            // item under any other key falls through, and since the next check accepts only gtceu,
            // it ends with null.
            if (key != null && (key.m_135827_().equals("gtceu") || key.m_135827_().equals("dorvovo"))) {
                return resolvePart(entry.tagPrefix(), entry.material(), catalog);
            }
        }
        // Looked up again because key exists only inside the material branch. gtceu items without
        // a usable material entry are matched by name in resolveOtherGtItem, which may still
        // return null.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        if (id != null && id.m_135827_().equals("gtceu")) {
            return resolveOtherGtItem(id.m_135815_(), catalog);
        }
        return null;
    }

    /**
     * A null or null-material input gives a fresh empty set, which is not cached. Otherwise the
     * value comes from MATERIAL_CACHE, computed at most once per material name. The caller
     * receives copy() of the cached value, which resolvePart and resolveTool pass on to scale.
     */
    public static AspectAmounts materialAspects(Material material, AspectCatalog catalog) {
        if (material == null || material.isNull()) {
            return new AspectAmounts();
        }
        // computeIfAbsent calls computeMaterial directly, and computeMaterial recurses into itself
        // rather than back through materialAspects, so the map is not touched again while this
        // entry is computed. Only the top-level material is stored, never its components.
        return MATERIAL_CACHE.computeIfAbsent(material.getName(), k -> computeMaterial(material, catalog, new HashSet<>())).copy();
    }

    /**
     * An explicit entry in SharedMaterialAspects wins outright. A material with components is
     * averaged over them. The fallback after the try block is used when a material has no
     * components, loops back to a material already being visited, or has components that
     * contribute nothing.
     */
    private static AspectAmounts computeMaterial(Material material, AspectCatalog catalog, Set<String> visiting) {
        String name = material.getName();
        if (SharedMaterialAspects.hasExplicit(name)) {
            return SharedMaterialAspects.resolve(name, catalog);
        }
        ImmutableList<MaterialStack> comps = material.getMaterialComponents();
        // visiting guards against cyclic component definitions
        if (comps != null && !comps.isEmpty() && visiting.add(name)) {
            try {
                // Zero or negative component amounts count as one unit, here and in the weight
                // below. Components later skipped for a null material still add to this total, so
                // the kept weights can sum to less than one.
                long totalUnits = 0;
                for (MaterialStack c : comps) {
                    totalUnits += Math.max(1, c.amount());
                }
                // weighted average of the components' aspects
                LinkedHashMap<Aspect, Double> accum = new LinkedHashMap<>();
                // Example: components with amounts 2 and 1 get weights 2/3 and 1/3. If the first
                // yields metallum 6 and the second metallum 3, accum holds 6*2/3 + 3*1/3 = 5.0 for
                // metallum. Aspects keep the order in which they first appear.
                for (MaterialStack c : comps) {
                    if (c.material() == null || c.material().isNull()) {
                        continue;
                    }
                    // The shared visiting set travels down the recursion, so a component already
                    // on the current path takes the fallback instead of recursing forever. The
                    // finally block removes each name on the way out, so a later sibling sharing a
                    // component still gets its full average.
                    AspectAmounts sub = computeMaterial(c.material(), catalog, visiting);
                    double weight = Math.max(1L, c.amount()) / (double) totalUnits;
                    sub.view().forEach((aspect, amt) -> accum.merge(aspect, amt * weight, Double::sum));
                }
                if (!accum.isEmpty()) {
                    AspectAmounts res = new AspectAmounts();
                    accum.forEach((aspect, v) -> {
                        // Each averaged value is rounded half up and dropped if it rounds to zero,
                        // so 0.4 vanishes while 0.5 becomes 1.
                        int rounded = (int) Math.round(v);
                        if (rounded > 0) {
                            res.add(aspect, rounded);
                        }
                    });
                    // If every aspect rounded away, the largest averaged value is kept at 1, so a
                    // composite with any accumulated aspect is not left empty. For 0.3 aqua and
                    // 0.45 terra, the result is terra 1.
                    if (res.isEmpty()) {
                        Map.Entry<Aspect, Double> best = accum.entrySet().stream()
                                .max(Map.Entry.comparingByValue()).orElse(null);
                        if (best != null) {
                            res.add(best.getKey(), 1);
                        }
                    }
                    // Only the first matching property adds a bonus, tested in the order ingot,
                    // gem, wood, polymer. This composite path gives gems vitreus 2, where the
                    // fallback below gives 3, and it adds no limus, fluid or isotope bonus.
                    if (material.hasProperty(PropertyKey.INGOT)) {
                        SharedMaterialAspects.merge(res, catalog, "metallum", 3);
                    } else if (material.hasProperty(PropertyKey.GEM)) {
                        SharedMaterialAspects.merge(res, catalog, "vitreus", 2);
                    } else if (material.hasProperty(PropertyKey.WOOD)) {
                        SharedMaterialAspects.merge(res, catalog, "arbor", 2);
                    } else if (material.hasProperty(PropertyKey.POLYMER)) {
                        SharedMaterialAspects.merge(res, catalog, "fabrico", 2);
                    }
                    return res;
                }
            } finally {
                visiting.remove(name);
            }
        }
        // Reached for a material with no components, a cyclic revisit, or components whose aspects
        // all came out empty. The base set comes from SharedMaterialAspects by name, then gets at
        // most one property bonus plus the isotope bonus.
        AspectAmounts res = SharedMaterialAspects.resolve(name, catalog);
        if (material.hasProperty(PropertyKey.INGOT)) {
            SharedMaterialAspects.merge(res, catalog, "metallum", 3);
        } else if (material.hasProperty(PropertyKey.GEM)) {
            SharedMaterialAspects.merge(res, catalog, "vitreus", 3);
        } else if (material.hasProperty(PropertyKey.WOOD)) {
            SharedMaterialAspects.merge(res, catalog, "arbor", 2);
        } else if (material.hasProperty(PropertyKey.POLYMER)) {
            SharedMaterialAspects.merge(res, catalog, "fabrico", 2);
            SharedMaterialAspects.merge(res, catalog, "limus", 1);
        } else if (material.hasProperty(PropertyKey.FLUID) && !material.hasProperty(PropertyKey.DUST)) {
            SharedMaterialAspects.merge(res, catalog, "aqua", 2);
        }
        // The isotope test is independent of the property chain above, so an isotope with an ingot
        // property gets metallum as well as potentia and venenum.
        if (material.getElement() != null && material.getElement().isIsotope()) {
            SharedMaterialAspects.merge(res, catalog, "potentia", 3);
            SharedMaterialAspects.merge(res, catalog, "venenum", 1);
        }
        return res;
    }

    /**
     * The material's aspects are scaled by the amount of material the prefix represents, and the
     * fixed prefix aspects are added afterwards. Those prefix aspects therefore do not grow with
     * the material amount.
     */
    private static AspectAmounts resolvePart(TagPrefix prefix, Material material, AspectCatalog catalog) {
        AspectAmounts matBase = materialAspects(material, catalog);
        double qty = materialUnits(prefix, material);
        AspectAmounts result = SharedMaterialAspects.scale(matBase, qty, catalog);
        addPrefixAspects(prefix.name, result, catalog);
        return result;
    }

    /**
     * Prefers the amount the prefix reports for the material, divided by GTValues.M, so a raw
     * amount of 2 * M gives 2.0 and M / 4 gives 0.25. Only when that amount is zero or negative is
     * the value guessed from the lowercased prefix name. The first matching test wins, and unknown
     * names count as 1.0.
     */
    private static double materialUnits(TagPrefix prefix, Material material) {
        long raw = prefix.getMaterialAmount(material);
        if (raw > 0) {
            // convert the prefix's material amount into whole-item units
            return raw / (double) GTValues.M;
        }
        String p = prefix.name.toLowerCase(Locale.ROOT);
        // Ore blocks are excluded here, so a raw ore block needs its own test below. Ore prefixes
        // not caught by the later tests get 1.0.
        if (p.contains("block") && !p.contains("ore")) {
            return 9.0;
        }
        if (p.equals("raworeblock")) {
            return 9.0;
        }
        // Gem quality steps run exquisite 4, flawless 2, flawed 0.5, chipped 0.25; the names
        // flawless and flawed do not overlap.
        if (p.contains("exquisite")) {
            return 4.0;
        }
        if (p.contains("flawless")) {
            return 2.0;
        }
        if (p.contains("flawed")) {
            return 0.5;
        }
        if (p.contains("chipped")) {
            return 0.25;
        }
        // tiny is tested before small, so a name holding both counts as one ninth.
        if (p.contains("tiny")) {
            return 1.0 / 9.0;
        }
        if (p.contains("small")) {
            return 0.25;
        }
        if (p.contains("lens")) {
            return 0.75;
        }
        return 1.0;
    }

    /**
     * Adds unscaled aspects for the part's shape. The branches form one chain on the lowercased
     * prefix name and only the first match applies. Anything containing dust or crushed never
     * reaches the later branches, gear is tested before plate, and rotor before spring.
     */
    private static void addPrefixAspects(String prefixName, AspectAmounts out, AspectCatalog catalog) {
        String p = prefixName.toLowerCase(Locale.ROOT);
        if (p.contains("dust") || p.contains("crushed")) {
            SharedMaterialAspects.add(out, catalog, "perditio", 1);
            // impure also contains pure, so an impure dust gets perditio, terra and aqua at 1
            // each. Plain crushed adds terra, crushedpurified adds aqua, and crushedrefined adds
            // ordo.
            if (p.contains("impure") || p.equals("crushed")) {
                SharedMaterialAspects.add(out, catalog, "terra", 1);
            }
            if (p.contains("purified") || p.contains("pure")) {
                SharedMaterialAspects.add(out, catalog, "aqua", 1);
            }
            if (p.contains("refined")) {
                SharedMaterialAspects.add(out, catalog, "ordo", 1);
            }
        } else if (p.contains("gear")) {
            // Small gears get machina 1 and every other gear prefix machina 2.
            SharedMaterialAspects.add(out, catalog, "machina", p.contains("small") ? 1 : 2);
        } else if (p.contains("rotor")) {
            SharedMaterialAspects.add(out, catalog, "machina", 2);
            SharedMaterialAspects.add(out, catalog, "motus", 2);
        } else if (p.contains("spring")) {
            SharedMaterialAspects.add(out, catalog, "machina", 1);
            SharedMaterialAspects.add(out, catalog, "motus", 1);
        } else if (p.contains("plate") || p.equals("foil")) {
            SharedMaterialAspects.add(out, catalog, "fabrico", 1);
            // Foil must match exactly, while any prefix containing plate qualifies. A dense plate
            // adds tutamen 2 on top of fabrico 1.
            if (p.contains("dense")) {
                SharedMaterialAspects.add(out, catalog, "tutamen", 2);
            }
        } else if (p.contains("wire")) {
            // Hex, octal and quad wires and cables get potentia 2 and all other sizes 1; cables
            // also add tutamen 1.
            SharedMaterialAspects.add(out, catalog, "potentia", p.contains("hex") || p.contains("octal") || p.contains("quad") ? 2 : 1);
        } else if (p.contains("cable")) {
            SharedMaterialAspects.add(out, catalog, "potentia", p.contains("hex") || p.contains("octal") || p.contains("quad") ? 2 : 1);
            SharedMaterialAspects.add(out, catalog, "tutamen", 1);
        } else if (p.contains("pipe")) {
            SharedMaterialAspects.add(out, catalog, "vacuos", 1);
            // On top of vacuos 1, fluid pipes add aqua, restrictive pipes add motus and ordo, and
            // every other pipe adds motus.
            if (p.contains("fluid")) {
                SharedMaterialAspects.add(out, catalog, "aqua", 1);
            } else if (p.contains("restrictive")) {
                SharedMaterialAspects.add(out, catalog, "motus", 1);
                SharedMaterialAspects.add(out, catalog, "ordo", 1);
            } else {
                SharedMaterialAspects.add(out, catalog, "motus", 1);
            }
        } else if (p.equals("framegt") || p.equals("frame")) {
            SharedMaterialAspects.add(out, catalog, "ordo", 2);
            SharedMaterialAspects.add(out, catalog, "fabrico", 1);
        } else if (p.equals("lens")) {
            SharedMaterialAspects.add(out, catalog, "vitreus", 2);
            SharedMaterialAspects.add(out, catalog, "sensus", 1);
        } else if (p.startsWith("ore") || p.contains("rawore")) {
            // Ore blocks get terra 4 and other ore prefixes terra 2. The stone-type bonus tests
            // nether, then end, then the dark stones, then sand, and adds at most one of them.
            SharedMaterialAspects.add(out, catalog, "terra", p.contains("block") ? 4 : 2);
            if (p.contains("nether")) {
                SharedMaterialAspects.add(out, catalog, "ignis", 1);
            } else if (p.contains("end")) {
                SharedMaterialAspects.add(out, catalog, "alienis", 1);
            } else if (p.contains("deepslate") || p.contains("blackstone") || p.contains("basalt")) {
                SharedMaterialAspects.add(out, catalog, "tenebrae", 1);
            } else if (p.contains("sand")) {
                SharedMaterialAspects.add(out, catalog, "perditio", 1);
            }
        } else if (p.startsWith("gem")) {
            // Exquisite gems get vitreus 3 plus lucrum 1, flawless gems vitreus 2 plus lucrum 1,
            // and any other gem prefix vitreus 1.
            SharedMaterialAspects.add(out, catalog, "vitreus", p.contains("exquisite") ? 3 : (p.contains("flawless") ? 2 : 1));
            if (p.contains("exquisite") || p.contains("flawless")) {
                SharedMaterialAspects.add(out, catalog, "lucrum", 1);
            }
        } else if (p.equals("ingothot")) {
            SharedMaterialAspects.add(out, catalog, "ignis", 2);
        } else if (p.contains("turbineblade")) {
            SharedMaterialAspects.add(out, catalog, "aer", 2);
            SharedMaterialAspects.add(out, catalog, "machina", 2);
        } else if (p.startsWith("rod") || p.equals("bolt") || p.equals("screw") || p.equals("ring") || p.equals("round")) {
            SharedMaterialAspects.add(out, catalog, "instrumentum", 1);
        } else if (p.contains("cluster")) {
            SharedMaterialAspects.add(out, catalog, "ordo", 2);
            SharedMaterialAspects.add(out, catalog, "metallum", 1);
        } else if (p.startsWith("toolhead")) {
            // Tool heads split by the tool named in the prefix: digging heads get perfodio, blades
            // telum, harvesting heads meto, and anything else instrumentum, each at 2.
            if (p.contains("drill") || p.contains("pick") || p.contains("hammer") || p.contains("spade")) {
                SharedMaterialAspects.add(out, catalog, "perfodio", 2);
            } else if (p.contains("sword") || p.contains("knife")) {
                SharedMaterialAspects.add(out, catalog, "telum", 2);
            } else if (p.contains("scythe") || p.contains("hoe")) {
                SharedMaterialAspects.add(out, catalog, "meto", 2);
            } else {
                SharedMaterialAspects.add(out, catalog, "instrumentum", 2);
            }
        } else if (p.contains("bud")) {
            SharedMaterialAspects.add(out, catalog, "vitreus", 1);
            SharedMaterialAspects.add(out, catalog, "herba", 1);
        }
    }

    /**
     * The material's aspects are scaled by toolMaterialCount for the tool type. Electric tools
     * then add power aspects and most plain tools add arbor 1. Finally, one set of use aspects is
     * chosen by the first matching type keyword.
     */
    private static AspectAmounts resolveTool(IGTTool tool, AspectCatalog catalog) {
        AspectAmounts matBase = materialAspects(tool.getMaterial(), catalog);
        String type = tool.getToolType().name.toLowerCase(Locale.ROOT);
        double qty = toolMaterialCount(type);
        AspectAmounts result = SharedMaterialAspects.scale(matBase, qty, catalog);
        if (tool.isElectric()) {
            // The rank is the electric tier plus one, and at least 1. Tier 2 gives rank 3,
            // potentia 6 and machina 3, while a negative tier still gives rank 1.
            int tierRank = Math.max(1, tool.getElectricTier() + 1);
            SharedMaterialAspects.add(result, catalog, "potentia", 2 * tierRank);
            SharedMaterialAspects.add(result, catalog, "machina", tierRank);
        } else if (!type.contains("wrench") && !type.contains("crowbar") && !type.contains("wire_cutter")) {
            SharedMaterialAspects.add(result, catalog, "arbor", 1);
        }
        // Pickaxe is tested before the axe branch because pickaxe also contains axe. mining_hammer
        // lands here, while a plain hammer matches no keyword and falls to the final instrumentum
        // and fabrico branch.
        if (type.contains("pickaxe") || type.contains("drill") || type.contains("mining_hammer")) {
            SharedMaterialAspects.add(result, catalog, "perfodio", 2);
            SharedMaterialAspects.add(result, catalog, "instrumentum", 1);
        } else if (type.contains("shovel") || type.contains("spade")) {
            SharedMaterialAspects.add(result, catalog, "perfodio", 1);
            SharedMaterialAspects.add(result, catalog, "terra", 1);
            SharedMaterialAspects.add(result, catalog, "instrumentum", 1);
        } else if (type.contains("axe") || type.contains("chainsaw") || type.contains("saw")) {
            SharedMaterialAspects.add(result, catalog, "arbor", 1);
            SharedMaterialAspects.add(result, catalog, "instrumentum", 2);
        } else if (type.contains("sword") || type.contains("knife")) {
            SharedMaterialAspects.add(result, catalog, "telum", 3);
        } else if (type.contains("hoe") || type.contains("scythe")) {
            SharedMaterialAspects.add(result, catalog, "meto", 2);
            SharedMaterialAspects.add(result, catalog, "instrumentum", 1);
        } else if (type.contains("wrench") || type.contains("screwdriver") || type.contains("wire_cutter")) {
            SharedMaterialAspects.add(result, catalog, "instrumentum", 2);
            SharedMaterialAspects.add(result, catalog, "machina", 1);
        } else {
            SharedMaterialAspects.add(result, catalog, "instrumentum", 2);
            SharedMaterialAspects.add(result, catalog, "fabrico", 1);
        }
        return result;
    }

    /**
     * The first matching test wins and unknown types count as 1.0. mining_hammer contains hammer
     * and so counts 6. Buzzsaw and chainsaw are caught at 4 before the saw test at 2, and a
     * screwdriver matches nothing and stays at 1.0.
     */
    private static double toolMaterialCount(String type) {
        if (type.contains("hammer") || type.contains("mallet")) {
            return 6.0;
        }
        if (type.contains("wrench") || type.contains("drill") || type.contains("chainsaw") || type.contains("buzzsaw")) {
            return 4.0;
        }
        if (type.contains("pickaxe") || type.contains("axe") || type.contains("scythe") || type.contains("spade") || type.contains("wire_cutter")) {
            return 3.0;
        }
        if (type.contains("sword") || type.contains("hoe") || type.contains("file") || type.contains("saw") || type.contains("crowbar") || type.contains("plunger")) {
            return 2.0;
        }
        return 1.0;
    }

    /**
     * Material aspects come from the hull and cable for the tier, or from a fixed material for
     * steam, primitive and storage machines. One pair of aspects is then added by keywords in the
     * machine name and first recipe type, scaled by a tier rank, and the sum goes through
     * compressAmounts. A null definition returns null.
     */
    private static AspectAmounts resolveMachine(MachineDefinition def, AspectCatalog catalog) {
        if (def == null) {
            return null;
        }
        String name = def.getName().toLowerCase(Locale.ROOT);
        // Negative tiers are treated as 0, so rawTier is also a non-negative array index below.
        int rawTier = Math.max(0, def.getTier());
        AspectAmounts result = new AspectAmounts();
        int tierRank;
        // && binds tighter than ||, so each test reads as a prefix match, or as a name holding
        // both steam and the material. Steam machines use a fixed rank of 1 for bronze and 2 for
        // steel instead of the definition's tier.
        if (name.startsWith("lp_steam_") || name.contains("steam") && name.contains("bronze")) {
            tierRank = 1;
            result.add(SharedMaterialAspects.scale(SharedMaterialAspects.resolve("bronze", catalog), 4.0, catalog));
        } else if (name.startsWith("hp_steam_") || name.contains("steam") && name.contains("steel")) {
            tierRank = 2;
            result.add(SharedMaterialAspects.scale(SharedMaterialAspects.resolve("steel", catalog), 4.0, catalog));
        } else if (name.contains("primitive") || name.contains("coke_oven") || name.contains("charcoal_pile")) {
            tierRank = 1;
            // Within this branch, names containing blast count as bronze and all others as stone,
            // each scaled by 4.
            String mat = name.contains("blast") ? "bronze" : "stone";
            result.add(SharedMaterialAspects.scale(SharedMaterialAspects.resolve(mat, catalog), 4.0, catalog));
        } else if (name.endsWith("_drum") || name.endsWith("_crate")) {
            tierRank = Math.max(1, rawTier + 1);
            // The material name is everything before the last underscore, so steel_drum resolves
            // steel and stainless_steel_crate resolves stainless_steel.
            String mat = name.substring(0, name.lastIndexOf('_'));
            result.add(SharedMaterialAspects.scale(SharedMaterialAspects.resolve(mat, catalog), 4.0, catalog));
        } else {
            tierRank = rawTier + 1;
            // The index is clamped to the last slot, so tier 20 reads neutronium and europium.
            // Example: tier 3 uses a stainless_steel hull scaled by 4 and a gold cable scaled by
            // 2, with tierRank 4.
            int idx = Math.min(rawTier, HULL_MATERIALS.length - 1);
            result.add(SharedMaterialAspects.scale(SharedMaterialAspects.resolve(HULL_MATERIALS[idx], catalog), 4.0, catalog));
            result.add(SharedMaterialAspects.scale(SharedMaterialAspects.resolve(CABLE_MATERIALS[idx], catalog), 2.0, catalog));
        }
        String recipeHint = "";
        // Only the first recipe type is used. When it or its registry name is missing, the hint
        // stays empty and matching relies on the machine name alone.
        GTRecipeType[] types = def.getRecipeTypes();
        if (types != null && types.length > 0 && types[0] != null && types[0].registryName != null) {
            recipeHint = types[0].registryName.m_135815_().toLowerCase(Locale.ROOT);
        }
        // Joining both strings lets one set of keyword tests match either the machine name or the
        // recipe hint.
        String key = name + " " + recipeHint;
        // Only the first matching keyword group applies, adding its main aspect at twice tierRank
        // and a second aspect at tierRank. Order decides overlaps: fusion comes before the heat
        // group. With an empty hint, steel_drum reaches the pump group through drum, while a crate
        // reaches the storage group. A tier 3 macerator, rank 4, adds perditio 8 and machina 4.
        if (key.contains("essentia") || key.contains("thaumic") || key.contains("arcane")) {
            SharedMaterialAspects.add(result, catalog, "praecantatio", 2 * tierRank);
            SharedMaterialAspects.add(result, catalog, "machina", tierRank);
        } else if (key.contains("freezer") || key.contains("cryo")) {
            SharedMaterialAspects.add(result, catalog, "gelum", 2 * tierRank);
            SharedMaterialAspects.add(result, catalog, "machina", tierRank);
        } else if (key.contains("fusion")) {
            SharedMaterialAspects.add(result, catalog, "potentia", 2 * tierRank);
            SharedMaterialAspects.add(result, catalog, "ignis", 2 * tierRank);
        } else if (key.contains("furnace") || key.contains("smelter") || key.contains("boiler") || key.contains("heater") || key.contains("pyrolyse") || key.contains("cracker") || key.contains("oven") || key.contains("blast") || key.contains("kiln") || key.contains("combustor")) {
            SharedMaterialAspects.add(result, catalog, "ignis", 2 * tierRank);
            SharedMaterialAspects.add(result, catalog, "machina", tierRank);
        } else if (key.contains("macerator") || key.contains("hammer") || key.contains("crusher") || key.contains("rock_breaker") || key.contains("washer") || key.contains("sifter") || key.contains("implosion")) {
            SharedMaterialAspects.add(result, catalog, "perditio", 2 * tierRank);
            SharedMaterialAspects.add(result, catalog, "machina", tierRank);
        } else if (key.contains("chemical") || key.contains("mixer") || key.contains("centrifuge") || key.contains("electrolyzer") || key.contains("distill") || key.contains("brewery") || key.contains("fermenter") || key.contains("autoclave") || key.contains("solidifier") || key.contains("extractor") || key.contains("gas_collector")) {
            SharedMaterialAspects.add(result, catalog, "permutatio", 2 * tierRank);
            SharedMaterialAspects.add(result, catalog, "aqua", tierRank);
        } else if (key.contains("turbine") || key.contains("generator") || key.contains("dynamo") || key.contains("combustion") || key.contains("solar")) {
            SharedMaterialAspects.add(result, catalog, "potentia", 2 * tierRank);
            SharedMaterialAspects.add(result, catalog, "machina", tierRank);
        } else if (key.contains("transformer") || key.contains("battery") || key.contains("charger") || key.contains("energy") || key.contains("laser") || key.contains("power") || key.contains("substation")) {
            SharedMaterialAspects.add(result, catalog, "potentia", 2 * tierRank);
            SharedMaterialAspects.add(result, catalog, "ordo", tierRank);
        } else if (key.contains("miner") || key.contains("drill") || key.contains("quarry") || key.contains("bedrock")) {
            SharedMaterialAspects.add(result, catalog, "perfodio", 2 * tierRank);
            SharedMaterialAspects.add(result, catalog, "machina", tierRank);
        } else if (key.contains("pump") || key.contains("tank") || key.contains("drum") || key.contains("fluid") || key.contains("reservoir") || key.contains("import_hatch") || key.contains("export_hatch")) {
            SharedMaterialAspects.add(result, catalog, "aqua", 2 * tierRank);
            SharedMaterialAspects.add(result, catalog, "vacuos", tierRank);
        } else if (key.contains("chest") || key.contains("crate") || key.contains("bus") || key.contains("buffer") || key.contains("conveyor") || key.contains("filter") || key.contains("sorter") || key.contains("storage") || key.contains("me_")) {
            SharedMaterialAspects.add(result, catalog, "vacuos", 2 * tierRank);
            SharedMaterialAspects.add(result, catalog, "motus", tierRank);
        } else if (key.contains("scanner") || key.contains("research") || key.contains("data") || key.contains("comput") || key.contains("hpca") || key.contains("network") || key.contains("optical") || key.contains("monitor")) {
            SharedMaterialAspects.add(result, catalog, "cognitio", 2 * tierRank);
            SharedMaterialAspects.add(result, catalog, "machina", tierRank);
        } else if (key.contains("cleanroom") || key.contains("maintenance") || key.contains("parallel")) {
            SharedMaterialAspects.add(result, catalog, "ordo", 2 * tierRank);
            SharedMaterialAspects.add(result, catalog, "machina", tierRank);
        } else if (key.contains("compressor") || key.contains("bender") || key.contains("extruder") || key.contains("wiremill") || key.contains("lathe") || key.contains("cutter") || key.contains("press") || key.contains("assembler") || key.contains("canner") || key.contains("packer") || key.contains("polarizer") || key.contains("engraver") || key.contains("circuit") || key.contains("imprinter") || key.contains("sawmill") || key.contains("forming")) {
            SharedMaterialAspects.add(result, catalog, "fabrico", 2 * tierRank);
            SharedMaterialAspects.add(result, catalog, "machina", tierRank);
        } else {
            SharedMaterialAspects.add(result, catalog, "machina", 2 * tierRank);
            SharedMaterialAspects.add(result, catalog, "fabrico", tierRank);
        }
        // Every accumulated count, material part included, passes through
        // SharedMaterialAspects.compress before returning.
        return compressAmounts(result);
    }

    /**
     * Matches gtceu items by substrings of the string handed in from resolve, and the first
     * matching group wins. Tier-dependent amounts use detectTierRank; the others are fixed.
     */
    private static AspectAmounts resolveOtherGtItem(String path, AspectCatalog catalog) {
        String p = path.toLowerCase(Locale.ROOT);
        int tierRank = detectTierRank(p);
        AspectAmounts res = new AspectAmounts();
        // Group order settles overlaps. fluid_cell is caught by the pump group before the generic
        // cell test, glasses are kept out of the glass group so they reach the armor group, and
        // the named rubber wood items are tested before plain rubber. Example: a path holding hv_
        // and motor gets rank 4 and machina, motus and metallum 8 each before compression.
        if (p.contains("circuit") || p.contains("processor") || p.contains("mainframe") || p.contains("computer") || p.contains("assembly") || p.contains("wetware") || p.contains("crystal_so") || p.contains("microchip")) {
            SharedMaterialAspects.add(res, catalog, "cognitio", 2 * tierRank);
            SharedMaterialAspects.add(res, catalog, "machina", 2 * tierRank);
            SharedMaterialAspects.add(res, catalog, "potentia", tierRank);
        } else if (p.contains("motor") || p.contains("piston") || p.contains("conveyor") || p.contains("robot_arm")) {
            SharedMaterialAspects.add(res, catalog, "machina", 2 * tierRank);
            SharedMaterialAspects.add(res, catalog, "motus", 2 * tierRank);
            SharedMaterialAspects.add(res, catalog, "metallum", 2 * tierRank);
        } else if (p.contains("pump") || p.contains("fluid_regulator") || p.contains("fluid_cell")) {
            SharedMaterialAspects.add(res, catalog, "aqua", 2 * tierRank);
            SharedMaterialAspects.add(res, catalog, "machina", tierRank);
            SharedMaterialAspects.add(res, catalog, "metallum", 2);
        } else if (p.contains("sensor") || p.contains("emitter") || p.contains("scanner") || p.contains("prospector") || p.contains("lens") || p.contains("diode") || p.contains("led")) {
            SharedMaterialAspects.add(res, catalog, "sensus", 2 * tierRank);
            SharedMaterialAspects.add(res, catalog, "potentia", tierRank);
            SharedMaterialAspects.add(res, catalog, "vitreus", 2);
        } else if (p.contains("field_generator") || p.contains("gravistar") || p.contains("quantum_star") || p.contains("quantum_eye")) {
            SharedMaterialAspects.add(res, catalog, "potentia", 3 * tierRank);
            SharedMaterialAspects.add(res, catalog, "alienis", 2 * tierRank);
            SharedMaterialAspects.add(res, catalog, "ordo", tierRank);
        } else if (p.contains("battery") || p.contains("lapotron") || p.contains("energy_orb") || p.contains("energy_cluster") || p.contains("energy_crystal") || p.contains("capacitor") || p.contains("superconductor") || p.contains("power_unit") || p.contains("zero_point_module")) {
            SharedMaterialAspects.add(res, catalog, "potentia", 3 * tierRank);
            SharedMaterialAspects.add(res, catalog, "metallum", 2);
            SharedMaterialAspects.add(res, catalog, "vitreus", 2);
            if (p.contains("zero_point")) {
                SharedMaterialAspects.add(res, catalog, "alienis", 6);
            }
        } else if (p.contains("solar_panel")) {
            SharedMaterialAspects.add(res, catalog, "lux", 2 * tierRank);
            SharedMaterialAspects.add(res, catalog, "potentia", 2 * tierRank);
            SharedMaterialAspects.add(res, catalog, "vitreus", 2);
        } else if (p.contains("item_magnet")) {
            SharedMaterialAspects.add(res, catalog, "metallum", 3);
            SharedMaterialAspects.add(res, catalog, "motus", 2 * tierRank);
            SharedMaterialAspects.add(res, catalog, "potentia", tierRank);
        } else if (p.contains("turbine_rotor")) {
            SharedMaterialAspects.add(res, catalog, "metallum", 6);
            SharedMaterialAspects.add(res, catalog, "machina", 3);
            SharedMaterialAspects.add(res, catalog, "aer", 3);
        } else if (p.contains("metal_sheet")) {
            SharedMaterialAspects.add(res, catalog, "metallum", p.contains("large") ? 4 : 2);
            SharedMaterialAspects.add(res, catalog, "fabrico", 1);
            SharedMaterialAspects.add(res, catalog, "sensus", 1);
        } else if (p.contains("dynamite") || p.contains("industrial_tnt")) {
            SharedMaterialAspects.add(res, catalog, "ignis", 4);
            SharedMaterialAspects.add(res, catalog, "perditio", 4);
            SharedMaterialAspects.add(res, catalog, "potentia", 2);
        } else if (p.contains("foam")) {
            SharedMaterialAspects.add(res, catalog, "terra", 2);
            SharedMaterialAspects.add(res, catalog, "aqua", 1);
            if (p.contains("reinforced")) {
                SharedMaterialAspects.add(res, catalog, "tutamen", 2);
            }
        } else if (p.contains("compressed_clay")) {
            SharedMaterialAspects.add(res, catalog, "terra", 2);
            SharedMaterialAspects.add(res, catalog, "aqua", 1);
            SharedMaterialAspects.add(res, catalog, "ignis", 1);
        } else if (p.contains("brittle_charcoal")) {
            SharedMaterialAspects.add(res, catalog, "ignis", 2);
            SharedMaterialAspects.add(res, catalog, "potentia", 1);
            SharedMaterialAspects.add(res, catalog, "perditio", 1);
        } else if (p.contains("purple_drink")) {
            SharedMaterialAspects.add(res, catalog, "fames", 2);
            SharedMaterialAspects.add(res, catalog, "aqua", 2);
            SharedMaterialAspects.add(res, catalog, "sensus", 2);
        } else if (p.contains("record")) {
            SharedMaterialAspects.add(res, catalog, "sensus", 4);
            SharedMaterialAspects.add(res, catalog, "lucrum", 2);
            SharedMaterialAspects.add(res, catalog, "aer", 2);
        } else if (p.endsWith("_marker")) {
            SharedMaterialAspects.add(res, catalog, "iter", 2);
            SharedMaterialAspects.add(res, catalog, p.contains("nether") ? "ignis" : (p.contains("end") ? "alienis" : "terra"), 2);
        } else if (p.contains("coil") || p.contains("heating") || p.contains("firebox") || p.contains("brick") || p.contains("furnace")) {
            SharedMaterialAspects.add(res, catalog, "ignis", 2 * tierRank);
            SharedMaterialAspects.add(res, catalog, "metallum", 3);
        } else if (p.contains("casing") || p.contains("hull") || p.contains("gearbox") || p.contains("pipe_casing") || p.contains("grate")) {
            SharedMaterialAspects.add(res, catalog, "metallum", 4);
            SharedMaterialAspects.add(res, catalog, "machina", tierRank);
            SharedMaterialAspects.add(res, catalog, "tutamen", 2);
        } else if ((p.contains("glass") && !p.contains("glasses")) || p.contains("lamp")) {
            SharedMaterialAspects.add(res, catalog, "vitreus", 3);
            if (p.contains("lamp")) {
                SharedMaterialAspects.add(res, catalog, "lux", 3);
            }
        } else if (p.contains("mold") || p.contains("extruder") || p.contains("casting") || p.contains("shape")) {
            SharedMaterialAspects.add(res, catalog, "metallum", 4);
            SharedMaterialAspects.add(res, catalog, "fabrico", 2);
        } else if (p.contains("wafer") || p.contains("boule") || p.contains("chip") || p.contains("ram") || p.contains("cpu") || p.contains("soc") || p.contains("pic") || p.contains("board") || p.contains("transistor") || p.contains("resistor") || p.contains("inductor") || p.contains("smd")) {
            SharedMaterialAspects.add(res, catalog, "cognitio", 2);
            SharedMaterialAspects.add(res, catalog, "potentia", 2);
            SharedMaterialAspects.add(res, catalog, "ordo", 1);
        } else if (p.contains("cover") || p.contains("filter") || p.contains("shutter") || p.contains("detector") || p.contains("facade")) {
            SharedMaterialAspects.add(res, catalog, "machina", 2);
            SharedMaterialAspects.add(res, catalog, "ordo", 1);
            SharedMaterialAspects.add(res, catalog, "metallum", 2);
        } else if (p.contains("rubber_wood") || p.contains("rubber_log") || p.contains("rubber_plank") || p.contains("treated_wood") || p.contains("sapling")) {
            SharedMaterialAspects.add(res, catalog, "arbor", 2);
            if (p.contains("sapling") || p.contains("leaves")) {
                SharedMaterialAspects.add(res, catalog, "herba", 2);
            }
        } else if (p.contains("rubber") || p.contains("resin") || p.contains("sticky")) {
            SharedMaterialAspects.add(res, catalog, "limus", 2);
            SharedMaterialAspects.add(res, catalog, "arbor", 1);
        } else if (p.contains("bucket") || p.contains("cell") || p.contains("can") || p.contains("bottle")) {
            SharedMaterialAspects.add(res, catalog, "metallum", 2);
            SharedMaterialAspects.add(res, catalog, "vacuos", 1);
        } else if (p.contains("armor") || p.contains("helmet") || p.contains("chestplate") || p.contains("leggings") || p.contains("boots") || p.contains("jetpack") || p.contains("hazmat") || p.contains("goggles") || p.contains("glasses")) {
            SharedMaterialAspects.add(res, catalog, "tutamen", 4);
            SharedMaterialAspects.add(res, catalog, "metallum", 3);
            if (p.contains("jetpack")) {
                SharedMaterialAspects.add(res, catalog, "volatus", 4);
            }
            if (p.contains("goggles") || p.contains("glasses")) {
                SharedMaterialAspects.add(res, catalog, "sensus", 3);
            }
        } else if (p.contains("credit") || p.contains("coin")) {
            SharedMaterialAspects.add(res, catalog, "lucrum", 2 * tierRank);
            SharedMaterialAspects.add(res, catalog, "metallum", 2);
        } else if (p.contains("spray") || p.contains("dye") || p.contains("paint")) {
            SharedMaterialAspects.add(res, catalog, "sensus", 2);
            SharedMaterialAspects.add(res, catalog, "aqua", 1);
        } else if (p.contains("duct_tape") || p.contains("tape")) {
            SharedMaterialAspects.add(res, catalog, "vinculum", 3);
            SharedMaterialAspects.add(res, catalog, "fabrico", 2);
        } else if (p.contains("plank") || p.contains("slab") || p.contains("stairs") || p.contains("fence") || p.contains("door")) {
            SharedMaterialAspects.add(res, catalog, "arbor", 2);
        } else if (p.contains("stone") || p.contains("cobble") || p.contains("granite") || p.contains("marble") || p.contains("basalt") || p.contains("concrete") || p.contains("tile") || p.contains("studs")) {
            SharedMaterialAspects.add(res, catalog, "terra", 2);
        } else {
            // Null rather than an empty set, so setup reports a pass for names no group covers.
            return null;
        }
        return compressAmounts(res);
    }

    /**
     * Maps the voltage-tier marker in a path to a rank from 1 to 15, defaulting to 1. Higher tiers
     * are tested first because their names contain lower ones: uev holds ev, uhv holds hv and uiv
     * holds iv.
     */
    private static int detectTierRank(String p) {
        if (p.contains("max_")) {
            return 15;
        }
        if (p.contains("opv")) {
            return 14;
        }
        if (p.contains("uxv")) {
            return 13;
        }
        if (p.contains("uiv")) {
            return 12;
        }
        if (p.contains("uev")) {
            return 11;
        }
        if (p.contains("uhv")) {
            return 10;
        }
        // luv contains uv_, so it is excluded here and picked up by the luv test two steps later.
        // ulv is likewise excluded from the lv test and falls through to the default of 1.
        if ((p.contains("uv_") && !p.contains("luv")) || p.endsWith("_uv")) {
            return 9;
        }
        if (p.contains("zpm")) {
            return 8;
        }
        if (p.contains("luv")) {
            return 7;
        }
        // Each of these needs an underscore after the marker, or the marker at the end preceded by
        // an underscore.
        if (p.contains("iv_") || p.endsWith("_iv")) {
            return 6;
        }
        if (p.contains("ev_") || p.endsWith("_ev")) {
            return 5;
        }
        if (p.contains("hv_") || p.endsWith("_hv")) {
            return 4;
        }
        if (p.contains("mv_") || p.endsWith("_mv")) {
            return 3;
        }
        if ((p.contains("lv_") && !p.contains("ulv")) || p.endsWith("_lv")) {
            return 2;
        }
        return 1;
    }

    /**
     * Builds a new set from compress applied to each count, without writing to source. Aspects
     * whose compressed count is zero or less are left out, so the result can be empty.
     */
    private static AspectAmounts compressAmounts(AspectAmounts source) {
        AspectAmounts out = new AspectAmounts();
        source.view().forEach((a, n) -> {
            int c = SharedMaterialAspects.compress(n);
            if (c > 0) {
                out.add(a, c);
            }
        });
        return out;
    }
}
