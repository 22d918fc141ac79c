// Stand-in for KubeJS's EventHandler: one event of a group; its listeners stand in for script callbacks.
package dev.latvian.mods.kubejs.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import dev.latvian.mods.kubejs.script.ScriptType;

public final class EventHandler {
    private final ScriptType scriptType;
    private final List<Consumer<EventJS>> listeners = new ArrayList<>();

    EventHandler(ScriptType scriptType) {
        this.scriptType = scriptType;
    }

    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    /** Runs the listeners of scripts of this handler's type on the event. */
    public void post(ScriptType type, EventJS event) {
        if (type != scriptType) return;
        for (Consumer<EventJS> listener : listeners) listener.accept(event);
    }

    /** KubeJS's side: a script's callback, as a script registers it. */
    public void listen(Consumer<EventJS> listener) {
        listeners.add(listener);
    }

    /** KubeJS's side: the callbacks dropped, as when scripts reload. */
    public void clear() {
        listeners.clear();
    }
}
