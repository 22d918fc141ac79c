// Stand-in for GregTech CEu's GTCEuAPI: its material registry, which addons fill on MaterialEvent.
package com.gregtechceu.gtceu.api;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.gregtechceu.gtceu.api.data.chemical.material.Material;

public final class GTCEuAPI {
    public static final MaterialRegistry materialManager = new MaterialRegistry();

    private GTCEuAPI() {
    }

    public static final class MaterialRegistry {
        private final Map<String, Material> materials = new LinkedHashMap<>();

        /** A material under its name; a second one of that name replaces it. */
        public Material register(Material material) {
            materials.put(material.getName(), material);
            return material;
        }

        /** The material of that name, or null. */
        public Material getMaterial(String name) {
            return materials.get(name);
        }

        public Collection<Material> getRegisteredMaterials() {
            return materials.values();
        }
    }
}
