// Stand-in for the base mod's ItemAspectAccess: the catalog and the base table of item aspects
// on one side (server or client).
package tc4revival.aspect.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.TCAspects;

public final class ItemAspectAccess {
    public static final ItemAspectAccess SERVER = new ItemAspectAccess();
    public static final ItemAspectAccess CLIENT = new ItemAspectAccess();

    private final Map<String, AspectAmounts> base = new LinkedHashMap<>();

    private ItemAspectAccess() {
    }

    public AspectCatalog catalog() {
        return TCAspects.catalog();
    }

    /** The base mod's side: an item id's own aspects, as its aspect data lists them. */
    public void put(String itemId, AspectAmounts amounts) {
        base.put(itemId, amounts.copy());
    }

    /** Item ids that the base table lists directly. */
    public Set<String> direct() {
        return base.keySet();
    }

    public Session baseSession() {
        return new Session();
    }

    public final class Session {
        /** The base table's aspects of an item id, a copy. */
        public Optional<AspectAmounts> base(String itemId) {
            return Optional.ofNullable(base.get(itemId)).map(AspectAmounts::copy);
        }
    }
}
