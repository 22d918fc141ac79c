/*
 * Forge constructs this class once, and its constructor wires the rest of the mod. It registers
 * the common config, calls AlchemyTables.register, subscribes itself and static listeners, and
 * hands its deferred item register to the mod bus. Parts tied to another mod run only when ModList
 * reports that mod loaded. Later, common setup starts the aspect compat parts. Each server data
 * load then runs the recipe passes once tags are bound. When the server starts, ore recipes are
 * completed from loot.
 */
package dorvovo;

import dorvovo.compat.ApotheosisEnchantments;
import dorvovo.compat.UniversalAlchemy;
import dorvovo.compat.aspects.AtmDynamicAspects;
import dorvovo.compat.aspects.GregTechAspects;
import dorvovo.compat.aspects.TinkersAspects;
import dorvovo.compat.create.ArcaneCreateContent;
import dorvovo.compat.create.SequenceAspects;
import dorvovo.compat.gregtech.ArcaneGT;
import dorvovo.compat.gregtech.EssentiaFuelValues;
import dorvovo.content.UniversalClusterItem;
import dorvovo.expansion.AlchemyTables;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/** The mod's start: Forge constructs it, and it registers what the other classes expect to exist. */
@Mod(DorvoVo.MODID)
public class DorvoVo {
    public static final String MODID = "dorvovo";
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    public DorvoVo() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        RevivalFeatures.register();
        AlchemyTables.register();
        // Registering the instance is what lets the non-static @SubscribeEvent commonSetup receive
        // FMLCommonSetupEvent.
        modBus.register(this);
        if (ModList.get().isLoaded("gtceu")) ArcaneGT.init(modBus);
        if (ModList.get().isLoaded("create")) ArcaneCreateContent.register(modBus);
        // This is a static listener on the Forge bus rather than the mod bus, because
        // TagsUpdatedEvent is posted there.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TagsUpdatedEvent.class, DorvoVo::serverDataLoaded);
        // The entry is added before the register goes to the bus. Its name comes from
        // UniversalClusterItem.ID, the id that class's RegistryObject looks up. Its supplier runs
        // only when the item registry's turn comes.
        ITEMS.register(UniversalClusterItem.ID.m_135815_(), () -> new UniversalClusterItem(new Item.Properties()));
        ITEMS.register(modBus);
        // Once the server has started: ore recipes the data load could not make, from the ores' loot.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, ServerStartedEvent.class,
                event -> UniversalAlchemy.completeOreRecipes(event.getServer().m_129783_()));
    }

    /** After each server data load, once tags are bound: the passes over the server's recipes. */
    private static void serverDataLoaded(TagsUpdatedEvent event) {
        // Other causes of a tag update are skipped, so the passes run once per server data load.
        if (event.getUpdateCause() != TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD) return;
        var recipes = ServerLifecycleHooks.getCurrentServer().m_129894_();
        // Fuel values go into GregTech recipes, so this pass needs gtceu loaded; UniversalAlchemy
        // below runs in every case.
        if (ModList.get().isLoaded("gtceu")) EssentiaFuelValues.apply(recipes);
        UniversalAlchemy.recipes(recipes, ServerLifecycleHooks.getCurrentServer().m_206579_());
    }

    /**
     * Reached through modBus.register(this). AtmDynamicAspects.setup runs unconditionally, while
     * the four calls after it each depend on their mod.
     */
    @SubscribeEvent
    public void commonSetup(FMLCommonSetupEvent event) {
        // Each compat part only when its mod is loaded.
        AtmDynamicAspects.setup();
        if (ModList.get().isLoaded("apotheosis")) ApotheosisEnchantments.setup();
        if (ModList.get().isLoaded("gtceu")) GregTechAspects.setup();
        if (ModList.get().isLoaded("tconstruct")) TinkersAspects.setup();
        if (ModList.get().isLoaded("create")) SequenceAspects.setup();
    }
}
