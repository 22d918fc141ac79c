// Stand-in for Forge's ModList: which mods the loader found.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new HashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** The loader's side: a mod found on the game's mod list. */
    public void add(String modId) {
        loaded.add(modId);
    }

    /** The loader's side: the list emptied, as before the game loads anew. */
    public void clear() {
        loaded.clear();
    }

    /** The loader's side: a mod taken off the list, as when the game loads anew without it. */
    public void remove(String modId) {
        loaded.remove(modId);
    }
}
