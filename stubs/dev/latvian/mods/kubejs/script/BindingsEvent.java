// Stand-in for KubeJS's BindingsEvent: given to plugins when the scripts of one type load.
package dev.latvian.mods.kubejs.script;

public final class BindingsEvent {
    private final ScriptType type;

    public BindingsEvent(ScriptType type) {
        this.type = type;
    }

    public ScriptType getType() {
        return type;
    }
}
