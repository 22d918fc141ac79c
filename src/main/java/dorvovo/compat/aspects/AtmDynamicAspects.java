/*
 * Computes aspect amounts for modded items whose aspects depend on their NBT or on patterns in
 * their registry path, and registers that logic as one item aspect provider. setup registers three
 * hooks under the same id and priority. resolveNbtAndBatch produces the aspects,
 * contributeCacheKey copies the NBT entries that change them into a cache key, and scanIdentity
 * turns the same NBT into a string identity. The resolver tries an ordered chain of namespace and
 * path checks and returns at the first branch that claims the item, or a pass result when none
 * does. Branches build fixed base aspects, then add amounts read from NBT through shared helpers
 * such as mobAspectsByName, fluidAspects and resolveReliquaryOrStandardEffects.
 */
package dorvovo.compat.aspects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.item.ItemAspectAccess;
import tc4revival.aspect.item.PotionAspects;

import thaumcraft.api.aspects.EnchantmentAspects;
import thaumcraft.api.aspects.ItemAspectProviders;
import thaumcraft.api.aspects.ItemAspectProviders.Resolution;

/** Dynamic item mappers covering every ATM compat item whose aspects hinge on its NBT. */
public final class AtmDynamicAspects {
    /**
     * Holds only static members; the private constructor keeps the class from being instantiated.
     */
    private AtmDynamicAspects() {
    }

    /**
     * The resolver, cache-key contributor and scan-identity function share one id and priority, so
     * they apply to the same items. A new resolver branch that reads more NBT needs matching
     * entries in contributeCacheKey and scanIdentity, or stacks that differ only in that NBT get
     * the same contribution from this provider.
     */
    public static void setup() {
        // Single mapper at priority 10 covering every branch of resolveNbtAndBatch.
        ItemAspectProviders.register("dorvovo:atm_nbt", 10, query -> resolveNbtAndBatch(query.stack(), query.access()));
        ItemAspectProviders.registerCacheKey("dorvovo:atm_nbt", 10, AtmDynamicAspects::contributeCacheKey);
        ItemAspectProviders.registerScanIdentity("dorvovo:atm_nbt", 10, AtmDynamicAspects::scanIdentity);
    }

    // Copies the per-item tags that change the resolved aspects into the cache key.
    private static void contributeCacheKey(ItemStack stack, CompoundTag key) {
        // Items with no registry id, or stacks that fail the m_41782_ check, add nothing and leave
        // the key unchanged.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null || !stack.m_41782_()) {
            return;
        }
        String full = id.toString();
        String ns = id.m_135827_();
        String path = id.m_135815_();
        // The branches below are exclusive and tested in order, so the first match alone decides
        // which entries are copied. They cover the same items as the NBT-reading branches of
        // resolveNbtAndBatch.
        CompoundTag tag = stack.m_41783_();
        if (ns.equals("productivebees")) {
            // The entity type is read from the nested EntityTag and stored as pb_type only when it
            // is non-empty. A top-level type string is stored separately as pb_type2, so a stack
            // carrying both keeps both in the key.
            if (tag.m_128425_("EntityTag", 10)) {
                String type = tag.m_128469_("EntityTag").m_128461_("type");
                if (!type.isEmpty()) {
                    key.m_128359_("pb_type", type);
                }
            }
            if (tag.m_128425_("type", 8)) {
                key.m_128359_("pb_type2", tag.m_128461_("type"));
            }
            // Gene attribute and value are copied unchanged; copy skips whichever one is absent.
            copy(tag, key, "productivebees_gene_attribute");
            copy(tag, key, "productivebees_gene_value");
        } else if (ns.equals("hostilenetworks")) {
            // Only the id inside data_model is kept, because that is the only data_model entry the
            // resolver reads. Other changes inside data_model do not change this contribution.
            if (tag.m_128425_("data_model", 10)) {
                String model = tag.m_128469_("data_model").m_128461_("id");
                if (!model.isEmpty()) {
                    key.m_128359_("hnn_model", model);
                }
            }
        } else if (full.equals("apotheosis:gem")) {
            copy(tag, key, "gem");
            if (tag.m_128425_("affix_data", 10)) {
                // The rarity string is stored even when it is empty, as long as affix_data exists.
                key.m_128359_("apoth_rarity", tag.m_128469_("affix_data").m_128461_("rarity"));
            }
        } else if (full.equals("apotheosis:potion_charm")) {
            copy(tag, key, "Potion");
            copy(tag, key, "CustomPotionEffects");
        } else if (ns.equals("botania") && tag.m_128425_("brewKey", 8)) {
            copy(tag, key, "brewKey");
        } else if (ns.equals("ars_nouveau") && path.startsWith("potion_flask")) {
            copy(tag, key, "an_potion_flask");
        } else if (ns.equals("reliquary") && (path.contains("potion") || path.equals("tipped_arrow"))) {
            copy(tag, key, "Potion");
            copy(tag, key, "effects");
            copy(tag, key, "CustomPotionEffects");
        } else if (ns.equals("twilightforest") && path.endsWith("_potion_flask")) {
            copy(tag, key, "Potion");
            // Uses is kept because the resolver drops the flask contents when Uses is zero or
            // below.
            copy(tag, key, "Uses");
        } else if (full.equals("bloodmagic:potionflask")) {
            copy(tag, key, "Potion");
            copy(tag, key, "effects");
            copy(tag, key, "CustomPotionEffects");
        } else if (full.equals("quark:ancient_tome")) {
            // The whole StoredEnchantments list is copied, since every entry's id and level feeds
            // the resolver.
            copy(tag, key, "StoredEnchantments");
        } else if (full.equals("mysticalagriculture:soul_jar")) {
            copy(tag, key, "Type");
            copy(tag, key, "Souls");
        } else if (full.equals("pneumaticcraft:spawner_core")) {
            copy(tag, key, "pneumaticcraft:spawner_core_stats");
        } else if (full.equals("irons_spellbooks:scroll")) {
            copy(tag, key, "ISB_Spells");
        } else if (ns.equals("evilcraft") && (path.equals("blood_extractor") || path.equals("dark_tank") || path.equals("condensed_blood"))) {
            copy(tag, key, "Fluid");
        } else if (ns.equals("silentgear") && tag.m_128425_("SGear_Data", 10)) {
            copy(tag, key, "SGear_Data");
        } else if (stack.m_41720_() instanceof PotionItem && !PotionAspects.isModernPotionItem(stack)) {
            copy(tag, key, "Potion");
            copy(tag, key, "CustomPotionEffects");
        }
    }

    /**
     * Puts the value returned by m_6426_ for name into the key under the same name. A missing name
     * is skipped, so absent entries never show up in the key.
     */
    private static void copy(CompoundTag from, CompoundTag to, String name) {
        Tag v = from.m_128423_(name);
        if (v != null) {
            to.m_128365_(name, v.m_6426_());
        }
    }

    // NBT-derived scan identity for items whose aspects hinge on NBT.
    private static Optional<String> scanIdentity(ItemStack stack) {
        // Returns a string that names the item's NBT variant, prefixed with modern: and a short
        // per-mod tag. The result is empty when the item has no id, no tag, or no recognised
        // variant data. Checks run in order and the first one that produces a value wins; for
        // example, a hostilenetworks stack with data_model.id set to X gives modern:hnn:<item
        // id>:X.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) {
            return Optional.empty();
        }
        String full = id.toString();
        String ns = id.m_135827_();
        String path = id.m_135815_();
        CompoundTag tag = stack.m_41783_();
        if (tag == null) {
            return Optional.empty();
        }
        if (ns.equals("productivebees")) {
            // Gene items prefer attribute and value, e.g. attribute A with value 2 on gene_bottle
            // gives modern:pb_gene:gene_bottle:A:2. When the attribute is empty they fall through
            // to the bee type below instead of returning.
            if (path.equals("gene") || path.equals("gene_bottle")) {
                String attr = tag.m_128461_("productivebees_gene_attribute");
                if (!attr.isEmpty()) {
                    return Optional.of("modern:pb_gene:" + path + ":" + attr + ":" + tag.m_128451_("productivebees_gene_value"));
                }
            }
            // The type comes from EntityTag whenever that compound exists, and from the top-level
            // type only when it does not. An empty result gives no bee identity, and the checks
            // continue.
            String type = tag.m_128425_("EntityTag", 10) ? tag.m_128469_("EntityTag").m_128461_("type") : tag.m_128461_("type");
            if (!type.isEmpty()) {
                return Optional.of("modern:pb:" + full + ":" + type);
            }
        }
        if (ns.equals("hostilenetworks") && tag.m_128425_("data_model", 10)) {
            String model = tag.m_128469_("data_model").m_128461_("id");
            if (!model.isEmpty()) {
                return Optional.of("modern:hnn:" + full + ":" + model);
            }
        }
        if (full.equals("apotheosis:gem") && tag.m_128425_("gem", 8)) {
            // Rarity is optional; without affix_data the identity ends in an empty segment, as in
            // modern:apoth_gem:G: for gem G.
            String rarity = tag.m_128425_("affix_data", 10) ? tag.m_128469_("affix_data").m_128461_("rarity") : "";
            return Optional.of("modern:apoth_gem:" + tag.m_128461_("gem") + ":" + rarity);
        }
        if (full.equals("apotheosis:potion_charm") && tag.m_128425_("Potion", 8)) {
            return Optional.of("modern:apoth_charm:" + tag.m_128461_("Potion"));
        }
        if (ns.equals("botania") && tag.m_128425_("brewKey", 8)) {
            return Optional.of("modern:botania_brew:" + full + ":" + tag.m_128461_("brewKey"));
        }
        if (full.equals("irons_spellbooks:scroll") && tag.m_128425_("ISB_Spells", 10)) {
            // Only the first spell in the list and its level form the identity, so later spells on
            // the same scroll do not change it.
            ListTag data = tag.m_128469_("ISB_Spells").m_128437_("data", 10);
            if (!data.isEmpty()) {
                CompoundTag sp = data.m_128728_(0);
                return Optional.of("modern:isb_scroll:" + sp.m_128461_("id") + ":" + sp.m_128451_("level"));
            }
        }
        if (ns.equals("reliquary") && (path.contains("potion") || path.equals("tipped_arrow"))) {
            // The name of the first effects entry is preferred. The Potion string is used only
            // when the effects list is missing or empty.
            if (tag.m_128425_("effects", 9) && !tag.m_128437_("effects", 10).isEmpty()) {
                return Optional.of("modern:reliquary:" + path + ":" + tag.m_128437_("effects", 10).m_128728_(0).m_128461_("name"));
            }
            if (tag.m_128425_("Potion", 8)) {
                return Optional.of("modern:reliquary:" + path + ":" + tag.m_128461_("Potion"));
            }
        }
        if (ns.equals("silentgear") && tag.m_128425_("SGear_Data", 10)) {
            // Material ids are gathered from every construction part, duplicates included; parts
            // with ids b and a give modern:sgear:<path>:a,b once sorted.
            List<String> mats = extractSilentGearMaterials(tag.m_128469_("SGear_Data"));
            if (!mats.isEmpty()) {
                // Sorted so the material order does not change the identity.
                Collections.sort(mats);
                return Optional.of("modern:sgear:" + path + ":" + String.join(",", mats));
            }
        }
        return Optional.empty();
    }

    /**
     * Maps a stack to aspects through a fixed order of branches, each keyed by namespace and path
     * and often by NBT, and returns at the first branch that claims the item. Handled branches
     * return two sets through Resolution.handledSplit: the fixed aspects first, and the NBT-driven
     * contents of flasks, jars, tomes and tanks second. Most branches leave the second set empty.
     * Stacks failing the m_41619_ check, items without a registry id and items no branch claims
     * return Resolution.pass().
     */
    private static Resolution resolveNbtAndBatch(ItemStack stack, ItemAspectAccess access) {
        AspectCatalog catalog = access.catalog();
        if (stack.m_41619_()) {
            return Resolution.pass();
        }
        Item item = stack.m_41720_();
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        if (id == null) {
            return Resolution.pass();
        }
        String full = id.toString();
        String ns = id.m_135827_();
        String path = id.m_135815_();

        // Productive Bees
        if (ns.equals("productivebees")) {
            // Gene items get a base of 2 victus, 2 bestia and 2 cognitio, plus 1 vitreus for the
            // bottle. The attribute adds one trait aspect, tested in the order shown so the first
            // substring hit wins. An unrecognised attribute adds 1 ordo and a missing one adds
            // nothing; for example, a gene_bottle with a productivity attribute ends with 2
            // victus, 2 bestia, 2 cognitio, 1 vitreus and 2 messis.
            if (path.equals("gene") || path.equals("gene_bottle")) {
                AspectAmounts intrinsic = new AspectAmounts();
                SharedMaterialAspects.add(intrinsic, catalog, "victus", 2);
                SharedMaterialAspects.add(intrinsic, catalog, "bestia", 2);
                SharedMaterialAspects.add(intrinsic, catalog, "cognitio", 2);
                if (path.equals("gene_bottle")) {
                    SharedMaterialAspects.add(intrinsic, catalog, "vitreus", 1);
                }
                if (stack.m_41782_() && stack.m_41783_().m_128425_("productivebees_gene_attribute", 8)) {
                    String attr = stack.m_41783_().m_128461_("productivebees_gene_attribute").toLowerCase(Locale.ROOT);
                    if (attr.contains("productivity")) {
                        SharedMaterialAspects.add(intrinsic, catalog, "messis", 2);
                    } else if (attr.contains("weather")) {
                        SharedMaterialAspects.add(intrinsic, catalog, "tempestas", 2);
                    } else if (attr.contains("behavior")) {
                        SharedMaterialAspects.add(intrinsic, catalog, "tenebrae", 2);
                    } else if (attr.contains("endurance")) {
                        SharedMaterialAspects.add(intrinsic, catalog, "tutamen", 2);
                    } else if (attr.contains("temper")) {
                        SharedMaterialAspects.add(intrinsic, catalog, "telum", 2);
                    } else {
                        SharedMaterialAspects.add(intrinsic, catalog, "ordo", 1);
                    }
                }
                return Resolution.handledSplit(intrinsic, new AspectAmounts());
            }
            // Configurable items and cages read the bee type from EntityTag.type, and fall back to
            // the top-level type when EntityTag is absent or its type is empty.
            if (path.contains("configurable_") || path.contains("bee_cage")) {
                String beeType = "";
                if (stack.m_41782_()) {
                    if (stack.m_41783_().m_128425_("EntityTag", 10)) {
                        beeType = stack.m_41783_().m_128469_("EntityTag").m_128461_("type");
                    }
                    if (beeType.isEmpty()) {
                        beeType = stack.m_41783_().m_128461_("type");
                    }
                }
                AspectAmounts intrinsic = new AspectAmounts();
                // Spawn eggs and cages are treated as creatures, comb blocks get four times the
                // food share of other configurable items, and the rest get 1 fames and 1 herba.
                if (path.contains("spawn_egg") || path.contains("bee_cage")) {
                    SharedMaterialAspects.add(intrinsic, catalog, "bestia", 2);
                    SharedMaterialAspects.add(intrinsic, catalog, "volatus", 2);
                    SharedMaterialAspects.add(intrinsic, catalog, "victus", 1);
                } else if (path.contains("comb_block")) {
                    SharedMaterialAspects.add(intrinsic, catalog, "fames", 4);
                    SharedMaterialAspects.add(intrinsic, catalog, "herba", 2);
                } else {
                    SharedMaterialAspects.add(intrinsic, catalog, "fames", 1);
                    SharedMaterialAspects.add(intrinsic, catalog, "herba", 1);
                }
                if (!beeType.isEmpty()) {
                    // The bee type is resolved as a material name and scaled by 1.5 for comb
                    // blocks and by 0.75 otherwise. A resolved amount of 4 therefore contributes
                    // about 6 to a comb block and about 3 to other items, subject to the rounding
                    // inside scale.
                    AspectAmounts mat = SharedMaterialAspects.resolve(beeType, catalog);
                    intrinsic.add(SharedMaterialAspects.scale(mat, path.contains("comb_block") ? 1.5 : 0.75, catalog));
                }
                return Resolution.handledSplit(intrinsic, new AspectAmounts());
            }
        }

        // Hostile Networks
        if (ns.equals("hostilenetworks") && (path.equals("data_model") || path.equals("prediction"))) {
            AspectAmounts intrinsic = new AspectAmounts();
            SharedMaterialAspects.add(intrinsic, catalog, "cognitio", 2);
            SharedMaterialAspects.add(intrinsic, catalog, path.equals("data_model") ? "machina" : "alienis", 2);
            if (stack.m_41782_() && stack.m_41783_().m_128425_("data_model", 10)) {
                String modelId = stack.m_41783_().m_128469_("data_model").m_128461_("id");
                if (!modelId.isEmpty()) {
                    intrinsic.add(SharedMaterialAspects.scale(mobAspectsByName(modelId, catalog), 0.5, catalog));
                }
            }
            return Resolution.handledSplit(intrinsic, new AspectAmounts());
        }

        // Apotheosis gems / charms
        if (full.equals("apotheosis:gem")) {
            AspectAmounts intrinsic = new AspectAmounts();
            // Tier starts at 1 and rises with the rarity string, tested from highest to lowest so
            // the first hit wins. A mythic rarity gives tier 4, which yields 8 vitreus, 4
            // praecantatio and 4 lucrum.
            int tier = 1;
            if (stack.m_41782_() && stack.m_41783_().m_128425_("affix_data", 10)) {
                String r = stack.m_41783_().m_128469_("affix_data").m_128461_("rarity").toLowerCase(Locale.ROOT);
                if (r.contains("ancient") || r.contains("mythic")) {
                    tier = 4;
                } else if (r.contains("epic")) {
                    tier = 3;
                } else if (r.contains("rare")) {
                    tier = 2;
                }
            }
            SharedMaterialAspects.add(intrinsic, catalog, "vitreus", 2 * tier);
            SharedMaterialAspects.add(intrinsic, catalog, "praecantatio", tier);
            SharedMaterialAspects.add(intrinsic, catalog, "lucrum", tier);
            // The gem id picks one elemental aspect at twice the tier, or potentia at the tier
            // itself when no keyword matches; with tier 2, an id containing solar adds 4 ignis.
            // Keyword groups are tested in order, so an id that contains words from two groups
            // takes the earlier group.
            if (stack.m_41782_() && stack.m_41783_().m_128425_("gem", 8)) {
                String g = stack.m_41783_().m_128461_("gem").toLowerCase(Locale.ROOT);
                if (g.contains("inferno") || g.contains("solar") || g.contains("pyro")) {
                    SharedMaterialAspects.add(intrinsic, catalog, "ignis", 2 * tier);
                } else if (g.contains("end") || g.contains("warlord") || g.contains("royal")) {
                    SharedMaterialAspects.add(intrinsic, catalog, "alienis", 2 * tier);
                } else if (g.contains("earth") || g.contains("miner") || g.contains("guardian")) {
                    SharedMaterialAspects.add(intrinsic, catalog, "terra", 2 * tier);
                } else if (g.contains("lunar") || g.contains("tyrannical") || g.contains("brawler")) {
                    SharedMaterialAspects.add(intrinsic, catalog, "telum", 2 * tier);
                } else if (g.contains("breeze") || g.contains("slipstream")) {
                    SharedMaterialAspects.add(intrinsic, catalog, "aer", 2 * tier);
                } else {
                    SharedMaterialAspects.add(intrinsic, catalog, "potentia", tier);
                }
            }
            return Resolution.handledSplit(intrinsic, new AspectAmounts());
        }
        if (full.equals("apotheosis:potion_charm")) {
            AspectAmounts intrinsic = new AspectAmounts();
            SharedMaterialAspects.add(intrinsic, catalog, "praecantatio", 3);
            SharedMaterialAspects.add(intrinsic, catalog, "lucrum", 2);
            // The charm's potion aspects are merged into the intrinsic set instead of being
            // returned as a separate second set.
            if (stack.m_41782_()) {
                intrinsic.merge(PotionAspects.resolveModern(stack, catalog));
            }
            return Resolution.handledSplit(intrinsic, new AspectAmounts());
        }

        // Botania potion items
        if (ns.equals("botania") && (path.equals("brew_vial") || path.equals("brew_flask") || path.equals("incense_stick") || path.equals("blood_pendant"))) {
            AspectAmounts intrinsic = new AspectAmounts();
            // Incense sticks count as wood and the other three items as glass; every one of them
            // gets 2 praecantatio.
            SharedMaterialAspects.add(intrinsic, catalog, path.equals("incense_stick") ? "arbor" : "vitreus", 2);
            SharedMaterialAspects.add(intrinsic, catalog, "praecantatio", 2);
            if (stack.m_41782_() && stack.m_41783_().m_128425_("brewKey", 8)) {
                // The brew key adds one aspect at 3, with keyword groups tested in order. An
                // unrecognised key adds 2 aqua and a missing key adds nothing; for example, a key
                // containing regen gives 3 sano.
                String brew = stack.m_41783_().m_128461_("brewKey").toLowerCase(Locale.ROOT);
                if (brew.contains("speed") || brew.contains("haste")) {
                    SharedMaterialAspects.add(intrinsic, catalog, "motus", 3);
                } else if (brew.contains("strength") || brew.contains("overload")) {
                    SharedMaterialAspects.add(intrinsic, catalog, "telum", 3);
                } else if (brew.contains("healing") || brew.contains("regen") || brew.contains("mending")) {
                    SharedMaterialAspects.add(intrinsic, catalog, "sano", 3);
                } else if (brew.contains("fire") || brew.contains("bloodthirst")) {
                    SharedMaterialAspects.add(intrinsic, catalog, "ignis", 3);
                } else if (brew.contains("jump") || brew.contains("feather")) {
                    SharedMaterialAspects.add(intrinsic, catalog, "volatus", 3);
                } else if (brew.contains("invis") || brew.contains("night") || brew.contains("allure")) {
                    SharedMaterialAspects.add(intrinsic, catalog, "sensus", 3);
                } else if (brew.contains("resist") || brew.contains("absorption")) {
                    SharedMaterialAspects.add(intrinsic, catalog, "tutamen", 3);
                } else {
                    SharedMaterialAspects.add(intrinsic, catalog, "aqua", 2);
                }
            }
            return Resolution.handledSplit(intrinsic, new AspectAmounts());
        }

        // Ars Nouveau potion flask
        if (ns.equals("ars_nouveau") && path.startsWith("potion_flask")) {
            AspectAmounts intrinsic = new AspectAmounts();
            SharedMaterialAspects.add(intrinsic, catalog, "vitreus", 3);
            SharedMaterialAspects.add(intrinsic, catalog, "praecantatio", 2);
            SharedMaterialAspects.add(intrinsic, catalog, "metallum", 2);
            // Flask contents go into the second set. The potion is stored in a nested
            // an_potion_flask compound with a count, and contents are added only when the count is
            // positive and a Potion string is present.
            AspectAmounts extra = new AspectAmounts();
            if (stack.m_41782_() && stack.m_41783_().m_128425_("an_potion_flask", 10)) {
                CompoundTag flask = stack.m_41783_().m_128469_("an_potion_flask");
                int count = flask.m_128451_("count");
                if (count > 0 && flask.m_128425_("Potion", 8)) {
                    // A new stack of that item carrying only the flask's Potion string is built so
                    // that PotionAspects.resolveModern can read it like an ordinary potion stack.
                    // The flask's own tag is left untouched.
                    ItemStack potion = new ItemStack(Items.f_42589_);
                    potion.m_41784_().m_128359_("Potion", flask.m_128461_("Potion"));
                    extra.add(PotionAspects.resolveModern(potion, catalog));
                }
            }
            return Resolution.handledSplit(intrinsic, extra);
        }

        // Twilight Forest potion flask
        if (ns.equals("twilightforest") && path.endsWith("_potion_flask")) {
            AspectAmounts intrinsic = new AspectAmounts();
            SharedMaterialAspects.add(intrinsic, catalog, "vitreus", 3);
            // Paths containing greater get 3 praecantatio; other flasks get 1.
            SharedMaterialAspects.add(intrinsic, catalog, "praecantatio", path.contains("greater") ? 3 : 1);
            AspectAmounts extra = new AspectAmounts();
            if (stack.m_41782_() && stack.m_41783_().m_128425_("Potion", 8)) {
                // A missing Uses entry counts as one use, so a flask with a Potion but no Uses
                // still reports its contents; Uses of 0 or less drops them.
                int uses = stack.m_41783_().m_128441_("Uses") ? stack.m_41783_().m_128451_("Uses") : 1;
                if (uses > 0) {
                    extra.add(PotionAspects.resolveModern(stack, catalog));
                }
            }
            return Resolution.handledSplit(intrinsic, extra);
        }

        // Blood Magic potion flask
        if (full.equals("bloodmagic:potionflask")) {
            AspectAmounts intrinsic = new AspectAmounts();
            SharedMaterialAspects.add(intrinsic, catalog, "vitreus", 3);
            SharedMaterialAspects.add(intrinsic, catalog, "victus", 2);
            SharedMaterialAspects.add(intrinsic, catalog, "praecantatio", 2);
            AspectAmounts extra = new AspectAmounts();
            // Any one of the three potion entries is enough to read contents, which go into the
            // second set.
            if (stack.m_41782_() && (stack.m_41783_().m_128441_("Potion") || stack.m_41783_().m_128441_("effects") || stack.m_41783_().m_128441_("CustomPotionEffects"))) {
                extra.add(resolveReliquaryOrStandardEffects(stack, catalog));
            }
            return Resolution.handledSplit(intrinsic, extra);
        }

        // Reliquary potions/arrows
        if (ns.equals("reliquary") && (path.equals("potion") || path.equals("splash_potion") || path.equals("lingering_potion") || path.equals("tipped_arrow"))) {
            // The effect aspects form the base here, not a separate set. Tipped arrows add telum
            // and volatus; the potions merge 2 aqua and 2 praecantatio instead of adding them.
            // lingering_potion passes both the perditio check and the alienis check.
            AspectAmounts intrinsic = resolveReliquaryOrStandardEffects(stack, catalog);
            if (path.equals("tipped_arrow")) {
                SharedMaterialAspects.add(intrinsic, catalog, "telum", 1);
                SharedMaterialAspects.add(intrinsic, catalog, "volatus", 1);
            } else {
                SharedMaterialAspects.merge(intrinsic, catalog, "aqua", 2);
                SharedMaterialAspects.merge(intrinsic, catalog, "praecantatio", 2);
                if (path.contains("splash") || path.contains("lingering")) {
                    SharedMaterialAspects.add(intrinsic, catalog, "perditio", 1);
                }
                if (path.contains("lingering")) {
                    SharedMaterialAspects.add(intrinsic, catalog, "alienis", 1);
                }
            }
            return Resolution.handledSplit(intrinsic, new AspectAmounts());
        }

        // Quark Ancient Tome
        if (full.equals("quark:ancient_tome")) {
            AspectAmounts intrinsic = new AspectAmounts();
            SharedMaterialAspects.add(intrinsic, catalog, "cognitio", 4);
            SharedMaterialAspects.add(intrinsic, catalog, "pannus", 2);
            SharedMaterialAspects.add(intrinsic, catalog, "praecantatio", 2);
            AspectAmounts extra = new AspectAmounts();
            // Each stored enchantment adds praecantatio equal to its level, with a minimum of 1,
            // to the second set. When EnchantmentAspects.special returns an aspect name, that
            // aspect is added at the same amount. Two enchantments at levels 3 and 0 add 4
            // praecantatio.
            if (stack.m_41782_() && stack.m_41783_().m_128425_("StoredEnchantments", 9)) {
                ListTag list = stack.m_41783_().m_128437_("StoredEnchantments", 10);
                for (int i = 0; i < list.size(); i++) {
                    CompoundTag e = list.m_128728_(i);
                    String enchId = e.m_128461_("id");
                    int lvl = Math.max(1, e.m_128448_("lvl"));
                    String special = EnchantmentAspects.special(enchId);
                    SharedMaterialAspects.add(extra, catalog, "praecantatio", lvl);
                    if (special != null) {
                        SharedMaterialAspects.add(extra, catalog, special, lvl);
                    }
                }
            }
            return Resolution.handledSplit(intrinsic, extra);
        }

        // Mystical Agriculture soul jars
        if (full.equals("mysticalagriculture:soul_jar")) {
            AspectAmounts intrinsic = new AspectAmounts();
            SharedMaterialAspects.add(intrinsic, catalog, "metallum", 2);
            SharedMaterialAspects.add(intrinsic, catalog, "vitreus", 2);
            SharedMaterialAspects.add(intrinsic, catalog, "spiritus", 1);
            AspectAmounts extra = new AspectAmounts();
            if (stack.m_41782_() && stack.m_41783_().m_128425_("Type", 8)) {
                // Souls sets both amounts. Ten souls give 10 spiritus and scale the mob aspects by
                // min(2, 0.25 + 1.5) = 1.75. At 0.3 souls, round gives 0, raised to 1 spiritus,
                // with a scale of 0.295. Twenty souls cap at 16 spiritus and a scale of 2.0. Zero
                // or negative souls add nothing beyond the fixed base.
                double souls = stack.m_41783_().m_128459_("Souls");
                if (souls > 0) {
                    int amt = Math.min(16, Math.max(1, (int) Math.round(souls)));
                    SharedMaterialAspects.add(extra, catalog, "spiritus", amt);
                    extra.add(SharedMaterialAspects.scale(
                            mobAspectsByName(stack.m_41783_().m_128461_("Type"), catalog), Math.min(2.0, 0.25 + (souls * 0.15)), catalog));
                }
            }
            return Resolution.handledSplit(intrinsic, extra);
        }

        // PneumaticCraft spawner cores
        if (full.equals("pneumaticcraft:spawner_core")) {
            AspectAmounts intrinsic = new AspectAmounts();
            SharedMaterialAspects.add(intrinsic, catalog, "metallum", 6);
            SharedMaterialAspects.add(intrinsic, catalog, "machina", 4);
            SharedMaterialAspects.add(intrinsic, catalog, "vitreus", 3);
            SharedMaterialAspects.add(intrinsic, catalog, "praecantatio", 2);
            AspectAmounts extra = new AspectAmounts();
            if (stack.m_41782_() && stack.m_41783_().m_128425_("pneumaticcraft:spawner_core_stats", 10)) {
                CompoundTag stats = stack.m_41783_().m_128469_("pneumaticcraft:spawner_core_stats");
                // Each stats entry names a mob, and its integer percentage scales that mob's
                // aspects by pct / 50 with a floor of 0.25 and no ceiling. Pct 50 gives 1.0, pct
                // 10 gives 0.25, and pct 200 gives 4.0. Entries at zero or below are skipped.
                for (String key : stats.m_128431_()) {
                    int pct = stats.m_128451_(key);
                    if (pct > 0) {
                        extra.add(SharedMaterialAspects.scale(mobAspectsByName(key, catalog), Math.max(0.25, pct / 50.0), catalog));
                    }
                }
            }
            return Resolution.handledSplit(intrinsic, extra);
        }

        // Iron's Spellbooks scrolls
        if (full.equals("irons_spellbooks:scroll")) {
            AspectAmounts intrinsic = new AspectAmounts();
            SharedMaterialAspects.add(intrinsic, catalog, "cognitio", 2);
            SharedMaterialAspects.add(intrinsic, catalog, "pannus", 1);
            SharedMaterialAspects.add(intrinsic, catalog, "praecantatio", 2);
            if (stack.m_41782_() && stack.m_41783_().m_128425_("ISB_Spells", 10)) {
                // Unlike scanIdentity, every spell on the scroll counts. Levels are clamped to 1
                // through 10, and each spell adds its level in praecantatio and level plus one in
                // its school aspect; a level 3 fire spell adds 3 praecantatio and 4 ignis.
                ListTag list = stack.m_41783_().m_128469_("ISB_Spells").m_128437_("data", 10);
                for (int i = 0; i < list.size(); i++) {
                    CompoundTag sp = list.m_128728_(i);
                    String spellId = sp.m_128461_("id").toLowerCase(Locale.ROOT);
                    int lvl = Math.max(1, Math.min(10, sp.m_128451_("level")));
                    SharedMaterialAspects.add(intrinsic, catalog, "praecantatio", lvl);
                    SharedMaterialAspects.add(intrinsic, catalog, spellSchoolAspect(spellId), 1 + lvl);
                }
            }
            return Resolution.handledSplit(intrinsic, new AspectAmounts());
        }

        // EvilCraft blood/dark tanks
        if (ns.equals("evilcraft") && (path.equals("blood_extractor") || path.equals("dark_tank") || path.equals("condensed_blood"))) {
            AspectAmounts intrinsic = new AspectAmounts();
            // condensed_blood is treated as blood; the extractor and tank share tenebrae and
            // vitreus and differ in their third aspect.
            if (path.equals("condensed_blood")) {
                SharedMaterialAspects.add(intrinsic, catalog, "victus", 3);
                SharedMaterialAspects.add(intrinsic, catalog, "aqua", 1);
            } else {
                SharedMaterialAspects.add(intrinsic, catalog, "tenebrae", 3);
                SharedMaterialAspects.add(intrinsic, catalog, "vitreus", 3);
                SharedMaterialAspects.add(intrinsic, catalog, path.equals("dark_tank") ? "vacuos" : "instrumentum", 2);
            }
            AspectAmounts extra = new AspectAmounts();
            if (stack.m_41782_() && stack.m_41783_().m_128425_("Fluid", 10)) {
                CompoundTag fluid = stack.m_41783_().m_128469_("Fluid");
                int amount = fluid.m_128451_("Amount");
                String fluidName = fluid.m_128461_("FluidName");
                if (amount > 0 && !fluidName.isEmpty()) {
                    // The fluid amount is converted from units of 1000 per bucket and clamped to
                    // between 0.25 and 8. An Amount of 500 scales by 0.5, 100 by 0.25, and 10000
                    // by 8. A zero amount or an empty fluid name adds nothing.
                    double buckets = Math.min(8.0, Math.max(0.25, amount / 1000.0));
                    extra.add(SharedMaterialAspects.scale(fluidAspects(fluidName, catalog), buckets, catalog));
                }
            }
            return Resolution.handledSplit(intrinsic, extra);
        }

        // Silent Gear compounds
        if (ns.equals("silentgear") && stack.m_41782_() && stack.m_41783_().m_128425_("SGear_Data", 10)) {
            List<String> mats = extractSilentGearMaterials(stack.m_41783_().m_128469_("SGear_Data"));
            if (!mats.isEmpty()) {
                AspectAmounts intrinsic = new AspectAmounts();
                for (String m : mats) {
                    intrinsic.add(SharedMaterialAspects.resolve(m, catalog));
                }
                addSilentGearTypeAspect(path, intrinsic, catalog);
                return Resolution.handledSplit(compressAmounts(intrinsic), new AspectAmounts());
            }
        }

        // Generic potion-item fallback
        if (item instanceof PotionItem && !PotionAspects.isModernPotionItem(stack)) {
            return Resolution.handledSplit(PotionAspects.resolveModern(stack, catalog), new AspectAmounts());
        }

        // Chipped / Rechiseled block variants
        if (ns.equals("chipped") || ns.equals("rechiseled") || ns.equals("rechiseledcreate")) {
            // Chisel variants are mapped by path keywords alone and have no NBT contents, so the
            // second set stays empty.
            return Resolution.handledSplit(resolveChiselVariant(ns, path, access), new AspectAmounts());
        }

        // AllTheCompressed (path like cobblestone_8x)
        if (ns.equals("allthecompressed")) {
            Matcher m = COMPRESSED_PATTERN.matcher(path);
            // A path such as cobblestone_8x gives base name cobblestone and tier 8. Tiers are a
            // single digit from 1 to 9, so a path like x_10x does not match and falls through.
            if (m.matches()) {
                String baseName = m.group(1);
                int tier = Integer.parseInt(m.group(2));
                // The base tries the base session's entry for minecraft:<name> first, and falls
                // back to resolving the bare name as a material. An entry that exists but is empty
                // is resolved the same way.
                AspectAmounts base = access.baseSession().base("minecraft:" + baseName)
                        .orElseGet(() -> SharedMaterialAspects.resolve(baseName, catalog));
                if (base.isEmpty()) {
                    base = SharedMaterialAspects.resolve(baseName, catalog);
                }
                // The scale factor is 1.5 + 0.75 × tier, and tier adds the same amount of ordo;
                // tier 8 scales the base by 7.5 and adds 8 ordo. Each resulting amount is then
                // held to at most 64.
                AspectAmounts intrinsic = SharedMaterialAspects.scale(base, 1.5 + (tier * 0.75), catalog);
                SharedMaterialAspects.add(intrinsic, catalog, "ordo", tier);
                return Resolution.handledSplit(capAmounts(intrinsic, 64), new AspectAmounts());
            }
        }

        // MegaCells large storage cells/cores
        if (ns.equals("megacells") || ns.equals("appflux") || ns.equals("extradisks") || ns.equals("ae2additions")) {
            if (path.contains("cell") || path.contains("core_") || path.contains("storage") || path.contains("disk")) {
                // Only items with at least 1024k capacity reach rank 4 or more and are claimed
                // here. Smaller cells, and paths with no size, fall through to later branches.
                int rank = megaStorageTier(path);
                if (rank >= 4) {
                    AspectAmounts intrinsic = new AspectAmounts();
                    // Amounts grow with rank; rank 6, for example, gives 22 vacuos, 15 each of
                    // cognitio, machina, potentia and vitreus, and 9 metallum, before the cap of
                    // 64.
                    SharedMaterialAspects.add(intrinsic, catalog, "vacuos", 4 + (rank * 3));
                    SharedMaterialAspects.add(intrinsic, catalog, "cognitio", 3 + (rank * 2));
                    SharedMaterialAspects.add(intrinsic, catalog, "machina", 3 + (rank * 2));
                    SharedMaterialAspects.add(intrinsic, catalog, "potentia", 3 + (rank * 2));
                    SharedMaterialAspects.add(intrinsic, catalog, "vitreus", 3 + (rank * 2));
                    SharedMaterialAspects.add(intrinsic, catalog, "metallum", 3 + rank);
                    // One extra aspect is chosen by path, with fluid tested first. Paths
                    // containing fe_ or core_ add a second potentia amount on top of the
                    // rank-based one.
                    if (path.contains("fluid")) {
                        SharedMaterialAspects.add(intrinsic, catalog, "aqua", 4);
                    } else if (path.contains("mana") || path.contains("source")) {
                        SharedMaterialAspects.add(intrinsic, catalog, "praecantatio", 4 + rank);
                    } else if (path.contains("fe_") || path.contains("core_")) {
                        SharedMaterialAspects.add(intrinsic, catalog, "potentia", 4 + rank);
                    }
                    return Resolution.handledSplit(capAmounts(intrinsic, 64), new AspectAmounts());
                }
            }
        }

        // Fluids via buckets for other mods
        if (item instanceof BucketItem bucket && !ns.equals("minecraft") && !ns.equals("thaumcraft") && !access.direct().contains(full)) {
            ResourceLocation fluidKey = ForgeRegistries.FLUIDS.getKey(bucket.getFluid());
            // A fluid whose path is empty adds nothing here; the bucket falls through to the pass
            // result.
            if (fluidKey != null && !fluidKey.m_135815_().equals("empty")) {
                AspectAmounts intrinsic = new AspectAmounts();
                SharedMaterialAspects.add(intrinsic, catalog, "metallum", 3);
                SharedMaterialAspects.add(intrinsic, catalog, "vacuos", 1);
                intrinsic.add(fluidAspects(fluidKey.m_135815_(), catalog));
                return Resolution.handledSplit(intrinsic, new AspectAmounts());
            }
        }
        return Resolution.pass();
    }

    /**
     * Picks aspects for a decorative block variant from keywords in its lower-cased path. The
     * first matching group wins, so the specific groups come before general ones: soul_lantern is
     * checked before lantern, redstone_torch before torch, and soul_sand before sand. The
     * namespace argument is not read in the body.
     */
    private static AspectAmounts resolveChiselVariant(String ns, String path, ItemAspectAccess access) {
        AspectCatalog catalog = access.catalog();
        String p = path.toLowerCase(Locale.ROOT);
        // The _connecting suffix is removed so connected-texture variants map like their plain
        // counterparts.
        if (p.endsWith("_connecting")) {
            p = p.substring(0, p.length() - "_connecting".length());
        }
        AspectAmounts res = new AspectAmounts();

        if (p.contains("froglight") || p.contains("glowstone") || p.contains("shroomlight") || p.contains("sea_lantern")) {
            SharedMaterialAspects.add(res, catalog, "lux", 4);
            // Sea lanterns add aqua, shroomlights add herba, and froglight or glowstone paths add
            // sensus, each at 2.
            SharedMaterialAspects.add(res, catalog, p.contains("sea_lantern") ? "aqua" : p.contains("shroomlight") ? "herba" : "sensus", 2);
        } else if (p.contains("soul_lantern") || p.contains("soul_torch")) {
            SharedMaterialAspects.add(res, catalog, "lux", 3);
            SharedMaterialAspects.add(res, catalog, "spiritus", 2);
            SharedMaterialAspects.add(res, catalog, "ignis", 1);
        } else if (p.contains("redstone_torch") || p.contains("redstone_lamp")) {
            SharedMaterialAspects.add(res, catalog, "lux", 2);
            SharedMaterialAspects.add(res, catalog, "potentia", 2);
            SharedMaterialAspects.add(res, catalog, "machina", 1);
        } else if (p.contains("lantern") || p.contains("torch") || p.contains("jack_o_lantern")) {
            SharedMaterialAspects.add(res, catalog, "lux", 3);
            SharedMaterialAspects.add(res, catalog, "ignis", 1);
            // Any path containing lantern, including jack_o_lantern, counts as metal; torches
            // count as wood.
            if (p.contains("lantern")) {
                SharedMaterialAspects.add(res, catalog, "metallum", 2);
            } else {
                SharedMaterialAspects.add(res, catalog, "arbor", 1);
            }
        } else if (p.contains("stained_glass") || p.contains("glass_pane") || p.contains("window") || p.contains("glass")) {
            // Panes get half the glass of full blocks. Windows and wood-named glass add arbor, and
            // stained or colour-named glass adds sensus.
            SharedMaterialAspects.add(res, catalog, "vitreus", p.contains("pane") ? 1 : 2);
            if (p.contains("window") || hasWoodWord(p)) {
                SharedMaterialAspects.add(res, catalog, "arbor", 1);
            }
            if (p.contains("stained") || hasColorWord(p)) {
                SharedMaterialAspects.add(res, catalog, "sensus", 1);
            }
        } else if (p.contains("bookshelf")) {
            SharedMaterialAspects.add(res, catalog, "arbor", 3);
            SharedMaterialAspects.add(res, catalog, "cognitio", 4);
        } else if (p.contains("barrel") || p.contains("crate")) {
            SharedMaterialAspects.add(res, catalog, "arbor", 3);
            SharedMaterialAspects.add(res, catalog, "vacuos", 2);
        } else if (p.contains("iron_bars")) {
            SharedMaterialAspects.add(res, catalog, "metallum", 2);
            SharedMaterialAspects.add(res, catalog, "ordo", 1);
        } else if (p.contains("diamond_block")) {
            SharedMaterialAspects.add(res, catalog, "vitreus", 12);
            SharedMaterialAspects.add(res, catalog, "lucrum", 12);
        } else if (p.contains("emerald_block")) {
            SharedMaterialAspects.add(res, catalog, "vitreus", 12);
            SharedMaterialAspects.add(res, catalog, "lucrum", 12);
        } else if (p.contains("gold_block") || p.contains("raw_gold_block")) {
            SharedMaterialAspects.add(res, catalog, "metallum", 12);
            SharedMaterialAspects.add(res, catalog, "lucrum", 8);
        } else if (p.contains("iron_block") || p.contains("raw_iron_block")) {
            SharedMaterialAspects.add(res, catalog, "metallum", 16);
        } else if (p.contains("copper_block") || p.contains("raw_copper_block") || p.contains("waxed_copper")) {
            SharedMaterialAspects.add(res, catalog, "metallum", 12);
            SharedMaterialAspects.add(res, catalog, "permutatio", 4);
        } else if (p.contains("netherite_block")) {
            SharedMaterialAspects.add(res, catalog, "metallum", 16);
            SharedMaterialAspects.add(res, catalog, "ignis", 8);
            SharedMaterialAspects.add(res, catalog, "tutamen", 8);
        } else if (p.contains("coal_block")) {
            SharedMaterialAspects.add(res, catalog, "ignis", 8);
            SharedMaterialAspects.add(res, catalog, "potentia", 8);
        } else if (p.contains("redstone_block")) {
            SharedMaterialAspects.add(res, catalog, "potentia", 8);
            SharedMaterialAspects.add(res, catalog, "machina", 4);
        } else if (p.contains("lapis_block")) {
            SharedMaterialAspects.add(res, catalog, "sensus", 8);
            SharedMaterialAspects.add(res, catalog, "vitreus", 4);
        } else if (p.contains("amethyst_block")) {
            SharedMaterialAspects.add(res, catalog, "vitreus", 6);
            SharedMaterialAspects.add(res, catalog, "sensus", 4);
            SharedMaterialAspects.add(res, catalog, "praecantatio", 2);
        } else if (p.contains("quartz_block") || p.contains("quartz")) {
            SharedMaterialAspects.add(res, catalog, "vitreus", 4);
            SharedMaterialAspects.add(res, catalog, "potentia", 2);
        } else if (p.contains("obsidian") || p.contains("crying_obsidian")) {
            SharedMaterialAspects.add(res, catalog, "terra", 2);
            SharedMaterialAspects.add(res, catalog, "ignis", 2);
            SharedMaterialAspects.add(res, catalog, "tenebrae", 2);
        } else if (p.contains("wool") || p.contains("carpet")) {
            SharedMaterialAspects.add(res, catalog, "pannus", p.contains("carpet") ? 1 : 2);
            SharedMaterialAspects.add(res, catalog, "bestia", 1);
            if (hasColorWord(p)) {
                SharedMaterialAspects.add(res, catalog, "sensus", 1);
            }
        } else if (p.contains("ice") || p.contains("snow")) {
            SharedMaterialAspects.add(res, catalog, "gelum", 3);
            if (p.contains("ice")) {
                SharedMaterialAspects.add(res, catalog, "vitreus", 1);
            }
        } else if (p.contains("prismarine")) {
            SharedMaterialAspects.add(res, catalog, "aqua", 2);
            SharedMaterialAspects.add(res, catalog, "terra", 2);
            SharedMaterialAspects.add(res, catalog, "vitreus", 1);
        } else if (p.contains("purpur") || p.contains("end_stone")) {
            SharedMaterialAspects.add(res, catalog, "terra", 2);
            SharedMaterialAspects.add(res, catalog, "alienis", 2);
        } else if (p.contains("nether_bricks") || p.contains("netherrack") || p.contains("magma")
                || p.contains("blackstone") || p.contains("basalt") || p.contains("crimson") || p.contains("warped")) {
            // Nether paths with wood-like or plant-like words count as arbor, and the rest as
            // stone; both add 1 ignis. crimson_planks therefore takes this branch, not the later
            // wood branch.
            if (p.contains("stem") || p.contains("planks") || p.contains("door") || p.contains("trapdoor") || p.contains("wart") || p.contains("roots")) {
                SharedMaterialAspects.add(res, catalog, "arbor", 2);
                SharedMaterialAspects.add(res, catalog, "ignis", 1);
            } else {
                SharedMaterialAspects.add(res, catalog, "terra", 2);
                SharedMaterialAspects.add(res, catalog, "ignis", 1);
            }
        } else if (p.contains("moss") || p.contains("leaves") || p.contains("vine") || p.contains("mushroom")
                || p.contains("melon") || p.contains("pumpkin") || p.contains("hay") || p.contains("bamboo")
                || p.contains("cactus") || p.contains("lily") || p.contains("roots") || p.contains("wart")) {
            // Plant-like paths share 2 herba, with food crops adding fames and mushrooms adding
            // tenebrae.
            SharedMaterialAspects.add(res, catalog, "herba", 2);
            if (p.contains("melon") || p.contains("pumpkin") || p.contains("hay")) {
                SharedMaterialAspects.add(res, catalog, "fames", 2);
            }
            if (p.contains("mushroom")) {
                SharedMaterialAspects.add(res, catalog, "tenebrae", 1);
            }
        } else if (p.contains("sponge")) {
            SharedMaterialAspects.add(res, catalog, "aqua", 2);
            SharedMaterialAspects.add(res, catalog, "vacuos", 2);
        } else if (p.contains("terracotta") || p.contains("concrete") || p.contains("clay") || p.contains("mud")) {
            SharedMaterialAspects.add(res, catalog, "terra", 2);
            if (p.contains("terracotta") || p.contains("concrete")) {
                SharedMaterialAspects.add(res, catalog, "ignis", 1);
            }
            if (hasColorWord(p)) {
                SharedMaterialAspects.add(res, catalog, "sensus", 1);
            }
        } else if (p.contains("bone_block")) {
            SharedMaterialAspects.add(res, catalog, "mortuus", 4);
            SharedMaterialAspects.add(res, catalog, "corpus", 2);
        } else if (p.contains("soul_sand") || p.contains("soul_soil")) {
            SharedMaterialAspects.add(res, catalog, "terra", 1);
            SharedMaterialAspects.add(res, catalog, "spiritus", 2);
            SharedMaterialAspects.add(res, catalog, "vinculum", 1);
        } else if (p.contains("sand") || p.contains("gravel") || p.contains("dirt") || p.contains("podzol") || p.contains("mycelium")) {
            SharedMaterialAspects.add(res, catalog, "terra", 1);
            SharedMaterialAspects.add(res, catalog, "perditio", 1);
        } else if (hasWoodWord(p) || p.contains("plank") || p.contains("log") || p.contains("door")
                || p.contains("trapdoor") || p.contains("wood") || p.contains("ladder") || p.contains("sign")) {
            SharedMaterialAspects.add(res, catalog, "arbor", 2);
            // Paths containing door, trapdoor included, add 1 motus on top of the wood.
            if (p.contains("door") || p.contains("trapdoor")) {
                SharedMaterialAspects.add(res, catalog, "motus", 1);
            }
        } else {
            // Everything unmatched is treated as stone with 2 terra. Deepslate-like paths add
            // tenebrae, and worked stone such as bricks or pillars adds ordo.
            SharedMaterialAspects.add(res, catalog, "terra", 2);
            if (p.contains("deepslate") || p.contains("scorchia")) {
                SharedMaterialAspects.add(res, catalog, "tenebrae", 1);
            } else if (p.contains("brick") || p.contains("tile") || p.contains("polished") || p.contains("pillar")) {
                SharedMaterialAspects.add(res, catalog, "ordo", 1);
            }
        }
        return res;
    }

    /**
     * Plain substring test for wood species names; the glass and wood branches of
     * resolveChiselVariant share it.
     */
    private static boolean hasWoodWord(String p) {
        return p.contains("oak") || p.contains("birch") || p.contains("spruce") || p.contains("jungle")
                || p.contains("acacia") || p.contains("mangrove") || p.contains("cherry") || p.contains("bamboo");
    }

    /**
     * Each colour needs a trailing underscore, so a path merely containing red elsewhere does not
     * count. light_blue_ and light_gray_ still match through blue_ and gray_.
     */
    private static boolean hasColorWord(String p) {
        return p.contains("white_") || p.contains("black_") || p.contains("red_") || p.contains("blue_")
                || p.contains("green_") || p.contains("yellow_") || p.contains("orange_") || p.contains("purple_")
                || p.contains("pink_") || p.contains("cyan_") || p.contains("magenta_") || p.contains("lime_")
                || p.contains("brown_") || p.contains("gray_");
    }

    /**
     * Captures the base name and a single digit tier from paths ending in _<digit>x.
     */
    private static final Pattern COMPRESSED_PATTERN = Pattern.compile("^(.+)_([1-9])x$");
    /**
     * Finds the first run of digits followed by k or m anywhere in the path.
     */
    private static final Pattern STORAGE_TIER_PATTERN = Pattern.compile("(\\d+)(k|m)");

    /**
     * Converts the first size found in the path into a rank, with values counted in k and m
     * multiplied by 1024. 256m gives 262144 and rank 10, 16m gives 16384 and rank 6, 1m gives rank
     * 4, and 64k gives rank 1. No match gives 0.
     */
    private static int megaStorageTier(String path) {
        Matcher m = STORAGE_TIER_PATTERN.matcher(path.toLowerCase(Locale.ROOT));
        if (!m.find()) {
            return 0;
        }
        long val = Long.parseLong(m.group(1));
        if (m.group(2).equals("m")) {
            val *= 1024L;
        }
        if (val >= 262144L) {
            return 10;
        }
        if (val >= 65536L) {
            return 8;
        }
        if (val >= 16384L) {
            return 6;
        }
        if (val >= 4096L) {
            return 5;
        }
        if (val >= 1024L) {
            return 4;
        }
        return 1;
    }

    /**
     * Reads an effects list whose entries carry a name and a potency. Each registered effect adds
     * its aspect at 2 + potency, with negative potency treated as 0, so potency 1 adds 3. Only
     * when nothing was added this way does it fall back to PotionAspects.resolveModern, provided
     * the stack has Potion or CustomPotionEffects. Names that do not parse or are not registered
     * are skipped.
     */
    private static AspectAmounts resolveReliquaryOrStandardEffects(ItemStack stack, AspectCatalog catalog) {
        AspectAmounts res = new AspectAmounts();
        if (stack.m_41782_()) {
            if (stack.m_41783_().m_128425_("effects", 9)) {
                ListTag list = stack.m_41783_().m_128437_("effects", 10);
                for (int i = 0; i < list.size(); i++) {
                    CompoundTag e = list.m_128728_(i);
                    ResourceLocation rl = ResourceLocation.m_135820_(e.m_128461_("name"));
                    int amp = Math.max(0, e.m_128451_("potency"));
                    MobEffect eff = rl == null ? null : ForgeRegistries.MOB_EFFECTS.getValue(rl);
                    if (eff != null) {
                        SharedMaterialAspects.add(res, catalog, PotionAspects.aspectForEffect(eff), 2 + amp);
                    }
                }
            }
            if (res.isEmpty() && (stack.m_41783_().m_128441_("Potion") || stack.m_41783_().m_128441_("CustomPotionEffects"))) {
                res.add(PotionAspects.resolveModern(stack, catalog));
            }
        }
        return res;
    }

    /**
     * Collects every non-empty ID from Construction.Parts[].Materials[] in list order, keeping
     * duplicates. A tag with no Construction compound yields an empty list.
     */
    private static List<String> extractSilentGearMaterials(CompoundTag sgear) {
        List<String> out = new ArrayList<>();
        if (sgear.m_128425_("Construction", 10)) {
            ListTag parts = sgear.m_128469_("Construction").m_128437_("Parts", 10);
            for (int i = 0; i < parts.size(); i++) {
                CompoundTag part = parts.m_128728_(i);
                ListTag mats = part.m_128437_("Materials", 10);
                for (int j = 0; j < mats.size(); j++) {
                    String id = mats.m_128728_(j).m_128461_("ID");
                    if (!id.isEmpty()) {
                        out.add(id);
                    }
                }
            }
        }
        return out;
    }

    /**
     * Adds one tool-type aspect chosen by the first keyword group the path contains. Spears and
     * tridents get the same 3 telum as swords. Paths that match no group get 2 instrumentum.
     */
    private static void addSilentGearTypeAspect(String path, AspectAmounts out, AspectCatalog catalog) {
        if (path.contains("pickaxe") || path.contains("hammer") || path.contains("pax") || path.contains("prospector")
                || path.contains("excavator") || path.contains("shovel")) {
            SharedMaterialAspects.add(out, catalog, "perfodio", 2);
            SharedMaterialAspects.add(out, catalog, "instrumentum", 1);
        } else if (path.contains("sword") || path.contains("katana") || path.contains("machete") || path.contains("dagger")) {
            SharedMaterialAspects.add(out, catalog, "telum", 3);
        } else if (path.contains("spear") || path.contains("trident")) {
            SharedMaterialAspects.add(out, catalog, "telum", 3);
        } else if (path.contains("bow") || path.contains("slingshot") || path.contains("arrow")) {
            SharedMaterialAspects.add(out, catalog, "telum", 2);
            SharedMaterialAspects.add(out, catalog, "volatus", 2);
        } else if (path.contains("helmet") || path.contains("chestplate") || path.contains("leggings")
                || path.contains("boots") || path.contains("shield") || path.contains("elytra")) {
            SharedMaterialAspects.add(out, catalog, "tutamen", 3);
            if (path.contains("elytra")) {
                SharedMaterialAspects.add(out, catalog, "volatus", 4);
            }
        } else if (path.contains("sickle") || path.contains("hoe") || path.contains("shears")) {
            SharedMaterialAspects.add(out, catalog, "meto", 2);
        } else if (path.contains("ring") || path.contains("bracelet") || path.contains("necklace")) {
            SharedMaterialAspects.add(out, catalog, "lucrum", 2);
            SharedMaterialAspects.add(out, catalog, "praecantatio", 1);
        } else {
            SharedMaterialAspects.add(out, catalog, "instrumentum", 2);
        }
    }

    /**
     * Maps a spell id to a school aspect by keyword, tested in order, with auram when nothing
     * matches. The exclusions steer ids past earlier groups: firefly skips the fire group and
     * reaches herba, and sacrifice, which contains ice, skips the frost group and reaches victus.
     */
    private static String spellSchoolAspect(String spellId) {
        if ((spellId.contains("fire") && !spellId.contains("firefly")) || spellId.contains("blaze") || spellId.contains("burn") || spellId.contains("magma")
                || spellId.contains("scorch") || spellId.contains("flaming")) {
            return "ignis";
        }
        if ((spellId.contains("ice") && !spellId.contains("sacrifice")) || spellId.contains("frost") || spellId.contains("cone_of_cold")
                || spellId.contains("icicle") || spellId.contains("ray_of_frost")) {
            return "gelum";
        }
        if (spellId.contains("lightning") || spellId.contains("shock") || spellId.contains("volt")
                || spellId.contains("thunder") || spellId.contains("chain") || spellId.contains("ascension")) {
            return "potentia";
        }
        if (spellId.contains("ender") || spellId.contains("teleport") || spellId.contains("portal")
                || spellId.contains("starfall") || spellId.contains("black_hole") || spellId.contains("recall")) {
            return "alienis";
        }
        if (spellId.contains("heal") || spellId.contains("holy") || spellId.contains("blessing")
                || spellId.contains("angel") || spellId.contains("sunbeam") || spellId.contains("fortify")
                || spellId.contains("wisp")) {
            return "lux";
        }
        if (spellId.contains("blood") || spellId.contains("devour") || spellId.contains("wither")
                || spellId.contains("raise_dead") || spellId.contains("sacrifice") || spellId.contains("heartstop")) {
            return "victus";
        }
        if (spellId.contains("poison") || spellId.contains("acid") || spellId.contains("spider") || spellId.contains("blight")
                || spellId.contains("root") || spellId.contains("oakskin") || spellId.contains("firefly")) {
            return "herba";
        }
        if (spellId.contains("eldritch") || spellId.contains("sculk") || spellId.contains("sonic")
                || spellId.contains("abyssal") || spellId.contains("planar")) {
            return "tenebrae";
        }
        return "auram";
    }

    /**
     * Starts from the path resolved as a material, then merges one aspect chosen by keyword, with
     * aqua as the default. For example, molten_iron gets whatever resolving molten_iron yields,
     * plus 2 ignis merged in. The bucket and tank branches both use this.
     */
    public static AspectAmounts fluidAspects(String fluidPath, AspectCatalog catalog) {
        String p = fluidPath.toLowerCase(Locale.ROOT);
        AspectAmounts res = SharedMaterialAspects.resolve(p, catalog);
        if (p.contains("molten") || p.contains("lava") || p.contains("magma") || p.contains("pyro")) {
            SharedMaterialAspects.merge(res, catalog, "ignis", 2);
        } else if (p.contains("gas") || p.contains("steam") || p.contains("air") || p.contains("vapor")) {
            SharedMaterialAspects.merge(res, catalog, "aer", 2);
        } else if (p.contains("xp") || p.contains("experience") || p.contains("essence") || p.contains("knowledge")) {
            SharedMaterialAspects.merge(res, catalog, "cognitio", 2);
            SharedMaterialAspects.merge(res, catalog, "praecantatio", 2);
        } else {
            SharedMaterialAspects.merge(res, catalog, "aqua", 2);
        }
        return res;
    }

    /**
     * Maps a mob or model id to two aspects by keyword groups tested in order, with bestia and
     * victus as the default. Because the first group wins, ender_dragon falls in the end group,
     * and zombified_piglin, which does not contain zombie, reaches the fire group through piglin.
     */
    private static AspectAmounts mobAspectsByName(String modelId, AspectCatalog catalog) {
        String p = modelId.toLowerCase(Locale.ROOT);
        AspectAmounts res = new AspectAmounts();
        if (p.contains("dragon") || p.contains("enderman") || p.contains("shulker") || p.contains("endermite")) {
            SharedMaterialAspects.add(res, catalog, "alienis", 4);
            SharedMaterialAspects.add(res, catalog, "bestia", 2);
        } else if (p.contains("wither") || p.contains("skeleton") || p.contains("zombie") || p.contains("drowned")
                || p.contains("phantom") || p.contains("ghast") || p.contains("lich")) {
            SharedMaterialAspects.add(res, catalog, "exanimis", 4);
            SharedMaterialAspects.add(res, catalog, "mortuus", 2);
        } else if (p.contains("blaze") || p.contains("magma") || p.contains("piglin") || p.contains("hoglin")) {
            SharedMaterialAspects.add(res, catalog, "ignis", 4);
            SharedMaterialAspects.add(res, catalog, "bestia", 2);
        } else if (p.contains("slime")) {
            SharedMaterialAspects.add(res, catalog, "limus", 4);
            SharedMaterialAspects.add(res, catalog, "aqua", 2);
        } else if (p.contains("creeper")) {
            SharedMaterialAspects.add(res, catalog, "ignis", 2);
            SharedMaterialAspects.add(res, catalog, "perditio", 4);
        } else if (p.contains("spider")) {
            SharedMaterialAspects.add(res, catalog, "bestia", 3);
            SharedMaterialAspects.add(res, catalog, "venenum", 2);
        } else if (p.contains("witch") || p.contains("evoker") || p.contains("vindicator") || p.contains("warden")) {
            SharedMaterialAspects.add(res, catalog, "humanus", 3);
            SharedMaterialAspects.add(res, catalog, "praecantatio", 3);
        } else if (p.contains("guardian") || p.contains("squid") || p.contains("cod") || p.contains("glow")) {
            SharedMaterialAspects.add(res, catalog, "aqua", 4);
            SharedMaterialAspects.add(res, catalog, "bestia", 2);
        } else if (p.contains("iron_golem") || p.contains("snow_golem")) {
            SharedMaterialAspects.add(res, catalog, "metallum", 4);
            SharedMaterialAspects.add(res, catalog, "motus", 2);
        } else {
            SharedMaterialAspects.add(res, catalog, "bestia", 3);
            SharedMaterialAspects.add(res, catalog, "victus", 2);
        }
        return res;
    }

    /**
     * Rebuilds the set by passing each amount through SharedMaterialAspects.compress and dropping
     * aspects whose result is zero or less.
     */
    private static AspectAmounts compressAmounts(AspectAmounts source) {
        AspectAmounts out = new AspectAmounts();
        source.view().forEach((a, n) -> {
            int c = SharedMaterialAspects.compress(n);
            if (c > 0) {
                out.add(a, c);
            }
        });
        return out;
    }

    /**
     * Works like compressAmounts, but also limits each compressed amount to cap; the resolver
     * passes 64.
     */
    private static AspectAmounts capAmounts(AspectAmounts source, int cap) {
        AspectAmounts out = new AspectAmounts();
        source.view().forEach((a, n) -> {
            int c = Math.min(cap, SharedMaterialAspects.compress(n));
            if (c > 0) {
                out.add(a, c);
            }
        });
        return out;
    }
}
