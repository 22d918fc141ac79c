/*
 * Defines the OmniverseEvents KubeJS group with three server events that scripts use to emit data
 * pack JSON. register must run before scripts bind listeners. generate runs at data generation
 * time. There it publishes fuel and affinity rows under fixed dorvovo folders through the shared
 * row-event base. It posts the alignment event, whose add and remove write files directly, only
 * when listeners exist.
 */
package dorvovo.compat.kubejs;

import com.google.gson.JsonObject;

import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.event.EventJS;
import dev.latvian.mods.kubejs.script.ScriptType;
import dev.latvian.mods.kubejs.script.data.DataPackEventJS;

import net.minecraft.resources.ResourceLocation;

import tc4revival.compat.kubejs.PackRowsEvent;

public final class AddonEvents {

    private static final EventGroup GROUP = EventGroup.of("OmniverseEvents");
    private static final EventHandler FUELS = GROUP.server("essentiaFuels", () -> Fuels.class);
    private static final EventHandler AFFINITIES = GROUP.server("materialAffinities", () -> Affinities.class);
    private static final EventHandler ALIGNMENT = GROUP.server("alignment", () -> Alignment.class);

    public static void register() {
        GROUP.register();
    }

    public static void generate(DataPackEventJS pack) {
        new Fuels().publish(FUELS, pack, "dorvovo/essentia_fuels");
        new Affinities().publish(AFFINITIES, pack, "dorvovo/material_affinities");
        // Skips building the alignment event when no script listens.
        if (ALIGNMENT.hasListeners()) {
            ALIGNMENT.post(ScriptType.SERVER, new Alignment(pack));
        }
    }

    public static class Fuels extends PackRowsEvent {
        public Row add(String aspect, int energy) {
            // Rows are keyed by the aspect string and carry both the aspect and its energy.
            return new Row(row(aspect)).set("aspect", aspect).set("energy", energy);
        }
    }

    public static class Affinities extends PackRowsEvent {
        public Row add(String material, String aspect) {
            // Rows are keyed by material and carry only the aspect.
            return new Row(row(material)).set("aspect", aspect);
        }
    }

    public static class Alignment extends EventJS {
        private final DataPackEventJS pack;

        Alignment(DataPackEventJS pack) {
            this.pack = pack;
        }

        public void add(ResourceLocation id, JsonObject data) {
            // An id a:b is written to a:alignment/b.json, so the namespace is kept and the file
            // lands in the alignment folder.
            pack.addJson(new ResourceLocation(id.m_135827_(), "alignment/" + id.m_135815_() + ".json"), data);
        }

        public void remove(ResourceLocation id) {
            var data = new JsonObject();
            // Writes a file at the same alignment path whose only content is remove set to true.
            data.addProperty("remove", true);
            add(id, data);
        }
    }
}
