// Stand-in for KubeJS's ScriptType: which scripts run (startup, server or client).
package dev.latvian.mods.kubejs.script;

public enum ScriptType {
    STARTUP, SERVER, CLIENT
}
