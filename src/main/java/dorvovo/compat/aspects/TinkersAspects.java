/*
 * Works out Thaumcraft-style aspect amounts for Tinkers' Construct items: loose tool parts,
 * assembled modifiable tools, modifier crystals and potion buckets. The setup method registers
 * three hooks under one provider id and priority, for resolving aspects, adding cache-key data and
 * giving a scan identity. Resolution builds raw amounts from material aspects scaled by part cost,
 * then adds aspects chosen by keywords in the item path and in modifier ids. Modifier aspects on
 * tools go into a separate extra bucket. Both buckets are compressed before being returned as a
 * split result, and unrecognised items pass to other providers.
 */
package dorvovo.compat.aspects;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import slimeknights.tconstruct.library.materials.definition.MaterialVariant;
import slimeknights.tconstruct.library.materials.definition.MaterialVariantId;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.definition.module.material.ToolPartsHook;
import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.library.tools.part.IMaterialItem;
import slimeknights.tconstruct.library.tools.part.IToolPart;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.item.PotionAspects;

import thaumcraft.api.aspects.ItemAspectProviders;

public final class TinkersAspects {

   /**
    * Fixed modifier-to-aspect table, keyed by lowercase modifier path. It is built once at class
    * load and cannot be modified afterwards. Each listed amount is multiplied by the modifier
    * level when it is applied.
    */
   private static final Map<String, Map<String, Integer>> MODIFIER_ASPECTS = buildModifierAspects();

   private TinkersAspects() {
   }

   /**
    * Must run before stacks are resolved. All three hooks share the id "dorvovo:tinkers" and
    * priority 20, so the cache key and scan identity belong to the same provider as the resolver.
    */
   public static void setup() {
      ItemAspectProviders.register("dorvovo:tinkers", 20,
            query -> resolve(query.stack(), query.access().catalog()));
      ItemAspectProviders.registerCacheKey("dorvovo:tinkers", 20,
            TinkersAspects::contributeCacheKey);
      ItemAspectProviders.registerScanIdentity("dorvovo:tinkers", 20,
            TinkersAspects::scanIdentity);
   }

   /**
    * Adds only the tag data that changes this provider's result, so stacks that differ in that
    * data get different cache keys. Stacks with no compound tag add nothing.
    */
   private static void contributeCacheKey(ItemStack stack, CompoundTag key) {
      Item item = stack.m_41720_();
      CompoundTag tag = stack.m_41783_();
      if (tag == null) return;
      ResourceLocation itemKey = ForgeRegistries.ITEMS.getKey(item);

      // The branches are exclusive and mirror the cases in resolve. Parts contribute their
      // material, tools contribute their materials and upgrades, and crystals and buckets
      // contribute their stored modifier or potion entry. Each value is stored under a key with a
      // "tic_" prefix, so it does not collide with keys from other providers.
      if (item instanceof IMaterialItem) {
         Tag mat = tag.m_128423_("Material");
         if (mat != null) key.m_128365_("tic_part_material", mat.m_6426_());
      } else if (item instanceof IModifiable) {
         Tag mats = tag.m_128423_("tic_materials");
         if (mats != null) key.m_128365_("tic_materials", mats.m_6426_());
         Tag upgrades = tag.m_128423_("tic_upgrades");
         if (upgrades != null) key.m_128365_("tic_upgrades", upgrades.m_6426_());
      } else if (itemKey != null && itemKey.toString().equals("tconstruct:modifier_crystal")) {
         Tag mod = tag.m_128423_("modifier");
         if (mod != null) key.m_128365_("tic_crystal_mod", mod.m_6426_());
      } else if (itemKey != null && itemKey.toString().equals("tconstruct:potion_bucket")) {
         Tag pot = tag.m_128423_("Potion");
         if (pot != null) key.m_128365_("tic_potion", pot.m_6426_());
      }
   }

   /**
    * Builds a string that groups stacks for scanning. The tag-driven crystal and bucket cases are
    * checked before the part and tool cases. Any other item gives an empty result.
    */
   private static Optional<String> scanIdentity(ItemStack stack) {
      Item item = stack.m_41720_();
      ResourceLocation itemKey = ForgeRegistries.ITEMS.getKey(item);
      if (itemKey == null) return Optional.empty();

      // The stack has to report a tag before the tag is read, so a crystal without a "modifier"
      // entry falls through. It then reaches the instanceof checks and normally ends with an empty
      // result.
      if (itemKey.toString().equals("tconstruct:modifier_crystal")
            && stack.m_41782_() && stack.m_41783_().m_128441_("modifier")) {
         return Optional.of("tinkers:crystal:" + stack.m_41783_().m_128461_("modifier"));
      }
      if (itemKey.toString().equals("tconstruct:potion_bucket")
            && stack.m_41782_() && stack.m_41783_().m_128441_("Potion")) {
         return Optional.of("tinkers:potion_bucket:" + stack.m_41783_().m_128461_("Potion"));
      }

      if (item instanceof IMaterialItem materialItem) {
         MaterialVariantId mat = materialItem.getMaterial(stack);
         // Parts with no material still get an identity ending in "unknown", so they are grouped
         // together instead of dropped.
         String matId = mat == null ? "unknown" : mat.getId().toString();
         return Optional.of("tinkers:part:" + itemKey + ":" + matId);
      }

      if (item instanceof IModifiable) {
         ToolStack tool = ToolStack.from(stack);
         List<MaterialVariant> mats = tool.getMaterials().getList();
         // Tools with no materials share one identity per item, with the suffix ":none".
         if (mats.isEmpty()) return Optional.of("tinkers:tool:" + itemKey + ":none");
         // Material ids are joined with commas in slot order. Two tools of the same item with the
         // same materials in different slots therefore get different identities.
         StringBuilder sb = new StringBuilder("tinkers:tool:").append(itemKey).append(':');
         for (int i = 0; i < mats.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(mats.get(i).getId());
         }
         return Optional.of(sb.toString());
      }
      return Optional.empty();
   }

   /**
    * Returns pass for empty stacks, unregistered items and anything outside the four handled
    * cases. Each handled case returns intrinsic and extra amounts that have already been
    * compressed. The item path is lowercased before any keyword test.
    */
   public static ItemAspectProviders.Resolution resolve(ItemStack stack, AspectCatalog catalog) {
      if (stack.m_41619_()) return ItemAspectProviders.Resolution.pass();
      Item item = stack.m_41720_();
      ResourceLocation itemKey = ForgeRegistries.ITEMS.getKey(item);
      if (itemKey == null) return ItemAspectProviders.Resolution.pass();
      String path = itemKey.m_135815_().toLowerCase(Locale.ROOT);

      if (item instanceof IMaterialItem materialItem) {
         MaterialVariantId mat = materialItem.getMaterial(stack);
         // A missing material or one whose path is "unknown" falls back to "stone", so a part
         // always resolves to some material base.
         String matName = (mat != null && !mat.getId().m_135815_().equals("unknown")) ?
               mat.getId().m_135815_() : "stone";
         AspectAmounts base = SharedMaterialAspects.resolve(matName, catalog);
         // The material base is scaled by the part's cost. For example, a path containing
         // "hammer_head" gives cost 8 and one containing "pick_head" gives cost 2. A part-type
         // aspect is then added on top.
         int cost = partCost(path);
         AspectAmounts intrinsic = SharedMaterialAspects.scale(base, cost, catalog);
         addPartPropertyAspects(path, intrinsic, catalog);
         // Parts carry no modifiers, so the extra bucket is always empty.
         return ItemAspectProviders.Resolution.handledSplit(compressAmounts(intrinsic), new AspectAmounts());
      }

      if (item instanceof IModifiable modifiable) {
         ToolStack tool = ToolStack.from(stack);
         AspectAmounts intrinsic = new AspectAmounts();
         List<IToolPart> parts = ToolPartsHook.parts(modifiable.getToolDefinition());
         List<MaterialVariant> materials = tool.getMaterials().getList();

         // Materials are paired with the tool definition's parts by index. A material slot with no
         // matching part, or whose part item has no registry key, keeps the default cost of 2.
         if (!materials.isEmpty()) {
            for (int i = 0; i < materials.size(); i++) {
               String matName = materials.get(i).getId().m_135815_();
               int cost = 2;
               if (i < parts.size()) {
                  ResourceLocation partId = ForgeRegistries.ITEMS.getKey(parts.get(i).m_5456_());
                  if (partId != null) cost = partCost(partId.m_135815_().toLowerCase(Locale.ROOT));
               }
               AspectAmounts base = SharedMaterialAspects.resolve(matName, catalog);
               intrinsic.add(SharedMaterialAspects.scale(base, cost, catalog));
            }
         } else {
            // Only tools without material slots take a fixed base chosen from their path.
            addNonMaterialToolBase(path, intrinsic, catalog);
         }

         // Tool-type aspects are added to the intrinsic bucket in both branches, so they are
         // counted alongside the material aspects.
         addToolPropertyAspects(path, intrinsic, catalog);

         AspectAmounts extra = new AspectAmounts();
         for (ModifierEntry entry : tool.getUpgrades().getModifiers()) {
            // Effective levels of zero or below are raised to 1, so each listed modifier adds at
            // least its base amount.
            int level = Math.max(1, entry.intEffectiveLevel());
            addModifierAspects(entry.getId().m_135815_(), level, extra, catalog);
         }
         return ItemAspectProviders.Resolution.handledSplit(compressAmounts(intrinsic), compressAmounts(extra));
      }

      // Crystals always get vitreus 3 and praecantatio 2. If a modifier id is stored, its aspects
      // at level 1 go into the intrinsic bucket rather than the extra bucket.
      if (itemKey.toString().equals("tconstruct:modifier_crystal")) {
         AspectAmounts intrinsic = new AspectAmounts();
         SharedMaterialAspects.add(intrinsic, catalog, "vitreus", 3);
         SharedMaterialAspects.add(intrinsic, catalog, "praecantatio", 2);
         if (stack.m_41782_() && stack.m_41783_().m_128441_("modifier")) {
            String modId = stack.m_41783_().m_128461_("modifier");
            int colon = modId.indexOf(':');
            // Only the text after the first colon is used. For example, "tconstruct:haste" becomes
            // "haste", which adds motus 2 and potentia 1. An id with no colon is used whole.
            String modPath = colon >= 0 ? modId.substring(colon + 1) : modId;
            addModifierAspects(modPath, 1, intrinsic, catalog);
         }
         return ItemAspectProviders.Resolution.handledSplit(compressAmounts(intrinsic), new AspectAmounts());
      }

      // Buckets always get metallum 3 and vacuos 1. A stored potion adds the potion's own aspects,
      // and a bucket with no potion adds aqua 2 in their place.
      if (itemKey.toString().equals("tconstruct:potion_bucket")) {
         AspectAmounts intrinsic = new AspectAmounts();
         SharedMaterialAspects.add(intrinsic, catalog, "metallum", 3);
         SharedMaterialAspects.add(intrinsic, catalog, "vacuos", 1);
         if (stack.m_41782_() && stack.m_41783_().m_128441_("Potion")) {
            intrinsic.add(PotionAspects.resolveModern(stack, catalog));
         } else {
            SharedMaterialAspects.add(intrinsic, catalog, "aqua", 2);
         }
         return ItemAspectProviders.Resolution.handledSplit(compressAmounts(intrinsic), new AspectAmounts());
      }

      return ItemAspectProviders.Resolution.pass();
   }

   /**
    * Tests run from the largest cost downwards and the first match wins. This lets the generic
    * "head" and "blade" checks catch only what the specific names missed. For example,
    * "broad_blade" returns 8 before reaching "blade", "helmet_plating" returns 3, and
    * "tool_handle" matches nothing and returns 1.
    */
   public static int partCost(String partPath) {
      if (partPath.contains("hammer_head") || partPath.contains("broad_axe_head")
            || partPath.contains("broad_blade") || partPath.contains("large_plate")) return 8;
      if (partPath.contains("chestplate_plating")) return 6;
      if (partPath.contains("leggings_plating")) return 5;
      if (partPath.contains("shield_core")) return 4;
      if (partPath.contains("tough_handle") || partPath.contains("tough_binding")
            || partPath.contains("helmet_plating")) return 3;
      if (partPath.contains("pick_head") || partPath.contains("small_axe_head")
            || partPath.contains("small_blade") || partPath.contains("adze_head")
            || partPath.contains("bow_limb") || partPath.contains("bow_grip")
            || partPath.contains("repair_kit") || partPath.contains("boots_plating")
            || partPath.contains("maille") || partPath.contains("head")
            || partPath.contains("blade")) return 2;
      return 1;
   }

   /**
    * Adds one part-type aspect group, and the first matching keyword decides which. Because
    * "pick", "hammer" and "adze" are tested first, "hammer_head" gives perfodio 2. "small_blade"
    * gives telum 2 because "blade" is tested before "axe", "broad_axe_head" gives arbor 1 and
    * instrumentum 1, and an unmatched path gives instrumentum 1.
    */
   private static void addPartPropertyAspects(String path, AspectAmounts out, AspectCatalog catalog) {
      if (path.contains("pick") || path.contains("hammer") || path.contains("adze"))
         SharedMaterialAspects.add(out, catalog, "perfodio", 2);
      else if (path.contains("blade"))
         SharedMaterialAspects.add(out, catalog, "telum", 2);
      else if (path.contains("axe")) {
         SharedMaterialAspects.add(out, catalog, "arbor", 1);
         SharedMaterialAspects.add(out, catalog, "instrumentum", 1);
      } else if (path.contains("plating") || path.contains("maille")
            || path.contains("shield") || path.contains("large_plate"))
         SharedMaterialAspects.add(out, catalog, "tutamen", 2);
      else if (path.contains("bow") || path.contains("limb") || path.contains("string")) {
         SharedMaterialAspects.add(out, catalog, "volatus", 1);
         SharedMaterialAspects.add(out, catalog, "telum", 1);
      } else if (path.contains("binding"))
         SharedMaterialAspects.add(out, catalog, "vinculum", 1);
      else if (path.contains("repair_kit"))
         SharedMaterialAspects.add(out, catalog, "fabrico", 2);
      else
         SharedMaterialAspects.add(out, catalog, "instrumentum", 1);
   }

   /**
    * Base amounts for tools without material slots, chosen by the first keyword found in the path.
    * Paths that match no keyword get metallum 3.
    */
   private static void addNonMaterialToolBase(String path, AspectAmounts out, AspectCatalog catalog) {
      if (path.contains("slime")) {
         SharedMaterialAspects.add(out, catalog, "limus", 4);
         SharedMaterialAspects.add(out, catalog, "alienis", 2);
      } else if (path.contains("travelers")) {
         SharedMaterialAspects.add(out, catalog, "pannus", 4);
         SharedMaterialAspects.add(out, catalog, "metallum", 3);
      } else if (path.contains("plate_"))
         SharedMaterialAspects.add(out, catalog, "metallum", 6);
      else if (path.contains("flint_and_brick")) {
         SharedMaterialAspects.add(out, catalog, "terra", 2);
         SharedMaterialAspects.add(out, catalog, "ignis", 2);
      } else if (path.contains("sky_staff")) {
         SharedMaterialAspects.add(out, catalog, "aer", 3);
         SharedMaterialAspects.add(out, catalog, "limus", 2);
      } else if (path.contains("earth_staff")) {
         SharedMaterialAspects.add(out, catalog, "terra", 3);
         SharedMaterialAspects.add(out, catalog, "limus", 2);
      } else if (path.contains("ichor_staff")) {
         SharedMaterialAspects.add(out, catalog, "ignis", 3);
         SharedMaterialAspects.add(out, catalog, "limus", 2);
      } else if (path.contains("ender_staff")) {
         SharedMaterialAspects.add(out, catalog, "alienis", 3);
         SharedMaterialAspects.add(out, catalog, "limus", 2);
      } else if (path.contains("melting_pan")) {
         SharedMaterialAspects.add(out, catalog, "metallum", 4);
         SharedMaterialAspects.add(out, catalog, "ignis", 2);
      } else if (path.contains("swasher")) {
         SharedMaterialAspects.add(out, catalog, "metallum", 3);
         SharedMaterialAspects.add(out, catalog, "aqua", 2);
      } else
         SharedMaterialAspects.add(out, catalog, "metallum", 3);
   }

   /**
    * Tool-type aspects; the first matching branch wins, so order matters. "pickaxe" is tested
    * before the generic "axe", so pickaxes get perfodio 3 and instrumentum 1 rather than the axe
    * amounts. Cleavers get telum 4 and other blades telum 3. Chestplates and shields get tutamen 4
    * and other armour tutamen 3. Anything unmatched gets instrumentum 2.
    */
   private static void addToolPropertyAspects(String path, AspectAmounts out, AspectCatalog catalog) {
      if (path.contains("pickaxe") || path.contains("pickadze") || path.contains("sledge_hammer")
            || path.contains("vein_hammer") || path.contains("war_pick")) {
         SharedMaterialAspects.add(out, catalog, "perfodio", 3);
         SharedMaterialAspects.add(out, catalog, "instrumentum", 1);
      } else if (path.contains("mattock") || path.contains("excavator")) {
         SharedMaterialAspects.add(out, catalog, "perfodio", 2);
         SharedMaterialAspects.add(out, catalog, "terra", 2);
         SharedMaterialAspects.add(out, catalog, "instrumentum", 1);
      } else if (path.contains("axe")) {
         SharedMaterialAspects.add(out, catalog, "arbor", 2);
         SharedMaterialAspects.add(out, catalog, "instrumentum", 2);
      } else if (path.contains("kama") || path.contains("scythe")) {
         SharedMaterialAspects.add(out, catalog, "meto", 3);
         SharedMaterialAspects.add(out, catalog, "instrumentum", 1);
      } else if (path.contains("sword") || path.contains("dagger") || path.contains("cleaver")
            || path.contains("swasher")) {
         // "swasher" also reaches this branch, because it is not caught by an earlier one.
         SharedMaterialAspects.add(out, catalog, "telum", path.contains("cleaver") ? 4 : 3);
      } else if (path.contains("bow") || path.contains("crossbow") || path.contains("fishing_rod")) {
         SharedMaterialAspects.add(out, catalog, "telum", 2);
         SharedMaterialAspects.add(out, catalog, "volatus", 2);
      } else if (path.contains("helmet") || path.contains("chestplate") || path.contains("leggings")
            || path.contains("boots") || path.contains("shield") || path.contains("battlesign")) {
         SharedMaterialAspects.add(out, catalog, "tutamen",
               path.contains("chestplate") || path.contains("shield") ? 4 : 3);
      } else if (path.contains("staff")) {
         SharedMaterialAspects.add(out, catalog, "praecantatio", 3);
         SharedMaterialAspects.add(out, catalog, "instrumentum", 2);
      } else if (path.contains("flint_and_brick")) {
         SharedMaterialAspects.add(out, catalog, "ignis", 2);
         SharedMaterialAspects.add(out, catalog, "instrumentum", 1);
      } else {
         SharedMaterialAspects.add(out, catalog, "instrumentum", 2);
      }
   }

   /**
    * Adds a modifier's aspects into the given bucket. An exact table entry is used alone, with
    * each amount multiplied by level. For example, "netherite" at level 2 gives metallum 6, ignis
    * 4 and tutamen 4.
    */
   private static void addModifierAspects(String modPath, int level, AspectAmounts extra, AspectCatalog catalog) {
      String p = modPath.toLowerCase(Locale.ROOT);
      Map<String, Integer> exact = MODIFIER_ASPECTS.get(p);
      if (exact != null) {
         exact.forEach((aspect, amt) -> SharedMaterialAspects.add(extra, catalog, aspect, amt * level));
         return;
      }
      // Modifiers not in the table always get praecantatio equal to the level. After that, only
      // the first matching keyword group adds twice the level. For example, "fire_aspect" at level
      // 1 gives praecantatio 1 and ignis 2. "lightspeed" gives motus rather than sensus, because
      // the speed group is tested before the light group.
      SharedMaterialAspects.add(extra, catalog, "praecantatio", level);
      if (p.contains("fire") || p.contains("flame") || p.contains("smelt") || p.contains("blaze") || p.contains("heat") || p.contains("lava"))
         SharedMaterialAspects.add(extra, catalog, "ignis", 2 * level);
      else if (p.contains("ice") || p.contains("frost") || p.contains("freez") || p.contains("cold") || p.contains("snow"))
         SharedMaterialAspects.add(extra, catalog, "gelum", 2 * level);
      else if (p.contains("speed") || p.contains("haste") || p.contains("swift") || p.contains("leap") || p.contains("step") || p.contains("spring") || p.contains("magnet"))
         SharedMaterialAspects.add(extra, catalog, "motus", 2 * level);
      else if (p.contains("sharp") || p.contains("damage") || p.contains("attack") || p.contains("power") || p.contains("pierc") || p.contains("impale") || p.contains("sweep") || p.contains("kill") || p.contains("slay"))
         SharedMaterialAspects.add(extra, catalog, "telum", 2 * level);
      else if (p.contains("protect") || p.contains("shield") || p.contains("armor") || p.contains("guard") || p.contains("reinforc") || p.contains("resilien") || p.contains("thorns") || p.contains("deflect"))
         SharedMaterialAspects.add(extra, catalog, "tutamen", 2 * level);
      else if (p.contains("luck") || p.contains("fortune") || p.contains("looting") || p.contains("diamond") || p.contains("emerald") || p.contains("gold") || p.contains("gild"))
         SharedMaterialAspects.add(extra, catalog, "lucrum", 2 * level);
      else if (p.contains("silk") || p.contains("exchange") || p.contains("swap") || p.contains("mirror"))
         SharedMaterialAspects.add(extra, catalog, "permutatio", 2 * level);
      else if (p.contains("fly") || p.contains("wing") || p.contains("feather") || p.contains("jump") || p.contains("bounce") || p.contains("float"))
         SharedMaterialAspects.add(extra, catalog, "volatus", 2 * level);
      else if (p.contains("soul") || p.contains("spirit") || p.contains("necro") || p.contains("sever"))
         SharedMaterialAspects.add(extra, catalog, "spiritus", 2 * level);
      else if (p.contains("slime") || p.contains("over"))
         SharedMaterialAspects.add(extra, catalog, "limus", 2 * level);
      else if (p.contains("aqua") || p.contains("water") || p.contains("swim") || p.contains("depth") || p.contains("breath"))
         SharedMaterialAspects.add(extra, catalog, "aqua", 2 * level);
      else if (p.contains("ender") || p.contains("warp") || p.contains("reach") || p.contains("tele") || p.contains("pocket"))
         SharedMaterialAspects.add(extra, catalog, "alienis", 2 * level);
      else if (p.contains("light") || p.contains("glow") || p.contains("shin") || p.contains("sight") || p.contains("zoom") || p.contains("scope"))
         SharedMaterialAspects.add(extra, catalog, "sensus", 2 * level);
      else if (p.contains("expand") || p.contains("mine") || p.contains("dig") || p.contains("blast") || p.contains("drill"))
         SharedMaterialAspects.add(extra, catalog, "perfodio", 2 * level);
      else if (p.contains("repair") || p.contains("mend") || p.contains("unbreak") || p.contains("slot"))
         SharedMaterialAspects.add(extra, catalog, "instrumentum", 2 * level);
      else if (p.contains("poison") || p.contains("venom") || p.contains("toxic"))
         SharedMaterialAspects.add(extra, catalog, "venenum", 2 * level);
      else
         SharedMaterialAspects.add(extra, catalog, "ordo", level);
   }

   /**
    * Each entry maps a lowercase modifier path to per-level aspect amounts. Keys must match the
    * lowercased path exactly for the table to override the keyword fallback.
    */
   private static Map<String, Map<String, Integer>> buildModifierAspects() {
      HashMap<String, Map<String, Integer>> m = new HashMap<>();
      m.put("haste",              Map.of("motus", 2, "potentia", 1));
      m.put("sharpness",          Map.of("telum", 2, "vitreus", 1));
      m.put("diamond",            Map.of("vitreus", 3, "lucrum", 3));
      m.put("emerald",            Map.of("vitreus", 3, "lucrum", 3));
      m.put("netherite",          Map.of("metallum", 3, "ignis", 2, "tutamen", 2));
      m.put("luck",               Map.of("lucrum", 2, "praecantatio", 1));
      m.put("looting",            Map.of("lucrum", 2, "praecantatio", 1));
      m.put("fortune",            Map.of("lucrum", 2, "perfodio", 1));
      m.put("silk_touch",         Map.of("permutatio", 3, "praecantatio", 2));
      m.put("smite",              Map.of("exanimis", 2, "telum", 2));
      m.put("bane_of_sssss",      Map.of("bestia", 2, "telum", 2));
      m.put("fiery",              Map.of("ignis", 3));
      m.put("autosmelt",          Map.of("ignis", 3, "fabrico", 1));
      m.put("freezing",           Map.of("gelum", 3));
      m.put("magnetic",           Map.of("motus", 2, "metallum", 2));
      m.put("reinforced",         Map.of("tutamen", 2, "terra", 2));
      m.put("unbreakable",        Map.of("ordo", 4, "tutamen", 4, "praecantatio", 2));
      m.put("overslime",          Map.of("limus", 3));
      m.put("necrotic",           Map.of("mortuus", 2, "sano", 2));
      m.put("severing",           Map.of("telum", 2, "mortuus", 2));
      m.put("knockback",          Map.of("aer", 2, "motus", 1));
      m.put("padded",             Map.of("pannus", 2));
      m.put("sweeping_edge",      Map.of("telum", 2, "aer", 1));
      m.put("expanded",           Map.of("perfodio", 3, "perditio", 1));
      m.put("glowing",            Map.of("lux", 3));
      m.put("soulbound",          Map.of("spiritus", 4, "praecantatio", 2));
      m.put("wings",              Map.of("volatus", 4, "aer", 2));
      m.put("bouncy",             Map.of("limus", 2, "motus", 2));
      m.put("double_jump",        Map.of("volatus", 2, "aer", 2));
      m.put("feather_falling",    Map.of("volatus", 2));
      m.put("protection",         Map.of("tutamen", 2, "praecantatio", 1));
      m.put("melee_protection",   Map.of("tutamen", 2, "telum", 1));
      m.put("fire_protection",    Map.of("tutamen", 2, "ignis", 1));
      m.put("blast_protection",   Map.of("tutamen", 2, "perditio", 1));
      m.put("projectile_protection", Map.of("tutamen", 2, "volatus", 1));
      m.put("magic_protection",   Map.of("tutamen", 2, "praecantatio", 2));
      m.put("reach",              Map.of("iter", 2, "alienis", 1));
      m.put("power",              Map.of("telum", 2, "potentia", 1));
      m.put("quick_charge",       Map.of("motus", 2, "instrumentum", 1));
      m.put("multishot",          Map.of("telum", 2, "volatus", 2));
      m.put("impaling",           Map.of("telum", 2, "aqua", 1));
      m.put("writable",           Map.of("cognitio", 2, "praecantatio", 1));
      m.put("recapitated",        Map.of("mortuus", 2, "praecantatio", 1));
      m.put("harmonious",         Map.of("sensus", 2, "praecantatio", 2));
      m.put("draconic",           Map.of("alienis", 3, "potentia", 3));
      m.put("resurrected",        Map.of("victus", 3, "praecantatio", 2));
      m.put("gilded",             Map.of("lucrum", 3, "metallum", 2));
      m.put("aura_repair",        Map.of("praecantatio", 3, "instrumentum", 2));
      m.put("runic_shield",       Map.of("praecantatio", 3, "tutamen", 3));
      m.put("arcane_smith",       Map.of("praecantatio", 2, "fabrico", 2));
      // The result is an immutable copy. The per-entry maps from Map.of are also immutable and
      // reject duplicate aspect keys when the class loads.
      return Map.copyOf(m);
   }

   /**
    * Compresses each aspect amount separately through the shared compression step. Aspects whose
    * compressed amount is zero or less are left out, so the result can hold fewer aspects than the
    * source. The source itself is not changed.
    */
   private static AspectAmounts compressAmounts(AspectAmounts source) {
      AspectAmounts out = new AspectAmounts();
      source.view().forEach((a, n) -> {
         int c = SharedMaterialAspects.compress(n);
         if (c > 0) out.add(a, c);
      });
      return out;
   }
}
