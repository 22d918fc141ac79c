// Stand-in for GregTech CEu's PropertyKey: the key of a material property, typed by the property.
package com.gregtechceu.gtceu.api.data.chemical.material.properties;

/**
 * Unlike GregTech, whose keys carry their property class, these keys carry only a name.
 */
public final class PropertyKey<T> {
    public static final PropertyKey<Object> DUST = new PropertyKey<>("dust");
    public static final PropertyKey<Object> INGOT = new PropertyKey<>("ingot");
    public static final PropertyKey<Object> GEM = new PropertyKey<>("gem");
    public static final PropertyKey<Object> FLUID = new PropertyKey<>("fluid");
    public static final PropertyKey<Object> WOOD = new PropertyKey<>("wood");
    public static final PropertyKey<Object> POLYMER = new PropertyKey<>("polymer");
    public static final PropertyKey<ToolProperty> TOOL = new PropertyKey<>("tool");

    private final String key;

    public PropertyKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
