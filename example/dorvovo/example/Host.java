// The host's part, as Forge and the game would do it: load the mod, register what other mods
// register, and ask the base mod for the aspects of a few stacks.
package dorvovo.example;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;
import tc4revival.aspect.item.ItemStackAspects;
import thaumcraft.api.data.PackDataTable;

public final class Host {
    private static boolean constructed;

    private Host() {
    }

    /** Forge's part: the mods found, the @Mod class constructed once, its configs loaded, setup posted. */
    public static void load(String... mods) throws ReflectiveOperationException {
        for (String mod : mods) ModList.get().add(mod);
        if (!constructed) {
            Class<?> main = Class.forName("dorvovo.DorvoVo");
            ModList.get().add(main.getAnnotation(Mod.class).value());
            main.getConstructor().newInstance();
            for (ModConfig config : ModLoadingContext.get().configs()) config.getSpec().acceptConfig(Map.of());
            constructed = true;
        }
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
    }

    /** The game's part: an item another mod registers, once. */
    public static Item item(String id) {
        var key = net.minecraft.resources.ResourceLocation.parse(id);
        if (!ForgeRegistries.ITEMS.containsKey(key)) ForgeRegistries.ITEMS.register(key, new Item(new Item.Properties()));
        return ForgeRegistries.ITEMS.getValue(key);
    }

    /** The server's part: a data load over the packs the mods add and the world's own, then tags bound. */
    public static MinecraftServer loadServerData(PackResources... worldPacks) {
        if (ServerLifecycleHooks.getCurrentServer() == null) ServerLifecycleHooks.handleServerAboutToStart(new MinecraftServer());
        List<PackResources> packs = new ArrayList<>();
        FMLJavaModLoadingContext.get().getModEventBus().post(new AddPackFindersEvent(PackType.SERVER_DATA,
                source -> source.m_7686_(pack -> packs.add(pack.m_247676_()))));
        packs.addAll(List.of(worldPacks));
        PackDataTable.reload(packs);
        MinecraftForge.EVENT_BUS.post(new TagsUpdatedEvent(TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD));
        return ServerLifecycleHooks.getCurrentServer();
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        load("apotheosis");
        ItemStack gem = new ItemStack(item("apotheosis:gem"));
        gem.m_41784_().m_128359_("gem", "inferno");
        CompoundTag affix = new CompoundTag();
        affix.m_128359_("rarity", "mythic");
        gem.m_41784_().m_128365_("affix_data", affix);
        print("apotheosis:gem {gem:inferno, rarity:mythic}", gem);
    }

    private static void print(String label, ItemStack stack) {
        System.out.println(label + " -> " + ItemStackAspects.resolve(stack).map(Object::toString).orElse("no aspects"));
    }
}
