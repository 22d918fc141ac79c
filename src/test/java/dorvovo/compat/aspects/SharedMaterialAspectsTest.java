package dorvovo.compat.aspects;

import static dorvovo.compat.aspects.GregTechAspectsTest.set;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import org.junit.jupiter.api.Test;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

class SharedMaterialAspectsTest {
    private static Set<String> resolve(String name) {
        return set(SharedMaterialAspects.resolve(name, TCAspects.catalog()).toString());
    }

    private static Set<String> scale(double multiplier) {
        var catalog = TCAspects.catalog();
        var base = new AspectAmounts().add(catalog.find("metallum").orElseThrow(), 4).add(catalog.find("ordo").orElseThrow(), 2);
        return set(SharedMaterialAspects.scale(base, multiplier, catalog).toString());
    }

    @Test
    void resolveTriesExactThenHashPartsThenPrefixThenHeuristic() {
        // An exact key wins over its prefix: dark_steel has its own profile, not steel plus tenebrae.
        assertEquals(set("metallum 4, tenebrae 2, tutamen 2"), resolve("Dark-Steel"));
        // Around '#': the part after it, then the part before it; a leading '#' skips this step.
        assertEquals(set("metallum 4"), resolve("ingot#iron"));
        assertEquals(set("metallum 4"), resolve("iron#nothing_known"));
        assertEquals(set("metallum 3"), resolve("#iron"));
        // One prefix is stripped; a themed one adds its aspect.
        assertEquals(set("metallum 4, ignis 1"), resolve("molten_iron"));
        assertEquals(set("metallum 3"), resolve("molten_raw_iron"));
        // Heuristic groups in order, then the catch-all.
        assertEquals(set("ignis 3"), resolve("ember_steel"));
        assertEquals(set("terra 1, permutatio 1"), resolve("qwzx"));
    }

    @Test
    void scaleKeepsTheDominantAspectAndCompressesLargeAmounts() {
        assertEquals(set("metallum 42, ordo 32"), scale(16));
        assertEquals(set("metallum 1"), scale(0.1));
        assertEquals(set("metallum 1, ordo 1"), scale(0.25));
        assertEquals(35, SharedMaterialAspects.compress(40));
        assertEquals(80, SharedMaterialAspects.compress(1024));
        assertEquals(128, SharedMaterialAspects.compress(Long.MAX_VALUE));
    }
}
