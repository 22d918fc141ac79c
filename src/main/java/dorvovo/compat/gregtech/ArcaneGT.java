package dorvovo.compat.gregtech;

import com.gregtechceu.gtceu.api.data.chemical.material.event.MaterialEvent;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

import dorvovo.DorvoVo;
import com.gregtechceu.gtceu.api.GTCEuAPI;
import com.gregtechceu.gtceu.api.data.chemical.ChemicalHelper;
import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.data.tag.TagPrefix;
import net.minecraft.world.item.ItemStack;

/** The GregTech side of the mod: its ids, and what it hands to the mod bus when gtceu is loaded. */
public final class ArcaneGT {
    private ArcaneGT() {}

    public static ResourceLocation id(String path) {
        return new ResourceLocation(DorvoVo.MODID, path);
    }

    /** Registers the mod's materials when GregTech asks for them, and the repairable-tools pack. */
    public static void init(IEventBus modBus) {
        modBus.addListener(EventPriority.NORMAL, false, MaterialEvent.class, event -> ArcaneMaterials.register());
        modBus.addListener(EventPriority.NORMAL, false, AddPackFindersEvent.class, RepairableToolPack::register);
    }

    /** The mod's cluster form of a material; a cluster holds no fixed amount of it. */
    public static final TagPrefix CLUSTER = new TagPrefix("cluster", -1);

    /** GregTech's own cluster of the material of that name; EMPTY where GregTech has none. */
    public static ItemStack cluster(String material) {
        Material gt = GTCEuAPI.materialManager.getMaterial(material);
        return gt == null ? ItemStack.f_41583_ : ChemicalHelper.get(CLUSTER, gt);
    }
}
