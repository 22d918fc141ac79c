// Stand-in for the base mod's KubeJS plugin: runs the server data generators addons give it whenever
// KubeJS generates server data.
package tc4revival.compat.kubejs;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import dev.latvian.mods.kubejs.KubeJSPlugin;
import dev.latvian.mods.kubejs.script.BindingsEvent;
import dev.latvian.mods.kubejs.script.ScriptType;
import dev.latvian.mods.kubejs.script.data.DataPackEventJS;

public class ThaumcraftKubeJSPlugin extends KubeJSPlugin {
    private static final List<Consumer<DataPackEventJS>> GENERATORS = new ArrayList<>();

    /** Called from an addon's registerBindings; only the server scripts' bindings add the generator. */
    public static void onServerData(BindingsEvent event, Consumer<DataPackEventJS> generator) {
        if (event.getType() == ScriptType.SERVER) GENERATORS.add(generator);
    }

    /** KubeJS's side: its server data generation, each generator in turn. */
    public static void generateServerData(DataPackEventJS event) {
        for (Consumer<DataPackEventJS> generator : GENERATORS) generator.accept(event);
    }
}
