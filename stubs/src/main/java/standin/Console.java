// Stand-in written for running the mod here (not part of the mod or of any host): the console verbs of
// Start 1 (DESIGN.md), playing the players' and the world's part for the stand-in server.
package standin;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public final class Console {
    private static final Map<String, String> USAGE = Map.ofEntries(
        Map.entry("join", "join NAME"), Map.entry("leave", "leave NAME"), Map.entry("op", "op NAME"),
        Map.entry("tab", "tab NAME /PARTIAL"), Map.entry("tick", "tick [N]"),
        Map.entry("setblock", "setblock X Y Z BLOCK [FACING] [age=N] [type=single|left|right]"),
        Map.entry("sign", "sign X Y Z FACING L1|L2|L3|L4"),
        Map.entry("put", "put X Y Z SLOT ITEM [COUNT] [potion=ID]"),
        Map.entry("give", "give NAME ITEM [COUNT]"), Map.entry("hold", "hold NAME ITEM [COUNT]"),
        Map.entry("use", "use NAME X Y Z [SIDE]"), Map.entry("attack", "attack NAME X Y Z [SIDE]"),
        Map.entry("break", "break NAME X Y Z"), Map.entry("useitem", "useitem NAME"),
        Map.entry("kill", "kill NAME zombie|skeleton|cow|pig|bat"), Map.entry("move", "move NAME X Y Z [air]"),
        Map.entry("biome", "biome X1 Z1 X2 Z2 ID"), Map.entry("structure", "structure X Z ID"),
        Map.entry("effect", "effect NAME ID TICKS [AMP]"), Map.entry("sneak", "sneak NAME on|off"),
        Map.entry("click", "click NAME SLOT [shift]"), Map.entry("button", "button NAME ID"),
        Map.entry("die", "die NAME"), Map.entry("look", "look X Y Z"), Map.entry("inv", "inv NAME"),
        Map.entry("stop", "stop"));
    private static final PacketSender SENDER = new PacketSender() {};

    private static MinecraftServer server;
    private static boolean stopped;

    private Console() {}

    /** A mistake in a console line, printed as one "[error] ..." line. */
    private static final class Usage extends RuntimeException {
        Usage(String message) { super(message, null, false, false); }
    }

    public static synchronized MinecraftServer boot() {
        if (server != null) return server;
        setIfAbsent("org.slf4j.simpleLogger.logFile", "System.out");
        setIfAbsent("org.slf4j.simpleLogger.showDateTime", "false");
        setIfAbsent("org.slf4j.simpleLogger.showThreadName", "false");
        setIfAbsent("org.slf4j.simpleLogger.levelInBrackets", "true");
        FabricLoader.runEntrypoints("main");
        server = new MinecraftServer();
        Commands.registerAll();
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        return server;
    }

    private static void setIfAbsent(String key, String value) {
        if (System.getProperty(key) == null) System.setProperty(key, value);
    }

    public static boolean stopped() { return stopped; }

    public static synchronized void shutdown() {
        if (server == null || stopped) return;
        for (class_3222 p : server.method_3760().method_14571()) leave(p);
        stopped = true;
    }

    public static synchronized void line(String raw) {
        String l = raw.replace("\r", "").strip();
        if (l.isEmpty() || l.startsWith("#")) return;
        if (server == null) boot();
        String[] a = l.split("\\s+");
        String verb = a[0];
        try {
            if (stopped) throw new Usage("the server has stopped");
            if (l.startsWith("/")) Commands.run(new class_2168(server, null, 4), l.substring(1));
            else if (a.length > 1 && a[1].startsWith("/")) {
                class_3222 p = player(a[0]);
                Commands.run(source(p), l.substring(l.indexOf('/') + 1));
            } else run(verb, a, raw.replace("\r", "").stripLeading());
        } catch (Usage e) {
            Out.line("[error] " + e.getMessage());
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            Out.line("[error] usage: " + USAGE.get(verb));
        } catch (IllegalArgumentException e) {
            Out.line("[error] " + e.getMessage());
        } catch (RuntimeException e) {
            Out.line("[error] " + verb + " failed: " + e);
        }
    }

    private static void run(String verb, String[] a, String raw) {
        if (!USAGE.containsKey(verb)) throw new Usage("unknown verb '" + verb + "' (verbs: " + String.join(", ", USAGE.keySet().stream().sorted().toList()) + ")");
        class_3218 w = server.getOverworld();
        switch (verb) {
            case "join" -> join(a[1]);
            case "leave" -> leave(player(a[1]));
            case "op" -> server.method_3760().op(a[1]);
            case "tab" -> {
                class_3222 p = player(a[1]);
                int slash = raw.indexOf('/');
                if (slash < 0) throw new Usage("usage: " + USAGE.get(verb));
                List<String> found = Commands.complete(source(p), raw.substring(slash + 1));
                Out.line("[tab " + p.getNameString() + "] " + (found.isEmpty() ? "(none)" : String.join(" ", found)));
            }
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) server.tick();
            }
            case "setblock" -> {
                class_2680 state = block(a[4]).method_9564();
                for (int i = 5; i < a.length; i++) {
                    int eq = a[i].indexOf('=');
                    state = eq < 0 ? state.withParsed("facing", direction(a[i]).toString())
                        : state.withParsed(a[i].substring(0, eq), a[i].substring(eq + 1));
                }
                w.method_8652(pos(a, 1), state, 3);
            }
            case "sign" -> {
                class_2338 pos = pos(a, 1);
                class_2350 facing = direction(a[4]);
                String[] lines = (a.length > 5 ? rest(raw, 5) : "").split("\\|", -1);
                w.method_8652(pos, block("oak_wall_sign").method_9564().withParsed("facing", facing.toString()), 3);
                class_2625 sign = (class_2625) w.method_8321(pos);
                class_8242 text = sign.method_49853();
                for (int i = 0; i < 4; i++) text = text.method_49857(i, class_2561.method_43470(i < lines.length ? lines[i] : ""));
                sign.method_49840(text, true);
            }
            case "put" -> {
                class_2338 pos = pos(a, 1);
                if (!(w.method_8321(pos) instanceof class_1263 inv)) throw new Usage("no container at " + pos);
                int slot = Integer.parseInt(a[4]);
                if (slot < 0 || slot >= inv.method_5439()) throw new Usage("slot " + slot + " is not in 0.." + (inv.method_5439() - 1));
                class_1792 item = item(a[5]);
                int count = 1;
                String potion = null;
                for (int i = 6; i < a.length; i++) {
                    if (a[i].startsWith("potion=")) potion = a[i].substring(7);
                    else count = Integer.parseInt(a[i]);
                }
                inv.method_5447(slot, potion != null ? class_1799.potion(item, count, potion) : new class_1799(item, count));
                inv.method_5431();
            }
            case "give" -> {
                class_3222 p = player(a[1]);
                class_1799 stack = stack(a, 2);
                if (!stack.method_7960() && !p.method_31548().method_7394(stack)) p.method_7328(stack, false);
            }
            case "hold" -> player(a[1]).method_31548().setMainHand(stack(a, 2));
            case "use" -> use(player(a[1]), pos(a, 2), a.length > 5 ? direction(a[5]) : class_2350.UP);
            case "attack" -> AttackBlockCallback.EVENT.invoker().interact(player(a[1]), w, class_1268.field_5808, pos(a, 2),
                a.length > 5 ? direction(a[5]) : class_2350.UP);
            case "break" -> breakBlock(player(a[1]), pos(a, 2));
            case "useitem" -> useItem(player(a[1]));
            case "kill" -> kill(player(a[1]), a[2]);
            case "move" -> {
                class_3222 p = player(a[1]);
                double oldY = p.method_23318(), y = Double.parseDouble(a[3]);
                p.method_5814(Double.parseDouble(a[2]), y, Double.parseDouble(a[4]));
                boolean air = a.length > 5 && a[5].equals("air");
                if (a.length > 5 && !air) throw new Usage("usage: " + USAGE.get(verb));
                p.setOnGround(!air);
                p.field_6017 = air ? p.field_6017 + (float) Math.max(0, oldY - y) : 0;
            }
            case "biome" -> w.setBiome(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]), id(a[5]));
            case "structure" -> w.addStructure(Integer.parseInt(a[1]), Integer.parseInt(a[2]), id(a[3]));
            case "effect" -> {
                class_3222 p = player(a[1]);
                class_6880<class_1291> effect = class_7923.STATUS_EFFECTS.entry(id(a[2]));
                if (effect == null) throw new Usage("unknown effect " + a[2]);
                p.method_6092(new class_1293(effect, Integer.parseInt(a[3]), a.length > 4 ? Integer.parseInt(a[4]) : 0, false, true));
            }
            case "sneak" -> {
                if (!a[2].equals("on") && !a[2].equals("off")) throw new Usage("usage: " + USAGE.get(verb));
                player(a[1]).setSneaking(a[2].equals("on"));
            }
            case "click" -> {
                class_3222 p = player(a[1]);
                menu(p).method_7593(Integer.parseInt(a[2]), 0,
                    a.length > 3 && a[3].equals("shift") ? class_1713.QUICK_MOVE : class_1713.PICKUP, p);
            }
            case "button" -> {
                class_3222 p = player(a[1]);
                menu(p).method_7604(p, Integer.parseInt(a[2]));
            }
            case "die" -> die(player(a[1]));
            case "look" -> {
                class_2338 pos = pos(a, 1);
                Out.line("[look " + pos + "] " + w.method_8320(pos));
                class_2586 be = w.method_8321(pos);
                if (be != null) for (String s : be.describe()) Out.line(s);
            }
            case "inv" -> inv(player(a[1]));
            case "stop" -> shutdown();
            default -> throw new Usage("unknown verb '" + verb + "'");
        }
    }

    // --- players ---

    private static class_3222 player(String name) {
        class_3222 p = server.method_3760().getPlayer(name);
        if (p == null) throw new Usage(name + " is not online");
        return p;
    }

    private static class_2168 source(class_3222 p) {
        return new class_2168(server, p, server.method_3760().permissionLevel(p));
    }

    /**
     * Only the persistent Fabric attachments are kept, as JSON in world/playerdata/<uuid>.json,
     * where Minecraft saves the whole player as NBT in world/playerdata/<uuid>.dat.
     */
    private static File dataFile(class_3222 p) { return new File("world/playerdata/" + p.method_5667() + ".json"); }

    private static class_3222 newPlayer(String name) {
        class_3222 p = new class_3222(server.getOverworld(), name);
        // Joining and respawned players start at 0, 64, 0, where Minecraft uses the world spawn
        // point.
        p.method_5814(0, 64, 0);
        return p;
    }

    private static void join(String name) {
        if (!name.matches("[A-Za-z0-9_]{1,16}")) throw new Usage("a name is 1-16 letters, digits or _");
        if (server.method_3760().getPlayer(name) != null) throw new Usage(name + " is already online");
        class_3222 p = newPlayer(name);
        AttachmentStore.load(p, dataFile(p));
        server.method_3760().add(p);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(p.field_13987, SENDER, server);
    }

    private static void leave(class_3222 p) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(p.field_13987, server);
        AttachmentStore.save(p, dataFile(p));
        server.method_3760().remove(p);
    }

    /**
     * Death and respawn happen at once and only AFTER_DEATH fires, while a Minecraft respawn
     * through Fabric also fires ServerPlayerEvents COPY_FROM and AFTER_RESPAWN.
     */
    private static void die(class_3222 p) {
        p.method_7346();
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(p, new class_1282(null));
        class_3222 n = newPlayer(p.getNameString());
        AttachmentStore.copyOnDeath(p, n);
        n.field_13987 = p.field_13987;
        n.field_13987.field_14140 = n;
        server.method_3760().replace(p, n);
    }

    private static class_1703 menu(class_3222 p) {
        if (p.currentScreenHandler == null) throw new Usage(p.getNameString() + " has no menu open");
        return p.currentScreenHandler;
    }

    private static void use(class_3222 p, class_2338 pos, class_2350 side) {
        class_3218 w = p.method_51469();
        if (w.method_8320(pos).method_26204() == class_2246.field_10124) throw new Usage("there is no block at " + pos);
        class_1269 r = UseBlockCallback.EVENT.invoker().interact(p, w, class_1268.field_5808, new class_3965(pos, side));
        if (r != class_1269.field_5811) return;
        class_1799 held = p.method_6047();
        class_2248 block = class_2248.method_9503(held.method_7909());
        class_2338 at = pos.method_10093(side);
        // Placement goes only into air, where Minecraft also places into replaceable blocks such
        // as tall grass or water.
        if (held.method_7960() || block == class_2246.field_10124 || w.method_8320(at).method_26204() != class_2246.field_10124) return;
        w.method_8652(at, block.method_9564(), 3);
        held.method_7934(1);
    }

    private static void breakBlock(class_3222 p, class_2338 pos) {
        class_3218 w = p.method_51469();
        class_2680 state = w.method_8320(pos);
        if (state.method_26204() == class_2246.field_10124) throw new Usage("there is no block at " + pos);
        class_2586 be = w.method_8321(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(w, p, pos, state, be)) return;
        w.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        class_1792 item = state.method_26204().method_8389();
        // The block's own item drops, where Minecraft rolls the block's loot table, so that stone
        // gives cobblestone and glass gives nothing.
        if (item != class_1802.field_8162) class_2248.method_9577(w, pos, new class_1799(item));
        // Unlike Minecraft, swords are not worn by 2 and blocks that break instantly still cost
        // wear.
        class_1799 tool = p.method_6047();
        if (tool.method_7963()) tool.method_7974(tool.method_7919() + 1); // mining wears a damageable held item by 1
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(w, p, pos, state, be);
    }

    private static void useItem(class_3222 p) {
        class_1269 r = UseItemCallback.EVENT.invoker().interact(p, p.method_51469(), class_1268.field_5808);
        if (r != class_1269.field_5811 || !p.method_6047().method_31574(class_1802.field_8378)) return;
        // In Minecraft the wear from reeling in depends on what the hook holds: none when it holds
        // nothing and more for a hooked entity. Here it is the same every time.
        class_1799 rod = p.method_6047();
        if (p.field_7513 != null) rod.method_7974(rod.method_7919() + 1); // reeling in wears the rod by 1
        p.field_7513 = p.field_7513 == null ? new class_1536(p, p.method_51469()) : null;
    }

    private static void kill(class_3222 p, String mob) {
        class_3218 w = p.method_51469();
        class_1309 e = switch (mob) {
            case "zombie" -> new class_1588(class_1299.ZOMBIE, w);
            case "skeleton" -> new class_1588(class_1299.SKELETON, w);
            case "cow" -> new class_1429(class_1299.COW, w);
            case "pig" -> new class_1429(class_1299.PIG, w);
            case "bat" -> new class_1309(class_1299.BAT, w);
            default -> throw new Usage("usage: " + USAGE.get("kill"));
        };
        e.method_5814(p.method_23317() + 1, p.method_23318(), p.method_23321());
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(e, new class_1282(p));
    }

    private static void inv(class_3222 p) {
        Out.line("[inv " + p.getNameString() + "]");
        for (String s : p.method_31548().describeSlots()) Out.line(s);
        class_1799 held = p.method_6047();
        Out.line("  held: " + (held.method_7960() ? "nothing" : held.describe()));
        StringBuilder fx = new StringBuilder();
        for (class_1293 e : p.method_6026()) fx.append(fx.length() == 0 ? "" : ", ").append(e.describe());
        Out.line("  effects: " + (fx.length() == 0 ? "none" : fx));
        Out.line("  xp: " + p.getExperience());
        Out.line("  pos: " + class_1297.formatPos(p.method_23317(), p.method_23318(), p.method_23321())
            + (p.method_24828() ? " on ground" : " in air, fall distance " + p.field_6017)
            + (p.method_5715() ? ", sneaking" : "") + (p.field_7513 != null ? ", hook out" : ""));
        Out.line("  menu: " + (p.getScreenTitle() == null ? "none" : p.getScreenTitle()));
    }

    // --- arguments ---

    private static class_2338 pos(String[] a, int from) {
        return new class_2338(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private static class_2350 direction(String name) {
        class_2350 d = class_2350.byName(name);
        if (d == null) throw new Usage("unknown direction " + name + " (north, south, east, west, up, down)");
        return d;
    }

    private static class_2960 id(String s) {
        try {
            return class_2960.method_60654(s.toLowerCase());
        } catch (IllegalArgumentException e) {
            throw new Usage("bad id " + s);
        }
    }

    private static class_2248 block(String s) {
        class_2960 id = id(s);
        if (!class_7923.BLOCKS.containsId(id)) throw new Usage("unknown block " + id);
        return class_7923.BLOCKS.method_63535(id);
    }

    private static class_1792 item(String s) {
        class_2960 id = id(s);
        if (!class_7923.field_41178.containsId(id)) throw new Usage("unknown item " + id);
        return class_7923.field_41178.method_63535(id);
    }

    /** ITEM [COUNT] at a[from]; air gives the empty stack. */
    private static class_1799 stack(String[] a, int from) {
        class_1792 item = item(a[from]);
        int count = a.length > from + 1 ? Integer.parseInt(a[from + 1]) : 1;
        return item == class_1802.field_8162 ? class_1799.field_8037 : new class_1799(item, count);
    }

    /** The raw text after the first n words. */
    private static String rest(String raw, int n) {
        String s = raw.strip();
        for (int i = 0; i < n; i++) s = s.substring(s.indexOf(' ') < 0 ? s.length() : s.indexOf(' ')).stripLeading();
        return s;
    }
}
