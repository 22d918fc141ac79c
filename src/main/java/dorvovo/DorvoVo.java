package dorvovo;

import dorvovo.compat.aspects.AtmDynamicAspects;
import dorvovo.expansion.AlchemyTables;
import dorvovo.compat.ApotheosisEnchantments;
import dorvovo.compat.aspects.GregTechAspects;
import dorvovo.compat.aspects.TinkersAspects;


import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** The mod's start: Forge constructs it, and it registers what the other classes expect to exist. */
@Mod(DorvoVo.MODID)
public class DorvoVo {
    public static final String MODID = "dorvovo";

    public DorvoVo() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        RevivalFeatures.register();
        AlchemyTables.register();
        modBus.register(this);
    }

    @SubscribeEvent
    public void commonSetup(FMLCommonSetupEvent event) {
        // Each compat part only when its mod is loaded.
        AtmDynamicAspects.setup();
        if (ModList.get().isLoaded("apotheosis")) ApotheosisEnchantments.setup();
        if (ModList.get().isLoaded("gtceu")) GregTechAspects.setup();
        if (ModList.get().isLoaded("tconstruct")) TinkersAspects.setup();


    }
}
