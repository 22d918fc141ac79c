package dorvovo.research;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import dorvovo.RevivalFeatures;

/** The research side of the UNIVERSAL feature group. */
public final class UniversalEnchantments {
    private UniversalEnchantments() {}

    /**
     * While the group is disabled, the research_catalog rows lose their "UNIVERSAL_" research, so
     * the book offers none for what the group does not make; otherwise the rows pass unchanged.
     */
    public static void research(String folder, JsonArray rows) {
        if (!folder.equals("research_catalog") || RevivalFeatures.Group.UNIVERSAL.enabled()) return;
        for (JsonElement row : rows)
            row.getAsJsonObject().getAsJsonArray("research").asList()
                    .removeIf(research -> research.getAsJsonObject().get("key").getAsString().startsWith("UNIVERSAL_"));
    }
}
