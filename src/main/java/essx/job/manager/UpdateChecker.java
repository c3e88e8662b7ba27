/*
 * Asks Modrinth for this mod's releases on a background daemon thread. If the first listed release
 * has a higher version number than the built-in one, it logs the update and messages matching
 * online players on the server thread. A non-200 reply, an empty list or any exception is only
 * logged, and nothing is retried.
 */
package essx.job.manager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import net.minecraft.class_2561;
import net.minecraft.server.MinecraftServer;

public class UpdateChecker {

    /**
     * The essx.jobs.updateApi system property can replace this base; the query filters are
     * appended to whichever base is used.
     */
    private static final String MODRINTH_API =
            "https://api.modrinth.com/v2/project/essx-jobs/version";

    /**
     * Compared to the remote version_number by its numeric parts (compareVersions); only a newer
     * remote value is reported as an update.
     */
    private static final String CURRENT_VERSION = "1.2.1-1.21.11";
    /**
     * Used as the game-version filter in the query and in the "no versions" log.
     */
    private static final String MINECRAFT_VERSION = "1.21.11";

    public static void check(MinecraftServer server) {

        // As a daemon, the thread never keeps the JVM alive; the network wait stays off the
        // calling thread.
        Thread thread = new Thread(() -> {

            try {

                // %22 is the URL-encoded double quote, so each filter is a one-string JSON array.
                String urlStr =
                        System.getProperty("essx.jobs.updateApi", MODRINTH_API) +
                                "?game_versions=[%22" + MINECRAFT_VERSION + "%22]" +
                                "&loaders=[%22fabric%22]";

                HttpURLConnection conn =
                        (HttpURLConnection) new URL(urlStr).openConnection();

                conn.setRequestMethod("GET");

                conn.setRequestProperty(
                        "User-Agent",
                        "essx-jobs/" + CURRENT_VERSION + " (modrinth.com/mod/essx-jobs)"
                );

                // Five seconds each for connecting and reading, so a dead endpoint ends in a
                // timeout that the outer catch logs.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);

                if (conn.getResponseCode() != 200) {
                    JobsMod.LOGGER.warn("[ESSX Jobs] Update check failed: HTTP {}", conn.getResponseCode());
                    conn.disconnect();
                    return;
                }

                JsonArray versions;
                // The body must be a JSON array; any other shape throws and is logged by the outer
                // catch.
                try (InputStreamReader reader = new InputStreamReader(conn.getInputStream())) {
                    versions = JsonParser
                            .parseReader(reader)
                            .getAsJsonArray();
                } finally {
                    conn.disconnect();
                }

                if (versions.isEmpty()) {
                    JobsMod.LOGGER.info("[ESSX Jobs] No versions found on Modrinth for MC {}.", MINECRAFT_VERSION);
                    return;
                }

                // The first element is taken as the latest; the list is not sorted here.
                JsonObject latest = versions.get(0).getAsJsonObject();

                // A missing version_number makes get return null, and the resulting exception is
                // logged by the outer catch.
                String latestVersion =
                        latest.get("version_number").getAsString();

                // For example, remote "1.3.0" against "1.2.1" gives 1 = 1 and then 3 > 2, so an
                // update is reported; an equal or lower remote version logs "Up to date".
                if (compareVersions(latestVersion, CURRENT_VERSION) > 0) {

                    String msg = "[ESSX Jobs] Update available! Current: " + CURRENT_VERSION
                            + " → Latest: " + latestVersion
                            + " | https://modrinth.com/mod/essx-jobs";

                    JobsMod.LOGGER.info(msg);

                    // send to ops
                    server.execute(() -> {
                        for (var player : server.method_3760().method_14571()) {
                            if (server.method_3760().method_14569(player.method_72498())) {

                                player.method_7353(
                                        class_2561.method_43470("§e[ESSX Jobs] §aUpdate available! §7Current: §c" + CURRENT_VERSION +
                                                " §7→ §aLatest: §2" + latestVersion +
                                                "\n§7Download: §bhttps://modrinth.com/mod/essx-jobs"),
                                        false
                                );
                            }
                        }
                    });

                } else {
                    JobsMod.LOGGER.info("[ESSX Jobs] Up to date! ({})", CURRENT_VERSION);
                }

            } catch (Exception e) {
                JobsMod.LOGGER.warn("[ESSX Jobs] Update check failed: {}", e.getMessage());
            }

        }, "ESSX-Jobs-UpdateChecker");

        thread.setDaemon(true);
        thread.start();
    }

    // Compares the numeric dot-separated parts, ignoring anything after the first '-'
    private static int compareVersions(String versionA, String versionB) {

        String[] aParts = versionA.split("-")[0].split("\\.");
        String[] bParts = versionB.split("-")[0].split("\\.");

        int len = Math.max(aParts.length, bParts.length);

        for (int i = 0; i < len; i++) {

            int aValue = i < aParts.length ? parseIntSafe(aParts[i]) : 0;
            int bValue = i < bParts.length ? parseIntSafe(bParts[i]) : 0;

            if (aValue != bValue) {
                return Integer.compare(aValue, bValue);
            }
        }

        return 0;
    }

    /**
     * A part that is not a plain integer counts as 0, so "1.2b" compares like "1.0".
     */
    private static int parseIntSafe(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
