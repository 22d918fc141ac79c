/*
 * Two GregTech materials are defined here, each with dust and ingot properties and tool stats over
 * the same tool types. register adds them to GregTech's material manager. ArcaneGT calls it from
 * its MaterialEvent listener, so they exist only with gtceu loaded and after GregTech fires that
 * event.
 */
package dorvovo.compat.gregtech;

import java.util.List;

import com.gregtechceu.gtceu.api.GTCEuAPI;
import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.PropertyKey;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.ToolProperty;
import com.gregtechceu.gtceu.api.item.tool.GTToolType;

/** The mod's GregTech materials; their tool stats make GregTech generate their tools. */
public final class ArcaneMaterials {
    /**
     * Both materials share this list, so each gets the same five tools.
     */
    private static final List<GTToolType> TOOLS = List.of(GTToolType.SWORD, GTToolType.PICKAXE,
            GTToolType.SHOVEL, GTToolType.AXE, GTToolType.HOE);

    public static final Material THAUMIUM = new Material(ArcaneGT.id("thaumium"))
            .properties(PropertyKey.DUST, PropertyKey.INGOT)
            .toolStats(new ToolProperty(7.0F, 2.5F, 500, 3, TOOLS));
    public static final Material VOID = new Material(ArcaneGT.id("void"))
            .properties(PropertyKey.DUST, PropertyKey.INGOT)
            .toolStats(new ToolProperty(8.0F, 3.0F, 150, 4, TOOLS));

    private ArcaneMaterials() {}

    /**
     * Package-private and called only from ArcaneGT's listener.
     */
    static void register() {
        GTCEuAPI.materialManager.register(THAUMIUM);
        GTCEuAPI.materialManager.register(VOID);
    }
}
