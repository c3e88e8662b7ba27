// Stand-in written for running the mod here (not part of the mod or of any host): the one place
// the stand-in host prints what a player, the console or the world would see, one event a line.
package standin;

public final class Out {
    private Out() {}

    /** Prints one output line (System.out looked up each time, so tests may capture it). */
    public static synchronized void line(String text) {
        System.out.println(text);
        System.out.flush();
    }
}
