/*
 * Defines the jobs, each with a display name, a colour code prefix and fixed XP and coin amounts
 * per action. fromString turns user text into a job.
 */
package essx.job.manager;

public enum Job {
    /**
     * NONE gives 0 XP and 0 coins per action.
     */
    NONE("None", "§7", 0, 0),
    ALCHEMIST("Alchemist", "§5", 15, 8),
    BUILDER("Builder", "§a", 5, 3),
    MINER("Miner", "§6", 8, 5),
    ENCHANTER("Enchanter", "§b", 20, 12),
    FARMER("Farmer", "§e", 4, 2),
    HUNTER("Hunter", "§c", 10, 6),
    FISHERMAN("Fisherman", "§3", 12, 7),
    LUMBERJACK("Lumberjack", "§2", 6, 3),
    TRAVELER("Traveler", "§d", 30, 15);

    private final String displayName;
    private final String colorCode;
    private final int xpPerAction;
    private final int coinsPerAction;

    Job(String displayName, String colorCode, int xpPerAction, int coinsPerAction) {
        this.displayName = displayName;
        this.colorCode = colorCode;
        this.xpPerAction = xpPerAction;
        this.coinsPerAction = coinsPerAction;
    }

    public String getDisplayName() { return displayName; }
    public String getColorCode() { return colorCode; }
    public int getXpPerAction() { return xpPerAction; }
    public int getCoinsPerAction() { return coinsPerAction; }

    /**
     * Prefixes the colour code, so MINER gives "§6Miner".
     */
    public String getColored() {
        return colorCode + displayName;
    }

    /**
     * Matches the constant name or the display name, ignoring case, so "miner", "MINER" and
     * "Miner" all give MINER. Unknown text or null returns null, so callers must check the result.
     */
    public static Job fromString(String name) {
        for (Job job : values()) {
            if (job.name().equalsIgnoreCase(name) || job.displayName.equalsIgnoreCase(name)) {
                return job;
            }
        }
        return null;
    }
}
