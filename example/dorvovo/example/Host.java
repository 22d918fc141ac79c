// The host's part, as Forge and the game would do it: load the mod, register what other mods
// register, and ask the base mod for the aspects of a few stacks.
package dorvovo.example;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import dorvovo.DorvoVo;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.storage.WorldData;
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
import com.gregtechceu.gtceu.api.data.chemical.ChemicalHelper;
import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.PropertyKey;
import com.gregtechceu.gtceu.api.data.tag.TagPrefix;
import com.gregtechceu.gtceu.common.data.GTItems;
import slimeknights.tconstruct.library.tools.part.ToolPartItem;
import dev.latvian.mods.kubejs.KubeJSPlugin;
import dev.latvian.mods.kubejs.recipe.schema.RecipeNamespace;
import dev.latvian.mods.kubejs.recipe.schema.RegisterRecipeSchemasEvent;
import dev.latvian.mods.kubejs.script.BindingsEvent;
import dev.latvian.mods.kubejs.script.ScriptType;
import dev.latvian.mods.kubejs.script.data.DataPackEventJS;
import dev.latvian.mods.kubejs.script.data.VirtualKubeJSDataPack;
import tc4revival.compat.kubejs.ThaumcraftKubeJSPlugin;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {
    /** The modpack's mods beside this one, as the loader finds them. */
    public static final String[] PACK = {"apotheosis", "create", "gtceu", "kubejs", "tconstruct"};
    private static boolean constructed;
    /** KubeJS's part: the recipe namespaces, with the schemas its plugins registered as it started. */
    public static final Map<String, RecipeNamespace> RECIPE_SCHEMAS = new LinkedHashMap<>();

    private Host() {
    }

    /** Forge's part: the mods found, the @Mod class constructed once, its configs loaded, setup posted. */
    public static void load(String... mods) throws ReflectiveOperationException {
        for (String mod : mods) ModList.get().add(mod);
        if (!constructed) {
            for (String mod : PACK) ModList.get().add(mod);
            Class<?> main = Class.forName("dorvovo.DorvoVo");
            ModList.get().add(main.getAnnotation(Mod.class).value());
            main.getConstructor().newInstance();
            for (Class<?> type : classes(main)) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null) (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD
                        ? FMLJavaModLoadingContext.get().getModEventBus() : MinecraftForge.EVENT_BUS).register(type);
            }
            for (IForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.BLOCK_ENTITY_TYPES))
                FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent(registry));
            for (ModConfig config : ModLoadingContext.get().configs()) config.getSpec().acceptConfig(Map.of());
            GTItems.init(FMLJavaModLoadingContext.get().getModEventBus());
            if (ModList.get().isLoaded("kubejs")) {
                RegisterRecipeSchemasEvent schemas = new RegisterRecipeSchemasEvent(RECIPE_SCHEMAS);
                for (KubeJSPlugin plugin : kubejsPlugins()) {
                    plugin.registerRecipeSchemas(schemas);
                    plugin.registerEvents();
                    plugin.registerBindings(new BindingsEvent(ScriptType.SERVER));
                }
            }
            constructed = true;
        }
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
    }

    /** Forge's scan: the classes compiled into the mod's package, beside its @Mod class, not yet run. */
    private static List<Class<?>> classes(Class<?> main) throws ClassNotFoundException {
        try {
            Path root = root(main);
            List<String> names;
            try (var files = Files.walk(root.resolve(main.getPackageName().replace('.', '/')))) {
                names = files.map(f -> root.relativize(f).toString()).filter(n -> n.endsWith(".class")).toList();
            }
            List<Class<?>> classes = new ArrayList<>();
            for (String name : names)
                classes.add(Class.forName(name.replace(File.separatorChar, '.').replaceAll("\\.class$", ""),
                        false, main.getClassLoader()));
            return classes;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Where the mod was loaded from: its classes and resources. */
    private static Path root(Class<?> main) {
        try {
            return Path.of(main.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The game's part: an item another mod registers, once. */
    public static Item item(String id) {
        return item(id, () -> new Item(new Item.Properties()));
    }

    /** The server's part: a data load over the packs the mods add, the world's own and KubeJS's, then tags bound;
     * a server that is not running yet starts first, its registries loaded from those packs. */
    public static MinecraftServer loadServerData(PackResources... worldPacks) {
        List<PackResources> packs = new ArrayList<>();
        // Forge adds each mod's own resources as a pack.
        packs.add(new PathPackResources("mod:" + DorvoVo.MODID, root(DorvoVo.class), true));
        FMLJavaModLoadingContext.get().getModEventBus().post(new AddPackFindersEvent(PackType.SERVER_DATA,
                source -> source.m_7686_(pack -> packs.add(pack.m_247676_()))));
        packs.addAll(List.of(worldPacks));
        packs.add(kubejsServerData());
        if (ServerLifecycleHooks.getCurrentServer() == null)
            ServerLifecycleHooks.handleServerAboutToStart(new MinecraftServer(packs, new WorldData(new WorldOptions(0))));
        PackDataTable.reload(packs);
        bindItemTags(packs);
        ServerLifecycleHooks.getCurrentServer().m_278653_().reload(packs);
        MinecraftForge.EVENT_BUS.post(new TagsUpdatedEvent(TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD));
        return ServerLifecycleHooks.getCurrentServer();
    }

    /** KubeJS's part: the plugins each kubejs.plugins.txt on the classpath names, constructed. */
    public static List<KubeJSPlugin> kubejsPlugins() throws ReflectiveOperationException {
        List<KubeJSPlugin> plugins = new ArrayList<>();
        try {
            for (var url : java.util.Collections.list(Host.class.getClassLoader().getResources("kubejs.plugins.txt")))
                try (var in = url.openStream()) {
                    for (String line : new String(in.readAllBytes()).split("\\R"))
                        if (!line.isBlank()) plugins.add((KubeJSPlugin) Class.forName(line.trim()).getConstructor().newInstance());
                }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return plugins;
    }

    /** KubeJS's part of a data load: the server data its scripts generate, as its virtual pack. */
    public static VirtualKubeJSDataPack kubejsServerData() {
        VirtualKubeJSDataPack pack = new VirtualKubeJSDataPack();
        if (ModList.get().isLoaded("kubejs")) ThaumcraftKubeJSPlugin.generateServerData(new DataPackEventJS(pack));
        return pack;
    }

    /** The world's part: a data pack folder holding one file at data/<path>. */
    public static PathPackResources dataPack(Path root, String path, String json) throws IOException {
        Path file = root.resolve("data/" + path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
        return new PathPackResources("world", root, false);
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        load();
        ItemStack gem = new ItemStack(item("apotheosis:gem"));
        gem.m_41784_().m_128359_("gem", "inferno");
        CompoundTag affix = new CompoundTag();
        affix.m_128359_("rarity", "mythic");
        gem.m_41784_().m_128365_("affix_data", affix);
        print("apotheosis:gem {gem:inferno, rarity:mythic}", gem);

        print("gtceu:iron_dust", new ItemStack(gtItem("gtceu:iron_dust", TagPrefix.dust, IRON)));
        ItemStack head = new ItemStack(item("tconstruct:pick_head", () -> new ToolPartItem(new Item.Properties())));
        head.m_41784_().m_128359_("Material", "tconstruct:iron");
        print("tconstruct:pick_head {Material:tconstruct:iron}", head);
    }

    private static void print(String label, ItemStack stack) {
        System.out.println(label + " -> " + ItemStackAspects.resolve(stack).map(Object::toString).orElse("no aspects"));
    }

    /** The game's part: an item of the class another mod registers it as, once. */
    public static Item item(String id, Supplier<? extends Item> factory) {
        var key = ResourceLocation.parse(id);
        if (!ForgeRegistries.ITEMS.containsKey(key)) ForgeRegistries.ITEMS.register(key, factory.get());
        return ForgeRegistries.ITEMS.getValue(key);
    }

    /** GregTech's iron, as its material registry holds it. */
    public static final Material IRON = new Material("iron").properties(PropertyKey.DUST, PropertyKey.INGOT, PropertyKey.FLUID);

    /** GregTech's part: an item it registers for a prefix and material, with that material entry. */
    public static Item gtItem(String id, TagPrefix prefix, Material material) {
        Item item = item(id);
        ChemicalHelper.registerUnificationItems(prefix, material, item);
        return item;
    }

    /** The server's tag load: item tags from data/<ns>/tags/items/, later packs adding to earlier ones
     * (or replacing them, with "replace"); references to other tags (#...) and unknown items are left out. */
    private static void bindItemTags(List<PackResources> packs) {
        Map<TagKey<Item>, List<Item>> tags = new LinkedHashMap<>();
        FileToIdConverter.json("tags/items").listMatchingResources(packs, (id, file) -> {
            List<Item> items = tags.computeIfAbsent(ItemTags.create(id), key -> new ArrayList<>());
            try (Reader reader = new InputStreamReader(file.get(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                if (json.has("replace") && json.get("replace").getAsBoolean()) items.clear();
                for (JsonElement value : json.getAsJsonArray("values")) {
                    Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(value.isJsonObject()
                            ? value.getAsJsonObject().get("id").getAsString() : value.getAsString()));
                    if (item != null && !items.contains(item)) items.add(item);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        ForgeRegistries.ITEMS.tags().bind(tags);
    }

    /** The server's part: it has started; returns the running server. */
    public static MinecraftServer startServer() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    /** The game's part: a block another mod registers, and its item, once. */
    public static Item blockItem(String id) {
        ResourceLocation key = ResourceLocation.parse(id);
        if (!ForgeRegistries.BLOCKS.containsKey(key)) ForgeRegistries.BLOCKS.register(key, new Block(BlockBehaviour.Properties.m_284310_()));
        return item(id, () -> new BlockItem(ForgeRegistries.BLOCKS.getValue(key), new Item.Properties()));
    }
}
