// Stand-in for the base mod's RepairableItem: marks an item its repair devices and enchantment may mend.
package tc4revival.content;

public interface RepairableItem {
}
