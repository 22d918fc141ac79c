/*
 * Turns a material name into aspect amounts, using a table of id-to-amount rows whose ids become
 * Aspect objects through an AspectCatalog. resolve normalizes the name and then tries, in order:
 * an exact key, the halves around a '#', one known prefix (some of which add a themed aspect), and
 * finally an ordered chain of keyword groups with a generic fallback. Every string id goes through
 * add, which drops any id the catalog does not know. scale and compress resize a profile by a
 * multiplier, keeping small counts exact and bending large ones toward a cap of 128. The only
 * shared state is the static table, which cannot be modified once built.
 */
package dorvovo.compat.aspects;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;

/** Small helper with a handcrafted set of base-material aspect profiles. */
public final class SharedMaterialAspects {

    /**
     * Built once when the class loads and never changed afterwards. buildMaterials returns
     * Map.copyOf of a map whose rows are themselves Map.copyOf copies, so both levels are
     * unmodifiable. Names are looked up only after normalize, so a key can match only if it is
     * lowercase, uses underscores and has no colon.
     */
    private static final Map<String, Map<String, Integer>> MATERIALS = buildMaterials();

    /**
     * All members are static, and the private constructor keeps the class from being instantiated.
     */
    private SharedMaterialAspects() {}

    /**
     * Resolve a material name to its aspect amounts: exact match, then the parts around '#',
     * then known prefixes (which may add a themed aspect), then keyword heuristics.
     */
    public static AspectAmounts resolve(String rawName, AspectCatalog catalog) {
        // Null or empty input gives a fresh empty AspectAmounts instead of reaching normalize,
        // which would throw on null.
        if (rawName == null || rawName.isEmpty()) return new AspectAmounts();
        // After normalizing, 'minecraft:Stainless Steel' and 'stainless-steel' both become
        // 'stainless_steel', which is a table key.
        String name = normalize(rawName);

        // An exact key wins over every later rule. Rows that look prefixed, such as 'dark_steel',
        // return their own profile ({metallum 4, tenebrae 2, tutamen 2}) and never get the
        // tenebrae the dark_ prefix rule would add.
        Map<String, Integer> exact = MATERIALS.get(name);
        if (exact != null) return toAmounts(exact, catalog);

        // Requiring idx > 0 skips names with no '#' and names that begin with one. For example,
        // '#iron' passes on unchanged and ends in the heuristic's metal group with metallum 3.
        int idx = name.indexOf('#');
        if (idx > 0) {
            // Only the first '#' splits the name, so for 'a#b#c' the inner part is 'b#c'. The part
            // after '#' is tried before the part before it: 'iron#gold' returns gold's {metallum
            // 3, lucrum 2}, and 'plate#tin' returns tin's {metallum 3, vitreus 1}.
            String inner = name.substring(idx + 1);
            Map<String, Integer> data = MATERIALS.get(inner);
            if (data != null) return toAmounts(data, catalog);
            data = MATERIALS.get(name.substring(0, idx));
            if (data != null) return toAmounts(data, catalog);
        }

        // No prefix in this list is a prefix of another, so at most one can match a name. Only one
        // prefix is stripped, and the rest must be an exact key. 'molten_iron' resolves this way,
        // but 'molten_raw_iron' does not, because 'raw_iron' has no row, so it falls through to
        // the heuristic.
        for (String prefix : List.of("molten_","liquid_","fluid_","raw_","crushed_","impure_","pure_",
                "refined_","enriched_","dense_","compressed_","dark_","light_","ancient_","awakened_",
                "charged_","energized_","unstable_","blazing_","frozen_","tainted_","corrupted_")) {
            if (name.startsWith(prefix)) {
                Map<String, Integer> data = MATERIALS.get(name.substring(prefix.length()));
                if (data != null) {
                    AspectAmounts profile = toAmounts(data, catalog);
                    // Only the themed prefixes add anything; raw_, dense_ and the rest return the
                    // base row unchanged. For example, 'molten_iron' gives {metallum 4} plus ignis
                    // 1, and 'frozen_copper' gives {metallum 3, permutatio 1} plus gelum 1. The
                    // extra aspect is skipped by add when the catalog lacks its id.
                    if (prefix.equals("molten_") || prefix.equals("blazing_")) add(profile, catalog, "ignis", 1);
                    else if (prefix.equals("frozen_")) add(profile, catalog, "gelum", 1);
                    else if (prefix.equals("dark_")) add(profile, catalog, "tenebrae", 1);
                    else if (prefix.equals("light_")) add(profile, catalog, "lux", 1);
                    else if (prefix.equals("charged_") || prefix.equals("energized_")) add(profile, catalog, "potentia", 1);
                    else if (prefix.equals("tainted_") || prefix.equals("corrupted_")) add(profile, catalog, "vitium", 1);
                    return profile;
                }
            }
        }

        // This is reached only when no exact, '#' or prefix rule produced a row.
        return heuristic(name, catalog);
    }

    /**
     * Checks only whether the normalized name is itself a table key, ignoring the '#', prefix and
     * keyword rules. So 'molten_iron' gives false even though resolve finds a profile for it, and
     * null or empty input gives false.
     */
    public static boolean hasExplicit(String rawName) {
        if (rawName == null || rawName.isEmpty()) return false;
        return MATERIALS.containsKey(normalize(rawName));
    }

    public static AspectAmounts scale(AspectAmounts base, double multiplier, AspectCatalog catalog) {
        AspectAmounts result = new AspectAmounts();
        // A null or empty base, or a multiplier of zero or less, yields an empty result. base is
        // only read here, and the result is always a new AspectAmounts.
        if (base == null || base.isEmpty() || multiplier <= 0) return result;
        // maxOriginal starts at 0, so it ends up as the largest amount, or 0 when none is
        // positive. Any aspect tying for that largest amount is kept at 1 or more however small
        // the multiplier, so a dominant aspect is never rounded away.
        int maxOriginal = 0;
        for (int v : base.view().values()) maxOriginal = Math.max(maxOriginal, v);
        for (var entry : base.view().entrySet()) {
            // Example with steel's {metallum 4, ordo 2} and multiplier 0.25: metallum gives raw
            // 1.0, which goes through compress(1) to 1. ordo gives 0.5, is not the largest, and is
            // kept at 1 because 0.5 is at least 0.45.
            double raw = entry.getValue() * multiplier;
            int amount;
            // Raw values of 1 or more are rounded and then compressed, so big multipliers flatten.
            // For example, {metallum 4} times 100 is raw 400, and compress(400) is 67.
            if (raw >= 1.0) amount = compress(Math.round(raw));
            else if (entry.getValue() == maxOriginal) amount = 1;
            else amount = raw >= 0.45 ? 1 : 0;
            // Dropped aspects are left out entirely rather than stored with amount 0.
            if (amount > 0) result.add(entry.getKey(), amount);
        }
        // If nothing survived, the first aspect listed by base.aspects() is carried over at 1, so
        // a non-empty base still scales to at least one aspect.
        if (result.isEmpty() && !base.isEmpty()) result.add(base.aspects().get(0), 1);
        return result;
    }

    /** Linear up to 32, then logarithmic so that 32768 maps to 128. */
    public static int compress(long raw) {
        // Zero and negative counts map to 0.
        if (raw <= 0L) return 0;
        // Up to 32 the count passes through unchanged, so small amounts keep their exact ratios.
        if (raw <= 32L) return (int) raw;
        // Above 32, each factor of 1024 over 32 adds 96, which means each doubling adds 9.6. For
        // example, 64 gives 41.6 and rounds to 42, 400 gives about 66.98 and rounds to 67, and 33
        // gives about 32.43 and rounds to 32, so the curve joins the linear part without a jump.
        double scaled = 32.0 + 96.0 * Math.log(raw / 32.0) / Math.log(1024.0);
        // Rounding and then clamping to 32..128 keeps every count above 32 inside that band.
        // Anything past 32768 stays at 128, and the int cast always receives a value in range.
        return (int) Math.min(128L, Math.max(32L, Math.round(scaled)));
    }

    /**
     * Looks idPath up in the catalog and adds the aspect to target. Non-positive amounts and ids
     * the catalog does not know are skipped without error, which lets the table and heuristic rows
     * name aspects a given catalog may lack.
     */
    public static void add(AspectAmounts target, AspectCatalog catalog, String idPath, int amount) {
        if (amount <= 0) return;
        catalog.find(idPath).ifPresent(a -> target.add(a, amount));
    }

    /**
     * Applies the same two guards as add, but passes the aspect to AspectAmounts.merge instead of
     * AspectAmounts.add.
     */
    public static void merge(AspectAmounts target, AspectCatalog catalog, String idPath, int amount) {
        if (amount <= 0) return;
        catalog.find(idPath).ifPresent(a -> target.merge(a, amount));
    }

    /**
     * Converts one table row into Aspect objects through add, so a row whose ids are all unknown
     * to the catalog yields an empty result. Entries are visited in the unspecified iteration
     * order of the unmodifiable row map.
     */
    private static AspectAmounts toAmounts(Map<String, Integer> data, AspectCatalog catalog) {
        AspectAmounts result = new AspectAmounts();
        data.forEach((k, v) -> add(result, catalog, k, v));
        return result;
    }

    /**
     * raw must not be null, because it is dereferenced at once; resolve and hasExplicit check for
     * null before calling. Lowercasing with Locale.ROOT keeps results independent of the default
     * locale, so for example 'I' still becomes 'i' under a Turkish locale.
     */
    public static String normalize(String raw) {
        String s = raw.toLowerCase(Locale.ROOT);
        // Everything up to and including the first colon is dropped as a namespace:
        // 'minecraft:iron' becomes 'iron', while 'a:b:c' becomes 'b:c'.
        int colon = s.indexOf(':');
        if (colon >= 0) s = s.substring(colon + 1);
        // Turning hyphens and spaces into underscores matches the table's key style, so 'Stainless
        // Steel' becomes 'stainless_steel'.
        return s.replace('-', '_').replace(' ', '_');
    }

    /**
     * Runs plain substring tests on the already-normalized name and uses only the first keyword
     * group that matches, with no scoring. For example, 'lava_stone' hits the stone group before
     * the fire group and gets terra 2, not ignis. 'zirconium' passes every group until the
     * catch-all 'ium' test in the metal group and gets metallum 3.
     */
    private static AspectAmounts heuristic(String name, AspectCatalog catalog) {
        AspectAmounts r = new AspectAmounts();
        // Group order is the priority order. Moving a group changes the result for every name that
        // contains keywords from two groups, and a keyword listed again in a later group never
        // takes effect there.
        if (name.contains("wood")||name.contains("plank")||name.contains("log")||name.contains("bark")||name.contains("bamboo")||name.contains("tree"))
            { add(r,catalog,"arbor",2); }
        else if (name.contains("stone")||name.contains("rock")||name.contains("slate")||name.contains("granite")||name.contains("basalt")||name.contains("marble")||name.contains("cobble")||name.contains("brick")||name.contains("gravel"))
            { add(r,catalog,"terra",2); }
        else if (name.contains("glass")||name.contains("crystal")||name.contains("quartz")||name.contains("gem")||name.contains("amethyst")||name.contains("diamond")||name.contains("emerald")||name.contains("ruby")||name.contains("sapphire"))
            { add(r,catalog,"vitreus",3); }
        else if (name.contains("slime")||name.contains("gel")||name.contains("goo")||name.contains("resin")||name.contains("latex"))
            { add(r,catalog,"limus",2); }
        else if (name.contains("bone")||name.contains("skull")||name.contains("fossil"))
            { add(r,catalog,"mortuus",2); add(r,catalog,"corpus",1); }
        else if (name.contains("cloth")||name.contains("wool")||name.contains("silk")||name.contains("string")||name.contains("thread")||name.contains("fabric")||name.contains("leather")||name.contains("hide")||name.contains("fur")||name.contains("pelt"))
            { add(r,catalog,"pannus",2); }
        else if (name.contains("rubber")||name.contains("plastic")||name.contains("poly")||name.contains("epoxy")||name.contains("silicone")||name.contains("ptfe")||name.contains("pvc")||name.contains("pbi"))
            { add(r,catalog,"limus",1); add(r,catalog,"fabrico",2); }
        else if (name.contains("ice")||name.contains("frost")||name.contains("snow")||name.contains("cryo"))
            { add(r,catalog,"gelum",3); }
        else if (name.contains("fire")||name.contains("flame")||name.contains("blaze")||name.contains("magma")||name.contains("lava")||name.contains("pyro")||name.contains("ember")||name.contains("inferno"))
            { add(r,catalog,"ignis",3); }
        else if (name.contains("ender")||name.contains("void")||name.contains("astral")||name.contains("chorus")||name.contains("dimensional")||name.contains("rift"))
            { add(r,catalog,"alienis",3); }
        else if (name.contains("soul")||name.contains("spirit")||name.contains("ghost")||name.contains("phantom")||name.contains("spectral"))
            { add(r,catalog,"spiritus",3); }
        else if (name.contains("blood")||name.contains("flesh")||name.contains("meat")||name.contains("crimson"))
            { add(r,catalog,"victus",2); add(r,catalog,"corpus",1); }
        else if (name.contains("gold")||name.contains("electrum")||name.contains("silver")||name.contains("platinum")||name.contains("emerald")||name.contains("treasure"))
            { add(r,catalog,"metallum",3); add(r,catalog,"lucrum",2); }
        else if (name.contains("uranium")||name.contains("plutonium")||name.contains("thorium")||name.contains("radium")||name.contains("nuclear")||name.contains("fissile"))
            { add(r,catalog,"metallum",3); add(r,catalog,"potentia",3); add(r,catalog,"venenum",1); }
        else if (name.contains("acid")||name.contains("venom")||name.contains("poison")||name.contains("toxic")||name.contains("arsenic")||name.contains("mercury"))
            { add(r,catalog,"venenum",2); add(r,catalog,"aqua",1); }
        else if (name.contains("oil")||name.contains("fuel")||name.contains("diesel")||name.contains("gasoline")||name.contains("naphtha")||name.contains("benzene")||name.contains("methane")||name.contains("ethane")||name.contains("propane")||name.contains("butane")||name.contains("ethanol"))
            { add(r,catalog,"potentia",2); add(r,catalog,"ignis",1); }
        else if (name.contains("gas")||name.contains("air")||name.contains("oxygen")||name.contains("nitrogen")||name.contains("hydrogen")||name.contains("helium")||name.contains("argon")||name.contains("neon")||name.contains("krypton")||name.contains("xenon")||name.contains("steam"))
            { add(r,catalog,"aer",2); }
        else if (name.contains("water")||name.contains("brine")||name.contains("aqua"))
            { add(r,catalog,"aqua",2); }
        else if (name.contains("mana")||name.contains("arcane")||name.contains("mystic")||name.contains("magic")||name.contains("thaum")||name.contains("rune")||name.contains("source"))
            { add(r,catalog,"praecantatio",3); }
        else if (name.contains("steel")||name.contains("iron")||name.contains("alloy")||name.contains("metal")||name.contains("bronze")||name.contains("brass")||name.contains("copper")||name.contains("tin")||name.contains("lead")||name.contains("nickel")||name.contains("zinc")||name.contains("cobalt")||name.contains("titanium")||name.contains("tungsten")||name.contains("chrome")||name.contains("ium"))
            { add(r,catalog,"metallum",3); }
        else if (name.contains("plant")||name.contains("leaf")||name.contains("herb")||name.contains("vine")||name.contains("moss")||name.contains("flora")||name.contains("kelp")||name.contains("cactus"))
            { add(r,catalog,"herba",2); }
        else if (name.contains("honey")||name.contains("wax")||name.contains("sugar")||name.contains("food")||name.contains("bread")||name.contains("cheese"))
            { add(r,catalog,"fames",2); }
        else { add(r,catalog,"terra",1); add(r,catalog,"permutatio",1); }
        // When no group matches, the final branch gives terra 1 and permutatio 1. So r is empty
        // only when the catalog lacks the chosen ids; unlike scale, there is no further fallback.
        return r;
    }

    /**
     * Fills a HashMap, so a key written twice keeps its later row. This runs during static
     * initialization: if it throws, for example because Map.of rejects an aspect id repeated
     * within one row, class loading fails with ExceptionInInitializerError.
     */
    private static Map<String, Map<String, Integer>> buildMaterials() {
        Map<String, Map<String, Integer>> m = new HashMap<>();
        put(m, "iron",        Map.of("metallum",4));
        put(m, "wrought_iron",Map.of("metallum",4,"ordo",1));
        put(m, "pig_iron",    Map.of("metallum",3,"fames",2,"victus",1));
        put(m, "gold",        Map.of("metallum",3,"lucrum",2));
        put(m, "copper",      Map.of("metallum",3,"permutatio",1));
        put(m, "tin",         Map.of("metallum",3,"vitreus",1));
        put(m, "silver",      Map.of("metallum",3,"lucrum",1,"lux",1));
        put(m, "lead",        Map.of("metallum",3,"ordo",1,"venenum",1));
        put(m, "zinc",        Map.of("metallum",3,"motus",1));
        put(m, "nickel",      Map.of("metallum",3,"tutamen",1));
        put(m, "cobalt",      Map.of("metallum",4,"ignis",1,"motus",1));
        put(m, "aluminium",   Map.of("metallum",3,"aer",2));
        // Spelling variants are separate keys with identical rows, because lookup is by exact
        // string and normalize does not merge spellings.
        put(m, "aluminum",    Map.of("metallum",3,"aer",2));
        put(m, "titanium",    Map.of("metallum",4,"tutamen",2,"aer",1));
        put(m, "tungsten",    Map.of("metallum",4,"terra",2,"ignis",1));
        put(m, "chromium",    Map.of("metallum",3,"lux",2,"ordo",1));
        put(m, "chrome",      Map.of("metallum",3,"lux",2,"ordo",1));
        put(m, "manganese",   Map.of("metallum",3,"ordo",1));
        put(m, "magnesium",   Map.of("metallum",2,"lux",2,"ignis",1));
        put(m, "platinum",    Map.of("metallum",4,"lucrum",3,"ordo",1));
        put(m, "osmium",      Map.of("metallum",4,"terra",2,"tutamen",1));
        put(m, "iridium",     Map.of("metallum",4,"ordo",3,"lucrum",2));
        put(m, "palladium",   Map.of("metallum",4,"lucrum",2,"permutatio",1));
        put(m, "rhodium",     Map.of("metallum",4,"lucrum",2,"lux",1));
        put(m, "ruthenium",   Map.of("metallum",4,"ordo",2));
        put(m, "vanadium",    Map.of("metallum",3,"telum",1));
        put(m, "molybdenum",  Map.of("metallum",3,"ignis",1));
        put(m, "niobium",     Map.of("metallum",3,"potentia",1));
        put(m, "tantalum",    Map.of("metallum",3,"tutamen",2));
        put(m, "gallium",     Map.of("metallum",2,"aqua",2));
        put(m, "indium",      Map.of("metallum",3,"sensus",1));
        put(m, "antimony",    Map.of("metallum",2,"venenum",2));
        put(m, "bismuth",     Map.of("metallum",3,"permutatio",2));
        put(m, "cadmium",     Map.of("metallum",2,"venenum",2));
        put(m, "beryllium",   Map.of("metallum",2,"vitreus",2));
        put(m, "lithium",     Map.of("metallum",2,"potentia",2));
        put(m, "sodium",      Map.of("metallum",2,"ignis",2));
        put(m, "potassium",   Map.of("metallum",2,"potentia",1,"herba",1));
        put(m, "calcium",     Map.of("terra",2,"corpus",1));
        put(m, "barium",      Map.of("metallum",2,"terra",2));
        put(m, "neodymium",   Map.of("metallum",3,"motus",2,"potentia",1));
        put(m, "samarium",    Map.of("metallum",3,"motus",2,"ordo",1));
        put(m, "europium",    Map.of("metallum",4,"lux",2,"potentia",2));
        put(m, "yttrium",     Map.of("metallum",3,"potentia",2));
        put(m, "lanthanum",   Map.of("metallum",3,"ignis",1,"lux",1));
        put(m, "cerium",      Map.of("metallum",3,"ignis",2));
        put(m, "americium",   Map.of("metallum",4,"potentia",4,"venenum",2));
        put(m, "darmstadtium",Map.of("metallum",5,"potentia",3,"alienis",2));
        put(m, "tritanium",   Map.of("metallum",5,"tutamen",3,"ordo",2));
        put(m, "duranium",    Map.of("metallum",5,"tutamen",3,"telum",2));
        put(m, "uranium",     Map.of("metallum",3,"potentia",3,"venenum",2));
        put(m, "uranium_235", Map.of("metallum",3,"potentia",4,"venenum",2));
        put(m, "uranium_238", Map.of("metallum",3,"potentia",3,"venenum",2));
        put(m, "plutonium",   Map.of("metallum",3,"potentia",4,"perditio",2,"venenum",2));
        put(m, "plutonium_241",Map.of("metallum",3,"potentia",5,"perditio",2,"venenum",2));
        put(m, "thorium",     Map.of("metallum",3,"potentia",2,"terra",2));
        put(m, "naquadah",    Map.of("metallum",4,"potentia",4,"alienis",3));
        put(m, "naquadah_enriched", Map.of("metallum",4,"potentia",5,"alienis",4));
        put(m, "naquadria",   Map.of("metallum",4,"potentia",6,"alienis",4,"perditio",2));
        put(m, "neutronium",  Map.of("metallum",8,"ordo",6,"tutamen",6,"alienis",4));
        put(m, "steel",       Map.of("metallum",4,"ordo",2));
        put(m, "bronze",      Map.of("metallum",3,"instrumentum",1));
        put(m, "brass",       Map.of("metallum",3,"instrumentum",1,"machina",1));
        put(m, "invar",       Map.of("metallum",4,"tutamen",1,"ignis",1));
        put(m, "electrum",    Map.of("metallum",3,"lucrum",2,"potentia",1));
        put(m, "constantan",  Map.of("metallum",3,"ignis",1,"ordo",1));
        put(m, "cupronickel", Map.of("metallum",3,"ignis",2));
        put(m, "kanthal",     Map.of("metallum",4,"ignis",2,"potentia",1));
        put(m, "nichrome",    Map.of("metallum",4,"ignis",3));
        put(m, "stainless_steel",Map.of("metallum",4,"ordo",2,"tutamen",2));
        put(m, "tungsten_steel", Map.of("metallum",5,"ignis",2,"tutamen",2));
        put(m, "tungsten_carbide",Map.of("metallum",5,"perfodio",2,"telum",2));
        put(m, "hssg",        Map.of("metallum",5,"motus",2,"instrumentum",2));
        put(m, "hsse",        Map.of("metallum",5,"motus",2,"tutamen",2));
        put(m, "hsss",        Map.of("metallum",6,"motus",2,"ordo",2));
        put(m, "red_alloy",   Map.of("metallum",2,"potentia",2,"machina",1));
        put(m, "blue_alloy",  Map.of("metallum",3,"potentia",2,"gelum",1));
        put(m, "soldering_alloy",Map.of("metallum",3,"vinculum",1));
        put(m, "battery_alloy",Map.of("metallum",3,"potentia",2));
        put(m, "magnalium",   Map.of("metallum",3,"aer",2,"motus",1));
        put(m, "cobalt_brass",Map.of("metallum",4,"instrumentum",2));
        put(m, "rose_gold",   Map.of("metallum",3,"lucrum",2,"permutatio",1));
        put(m, "manyullyn",   Map.of("metallum",5,"ignis",2,"telum",2,"alienis",1));
        put(m, "hepatizon",   Map.of("metallum",4,"tenebrae",2,"vitreus",1));
        put(m, "queens_slime",Map.of("metallum",4,"limus",3,"lucrum",1));
        put(m, "amethyst_bronze",Map.of("metallum",3,"vitreus",2,"sensus",1));
        put(m, "slimesteel",  Map.of("metallum",3,"limus",2,"ordo",1));
        put(m, "cinderslime", Map.of("metallum",3,"limus",2,"ignis",2));
        put(m, "nahuatl",     Map.of("arbor",2,"tenebrae",2,"telum",2));
        put(m, "knightslime", Map.of("metallum",3,"limus",2,"praecantatio",1));
        put(m, "netherite",   Map.of("metallum",5,"ignis",3,"tutamen",3,"lucrum",2));
        put(m, "rhodium_plated_palladium",Map.of("metallum",5,"lucrum",3,"ordo",2));
        put(m, "naquadah_alloy",Map.of("metallum",5,"potentia",4,"alienis",3));
        put(m, "niobium_titanium",Map.of("metallum",4,"potentia",3,"aer",1));
        put(m, "vanadium_gallium",Map.of("metallum",4,"potentia",3,"aqua",1));
        put(m, "yttrium_barium_cuprate",Map.of("metallum",4,"potentia",4,"gelum",2));
        put(m, "black_steel", Map.of("metallum",4,"tenebrae",2,"ordo",1));
        put(m, "red_steel",   Map.of("metallum",4,"ignis",2,"victus",1));
        put(m, "blue_steel",  Map.of("metallum",4,"aqua",2,"gelum",1));
        put(m, "damascus_steel",Map.of("metallum",4,"telum",2,"ordo",2));
        put(m, "sterling_silver",Map.of("metallum",3,"lucrum",2,"lux",1));
        put(m, "ultimet",     Map.of("metallum",4,"tutamen",2,"telum",2));
        put(m, "osmiridium",  Map.of("metallum",5,"ordo",3,"terra",2));
        put(m, "ruridit",     Map.of("metallum",5,"ordo",3,"potentia",2));
        put(m, "carbon",      Map.of("ignis",2,"potentia",2));
        put(m, "coal",        Map.of("ignis",2,"potentia",2));
        put(m, "charcoal",    Map.of("ignis",2,"potentia",2));
        put(m, "graphite",    Map.of("terra",2,"ordo",1,"potentia",1));
        put(m, "graphene",    Map.of("potentia",3,"ordo",2));
        put(m, "sulfur",      Map.of("ignis",2,"perditio",1));
        put(m, "silicon",     Map.of("terra",2,"vitreus",2,"ordo",1));
        put(m, "phosphorus",  Map.of("ignis",2,"lux",2));
        put(m, "boron",       Map.of("terra",2,"ordo",1));
        put(m, "arsenic",     Map.of("venenum",3,"metallum",1));
        put(m, "mercury",     Map.of("metallum",2,"permutatio",2,"venenum",1));
        put(m, "redstone",    Map.of("potentia",2,"machina",1));
        put(m, "glowstone",   Map.of("lux",2,"sensus",1));
        put(m, "lapis",       Map.of("sensus",2,"vitreus",1,"praecantatio",1));
        put(m, "lazurite",    Map.of("sensus",2,"terra",1));
        put(m, "sodalite",    Map.of("sensus",2,"terra",1));
        put(m, "diamond",     Map.of("vitreus",4,"lucrum",4));
        put(m, "emerald",     Map.of("vitreus",4,"lucrum",4));
        put(m, "ruby",        Map.of("vitreus",3,"lucrum",2,"ignis",1));
        put(m, "sapphire",    Map.of("vitreus",3,"lucrum",2,"aqua",1));
        put(m, "green_sapphire",Map.of("vitreus",3,"lucrum",2,"terra",1));
        put(m, "amethyst",    Map.of("vitreus",3,"sensus",2,"praecantatio",1));
        put(m, "quartz",      Map.of("vitreus",2,"potentia",1));
        put(m, "nether_quartz",Map.of("vitreus",2,"potentia",1));
        put(m, "certus_quartz",Map.of("vitreus",2,"potentia",1,"cognitio",1));
        put(m, "quartzite",   Map.of("vitreus",2,"terra",1));
        put(m, "fluix",       Map.of("vitreus",2,"potentia",2,"praecantatio",1));
        put(m, "topaz",       Map.of("vitreus",3,"lux",1,"lucrum",1));
        put(m, "blue_topaz",  Map.of("vitreus",3,"aqua",1,"lucrum",1));
        put(m, "olivine",     Map.of("vitreus",3,"terra",1));
        put(m, "opal",        Map.of("vitreus",3,"sensus",2));
        put(m, "garnet_red",  Map.of("vitreus",2,"ignis",1,"terra",1));
        put(m, "garnet_yellow",Map.of("vitreus",2,"lux",1,"terra",1));
        put(m, "glass",       Map.of("vitreus",2));
        put(m, "obsidian",    Map.of("terra",2,"ignis",2,"tenebrae",2));
        put(m, "stone",       Map.of("terra",2));
        put(m, "rock",        Map.of("terra",2));
        put(m, "granite",     Map.of("terra",2));
        put(m, "diorite",     Map.of("terra",2));
        put(m, "andesite",    Map.of("terra",2));
        put(m, "basalt",      Map.of("terra",2,"ignis",1));
        put(m, "marble",      Map.of("terra",2,"ordo",1));
        put(m, "deepslate",   Map.of("terra",2,"tenebrae",1));
        put(m, "netherrack",  Map.of("terra",2,"ignis",1));
        put(m, "endstone",    Map.of("terra",2,"alienis",1));
        // normalize changes only case, colons, hyphens and spaces, so 'endstone' and 'end_stone'
        // each need their own row.
        put(m, "end_stone",   Map.of("terra",2,"alienis",1));
        put(m, "whitestone",  Map.of("terra",2,"alienis",1));
        put(m, "seared_stone",Map.of("terra",2,"ignis",1,"fabrico",1));
        put(m, "scorched_stone",Map.of("terra",2,"ignis",2,"tenebrae",1));
        put(m, "clay",        Map.of("terra",1,"aqua",1));
        put(m, "flint",       Map.of("terra",2,"instrumentum",1));
        put(m, "bone",        Map.of("mortuus",2,"corpus",1));
        put(m, "necrotic_bone",Map.of("mortuus",3,"exanimis",2,"tenebrae",1));
        put(m, "blazing_bone",Map.of("mortuus",2,"ignis",3));
        put(m, "wood",        Map.of("arbor",2));
        put(m, "oak",         Map.of("arbor",2));
        put(m, "bamboo",      Map.of("arbor",1,"herba",1,"aer",1));
        put(m, "treated_wood",Map.of("arbor",2,"fabrico",1));
        put(m, "slimewood",   Map.of("arbor",2,"limus",2));
        put(m, "greenheart",  Map.of("arbor",2,"limus",2));
        put(m, "skyroot",     Map.of("arbor",2,"aer",1,"limus",1));
        put(m, "bloodshroom", Map.of("arbor",2,"ignis",1,"victus",1));
        put(m, "enderbark",   Map.of("arbor",2,"alienis",2));
        put(m, "chorus",      Map.of("herba",2,"alienis",2));
        put(m, "leather",     Map.of("pannus",2,"bestia",2));
        put(m, "string",      Map.of("pannus",1,"bestia",1));
        put(m, "vine",        Map.of("herba",2));
        put(m, "weeping_vine",Map.of("herba",2,"ignis",1));
        put(m, "twisting_vine",Map.of("herba",2,"alienis",1));
        put(m, "darkthread",  Map.of("pannus",2,"tenebrae",2));
        put(m, "phantom",     Map.of("pannus",2,"volatus",2,"spiritus",1));
        put(m, "slime",       Map.of("limus",2,"aqua",1));
        put(m, "earthslime",  Map.of("limus",2,"terra",1));
        put(m, "skyslime",    Map.of("limus",2,"aer",1));
        put(m, "enderslime",  Map.of("limus",2,"alienis",1));
        put(m, "ichor",       Map.of("limus",2,"ignis",2));
        put(m, "blood",       Map.of("victus",2,"aqua",1));
        put(m, "bloodbone",   Map.of("mortuus",2,"victus",2));
        put(m, "ice",         Map.of("gelum",3));
        // Only copper has an ore row, giving {metallum 3, terra 2}. A name like 'iron_ore' has no
        // row and reaches the heuristic, which gives just metallum 3 through 'iron'.
        put(m, "copper_ore",  Map.of("metallum",3,"terra",2));
        put(m, "rubber",      Map.of("limus",2,"motus",1));
        put(m, "raw_rubber",  Map.of("limus",2,"arbor",1));
        put(m, "silicone_rubber",Map.of("limus",2,"fabrico",1,"ignis",1));
        put(m, "styrene_butadiene_rubber",Map.of("limus",2,"fabrico",2));
        put(m, "polyethylene",Map.of("fabrico",2,"limus",1,"ordo",1));
        put(m, "polyvinyl_chloride",Map.of("fabrico",2,"limus",1,"venenum",1));
        put(m, "polytetrafluoroethylene",Map.of("fabrico",3,"tutamen",2,"ordo",1));
        put(m, "epoxy",       Map.of("fabrico",3,"vinculum",2));
        put(m, "reinforced_epoxy_resin",Map.of("fabrico",3,"tutamen",2,"vinculum",1));
        put(m, "polybenzimidazole",Map.of("fabrico",4,"tutamen",3,"ignis",2));
        put(m, "salt",        Map.of("terra",1,"aqua",1,"perditio",1));
        put(m, "rock_salt",   Map.of("terra",1,"aqua",1,"ordo",1));
        put(m, "saltpeter",   Map.of("ignis",2,"perditio",1));
        put(m, "ash",         Map.of("perditio",1,"ignis",1));
        put(m, "dark_ash",    Map.of("perditio",1,"ignis",1,"tenebrae",1));
        put(m, "paper",       Map.of("cognitio",1,"arbor",1));
        put(m, "blaze",       Map.of("ignis",3,"potentia",2));
        put(m, "ender_pearl", Map.of("alienis",4,"iter",4));
        put(m, "ender_eye",   Map.of("alienis",4,"iter",4,"sensus",3));
        // The largest rows here use 8 per aspect, far below compress's linear limit. Scaling this
        // row by 5 gives raw 40 per aspect, and compress(40) is 35.
        put(m, "nether_star", Map.of("alienis",8,"praecantatio",8,"lux",8,"auram",8));
        put(m, "thaumium",    Map.of("metallum",3,"praecantatio",2));
        // The exact key gives 'void' this row instead of the heuristic's alienis 3. 'void_crystal'
        // has no row and matches the crystal group first, getting vitreus 3.
        put(m, "void",        Map.of("metallum",3,"vacuos",2,"alienis",2));
        put(m, "void_metal",  Map.of("metallum",3,"vacuos",2,"alienis",2));
        put(m, "alchemical_brass",Map.of("metallum",3,"instrumentum",2,"praecantatio",1));
        put(m, "thauminite",  Map.of("metallum",4,"praecantatio",3,"vitreus",1));
        put(m, "ichorium",    Map.of("metallum",4,"praecantatio",4,"auram",4,"alienis",2));
        put(m, "manasteel",   Map.of("metallum",3,"praecantatio",2));
        put(m, "terrasteel",  Map.of("metallum",4,"terra",3,"praecantatio",3));
        put(m, "elementium",  Map.of("metallum",4,"alienis",2,"praecantatio",2));
        put(m, "gaia",        Map.of("metallum",4,"spiritus",4,"praecantatio",4,"terra",2));
        put(m, "allthemodium",Map.of("metallum",6,"lucrum",4,"praecantatio",4,"tutamen",2));
        put(m, "vibranium",   Map.of("metallum",6,"potentia",4,"ignis",3,"motus",3));
        put(m, "unobtainium", Map.of("metallum",8,"alienis",5,"ordo",4,"praecantatio",4));
        put(m, "refined_obsidian",Map.of("metallum",4,"tenebrae",3,"tutamen",2));
        put(m, "refined_glowstone",Map.of("metallum",4,"lux",3,"sensus",1));
        put(m, "enderium",    Map.of("metallum",4,"alienis",3,"iter",2));
        put(m, "signalum",    Map.of("metallum",3,"potentia",3,"sensus",1));
        put(m, "lumium",      Map.of("metallum",3,"lux",3,"sensus",1));
        put(m, "soularium",   Map.of("metallum",3,"spiritus",3,"lucrum",1));
        put(m, "dark_steel",  Map.of("metallum",4,"tenebrae",2,"tutamen",2));
        put(m, "end_steel",   Map.of("metallum",4,"alienis",3,"tutamen",2));
        put(m, "conductive_alloy",Map.of("metallum",3,"potentia",2));
        put(m, "energetic_alloy",Map.of("metallum",3,"potentia",3,"lux",1));
        put(m, "vibrant_alloy",Map.of("metallum",4,"potentia",3,"alienis",2));
        put(m, "pulsating_alloy",Map.of("metallum",3,"alienis",2,"motus",1));
        put(m, "redstone_alloy",Map.of("metallum",2,"potentia",2,"machina",1));
        put(m, "copper_alloy",Map.of("metallum",3,"permutatio",1,"terra",1));
        put(m, "draconium",   Map.of("metallum",5,"potentia",4,"alienis",3));
        put(m, "awakened_draconium",Map.of("metallum",6,"potentia",6,"ignis",4,"alienis",4));
        put(m, "infinity",    Map.of("metallum",8,"praecantatio",8,"alienis",8,"ordo",8));
        put(m, "crimson_iron",Map.of("metallum",4,"ignis",2));
        put(m, "crimson_steel",Map.of("metallum",5,"ignis",2,"ordo",2));
        put(m, "azure_silver",Map.of("metallum",4,"alienis",2,"aer",1));
        put(m, "azure_electrum",Map.of("metallum",4,"alienis",2,"potentia",2));
        put(m, "sky_metal",   Map.of("metallum",4,"aer",2,"volatus",2));
        put(m, "deorum",      Map.of("metallum",3,"lucrum",2,"praecantatio",2));
        put(m, "arcane_crystal",Map.of("vitreus",3,"praecantatio",3));
        put(m, "prosperity",  Map.of("vitreus",2,"praecantatio",2,"messis",1));
        put(m, "inferium",    Map.of("praecantatio",2,"messis",2));
        put(m, "prudentium",  Map.of("praecantatio",3,"messis",2,"herba",1));
        put(m, "tertium",     Map.of("praecantatio",4,"messis",2,"ignis",1));
        put(m, "imperium",    Map.of("praecantatio",5,"messis",2,"aqua",2));
        put(m, "supremium",   Map.of("praecantatio",6,"messis",3,"ignis",2,"lucrum",2));
        put(m, "insanium",    Map.of("praecantatio",8,"messis",4,"alienis",3,"lucrum",3));
        put(m, "soulium",     Map.of("spiritus",3,"metallum",2,"praecantatio",2));
        put(m, "desh",        Map.of("metallum",4,"ignis",2,"iter",1));
        put(m, "ostrum",      Map.of("metallum",4,"tenebrae",2,"iter",2));
        put(m, "calorite",    Map.of("metallum",5,"ignis",3,"potentia",2,"iter",2));
        put(m, "steeleaf",    Map.of("metallum",3,"herba",2,"praecantatio",1));
        put(m, "ironwood",    Map.of("metallum",3,"arbor",2,"praecantatio",1));
        put(m, "knightmetal", Map.of("metallum",4,"tutamen",2,"telum",1));
        put(m, "fiery",       Map.of("metallum",4,"ignis",3,"telum",2));
        put(m, "compressed_iron",Map.of("metallum",4,"aer",2,"machina",1));
        put(m, "iesnium",     Map.of("metallum",4,"spiritus",3,"alienis",2));
        put(m, "flux_infused",Map.of("metallum",4,"potentia",3,"praecantatio",2));
        put(m, "pink_slime",  Map.of("metallum",3,"limus",3,"victus",2));
        put(m, "source_gem",  Map.of("vitreus",3,"praecantatio",3));
        put(m, "zanite",      Map.of("vitreus",3,"praecantatio",2,"tutamen",1));
        put(m, "gravitite",   Map.of("metallum",4,"volatus",3,"aer",2));
        put(m, "falsite",     Map.of("metallum",3,"alienis",1,"gelum",1));
        put(m, "ventium",     Map.of("metallum",3,"aer",2,"motus",1));
        put(m, "horizonite",  Map.of("metallum",3,"ignis",2,"lux",1));
        put(m, "charoite",    Map.of("vitreus",3,"tenebrae",2,"praecantatio",1));
        put(m, "diopside",    Map.of("vitreus",3,"herba",2,"terra",1));
        put(m, "pyrope",      Map.of("vitreus",3,"ignis",2,"motus",1));
        put(m, "aquite",      Map.of("vitreus",3,"aqua",2));
        put(m, "ignitium",    Map.of("metallum",5,"ignis",5,"telum",3));
        put(m, "witherite",   Map.of("metallum",5,"mortuus",4,"exanimis",3));
        put(m, "cursium",     Map.of("metallum",5,"spiritus",4,"tenebrae",3));
        // Map.copyOf rejects null keys or values and returns an unmodifiable map; the HashMap is
        // not kept.
        return Map.copyOf(m);
    }

    private static void put(Map<String, Map<String, Integer>> backing, String key, Map<String, Integer> value) {
        // Each row is stored as its own Map.copyOf, so the table holds unmodifiable rows whatever
        // map the caller passed.
        backing.put(key, Map.copyOf(value));
    }
}
