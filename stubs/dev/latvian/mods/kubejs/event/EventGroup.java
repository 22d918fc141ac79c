// Stand-in for KubeJS's EventGroup: a named group of event handlers; scripts see registered groups by name.
package dev.latvian.mods.kubejs.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import dev.latvian.mods.kubejs.script.ScriptType;

public final class EventGroup {
    private static final Map<String, EventGroup> GROUPS = new LinkedHashMap<>();

    private final String name;
    private final Map<String, EventHandler> handlers = new LinkedHashMap<>();

    private EventGroup(String name) {
        this.name = name;
    }

    public static EventGroup of(String name) {
        return new EventGroup(name);
    }

    /** A handler of server scripts' events. */
    public EventHandler server(String name, Supplier<Class<? extends EventJS>> eventType) {
        EventHandler handler = new EventHandler(ScriptType.SERVER);
        handlers.put(name, handler);
        return handler;
    }

    /** Makes the group visible to scripts. */
    public void register() {
        GROUPS.put(name, this);
    }

    /** KubeJS's side: the registered groups, as scripts find them. */
    public static Map<String, EventGroup> getGroups() {
        return GROUPS;
    }

    public Map<String, EventHandler> getHandlers() {
        return handlers;
    }
}
