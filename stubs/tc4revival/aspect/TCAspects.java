// Stand-in for the base mod's TCAspects: the base mod's own aspects.
package tc4revival.aspect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class TCAspects {
    private static final AspectCatalog CATALOG;

    static {
        List<Aspect> all = new ArrayList<>();
        for (String name : List.of("aer", "terra", "ignis", "aqua", "ordo", "perditio", "vacuos", "lux",
                "tempestas", "motus", "gelum", "vitreus", "victus", "venenum", "potentia", "permutatio",
                "metallum", "mortuus", "volatus", "tenebrae", "spiritus", "sano", "iter", "alienis",
                "praecantatio", "auram", "vitium", "limus", "herba", "arbor", "bestia", "corpus",
                "exanimis", "cognitio", "sensus", "humanus", "messis", "perfodio", "instrumentum",
                "meto", "telum", "tutamen", "fames", "lucrum", "fabrico", "pannus", "machina", "vinculum")) {
            all.add(new Aspect(new ResourceLocation("thaumcraft", name)));
        }
        CATALOG = new AspectCatalog(all);
    }

    private TCAspects() {
    }

    public static AspectCatalog catalog() {
        return CATALOG;
    }
}
