// Stand-in for KubeJS's EventJS: an event scripts receive.
package dev.latvian.mods.kubejs.event;

public class EventJS {
}
