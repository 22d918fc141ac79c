// Stand-in for the base mod's MaterialType: its metals.
package tc4revival.content;

public enum MaterialType {
    VOID
}
