/*
 * The thaumic crushing wheel, its controller, both block entity types, the wheel's item and void
 * sandpaper are declared here as deferred entries. Static initialization fills three registers,
 * and register hands them to the mod bus. DorvoVo does that only when create is loaded. The
 * suppliers run only during each registry's register event. Forge registers blocks before items
 * and block entity types, so the CRUSHING_WHEEL.get() and CRUSHING_CONTROLLER.get() calls inside
 * the later suppliers find their blocks.
 */
package dorvovo.compat.create;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import dorvovo.DorvoVo;

/** The mod's Create content: the thaumic crushing wheel and its controller, their block entities, void sandpaper. */
public final class ArcaneCreateContent {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, DorvoVo.MODID);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, DorvoVo.MODID);
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, DorvoVo.MODID);

    /**
     * The block is constructed by its supplier at registration, not when this class loads.
     */
    public static final RegistryObject<Block> CRUSHING_WHEEL = BLOCKS.register("thaumic_crushing_wheel", ThaumicCrushingWheel::new);
    public static final RegistryObject<Block> CRUSHING_CONTROLLER =
            BLOCKS.register("thaumic_crushing_wheel_controller", ThaumicCrushingWheel.Controller::new);
    /**
     * Each block entity type is built for just one block: the wheel here, the controller below.
     */
    public static final RegistryObject<BlockEntityType<ThaumicCrushingWheel.WheelTile>> CRUSHING_WHEEL_TILE =
            BLOCK_ENTITIES.register("thaumic_crushing_wheel", () -> BlockEntityType.Builder
                    .m_155273_(ThaumicCrushingWheel.WheelTile::new, CRUSHING_WHEEL.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<ThaumicCrushingWheel.ControllerTile>> CRUSHING_CONTROLLER_TILE =
            BLOCK_ENTITIES.register("thaumic_crushing_wheel_controller", () -> BlockEntityType.Builder
                    .m_155273_(ThaumicCrushingWheel.ControllerTile::new, CRUSHING_CONTROLLER.get()).m_58966_(null));
    /**
     * Only the wheel gets a block item; the controller block has none.
     */
    public static final RegistryObject<Item> CRUSHING_WHEEL_ITEM =
            ITEMS.register("thaumic_crushing_wheel", () -> new BlockItem(CRUSHING_WHEEL.get(), new Item.Properties()));
    public static final RegistryObject<Item> VOID_SANDPAPER = ITEMS.register("void_sandpaper", VoidSandpaper::new);

    private ArcaneCreateContent() {}

    /** Hands the registers to the mod bus; Forge registers the entries when each registry's turn comes. */
    public static void register(IEventBus modBus) {
        // Until these calls, the entries above are only declared and never reach the registries.
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
    }
}
