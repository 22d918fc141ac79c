/*
 * Holds the same fifteen namespaces as ApotheosisEnchantments.PROJECTS, but as a separate set, so
 * editing one leaves the other unchanged.
 */
package dorvovo.compat;

import java.util.Set;

public class ProjectMods {

    public static final Set<String> NAMESPACES = Set.of(
            "thaumcraft", "automagy", "emt", "forbidden_magic", "gadomancy",
            "nodalmechanics", "taintedmagic", "thaumicbases", "thaumicenergistics",
            "thaumichorizons", "thaumicinfusion", "dorvovo", "thaumic_tinkerer",
            "warptheory", "witchinggadgets");
}
