// Stand-in for the base mod's AspectCatalog: the known aspects, found by id or by path.
package tc4revival.aspect;

import java.util.List;
import java.util.Optional;

public class AspectCatalog {
    private final List<Aspect> aspects;

    public AspectCatalog(List<Aspect> aspects) {
        this.aspects = List.copyOf(aspects);
    }

    /** "thaumcraft:metallum" matches the id; "metallum" the path. */
    public Optional<Aspect> find(String idOrPath) {
        if (idOrPath == null) return Optional.empty();
        for (Aspect a : aspects) {
            if (a.id().toString().equals(idOrPath) || a.id().m_135815_().equals(idOrPath)) return Optional.of(a);
        }
        return Optional.empty();
    }
}
