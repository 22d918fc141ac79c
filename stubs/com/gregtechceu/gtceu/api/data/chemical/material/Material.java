// Stand-in for GregTech CEu's Material: a named material with its components, properties and
// element.
package com.gregtechceu.gtceu.api.data.chemical.material;

import com.google.common.collect.ImmutableList;
import com.gregtechceu.gtceu.api.data.chemical.Element;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.PropertyKey;
import com.gregtechceu.gtceu.api.data.chemical.material.stack.MaterialStack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.gregtechceu.gtceu.api.data.chemical.material.properties.ToolProperty;

public class Material {
    /** GregTech's null material: what an item of no material is made of. */
    public static final Material NULL = new Material("null");

    private final String name;
    private final List<MaterialStack> components = new ArrayList<>();
    private final Set<PropertyKey<?>> properties = new HashSet<>();
    private Element element;
    private String modid = "gtceu";
    private ToolProperty toolProperty;

    public Material(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isNull() {
        return this == NULL;
    }

    public ImmutableList<MaterialStack> getMaterialComponents() {
        return ImmutableList.copyOf(components);
    }

    public boolean hasProperty(PropertyKey<?> key) {
        return properties.contains(key);
    }

    public Element getElement() {
        return element;
    }

    /** GregTech's side, as its material builder does: what the material is made of. */
    public Material components(MaterialStack... stacks) {
        components.addAll(List.of(stacks));
        return this;
    }

    /** GregTech's side: the properties the material has (it comes as dust, ingot, fluid, ...). */
    public Material properties(PropertyKey<?>... keys) {
        properties.addAll(List.of(keys));
        return this;
    }

    /** GregTech's side: the element of an element material. */
    public Material element(Element element) {
        this.element = element;
        return this;
    }

    @Override
    public String toString() {
        return name;
    }

    /** The namespace of the mod that added the material. */
    public String getModid() {
        return modid;
    }

    /** An addon's material: its namespace and name. */
    public Material(net.minecraft.resources.ResourceLocation id) {
        this(id.m_135815_());
        this.modid = id.m_135827_();
    }

    /** GregTech's side: the tool stats that make GregTech generate the material's tools. */
    public Material toolStats(ToolProperty tool) {
        this.toolProperty = tool;
        return properties(PropertyKey.TOOL);
    }

    public ToolProperty getToolProperty() {
        return toolProperty;
    }
}
