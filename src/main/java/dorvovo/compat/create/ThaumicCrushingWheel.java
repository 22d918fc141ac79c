/*
 * Lets two matching thaumic crushing wheels share an invisible controller block that crushes items
 * and turns the input's resolved aspects into essence crystals. A wheel places, updates or removes
 * the controller in the gap between itself and a wheel two blocks away, and the controller block
 * copies a neighbouring wheel's speed into its block entity. Each tick, that block entity advances
 * progress from the speed and the stack size. It also builds a crushing recipe from the input's
 * aspects, grows its inventory so the outputs fit, and adds a random crystal bonus once per batch.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;
import com.simibubi.create.content.kinetics.crusher.CrushingRecipe;
import com.simibubi.create.content.kinetics.crusher.CrushingWheelBlock;
import com.simibubi.create.content.kinetics.crusher.CrushingWheelBlockEntity;
import com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlock;
import com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlockEntity;
import com.simibubi.create.content.processing.recipe.ProcessingInventory;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.items.wrapper.RecipeWrapper;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.item.ItemStackAspects;
import tc4revival.content.EssenceCrystalItem;
import tc4revival.content.TCItems;

/**
 * Crushing wheels that also crush an item's essentia: processed stacks yield
 * essence crystals matching the input's aspects, plus a small random bonus.
 * The crushing recipe is built at runtime from the input stack's own
 * {@link AspectAmounts}.
 */
public class ThaumicCrushingWheel extends CrushingWheelBlock {
    public ThaumicCrushingWheel() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60978_(2.0F).m_60999_().m_60955_());
    }

    /**
     * Returns the wheel block entity type from its registry holder, looked up on each call.
     */
    @Override
    public BlockEntityType<? extends CrushingWheelBlockEntity> getBlockEntityType() {
        return ArcaneCreateContent.CRUSHING_WHEEL_TILE.get();
    }

    /** Places, updates or removes the controller between this wheel and a matching wheel two blocks away. */
    public void updateControllers(BlockState state, Level level, BlockPos pos, Direction side) {
        // Works only on the server, and only for sides across the wheel's axis, because a side
        // along the axis can never face a partner wheel.
        if (level == null || level.f_46443_ || side.m_122434_() == state.m_61143_(AXIS)) return;
        // at is the gap where the controller goes; the partner wheel must sit two steps along
        // side.
        BlockPos at = pos.m_121945_(side);
        BlockState other = level.m_8055_(pos.m_5484_(side, 2));
        BlockState previous = level.m_8055_(at);
        boolean exists = previous.m_60713_(ArcaneCreateContent.CRUSHING_CONTROLLER.get());
        // With no wheel of this block on the same axis two blocks away, any controller left in the
        // gap is removed and nothing is placed.
        if (!other.m_60713_(this) || other.m_61143_(AXIS) != state.m_61143_(AXIS)) {
            if (exists) level.m_7471_(at, false);
            return;
        }
        // A block in the gap that is neither a controller nor replaceable stays, and no controller
        // is placed.
        if (!exists && !previous.m_247087_()) return;
        CrushingWheelBlockEntity first = getBlockEntity(level, pos);
        CrushingWheelBlockEntity second = getBlockEntity(level, pos.m_5484_(side, 2));
        // Valid only when both wheels turn, in opposite directions.
        boolean valid = ArcaneContraptions.enabled() && first != null && second != null
                && first.getSpeed() != 0 && second.getSpeed() != 0
                && (first.getSpeed() > 0) != (second.getSpeed() > 0);
        // Facing stays DOWN for an invalid pair. For a valid pair it is the cross product of the
        // positive axis vector and the side vector, flipped by the sign of the first wheel's
        // speed. Example: axis X, side NORTH (0,0,-1) gives (0,1,0), so a positive speed faces UP
        // and a negative one DOWN.
        Direction facing = Direction.DOWN;
        if (valid) {
            Vec3 axis = Vec3.m_82528_(Direction.m_122387_(state.m_61143_(AXIS),
                    Direction.AxisDirection.POSITIVE).m_122436_());
            Vec3 normal = axis.m_82537_(Vec3.m_82528_(side.m_122436_())).m_82490_(Math.signum(first.getSpeed()));
            facing = Direction.m_122366_(normal.f_82479_, normal.f_82480_, normal.f_82481_);
        }
        BlockState next = ArcaneCreateContent.CRUSHING_CONTROLLER.get().m_49966_()
                .m_61124_(CrushingWheelControllerBlock.VALID, valid)
                .m_61124_(CrushingWheelControllerBlock.f_52588_, facing);
        // The state is written only when it differs, but the controller's speed is refreshed every
        // time, so a speed change reaches the tile even when validity and facing stay the same.
        if (previous != next) level.m_46597_(at, next);
        ((Controller) ArcaneCreateContent.CRUSHING_CONTROLLER.get()).updateSpeed(next, level, at);
    }

    /**
     * When this wheel becomes a different block, controllers on all six sides are removed before
     * the base removal runs.
     */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
        if (!state.m_60713_(next.m_60734_())) {
            for (Direction side : Direction.values()) {
                if (level.m_8055_(pos.m_121945_(side)).m_60713_(ArcaneCreateContent.CRUSHING_CONTROLLER.get())) {
                    level.m_7471_(pos.m_121945_(side), moving);
                }
            }
        }
        super.m_6810_(state, level, pos, next, moving);
    }

    /** Invisible controller between a pair of thaumic wheels. */
    public static class Controller extends CrushingWheelControllerBlock {
        /**
         * A destroy time of -1 makes the controller unbreakable, and its blast resistance is very
         * large.
         */
        public Controller() {
            super(BlockBehaviour.Properties.m_284310_()
                    .m_222994_()
                    .m_60955_()
                    .m_60913_(-1.0f, 3_600_000));
        }

        /**
         * An empty shape, together with the invisible render shape below, leaves the controller
         * with no visible form in the gap.
         */
        @Override
        public VoxelShape m_5940_(BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context) {
            return Shapes.m_83040_();
        }

        @Override
        public RenderShape m_7514_(BlockState state) {
            return RenderShape.INVISIBLE;
        }

        @Override
        public BlockEntityType<? extends CrushingWheelControllerBlockEntity> getBlockEntityType() {
            return ArcaneCreateContent.CRUSHING_CONTROLLER_TILE.get();
        }

        /**
         * Speed comes from the first adjacent thaumic wheel, in Direction order, whose axis is not
         * the axis of the direction pointing at it. It is the absolute wheel speed divided by 50,
         * so a speed of -128 gives 2.56. An invalid state or disabled contraptions leave 0.
         */
        @Override
        public void updateSpeed(BlockState state, LevelAccessor worldIn, BlockPos pos) {
            if (!(worldIn.m_7702_(pos) instanceof ControllerTile controller)) return;
            var speed = 0f;
            if (state.m_61143_(VALID) && ArcaneContraptions.enabled()) {
                for (var direction : Direction.values()) {
                    var adjacent = worldIn.m_8055_(pos.m_121945_(direction));
                    if (adjacent.m_60713_(ArcaneCreateContent.CRUSHING_WHEEL.get())
                            && adjacent.m_61143_(RotatedPillarKineticBlock.AXIS) != direction.m_122434_()
                            && worldIn.m_7702_(pos.m_121945_(direction)) instanceof WheelTile wheel) {
                        speed = Math.abs(wheel.getSpeed() / 50f);
                        break;
                    }
                }
            }
            // The client is sent data only when the speed actually changes.
            if (controller.crushingspeed != speed) {
                controller.crushingspeed = speed;
                controller.sendData();
            }
        }
    }

    public static class WheelTile extends CrushingWheelBlockEntity {
        public WheelTile(BlockPos pos, BlockState state) {
            super(ArcaneCreateContent.CRUSHING_WHEEL_TILE.get(), pos, state);
        }

        /**
         * Stress impact is a fixed 8 whatever the speed, and it is also stored in
         * lastStressApplied.
         */
        @Override
        public float calculateStressApplied() {
            return lastStressApplied = 8f;
        }
    }

    /** Crushes the input and turns its aspects into essence crystals. */
    public static class ControllerTile extends CrushingWheelControllerBlockEntity {
        /** Processing time of the fabricated recipe. */
        static final int DURATION = 100;

        /** About a twentieth of {@code units} extra; the remainder rounds up at random. */
        private static long bonus(long units, RandomSource random) {
            // Example: 47 units gives 2, plus 1 with probability 7 in 20, because the roll is 0 to
            // 19 and must be below the remainder 7. Zero units gives 0.
            int remainder = (int) (units % 20);
            return units / 20 + (remainder > 0 && random.m_188503_(20) < remainder ? 1 : 0);
        }

        /**
         * Drops crystals for the given aspects (plus bonus) in front of the
         * controller, tagged so the crushing wheel leaves them alone.
         */
        public void releaseEssentia(AspectAmounts aspects) {
            // Only the server spawns drops. Each aspect yields its amount plus bonus, split into
            // stacks of at most 64; for example, 130 units plus a bonus of 6 or 7 gives stacks of
            // 64, 64 and 8 or 9.
            if (f_58857_ == null || f_58857_.f_46443_) return;
            Vec3 direction = Vec3.m_82528_(m_58900_().m_61143_(CrushingWheelControllerBlock.f_52588_).m_122436_());
            // Drops start at the block centre pushed 1.05 blocks along the controller's facing,
            // just outside it, and move at 0.1 per tick that way.
            Vec3 position = Vec3.m_82512_(f_58858_).m_82549_(direction.m_82490_(1.05));
            Vec3 motion = direction.m_82490_(0.1);
            for (Map.Entry<Aspect, Integer> entry : aspects.view().entrySet()) {
                long left = entry.getValue() + bonus(entry.getValue(), f_58857_.f_46441_);
                while (left > 0) {
                    int amount = (int) Math.min(left, 64);
                    left -= amount;
                    ItemEntity drop = new ItemEntity(f_58857_, position.f_82479_, position.f_82480_, position.f_82481_,
                            ((EssenceCrystalItem) TCItems.ESSENCE_CRYSTAL.get()).of(entry.getKey(), amount));
                    drop.m_20256_(motion);
                    drop.m_32060_();
                    drop.getPersistentData().m_128365_("BypassCrushingWheel", NbtUtils.m_129224_(f_58858_));
                    f_58857_.m_7967_(drop);
                }
            }
        }

        /** Set while the inventory handles a simulated insert, so no progress is reset. */
        private boolean simulating;

        public ControllerTile(BlockPos pos, BlockState state) {
            super(ArcaneCreateContent.CRUSHING_CONTROLLER_TILE.get(), pos, state);
            // The replacement inventory notes whether an insert is simulated and refuses items
            // while an entity is being processed; its change callback resets progress.
            ProcessingInventory inventory = new ProcessingInventory(this::onInventoryChanged) {
                @Override
                public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                    // The flag is cleared in finally, so an insert that throws cannot leave later
                    // real changes ignored.
                    simulating = simulate;
                    try {
                        return super.insertItem(slot, stack, simulate);
                    } finally {
                        simulating = false;
                    }
                }

                @Override
                public boolean isItemValid(int slot, ItemStack stack) {
                    return ControllerTile.this.processingEntity == null && super.isItemValid(slot, stack);
                }
            };
            this.inventory = inventory;
        }

        /**
         * A real change restarts the timer at DURATION and clears appliedRecipe, so the new stack
         * begins from scratch with its size-based speed; the tile is then marked changed and
         * synced.
         */
        private void onInventoryChanged(ItemStack stack) {
            if (simulating) return;
            inventory.remainingTime = DURATION;
            inventory.appliedRecipe = false;
            m_6596_();
            sendData();
        }

        @Override
        public void tick() {
            if (!ArcaneContraptions.enabled()) return;
            // Advance progress by wheel speed, slower for larger stacks; runs
            // before super so the same tick's processing sees it.
            if (!hasEntity() && !inventory.isEmpty() && crushingspeed != 0) {
                // Before a recipe has been applied, recipeSpeed is log2 of the stack size, and
                // after that it is 1. Progress per tick is crushingspeed*4/recipeSpeed, clamped to
                // 0.25..20 and halved. Example: speed 2.56 with 16 items gives 10.24/4, or 1.28
                // per tick. A single item gives log2(1)=0, the division gives infinity, and the
                // clamp makes it 20, so 10 per tick.
                float recipeSpeed = inventory.appliedRecipe
                        ? 1
                        : (float) (Math.log(inventory.getStackInSlot(0).m_41613_()) / Math.log(2));
                inventory.remainingTime -= Mth.m_14036_(crushingspeed * 4 / recipeSpeed, 1 / 4f, 20) * .5f;
            }
            super.tick();
        }

        /**
         * Each call builds a new recipe object from the current input. An empty slot gives no
         * recipe, and an input with no aspects gives a recipe with no crystal outputs.
         */
        @Override
        public Optional<ProcessingRecipe<RecipeWrapper>> findRecipe() {
            ItemStack input = inventory.getStackInSlot(0);
            if (input.m_41619_()) return Optional.empty();
            int batchSize = input.m_41613_();
            AspectAmounts stored = ItemStackAspects.resolve(input).orElseGet(AspectAmounts::new);
            var builder = new ProcessingRecipeBuilder<CrushingRecipe>(params -> new CrushingRecipe(params) {
                private int rolls;

                // The output limit is raised to Integer.MAX_VALUE, because one recipe can carry a
                // 64-stack for every 64 units of every aspect.
                @Override
                protected int getMaxOutputCount() {
                    return Integer.MAX_VALUE;
                }

                @Override
                public List<ItemStack> rollResults() {
                    var results = new ArrayList<>(super.rollResults());
                    // The bonus crystals are added once, on the last roll of the batch.
                    if (++rolls != batchSize || ControllerTile.this.f_58857_ == null
                            || ControllerTile.this.f_58857_.f_46443_) return results;
                    // rolls counts calls on this recipe object only. The bonus is taken from the
                    // per-item amount times batchSize, so the whole batch gets one bonus roll per
                    // aspect, split into stacks of at most 64.
                    for (var entry : stored.view().entrySet())
                        for (long extra = bonus((long) entry.getValue() * batchSize, ControllerTile.this.f_58857_.f_46441_);
                                extra > 0;
                                extra -= 64)
                            results.add(((EssenceCrystalItem) TCItems.ESSENCE_CRYSTAL.get())
                                    .of(entry.getKey(), (int) Math.min(extra, 64)));
                    return results;
                }
            }, ResourceLocation.parse("dorvovo:runtime_essentia_crushing"))
                    .duration(DURATION);
            // Outputs are added only on the server, so on the client the recipe has none.
            if (f_58857_ != null && !f_58857_.f_46443_) {
                // outputSlots starts at 1 for the input. For each aspect it adds the 64-stacks
                // needed for the batch amount plus its largest possible bonus, which is base/20
                // rounded up. Example: 10 units and 16 items give 160 + 8 = 168, which is 3 slots,
                // for 4 in total. addExact and toIntExact throw instead of overflowing.
                int outputSlots = 1;
                for (Map.Entry<Aspect, Integer> entry : stored.view().entrySet()) {
                    int units = entry.getValue();
                    if (units <= 0) continue;
                    long base = (long) units * batchSize;
                    outputSlots = Math.addExact(outputSlots, Math.toIntExact((base + (base + 19) / 20 + 63) / 64));
                    // Fixed outputs hold one item's amount of each aspect in stacks of 64, while
                    // the slot count above covers the whole batch.
                    for (int left = units; left > 0; left -= Math.min(left, 64))
                        builder.output(((EssenceCrystalItem) TCItems.ESSENCE_CRYSTAL.get())
                                .of(entry.getKey(), Math.min(left, 64)));
                }
                // The size is changed by rewriting Size in the serialized inventory and loading it
                // back; it only ever grows here.
                if (outputSlots > inventory.getSlots()) {
                    // Grow the inventory so every output fits.
                    CompoundTag serialized = inventory.serializeNBT();
                    serialized.m_128405_("Size", outputSlots);
                    inventory.deserializeNBT(serialized);
                }
            }
            return Optional.of(builder.build());
        }
    }
}
