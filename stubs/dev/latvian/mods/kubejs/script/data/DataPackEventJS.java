// Stand-in for KubeJS's DataPackEventJS: server data generation; addJson puts a file into KubeJS's virtual pack.
package dev.latvian.mods.kubejs.script.data;

import com.google.gson.JsonElement;

import dev.latvian.mods.kubejs.event.EventJS;
import net.minecraft.resources.ResourceLocation;

public class DataPackEventJS extends EventJS {
    private final VirtualKubeJSDataPack pack;

    public DataPackEventJS(VirtualKubeJSDataPack pack) {
        this.pack = pack;
    }

    /** The JSON as the file at data/<namespace>/<path> of the virtual pack. */
    public void addJson(ResourceLocation id, JsonElement json) {
        pack.addData(id, json.toString());
    }
}
